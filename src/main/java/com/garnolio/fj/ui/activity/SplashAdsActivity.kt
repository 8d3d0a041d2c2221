package com.garnolio.fj.ui.activity

import android.content.Intent
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.SplashAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.databinding.ActivitySplashAdsBinding
import com.quatetia.adadapter.model.AdEcpmInfo

/**
 * The front-ad page after the splash: shows an opening-screen ad, then goes on as the splash does
 * (guidance on the first run, else the main screen). Without the loaded config there is no ad to
 * show, and an ad that does not answer within [AD_TIMEOUT_MS] is given up.
 */
class SplashAdsActivity : BaseActivity<ActivitySplashAdsBinding, BaseViewModel>() {
    private val TAG = "SplashAdsActivity"
    private var jumped = false
    private val timeoutRunnable = Runnable { goNext() }

    override fun getViewBinding() = ActivitySplashAdsBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initData() {
        if (!intent.getBooleanExtra("initAllConfigSuccess", false)) {
            goNext()
            return
        }
        mainHandler.postDelayed(timeoutRunnable, AD_TIMEOUT_MS)
        // Posted so the container has its height when the ad asks for it.
        binding.adContainer.post { showAd() }
    }

    private fun showAd() {
        if (jumped) return
        AdShowManager.showSplashAd(this, binding.adContainer, object : SplashAdStateDelegate(App.adsViewModel, AdTrigger.AI_LOAD_SPLASH.value) {
            override fun onLoadFail(errMsg: String) {
                super.onLoadFail(errMsg)
                LogUtil.d(this@SplashAdsActivity.TAG, "loadFail: $errMsg")
                goNext()
            }

            override fun onShowSuccess(adEcpmInfo: AdEcpmInfo?) {
                super.onShowSuccess(adEcpmInfo)
                // The ad is on screen: from here its close callback moves on.
                mainHandler.removeCallbacks(timeoutRunnable)
            }

            override fun onShowFail(errMsg: String) {
                super.onShowFail(errMsg)
                LogUtil.d(this@SplashAdsActivity.TAG, "showFail: $errMsg")
                goNext()
            }

            override fun onAdClose(closeType: Int, adEcpmInfo: AdEcpmInfo?) {
                super.onAdClose(closeType, adEcpmInfo)
                goNext()
            }
        })
    }

    private fun goNext() {
        if (jumped || isFinishing) return
        jumped = true
        mainHandler.removeCallbacks(timeoutRunnable)
        // GUIDANCE 0 means the guidance flow has not been completed yet.
        val next = if (SpUtil.getInt(this, "GUIDANCE", 0) == 0) GuidanceActivity1::class.java else MainActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    companion object {
        private const val AD_TIMEOUT_MS = 5_000L
    }
}
