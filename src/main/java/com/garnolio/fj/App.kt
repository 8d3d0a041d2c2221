/*
 * Serves as the process-wide Application object, which other code reaches through the companion's
 * static accessors. onCreate stores the singleton, installs crash reporting and registers two
 * observers: the Activity callbacks track the current Activity and a started-Activity count, and
 * the process lifecycle events drive the foreground and background work. The same-process
 * ViewModels come from this object's own ViewModelStore. Privacy SDKs, behaviour reports and crash
 * uploads are gated on consent, so initPrivacySdk must be called again once the user agrees.
 * Callers start the ad and web ad SDKs on demand and then read the success flags.
 */
package com.garnolio.fj

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.quatetia.adadapter.AdManager
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdPlatformType
import com.quatetia.adadapter.config.PlacementID
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.Config
import com.garnolio.fj.ad.IntersTimer
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.utils.CrashHandler
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.NetworkMonitor
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.service.KeepAliveService
import com.garnolio.fj.ui.activity.SplashActivity
import com.garnolio.fj.ui.activity.SplashAdsActivity
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.home.HomeViewModel
import com.garnolio.fj.viewmodel.login.LoginViewModel
import com.moge.webutil.Callback
import com.moge.webutil.WebAdConfig
import com.moge.webutil.WebAdSDK
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking

/**
 * Acting as its own ViewModelStoreOwner lets ViewModelProvider(this) return one shared instance of
 * each ViewModel for the process, since this class never clears the store.
 */
class App : Application(), ViewModelStoreOwner, DefaultLifecycleObserver {
    companion object {
        /**
         * Assigned first thing in onCreate; any companion accessor reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set
        /**
         * Starts as an empty UserInfoData and is replaced only through setUserInfo; isVIP reads
         * its expireTime.
         */
        var userInfo: UserInfoData = UserInfoData()
            private set
        /**
         * Returns null after the tracked Activity pauses or is destroyed, until another Activity
         * starts or resumes.
         */
        fun getCurrentActivity(): Activity? = instance.currentActivity

        fun isForeground(): Boolean = instance.appForeground
        /**
         * Becomes true only in the ad SDK's onSuccess; a failed or throwing init leaves it false
         * even though the callback still runs.
         */
        var initAdSdkSuccess = false
        var webAdSdkInitSuccess = false
        /**
         * Gates IntersTimer.start in onStart; this class never sets it, so it stays false until
         * other code does.
         */
        var canStartIntersTimer = false

        /**
         * True only while a splash Activity is the tracked one; no tracked Activity gives false.
         */
        fun isSplashShowing(): Boolean {
            val activity = instance.currentActivity ?: return false

            return activity is SplashActivity || activity is SplashAdsActivity
        }
        /**
         * Reads the lazy fields, so the first access creates the ViewModel in the app's store.
         */
        val adsViewModel : AdsViewModel get() = instance.adsViewModel
        val loginViewModel : LoginViewModel get() = instance.loginViewModel
        
        // 获取风控标识
        fun isRiskControlled(): Boolean {
            // Only the stored string "1" counts as controlled; a missing key falls back to "0" and
            // reads as no risk.
            return SpUtil.getString(instance.applicationContext, "RISK_STATUS", "0") == "1"
        }
        
        // 是否没有风控
        fun isNoRisk(): Boolean {
            return !isRiskControlled()
        }
        fun isVIP() :Boolean {
            // A null expiry means not VIP. The text must match the pattern exactly and is read as
            // device local time; a value missing the seconds part fails to parse and yields false
            // instead of throwing.
            val expStr = userInfo.expireTime ?: return false
            return try {
                val formatter = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                val expTime = java.time.LocalDateTime.parse(expStr, formatter)
                val now = java.time.LocalDateTime.now()
                now.isBefore(expTime)
            } catch (_: Exception) { false }
        }
        fun getChannel() :String {
            // A stored non-empty value wins; null or empty falls back to the channel string
            // resource.
            return SpUtil.getString(instance.applicationContext, "KEY_CHANNEL", null).let {
                if (it.isNullOrEmpty()) {
                    instance.resources.getString(R.string.channel)
                } else {
                    it
                }
            }
        }

        fun getSubChannelId(): String {
            // Same fallback as getChannel, using the sub channel id resource.
            return SpUtil.getString(instance.applicationContext, "KEY_SUB_CHANNEL_ID", null).let {
                if (it.isNullOrEmpty()) {
                    instance.resources.getString(R.string.sub_channel_id)
                } else {
                    it
                }
            }
        }
    }

    private var currentActivity: Activity? = null

    /** 已 started 的 Activity 数量，用于判断前后台 */
    private val startedActivityCount = AtomicInteger(0)
    /**
     * Volatile because isForeground may be read from any thread while the lifecycle callbacks
     * write it on the main thread; it starts true so code running before the first Activity starts
     * treats the app as foreground.
     */
    @Volatile
    private var appForeground: Boolean = true
    private val appViewModelStore = ViewModelStore()

    /**
     * Created on first access through the app store, so these ViewModels outlive every Activity.
     */
    private val adsViewModel by lazy {
        ViewModelProvider(this)[AdsViewModel::class.java]
    }
    private val loginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }
    private val homeViewModel by lazy {
        ViewModelProvider(this)[HomeViewModel::class.java]
    }
    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    var recordsId = ""

    /**
     * instance is assigned before anything else because the crash handler and companion accessors
     * depend on it; the crash handler is installed next so failures in the later setup steps are
     * caught.
     */
    override fun onCreate() {
        super<Application>.onCreate()
        instance = this //给伴生对象赋值
        LogUtil.d("App", "start -> ${System.currentTimeMillis()}")
        
        // 初始化全局崩溃捕获
        initCrashHandler()
        
        // 注册生命周期监听
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // 注册 Activity 生命周期（用于获取当前 Activity）
        registerActivityLifecycle()


        //初始化网络监听
        NetworkMonitor.init(this)
        
        // 若已同意则初始化各隐私 SDK；否则等用户同意后再调 initPrivacySdk()
        if (SdkConsentManager.hasConsent(this)) {
            // Skipped without consent; the consent flow must then call initPrivacySdk itself.
            initPrivacySdk()
        }
        
        // 多进程WebView适配
        val currentProcessName = getProcessName()
        // Secondary processes need their own WebView data directory suffix, because WebView will
        // not share one directory across processes.
        if (packageName != currentProcessName) {
            WebView.setDataDirectorySuffix(currentProcessName)
        }
    }

    /**
     * 隐私政策同意后调用，初始化各隐私 SDK（OAID、UM、设备 ID）。
     * 内部会判断是否已同意。
     */
    fun initPrivacySdk() {
        // The consent check makes an early call return without touching any SDK.
        if (!SdkConsentManager.hasConsent(this)) return
        DeviceIdentifier.register(this)
        UMConfigure.preInit(this, resources.getString(R.string.um_appkey), getChannel())
        DeviceIDManager.startCollectDeviceId()
    }

    /** 注册 Activity 生命周期，用于获取当前 resumed 的 Activity 及前后台判断 */
    private fun registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                LogUtil.d("onActivityResumed -> ${activity.localClassName}")
                // Resume overwrites what onActivityStarted set, so the tracked Activity is always
                // the latest one to start or resume.
                currentActivity = activity
            }
            override fun onActivityPaused(activity: Activity) {
                // Cleared only when the pausing Activity is the tracked one, so a late pause or
                // destroy of an older Activity does not clear a newer one.
                if (currentActivity == activity) currentActivity = null
            }
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity == activity) currentActivity = null
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {
                // Only the 0 to 1 transition marks the app as foreground. The started activity is
                // current already, so onStart's interstitial (before the resume) has it.
                if (startedActivityCount.incrementAndGet() == 1) appForeground = true
                currentActivity = activity
            }
            override fun onActivityStopped(activity: Activity) {
                // Clamped to 0 so an unmatched stop cannot stay negative: from 0, an extra stop
                // gives -1, reset to 0, and the next start reaches 1 and marks the app foreground;
                // without the reset that start would only reach 0.
                if (startedActivityCount.decrementAndGet() <= 0) {
                    startedActivityCount.set(0)
                    appForeground = false
                }
            }
        })
    }
    
    /**
     * The callback runs on success, on failure and when init throws, so callers always continue
     * and use initAdSdkSuccess to tell the outcomes apart.
     */
    fun initADSDK(callback: () -> Unit) {
        LogUtil.d("ADSDK init", "initADSDK -> ${System.currentTimeMillis()}")
        // All placement ids come from Config; only the platform type is fixed here.
        val adPlatformType = AdPlatformType.TAKU
        val adConfig =
            AdConfig(
                adPlatformType,
                PlacementID(
                    Config.appId, Config.appKey,
                    Config.rewardPlacementID,
                    Config.insertAdId,
                    Config.feedPlacementID,
                    Config.bannerAdId,
                    Config.splashAdId, Config.csjSplashAdId
                )
            )
        try {
            AdManager.init(this, adPlatformType, adConfig, object : AdSdkInitCallback {
                override fun onSuccess() {
                    LogUtil.d("ADSDK", "init success  ${System.currentTimeMillis()}")
                    initAdSdkSuccess = true
                    callback()
                }

                override fun onFail(msg: String?) {
                    LogUtil.d("ADSDK", "init fail: $msg  ${System.currentTimeMillis()}")
                    callback()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d("ADSDK", "init exception: ${e.message}  ${System.currentTimeMillis()}")
            callback()
        }
    }

    /**
     * Writes the companion field, because its setter is private to App.
     */
    fun setUserInfo(userInfo: UserInfoData){
        Companion.userInfo = userInfo
    }
    
    /**
     * 初始化全局崩溃处理
     */
    private fun initCrashHandler() {
        // Created once and captured by the callback, so every crash reuses this repository.
        val systemRepository = SystemRepository()
        val crashHandler = CrashHandler.getInstance()
        crashHandler.init(this)
        crashHandler.setCrashReportCallback { crashInfo ->
            LogUtil.e("CrashHandler", "捕获到异常: ${crashInfo.exceptionName}")
            LogUtil.e("CrashHandler", crashInfo.stackTrace)
            // Every crash is logged, but the behaviour event and server upload are skipped without
            // consent.
            if(!SdkConsentManager.hasConsent(this@App)) return@setCrashReportCallback
            homeViewModel.behaviorAdd(
                BehaviorTrigger.AI_APP_ERROR.value,
                "other",
                "other",
                "应用崩溃",
                "应用崩溃",
                "",
                "",
                "应用崩溃",
                ""
            )
            //上报
            val appVersion = crashInfo.appInfo["versionCode"] as String? ?: "unknown"
            // runBlocking holds the crash callback until the upload resolves, and a missing
            // versionCode is sent as "unknown".
            runBlocking {
                systemRepository.crashReport(crashInfo, appVersion).fold(
                    onSuccess = {
                        LogUtil.d("CrashHandler", it.result)
                    },
                    onFailure = {
                        LogUtil.e("CrashHandler", "上报失败：${it.message}")
                    }
                )
            }
        }
    }

    /**
     * Success only sets webAdSdkInitSuccess; a failure is logged and leaves the flag false.
     */
    fun initWebAd(webView: WebView) {
        WebAdSDK.getInstance().init(
            instance,
            WebAdConfig.Builder()
                .setType(2)
                .setCompanyId("YOUR_COMPANY_ID")
                .build(),
            object : Callback {
                override fun onSuccess() {
                    webAdSdkInitSuccess = true
                }

                override fun onFail(msg: String?) {
                    LogUtil.d("WebAdSDK", "init fail: $msg")
                }
            }
        )
    }


    /**
     * ProcessLifecycleOwner calls this when the first Activity of the process starts; without
     * consent it returns after logging, so no timer, report, interstitial or service start
     * happens.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        LogUtil.d("App", "应用进入前台")
        if(!SdkConsentManager.hasConsent(this)) return
        if (canStartIntersTimer) IntersTimer.start()
        homeViewModel.behaviorAdd(
            BehaviorTrigger.AI_APP_RECEPTION.value,
            "other",
            "userInto",
            "APP切前台",
            "APP切前台",
            "",
            "",
            "APP切前台",
            ""
        )
        //尝试弹出广告
        AdShowManager.showIntersAd(
            currentActivity,
            object : IntersAdStateDelegate(
                adsViewModel,
                AdTrigger.AI_GROUND_RETURN_SHOW_INTERS.value,
                isFromBackground = true
            ) {},
            isVIP()
        )
        // 启动保活服务（每次切到前台都检查一次；若已在运行则跳过）
        val isServiceRunning = try {
            // Any failure while querying running services counts as not running, which leads to a
            // start attempt.
            val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // The query is deprecated and on newer Android lists only the caller's own services,
            // which is enough because KeepAliveService belongs to this app.
            @Suppress("DEPRECATION")
            am?.getRunningServices(Int.MAX_VALUE)?.any { service ->
                service.service.className == KeepAliveService::class.java.name
            } ?: false
        } catch (e: Exception) {
            false
        }
        
        if (isServiceRunning) {
            LogUtil.d("KeepAliveService", "服务已在运行，跳过启动")
        } else {
            KeepAliveService.start(this)
        }
    }
    /**
     * ProcessLifecycleOwner calls this a short delay after the last Activity stops.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogUtil.d("App", "应用进入后台")
        // Cancelled before the consent check, so the timer stops on every move to the background,
        // with or without consent.
        IntersTimer.cancel()
        if(!SdkConsentManager.hasConsent(this)) return
        homeViewModel.behaviorAdd(
            BehaviorTrigger.AI_APP_BACKGROUND.value,
            "other",
            "userClose",
            "APP切后台",
            "APP切后台",
            "",
            "",
            "APP切后台",
            ""
        )
        // 保持服务运行，不主动停止
    }
}
