/*
 * Boots the app behind a splash screen: it gates on SDK consent, loads remote configuration,
 * resolves login, may show a splash ad and then routes to the next activity. Three kinds of
 * delayed work share mainHandler: a 100 ms progress tick that calls goMain at 7 s, a 3 s fallback
 * that starts login if configuration is slow, and retry posts inside goMain. With a stored token,
 * loginValid runs and its follow-up userInfoResult picks the splash ad or goMain; without one, a
 * device-ID chain ends on the login page. The flags loginStarted and jumped keep these racing
 * paths from starting login or navigating twice.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.Config
import com.garnolio.fj.ad.adaction.SplashAdStateDelegate
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.NetworkUtil
import com.garnolio.fj.common.utils.RemoteFontManager
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.ad.AdData
import com.garnolio.fj.databinding.ActivitySplashBinding
import com.garnolio.fj.service.KeepAliveService
import com.garnolio.fj.ui.dialog.AgreementDialog
import com.garnolio.fj.viewmodel.SplashViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel

/**
 * Delay before configFallbackRunnable runs if the configuration result has not yet started login.
 */
private const val CONFIG_FALLBACK_MS = 3000L

class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>(), View.OnClickListener {
    val TAG = "SplashActivity"
    /**
     * Elapsed splash time in ms, grown by 100 per tick; reaching TIME_MAX (7000) hands off to
     * goMain.
     */
    private var updatePBTime = 0;
    private val TIME_MAX = 7000
    private var adData: AdData? = null
    /**
     * Set by either login observer; goMain waits up to three 1 s retries for it, then navigates
     * anyway.
     */
    private var loginFinished = false
    /**
     * Lets only the first of the configuration observer and the 3 s fallback start login;
     * startLogin(true) bypasses it after an invalid token.
     */
    private var loginStarted = false
    /**
     * Set once navigation begins; goMain, goLoginPage and showSplashAd return early once it is
     * true.
     */
    private var jumped = false
    /**
     * Passed on to SplashAdsActivity to report whether the configuration result arrived here.
     */
    private var initAllConfigSuccess = false
    private var adId: String = "0"
    /**
     * goMainRetry caps network waits at 5 × 2 s, and waitLoginRetry caps login waits at 3 × 1 s.
     */
    private var goMainRetry = 0
    private var waitLoginRetry = 0
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding() = ActivitySplashBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    /**
     * Without recorded consent, nothing loads until the agreement dialog is accepted.
     */
    override fun initData() {
        if (SdkConsentManager.hasConsent(this)) {
            startInit()
        } else {
            showAgreementDialog()
        }
    }

    private fun showAgreementDialog() {
        LogUtil.d(TAG, "showAgreementDialog")
        val dialog = AgreementDialog(this)
        dialog.dialogListener = (object : AgreementDialog.DialogListener {
            // Accepting initializes the privacy-gated SDKs and the keep-alive service, then
            // follows the same startInit path a consented user takes.
            override fun sure() {
                App.instance.initPrivacySdk()
                KeepAliveService.start(this@SplashActivity)
                this@SplashActivity.startInit()
            }

            // Rejecting removes both timers, which is a no-op if startInit never ran, and closes
            // the splash.
            override fun close() {
                LogUtil.d(this@SplashActivity.TAG, "user reject agreement, exit")
                mainHandler.removeCallbacks(updatePBRunnable)
                mainHandler.removeCallbacks(configFallbackRunnable)
                dialog.dismiss()
                this@SplashActivity.finish()
            }
        })
        dialog.show()
    }

    private fun startInit() {
        viewModel.loadAllConfiguration()
        LogUtil.d(TAG, "initData -> ")
        // Fonts load on a plain background thread so the main thread is not blocked; nothing here
        // waits for them.
        Thread {
            RemoteFontManager.preloadAll(applicationContext)
        }.start()
        mainHandler.postDelayed(updatePBRunnable, 100)
        // If the config result has not started login within 3 s, the fallback checks the stored
        // login or starts one, so a slow config request cannot stall the splash.
        mainHandler.postDelayed(configFallbackRunnable, CONFIG_FALLBACK_MS)

        App.instance.initWebAd(binding.bgWebView)
    }

    private val updatePBRunnable: Runnable = object : Runnable {
        override fun run() {
            updatePBTime += 100
            // The bar reaches 100 exactly at TIME_MAX: 3500 ms gives 50, and 7000 ms gives 100
            // after 70 ticks.
            binding.progressBar.progress = updatePBTime / 70
            if (updatePBTime >= TIME_MAX) {
                goMain()
            } else {
                // 间隔100ms后再次执行此任务
                mainHandler.postDelayed(this, 100)
            }
        }
    }

    private val configFallbackRunnable = Runnable {
        // Acts only if the configuration observer has not already started login.
        if (!loginStarted) {
            LogUtil.w(TAG, "loadAllConfiguration not ready, continue login")
            checkLogin()
        }
    }

    /** A stored token is checked with the backend; without one the login starts. */
    private fun checkLogin() {
        val token = SpUtil.getString(this@SplashActivity, "TOKEN")
        LogUtil.d(TAG, "token: ${if (TextUtils.isEmpty(token)) "empty" else "present"}")
        if (TextUtils.isEmpty(token)) {
            startLogin()
        } else {
            // Marked before the validity check so the 3 s fallback and the config result do not
            // both start a login.
            loginStarted = true
            viewModel.loginValid()
        }
    }

    private fun startLogin(force: Boolean = false) {
        // Repeat calls are ignored unless force is true, which the invalid-token path uses after
        // clearing the token.
        if (loginStarted && !force) return
        loginStarted = true
        DeviceIDManager.getBoxIdAsync(object : DeviceIDManager.SmRiskListener {
            override fun getBoxId(boxId: String) {
                handleLogin()
            }
        })
    }

    private fun handleLogin() {
        // Both OAID outcomes lead to triggerLogin(0); on OAID failure UMID is tried, and both of
        // its outcomes also lead there.
        DeviceIDManager.getOaidAsync(object : DeviceIDManager.OaidListener {
            override fun onSuccess(oaid: String) {
                LogUtil.d(TAG, "getOaidAsync: $oaid")
                triggerLogin(0)
            }

            override fun onError(msg: String?) {
                LogUtil.d(TAG, "getOaidAsync: $msg")
                DeviceIDManager.initUMConfigure()
                DeviceIDManager.getUmidAsync(object : DeviceIDManager.UmidListener {
                    override fun onSuccess(umid: String) {
                        triggerLogin(0)
                    }

                    override fun onError(msg: String?) {
                        triggerLogin(0)
                    }
                })
            }
        })
    }


    public fun triggerLogin(loginType: Int) {
        // The IDs are read from DeviceIDManager's fields and only logged as present or absent
        // before the login page opens.
        val oaid = DeviceIDManager.oaid ?: ""
        val umid = DeviceIDManager.umid ?: ""
        val boxId = DeviceIDManager.boxId ?: ""
        LogUtil.d(
            TAG,
            "triggerLogin source=$loginType oaid=${oaid.isNotEmpty()} umid=${umid.isNotEmpty()} boxId=${boxId.isNotEmpty()}"
        )
        goLoginPage()
    }

    private fun goLoginPage() {
        // Returns if finishing or already navigated, so repeated triggerLogin calls open the page
        // once.
        if (isFinishing || jumped) return
        LogUtil.d(TAG, "no valid token, go login page")
        jumped = true
        // Stops both timers so neither the tick nor the fallback can act after this screen hands
        // off.
        mainHandler.removeCallbacks(updatePBRunnable)
        mainHandler.removeCallbacks(configFallbackRunnable)
        startActivity(Intent(this, WeChatLoginActivity::class.java))
        finish()
    }


    override fun initObserver() {
        super.initObserver()
        // Applies the ad config and starts the ad SDK, and keeps advertisement for openNextScreen.
        // It loads the open-screen image, hiding the logo in its callback. Login then starts here,
        // unless the 3 s fallback already started it.
        viewModel.allConfigResult.observe(this) {
            LogUtil.d(TAG, "systemInfoResult: $it")
            initAllConfigSuccess = true
            it.sys?.ad?.let { it1 -> Config.setAdConfig(it1) }
            App.instance.initADSDK {
                LogUtil.d(TAG, "adSdk init success...")
            }

            adData = it.advertisement
            adId = it?.sys?.ad?.id ?: "0"
            // LOOK_ADS is set to 1 on every configuration result.
            SpUtil.putInt(this@SplashActivity, "LOOK_ADS", 1)
            it.advertisement?.openScreenImage?.let {
                GlideUtil.loadImage(this@SplashActivity, it, binding.loadImg) {
                    binding.logo.visibility = View.GONE
                }
            }
            if (loginStarted) {
                LogUtil.d(TAG, "login already started by fallback")
                return@observe
            }
            checkLogin()
        }

        viewModel.loginValidResult.observe(this) {
            LogUtil.d(TAG, "loginValidResult: $it")
            // The token is cleared and login restarted with force, because checkLogin already set
            // loginStarted.
            if (!it.valid) {
                // token失效 清理token
                viewModel.clearToken()
                //重新登录
                startLogin(true)
            } else {
                // A valid token fires the same requests as a fresh login; findUserInfo feeds
                // userInfoResult, which chooses between the splash ad and goMain.
                loginFinished = true
                viewModel.openApp()
                viewModel.unlockConfigGetAll()
                viewModel.getAiIntimacy()
                viewModel.findUserInfo()
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_APP_START.value,
                    "other",
                    "userInto",
                    "启动页",
                    "启动APP",
                    "",
                    "",
                    "启动页",
                    ""
                )
                if (it.isInitUmid) {
                    try {
                        DeviceIDManager.initUMConfigure()
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "initUMConfigure error: ${e.message}")
                    }
                }
            }
        }

        viewModel.loginResult.observe(this) {
            LogUtil.d(TAG, "loginResult: $it")
            // Fresh login marks the first open as done and fires the same requests as the
            // valid-token path. Channel IDs are written only when non-empty, so an empty value
            // never overwrites a stored one.
            loginFinished = true
            SpUtil.putBoolean(this@SplashActivity, "KEY_FIRST_OPEN", false)
            viewModel.openApp()
            viewModel.unlockConfigGetAll()
            viewModel.getAiIntimacy()
            viewModel.findUserInfo()
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_APP_START.value,
                "other",
                "userInto",
                "启动页",
                "启动APP",
                "",
                "",
                "启动页",
                ""
            )
            if (it.umInit) {
                try {
                    DeviceIDManager.initUMConfigure()
                } catch (_: Exception) {
                }
            }
            if (!it?.channelId.isNullOrEmpty()) {
                SpUtil.putString(this@SplashActivity, "KEY_CHANNEL", it.channelId)
                LogUtil.d(TAG, "channel saved: ${it.channelId}")
            }
            if (!it?.subChannelId.isNullOrEmpty()) {
                SpUtil.putString(this@SplashActivity, "KEY_SUB_CHANNEL_ID", it.subChannelId)
                LogUtil.d(TAG, "subChannelId saved: ${it.subChannelId}")
            }
        }

        viewModel.getAiIntimacyResult.observe(this) {
            LogUtil.d(TAG, "getAiIntimacyResult: $it")

        }

        viewModel.userInfoResult.observe(this) {
            LogUtil.d(TAG, "userInfoResult: $it")
            //风控结果
            LogUtil.d(TAG, "isNoRisk : ${App.isNoRisk()}")
            viewModel.greetingTrigger()
            // No risk shows the splash ad; otherwise goMain runs directly.
            if (App.isNoRisk()) {
                showSplashAd()
            } else {
                goMain()
            }
        }

        viewModel.unlockConfigGetAllResult.observe(this) {
            LogUtil.d(TAG, "unlockConfigGetAllResult: $it")
        }

        viewModel.openAppResult.observe(this) {
            LogUtil.d(TAG, "openAppResult: $it")
        }

        viewModel.errorState.observe(this) {
            LogUtil.d(TAG, "errorState: $it")
        }
    }

    private fun goMain() {
        // Early exit once navigation has started; pending retries posted below also stop here.
        if (jumped) return
        LogUtil.d(TAG, "goMain -> ")
        // The bar is forced full and the tick stopped before any waiting, so the tick cannot call
        // goMain again.
        binding.progressBar.progress = 100
        mainHandler.removeCallbacks(updatePBRunnable)

        // Offline, it retries every 2 s up to 5 times (about 10 s), then continues without
        // network.
        if (!NetworkUtil.isNetworkAvailable(applicationContext)) {
            ToastUtil.showMessage("网络未连接")
            if (goMainRetry < 5) {
                goMainRetry++
                mainHandler.postDelayed({ goMain() }, 2_000)
                return
            }
        }

        // Waits up to 3 s in 1 s steps for a login observer to set loginFinished, then proceeds
        // anyway.
        if (!loginFinished && waitLoginRetry < 3) {
            waitLoginRetry++
            LogUtil.d(TAG, "waiting login result before goMain, retry=$waitLoginRetry")
            mainHandler.postDelayed({ goMain() }, 1_000)
            return
        }

        if (!jumped) {
            jumped = true

            // A missing ad config gets defaults with statusType "3", so openNextScreen still
            // finishes this activity.
            if (adData == null) {
                adData = AdData()
                adData?.numberOfAds = 3
                adData?.statusType = "3"
            }
            openNextScreen()
            return
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * 封装简化的开屏广告显示方法
     * 使用 AdShowManager 进一步简化开屏广告显示逻辑
     */
    private fun showSplashAd() {
        // Skipped once goMain has navigated, for example when userInfoResult arrives after the
        // timeout path finished.
        if (jumped) {
            LogUtil.d(TAG, "showSplashAd skipped, already goMain")
            return
        }
        LogUtil.d(TAG, "showSplashAd")
        AdShowManager.showSplashAd(this, binding.openAds, object : SplashAdStateDelegate(adsViewModel, AdTrigger.AI_LOAD_SPLASH.value) {
            override fun onLoadSuccess(adEcpmInfo: AdEcpmInfo?) {
                super.onLoadSuccess(adEcpmInfo)
                adEcpmInfo ?: return
                LogUtil.d(this@SplashActivity.TAG, "loadSuccess: $adEcpmInfo")
            }

            // A load failure preloads a reward ad and moves on at once.
            override fun onLoadFail(errMsg: String) {
                super.onLoadFail(errMsg)
                LogUtil.d(this@SplashActivity.TAG, "loadFail")
                AdShowManager.preRewardAd(this@SplashActivity)
                goMain()
            }

            // Once shown, the tick is stopped so the 7 s limit cannot cut the ad short; bar and
            // logo are hidden only when adEcpmInfo is present.
            override fun onShowSuccess(adEcpmInfo: AdEcpmInfo?) {
                super.onShowSuccess(adEcpmInfo)
                mainHandler.removeCallbacks(updatePBRunnable)
                AdShowManager.preRewardAd(this@SplashActivity)
                adEcpmInfo ?: return
                // 开屏广告显示成功，停止进度条更新
                LogUtil.d(this@SplashActivity.TAG, "showSuccess: $adEcpmInfo")
                binding.progressBar.visibility = View.GONE
                binding.logo.visibility = View.GONE
            }

            override fun onShowFail(errMsg: String) {
                super.onShowFail(errMsg)
                LogUtil.d(this@SplashActivity.TAG, "showFail: $errMsg")
                goMain()
            }

            override fun onAdClick(adEcpmInfo: AdEcpmInfo?) {
                super.onAdClick(adEcpmInfo)
                adEcpmInfo ?: return
                LogUtil.d(this@SplashActivity.TAG, "clickAd")
            }

            // Closing navigates only when adEcpmInfo is non-null.
            override fun onAdClose(closeType: Int, adEcpmInfo: AdEcpmInfo?) {
                super.onAdClose(closeType, adEcpmInfo)
                adEcpmInfo ?: return
                goMain()
            }
        })
    }

    /**
     * For statusType "3", passing the risk, front-ad and VIP checks opens SplashAdsActivity.
     * Failing them opens GuidanceActivity1 while GUIDANCE is 0, else MainActivity. Any other
     * statusType opens MainActivity. A null adData opens nothing, but goMain, the only caller,
     * fills it first.
     */
    private fun openNextScreen() {
        adData?.let {
            val statusType = it.statusType
            if (statusType == "3") {
                var riskFlag = App.isNoRisk()
                var isFirst = SpUtil.getBoolean(this@SplashActivity, "FIRST_LOOK_ADS", false)
                var isShowAd = AppDataManager.isShowFrontAd(false)
                LogUtil.d(TAG, "isNoRisk: $riskFlag ,isFirst: $isFirst,isShowAd: $isShowAd")
                if (riskFlag && isShowAd && !App.isVIP()) {
                    val intent = Intent(this, SplashAdsActivity::class.java)
                    intent.putExtra("initAllConfigSuccess", initAllConfigSuccess)
                    startActivity(intent)
                } else {
                    val guidance = SpUtil.getInt(this@SplashActivity, "GUIDANCE", 0)
                    if (guidance == 0) {
                        startActivity(Intent(this, GuidanceActivity1::class.java))
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                }
                finish()
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending tick and fallback so they cannot run against a destroyed activity.
        mainHandler.removeCallbacks(updatePBRunnable)
        mainHandler.removeCallbacks(configFallbackRunnable)
    }

    override fun onClick(v: View) {
    }
}
