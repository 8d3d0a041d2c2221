/*
 * Shows a privacy-consent dialog that can only be left through its agree or refuse button.
 * onCreate sets the layout and then runs init, which wires both buttons and fills three text
 * views. In those texts the named agreement titles are clickable links that open fixed URLs in the
 * browser. Agreeing records a flag, grants SDK consent and then calls the listener's sure(), while
 * refusing only dismisses and calls close(). The caller decides what each outcome leads to through
 * dialogListener.
 */
package com.garnolio.fj.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.extensions.openInBrowser
import com.garnolio.fj.common.utils.SpUtil

class AgreementDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {
    /**
     * Optional; when it is null the buttons still dismiss but notify no one.
     */
    var dialogListener: DialogListener? = null
    /**
     * The views are looked up on first use, which must come after setContentView in onCreate;
     * touching them earlier throws.
     */
    private val txt1: TextView by lazy { requireViewById(R.id.txt1) }
    private val txt2: TextView by lazy { requireViewById(R.id.txt2) }
    private val sure: TextView by lazy { requireViewById(R.id.sure) }
    private val close: TextView by lazy { requireViewById(R.id.close) }
    private val tvSdkFull: TextView by lazy { requireViewById(R.id.tv_sdk_full) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)

        // Back press and outside touches are disabled, so the user must pick one of the two
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        init()
    }

    private fun init() {
        sure.setOnClickListener {
            // Dismisses first, then stores 1 under the key "Agreement" and grants consent before
            // the listener runs, so sure() can rely on both being done.
            dismiss()
            SpUtil.putInt(context, "Agreement", 1)
            SdkConsentManager.grantConsent(context)
            if (dialogListener != null) {
                dialogListener!!.sure()

            }

        }
        // Refusing stores nothing and grants no consent. What happens next is left to close().
        close.setOnClickListener {
            dismiss()
            if (dialogListener != null) {
                dialogListener!!.close()
            }
        }

        setIntroText()
        setSdkFullLinks()
        setConsentPromptText()

    }


    private fun setSdkFullLinks() {
        val fullText = "查看完整《第三方信息共享清单》（含运营主体、隐私政策链接）与《APP个人信息收集清单》"
        val spannableString = SpannableString(fullText)
        // Example: "查看完整" is 4 chars, so the first title spans 4 until 15, which is 11 chars with
        // the brackets included.
        setSpan(spannableString, fullText, "《第三方信息共享清单》", URL_THIRD_PARTY)
        setSpan(spannableString, fullText, "《APP个人信息收集清单》", URL_USER_INFO)
        tvSdkFull.text = spannableString
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // would only be colored.
        tvSdkFull.movementMethod = LinkMovementMethod.getInstance()
        setHighlight(tvSdkFull)
    }
    private fun setIntroText() {
        val appName: String =
            context.resources.getString(R.string.app_name)
        val fullText =
            "感谢您信任并使用" + appName + "。我们非常重视您的个人信息与隐私保护。\n\n" +
                "在您使用本APP前，请务必仔细阅读、充分理解《用户协议》和《隐私政策》，了解我们如何收集、使用、存储和保护您的个人信息，以及您享有的查询、更正、删除个人信息和撤回同意等权利。\n\n" +
                "其中特别说明了我们接入的第三方SDK（用于广告展示、数据统计、安全风控、支付等服务）处理信息的目的、方式、范围与频率。"
        val spannableString = SpannableString(fullText)
        setSpan(spannableString, fullText, "《用户协议》", URL_USER_AGREEMENT)
        setSpan(spannableString, fullText, "《隐私政策》", URL_PRIVACY)

        txt1.text = spannableString
        txt1.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background that would otherwise flash behind a tapped
        // link.
        txt1.highlightColor = Color.TRANSPARENT

    }

    private fun setConsentPromptText() {
        val fullText =
            "如您已阅读并同意《用户协议》和《隐私政策》，请点击“同意并使用”。如您选择“拒绝并退出”，我们不会收集您的任何个人信息。\n" +
                "您也可以在“我的-设置”中随时查看完整说明或撤回同意。"
        val spannableString = SpannableString(fullText)
        setSpan(spannableString, fullText, "《用户协议》", URL_USER_AGREEMENT)
        setSpan(spannableString, fullText, "《隐私政策》", URL_PRIVACY)
        txt2.text = spannableString
        txt2.movementMethod = LinkMovementMethod.getInstance()
        txt2.highlightColor = Color.TRANSPARENT
    }

    // Makes the first occurrence of keyword a link that opens url in the browser
    private fun setSpan(spannableString: SpannableString, fullText: String, keyword: String, url: String) {
        // If the keyword is missing the text stays plain, and each call links only the first
        // occurrence.
        val start = fullText.indexOf(keyword)
        if (start < 0) return
        // Example: in setConsentPromptText "《用户协议》" starts at index 8 and is 6 chars long, so
        // the span covers 8 until 14, brackets included.
        val end = start + keyword.length
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.openInBrowser(url)
            }
            // Colors the link with color_e0b and drops the default link underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.resources.getColor(R.color.color_e0b)
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun setHighlight(textView: TextView) {
        textView.highlightColor = Color.TRANSPARENT
    }

    /**
     * sure() follows agreement and close() follows refusal, and both run after the dialog is
     * dismissed.
     */
    interface DialogListener {
        fun sure()
        fun close()
    }

    companion object {
        private const val URL_USER_AGREEMENT = "https://agreement.example/user-agreement/"
        private const val URL_PRIVACY = "http://agreement.example/privacy/"
        private const val URL_THIRD_PARTY = "http://agreement.example/third-party/"
        private const val URL_USER_INFO = "http://agreement.example/user-info/"
    }
}
