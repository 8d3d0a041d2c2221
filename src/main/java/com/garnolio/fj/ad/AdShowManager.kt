/*
 * Gates ad preloading and display for banner, reward, interstitial, splash and native placements,
 * forwarding to AdManager only after a chain of checks passes. Every show method first requires a
 * non-null, non-finishing activity and App.isNoRisk(); some also honour a VIP flag or a config
 * switch, then require the SDK to be ready via ensureAdSdkReady. Only when all gates pass is
 * delegate.onAdRequest() called, followed by the AdManager call, whose exceptions are logged and
 * swallowed. The one piece of mutable state is lastRewardAdRequestTime, which only showRewardAd
 * reads and writes to throttle repeated reward requests.
 */
package com.garnolio.fj.ad

import android.app.Activity
import android.view.ViewGroup
import com.quatetia.adadapter.AdManager
import com.garnolio.fj.App
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.ad.adaction.SplashAdStateDelegate
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.config.AppDataManager

object AdShowManager {
    private const val TAG = "AdShowManager"

    // 上次激励广告请求时间（防抖用）
    private var lastRewardAdRequestTime = 0L
    private const val REWARD_AD_DEBOUNCE_INTERVAL = 3000L // 3秒内禁止重复请求

    /**
     * 确保广告 SDK 已初始化
     * @return true 表示 SDK 已可用，false 表示需要等待或初始化失败
     */
    private fun ensureAdSdkReady(): Boolean {
        // Fast path: an initialized SDK skips both the splash check and lazy initialization.
        if (AdManager.isInitialized()) return true

        // 如果启屏正在展示，等待启屏初始化 SDK，不主动触发
        if (App.isSplashShowing()) {
            LogUtil.w(TAG, "ensureAdSdkReady -> splash is showing, wait for splash init")
            return false
        }

        // 启屏已消失但 SDK 仍未初始化，主动触发懒加载
        LogUtil.w(TAG, "ensureAdSdkReady -> ad sdk not initialized, lazy init")
        // The readiness check below runs right after initADSDK returns, not inside this callback,
        // so it yields true only if initialization has already finished by then; otherwise a later
        // call will find the SDK ready.
        App.instance.initADSDK {
            LogUtil.d(TAG, "ensureAdSdkReady -> lazy init success")
        }

        // 触发初始化后再查一次
        if (AdManager.isInitialized()) return true

        LogUtil.e(TAG, "ensureAdSdkReady -> ad sdk init failed")
        return false
    }

    /**
     * Unlike the show methods, preloading checks neither the activity nor App.isNoRisk(); only SDK
     * readiness gates it.
     */
    fun preRewardAd(activity: Activity) {
        LogUtil.d(TAG, "preRewardAd -> ")
        if (!ensureAdSdkReady()) return
        try {
            AdManager.loadRewardAd(activity)
        } catch (e: Exception) {
            LogUtil.e(TAG, "preRewardAd -> error: ${e.message}")
        }
    }

    fun preIntersAd(activity: Activity) {
        LogUtil.d(TAG, "preIntersAd -> ")
        if (!ensureAdSdkReady()) return
        try {
            AdManager.loadInterstitialAd(activity)
        } catch (e: Exception) {
            LogUtil.e(TAG, "preIntersAd -> error: ${e.message}")
        }
    }

    /**
     * 展示横图广告
     */
    fun showBannerAd(activity: Activity?, adContainer: ViewGroup, delegate: BannerAdStateDelegate, isVip: Boolean) {
        if (!checkActivityValid(activity)) return
        // No banner is requested when App.isNoRisk() is false or the user is VIP, and the delegate
        // is not notified in either case.
        if (!App.isNoRisk() || isVip) return
        if (!ensureAdSdkReady()) return
        delegate.onAdRequest()
        try {
            // The activity cannot be null here because checkActivityValid returned true above.
            AdManager.showBannerAd(activity!!, adContainer, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showBannerAd -> error: ${e.message}")
        }
    }

    /**
     * 展示激励广告
     * showEffect and autoSkipEnergyRemind are accepted for callers' named forms and not used here.
     */
    fun showRewardAd(
        activity: Activity?,
        delegate: RewardAdStateDelegate,
        isVip: Boolean = false,
        showEffect: Boolean = true,
        autoSkipEnergyRemind: Boolean = true
    ) {
        if (!checkActivityValid(activity)) return
        if (!App.isNoRisk()) return

        // 防抖：短时间内禁止重复请求
        val now = System.currentTimeMillis()
        // Example: if the last accepted request was at 10000 ms, a call at 12500 gives 2500 < 3000
        // and is rejected, while a call at 13000 gives 3000 and passes. The initial value of 0
        // lets the first call through.
        if (now - lastRewardAdRequestTime < REWARD_AD_DEBOUNCE_INTERVAL) {
            LogUtil.d(TAG, "showRewardAd -> debounce, ignore")
            ToastUtil.showMessage("广告获取中，请稍后再试")
            return
        }

        // A readiness failure leaves the timestamp untouched, so the user can retry at once
        // without hitting the debounce toast.
        if (!ensureAdSdkReady()) {
            ToastUtil.showMessage("广告获取失败，请稍后再试！")
            return
        }
        // The timestamp is recorded before the show call, so the 3-second window applies even if
        // AdManager.showRewardAd throws.
        lastRewardAdRequestTime = now

        LogUtil.d(TAG, "showRewardAd ->>> ")
        delegate.onAdRequest()
        try {
            AdManager.showRewardAd(activity!!, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showRewardAd -> error: ${e.message}")
        }
    }

    /**
     * 展示插屏广告
     */
    fun showIntersAd(activity: Activity?, delegate: IntersAdStateDelegate, isVip: Boolean) {
        // A missing systemInfoData or ad section falls back to false, which turns interstitials
        // off entirely.
        val adBool: Boolean = AppDataManager.systemInfoData?.ad?.adBool ?: false

        if (!checkActivityValid(activity)) return
        if (!adBool || isVip) return
        if (!App.isNoRisk()) return

        LogUtil.d(TAG, "showIntersAd ->>>")
        if (!ensureAdSdkReady()) return
        delegate.onAdRequest()
        try {
            AdManager.showInterstitialAd(activity!!, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showIntersAd -> error: ${e.message}")
        }
    }

    /**
     * 展示开屏广告
     */
    fun showSplashAd(activity: Activity?, adContainer: ViewGroup, delegate: SplashAdStateDelegate) {
        if (!checkActivityValid(activity)) return
        if (!App.isNoRisk()) return

        // adContainer.height is 0 if the container has not been laid out yet, and that value is
        // what gets passed on to AdManager.
        LogUtil.d(TAG, "showSplashAd ->>>  height: ${adContainer.height}")
        if (!ensureAdSdkReady()) return
        delegate.onAdRequest()
        try {
            AdManager.showSplashAd(activity!!, adContainer, adContainer.height, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showSplashAd -> error: ${e.message}")
        }
    }

    /**
     * 展示信息流广告
     */
    fun showNativeAd(activity: Activity?, adContainer: ViewGroup, delegate: NativeAdStateDelegate, isVip: Boolean) {
        if (!checkActivityValid(activity)) return
        if (!App.isNoRisk()) return
        // VIP users get no native ad, and the delegate is not told of any request.
        if (isVip) return
        if (!ensureAdSdkReady()) return
        delegate.onAdRequest()
        try {
            AdManager.showFeedAd(activity!!, adContainer, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showNativeAd -> error: ${e.message}")
        }
    }

    /**
     * Activity 有效性校验
     */
    fun checkActivityValid(activity: Activity?): Boolean {
        // This is public so other callers can apply the same guard; it logs whenever it rejects an
        // activity.
        val valid = activity != null && !activity.isFinishing
        if (!valid) LogUtil.d(TAG, "checkActivityValid -> activity is null or finishing")
        return valid
    }
}
