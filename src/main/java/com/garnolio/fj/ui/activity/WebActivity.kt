/*
 * Shows a web page in a WebView, taking its title, URL, pay flag and Referer from the launching
 * intent in initData. When the page asks for a file, the WebChromeClient keeps the page's callback
 * in filePathCallback and opens a system content picker. onActivityResult then hands back the one
 * picked Uri, or null, and clears the field. In pay mode, the WebViewClient hands links with
 * listed payment schemes, or any non-http scheme, to other apps through handlePayScheme, and the
 * first load sends a Referer header when one was given.
 */
package com.garnolio.fj.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.databinding.ActivityWebBinding

import java.util.HashMap

class WebActivity : BaseActivity<ActivityWebBinding, BaseViewModel>() {
    /**
     * Set in onShowFileChooser and read in onActivityResult; it is set to null once answered, so
     * the page gets only one reply.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Request code that links the picker result in onActivityResult back to the file chooser.
     */
    val FILE_CHOOSER_RESULT_CODE = 102

    private val TAG = "WebActivity"

    /**
     * Read from EXTRA_IS_PAY and false unless the caller sets it; when false, no link goes to
     * another app and no Referer header is sent.
     */
    private var isPayMode = false
    private var referer: String? = null
    private var url: String? = null

    override fun getViewBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        super.initData()
        binding.tvTitle.text = intent.getStringExtra("title")
        url = intent.getStringExtra("url")
        isPayMode = intent.getBooleanExtra(EXTRA_IS_PAY, false)
        referer = intent.getStringExtra(EXTRA_REFERER)
        // A missing url extra becomes an empty string rather than null, because setWebViewH5 takes
        // a non-null String.
        setWebViewH5(url ?: "")
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (filePathCallback != null) {
                // Only the single Uri in data.data is returned; a cancel, missing data or no Uri
                // all give null, which tells the page no file was chosen.
                val results: Array<Uri>? = if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let { arrayOf(it) }
                } else {
                    null
                }
                filePathCallback?.onReceiveValue(results)
                filePathCallback = null
            }
        }
    }

    private fun setWebViewH5(url: String) {
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        val webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Only the first accept type is used; an empty list gives "", which
                // buildFileChooserIntent turns into any type.
                val type = if (fileChooserParams.acceptTypes.size > 0) {
                    fileChooserParams.acceptTypes[0]
                } else {
                    ""
                }
                this@WebActivity.filePathCallback = filePathCallback
                //Create ACTION_GET_CONTENT intent
                val intent = buildFileChooserIntent(type);
                try {
                    startActivityForResult(
                        Intent.createChooser(intent, "选择文件"),
                        FILE_CHOOSER_RESULT_CODE
                    )
                } catch (e: Exception) {
                    // Answered here, so the WebView is told not to answer it again.
                    this@WebActivity.filePathCallback = null
                    filePathCallback.onReceiveValue(null)
                }
                // Returning true means this activity now holds the callback and must answer it,
                // either here on failure or in onActivityResult.
                return true
            }
        }
        binding.webView.webChromeClient = webChromeClient
        val webSettings = binding.webView.settings
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.webViewClient = object : WebViewClient() {
            // 支付模式下，支付相关的 scheme 交给外部应用打开
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Older path: payment links leave for another app, and every other URL is loaded
                // into this same WebView.
                if (isPayMode && handlePayScheme(url)) {
                    return true
                }
                view.loadUrl(url)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request or URL returns false, so the WebView loads it as usual.
                val requestUrl = request?.url?.toString() ?: return false
                if (isPayMode && handlePayScheme(requestUrl)) {
                    return true
                }
                // Links that are not payment links get the default handling, and the WebView loads
                // them itself.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        Log.e("青少年隐私协议", url)
        val extraHeaders: MutableMap<String, String> = HashMap()
        // The header goes only with this first load; links followed later are loaded without it.
        if (isPayMode && !referer.isNullOrEmpty()) {
            // 支付页面加载时携带 Referer 请求头
            extraHeaders["Referer"] = referer!!
            binding.webView.loadUrl(url, extraHeaders)
        } else {
            binding.webView.loadUrl(url)
        }
    }

    private fun handlePayScheme(url: String): Boolean {
        // The lowercased copy is used only for matching; the original url is what gets parsed and
        // launched.
        val scheme = url.lowercase()
        return if (
            scheme.startsWith("ttcjpay://") ||
            scheme.startsWith("dypay://") ||
            scheme.startsWith("alipays://") ||
            scheme.startsWith("alipay://") ||
            scheme.startsWith("weixin://") ||
            scheme.startsWith("wechat://") ||
            (!scheme.startsWith("http") && scheme.contains("://"))
        ) {
            try {
                val deepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    // With no component, no selector and the BROWSABLE category, the link goes to
                    // any app that accepts browsable VIEW intents, not to a fixed target.
                    component = null
                    selector = null
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(deepLinkIntent)
                true
            } catch (e: Exception) {
                Log.e(TAG, "handlePayScheme failed: $url", e)
                // When no app can open the link or starting it fails, false lets the caller go on
                // with normal loading.
                false
            }
        } else {
            false
        }
    }

    private fun setWebView(url: String) {
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        val webSettings = binding.webView.settings
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.loadUrl(url)
        binding.webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)
    }

    /***
     * 构建文件选择 Intent，未指定类型时选择任意类型
     * */
    fun buildFileChooserIntent(type: String?): Intent {
        var type: String? = type
        if (TextUtils.isEmpty(type)) {
            type = "*/*"
        }
        val i = Intent(Intent.ACTION_GET_CONTENT);
        // OPENABLE limits the picker to items that can be opened as a stream.
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.type = type
        return i
    }

    companion object {
        const val EXTRA_IS_PAY = "is_pay"
        const val EXTRA_REFERER = "referer"
    }
}
