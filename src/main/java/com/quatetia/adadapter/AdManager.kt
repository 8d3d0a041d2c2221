/*
 * Wraps the ad SDK (ADManager, SplashAdManager and the AT ad classes) behind the adapter's own
 * listeners and AdEcpmInfo. State lives in this object: the stored AdConfig, one cached reward ad
 * and one cached interstitial, the listener of the current show, a weak reference to an activity
 * waiting for a load, and the reward's transaction id. init has to succeed first, because every
 * placement id is read from adConfig. A show stores its listener; the shared SDK listener forwards
 * events to it and clears it on close.
 */
package com.quatetia.adadapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdPlatformType
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.quatetia.adadapter.listener.BannerAdListener
import com.quatetia.adadapter.listener.FeedAdListener
import com.quatetia.adadapter.listener.IntersAdListener
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.listener.SplashAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.takuad.ADManager
import com.quatetia.takuad.EcpmInfo
import com.quatetia.takuad.SplashAdManager
import com.quatetia.takuad.config.SdkConfig
import com.quatetia.takuad.util.LogUtil
import java.lang.ref.WeakReference

/**
 * The app's one entry to the ad platform: init, then load and show each format. The first
 * successful init wins, as in [ADManager]. A reward or interstitial show uses the preloaded ad when
 * it is ready, else loads one and shows it when it arrives. All listener calls come on the main
 * thread.
 */
object AdManager {
    /**
     * Null until init succeeds; while it is, every placement lookup below yields a null id.
     */
    private var adConfig: AdConfig? = null
    /**
     * Set only after initAdSdk returns without throwing; once it is true, init never runs the SDK
     * setup again.
     */
    private var initialized = false

    private var rewardAd: ATRewardVideoAd? = null
    /**
     * Listener of the reward show in progress. Each showRewardAd replaces it and the close event
     * clears it, so later events reach nobody.
     */
    private var rewardListener: RewardAdListener? = null
    /**
     * Set only when a show had to wait for a load. The weak reference keeps this singleton from
     * holding on to a closed activity.
     */
    private var rewardPending: WeakReference<Activity>? = null
    /**
     * Filled by onReward from the ad's showId and reset by each showRewardAd, so a close without a
     * reward reports null.
     */
    private var rewardTransId: String? = null

    private var interstitialAd: ATInterstitial? = null
    private var intersListener: IntersAdListener? = null
    private var intersPending: WeakReference<Activity>? = null

    fun init(context: Context, type: AdPlatformType, config: AdConfig, callback: AdSdkInitCallback) {
        // A repeat call reports success at once and ignores the new type and config.
        if (initialized) {
            callback.onSuccess()
            return
        }
        try {
            when (type) {
                AdPlatformType.TAKU -> config.placementID.let {
                    ADManager.initAdSdk(context, SdkConfig(it.appId, it.appKey, it.splashId))
                }
            }
            // Stored only after the SDK init returned, so a throwing init leaves no config and
            // initialized false, and a later call tries again.
            adConfig = config
            initialized = true
        } catch (e: Exception) {
            LogUtil.d("ad sdk init error: ${e.message}")
            callback.onFail(e.message)
            return
        }
        callback.onSuccess()
    }

    fun isInitialized(): Boolean = initialized

    fun loadRewardAd(activity: Activity) {
        val ad = rewardAd(activity)
        // A preload: no pending activity is set, so when it finishes, the loaded callback returns
        // without showing anything.
        if (!ad.isAdReady) ad.load()
    }

    fun loadInterstitialAd(activity: Activity) {
        val ad = interstitialAd(activity)
        if (!ad.isAdReady) ad.load()
    }

    fun showRewardAd(activity: Activity, listener: RewardAdListener) {
        // From here on, the new listener receives every SDK event, and the cleared transaction id
        // means this show starts without one.
        rewardListener = listener
        rewardTransId = null
        val ad = rewardAd(activity)
        if (ad.isAdReady) {
            ad.show(activity)
        } else {
            // Not ready yet: remember the activity weakly and load. onRewardedVideoAdLoaded shows
            // the ad if that activity is still alive.
            rewardPending = WeakReference(activity)
            ad.load()
        }
    }

    fun showInterstitialAd(activity: Activity, listener: IntersAdListener) {
        intersListener = listener
        val ad = interstitialAd(activity)
        if (ad.isAdReady) {
            ad.show(activity)
        } else {
            // Same wait-then-show path as the reward ad, through intersPending.
            intersPending = WeakReference(activity)
            ad.load()
        }
    }

    fun showBannerAd(activity: Activity, container: ViewGroup, listener: BannerAdListener) {
        // A fresh banner view is built on every call; the removeAllViews below first clears any
        // earlier banner or other content from the container.
        val banner = ATBannerView(activity)
        banner.setPlacementId(adConfig?.placementID?.bannerId)
        banner.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {}

            override fun onBannerFailed(adError: AdError?) {
                // A failed banner is taken out of the container, so no empty slot stays behind.
                container.removeView(banner)
                listener.onAdLoadError(adError.errorCode(), adError?.desc.orEmpty())
            }

            override fun onBannerShow(adInfo: ATAdInfo?) = listener.onAdShow(ecpm(adInfo))

            override fun onBannerClicked(adInfo: ATAdInfo?) = listener.onAdClick(ecpm(adInfo))

            override fun onBannerClose(adInfo: ATAdInfo?) {
                container.removeView(banner)
                // A closed banner is removed and destroyed, so a later showBannerAd builds a new
                // one.
                banner.destroy()
                listener.onAdClose(ecpm(adInfo))
            }
        })
        container.removeAllViews()
        container.addView(banner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        banner.loadAd()
    }

    /** Loads a splash ad and shows it in [container]; every info passed on is non-null. */
    fun showSplashAd(activity: Activity, container: ViewGroup, height: Int, listener: SplashAdListener) {
        // Through toAdEcpmInfo each null EcpmInfo becomes a default EcpmInfo, and each null
        // message becomes an empty string.
        SplashAdManager(height).show(activity, container, object : SplashAdManager.SplashADLoadStatusListener {
            override fun loadSuccess(adsInfo: EcpmInfo?) = listener.onLoadSuccess(adsInfo.toAdEcpmInfo())
            override fun loadFail(errMsg: String?) = listener.onLoadFail(errMsg.orEmpty())
            override fun showSuccess(adsInfo: EcpmInfo?) = listener.onShowSuccess(adsInfo.toAdEcpmInfo())
            override fun showFail(errMsg: String?) = listener.onShowFail(errMsg.orEmpty())
            override fun clickAd(adsInfo: EcpmInfo?) = listener.onAdClick(adsInfo.toAdEcpmInfo())
            override fun adClose(closeType: Int, adsInfo: EcpmInfo?) = listener.onAdClose(closeType, adsInfo.toAdEcpmInfo())
        })
    }

    fun showFeedAd(activity: Activity, container: ViewGroup, listener: FeedAdListener) {
        // lateinit lets the load callback read the ATNative it was passed to. It is assigned
        // before makeAdRequest runs, so the callback finds it set.
        lateinit var atNative: ATNative
        atNative = ATNative(activity, adConfig?.placementID?.feedId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                val nativeAd = atNative.nativeAd
                // A load event without an ad is reported as error code -1.
                if (nativeAd == null) {
                    listener.onAdLoadError(-1, "native ad missing")
                    return
                }
                val adView = ATNativeAdView(activity)
                nativeAd.setNativeEventListener(object : ATNativeEventListener {
                    override fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?) = listener.onAdShow(ecpm(adInfo))
                    override fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo?) = listener.onAdClick(ecpm(adInfo))
                })
                nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                    override fun onAdCloseButtonClick(view: ATNativeAdView?, adInfo: ATAdInfo?) {
                        container.removeView(adView)
                        listener.onAdClose(ecpm(adInfo))
                    }
                })
                container.removeAllViews()
                container.addView(adView)
                // The view is added to the container before rendering; a close-button click
                // removes it again.
                nativeAd.renderAdContainer(adView, null)
            }

            override fun onNativeAdLoadFail(adError: AdError?) =
                listener.onAdLoadError(adError.errorCode(), adError?.desc.orEmpty())
        })
        atNative.makeAdRequest()
    }

    /**
     * Built once with the application context, so the cached ad does not keep an activity alive.
     * The reward placement id is read at this first build, and the object is reused afterwards.
     */
    private fun rewardAd(activity: Activity): ATRewardVideoAd = rewardAd
        ?: ATRewardVideoAd(activity.applicationContext, adConfig?.placementID?.rewardId).also {
            it.setAdListener(rewardVideoListener)
            rewardAd = it
        }

    private fun interstitialAd(activity: Activity): ATInterstitial = interstitialAd
        ?: ATInterstitial(activity.applicationContext, adConfig?.placementID?.interstitialId).also {
            it.setAdListener(interstitialListener)
            interstitialAd = it
        }

    /** Takes the activity waiting for a load, if it can still show an ad. */
    private fun WeakReference<Activity>?.alive(): Activity? = this?.get()?.takeUnless { it.isFinishing }

    private val rewardVideoListener = object : ATRewardVideoListener {
        override fun onRewardedVideoAdLoaded() {
            // Null means a preload finished, and the ad stays ready for the next show.
            val waiting = rewardPending ?: return
            rewardPending = null
            val activity = waiting.alive()
            if (activity == null) {
                // The waiting activity was collected or is finishing, so the listener gets code -1
                // instead of a show.
                rewardListener?.onAdLoadError(-1, "activity gone")
                return
            }
            rewardAd?.show(activity)
        }

        override fun onRewardedVideoAdFailed(adError: AdError?) {
            LogUtil.d("reward load fail: $adError")
            // A failed preload has nobody waiting for it.
            rewardPending ?: return
            rewardPending = null
            rewardListener?.onAdLoadError(adError.errorCode(), adError?.desc.orEmpty())
        }

        override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
            rewardListener?.onAdShow(ecpm(adInfo))
        }

        override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
            // Reported as a load error to the current listener, even when no show was waiting for
            // a load.
            rewardListener?.onAdLoadError(adError.errorCode(), adError?.desc.orEmpty())
        }

        override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
            rewardListener?.onAdClick(ecpm(adInfo))
        }

        override fun onReward(adInfo: ATAdInfo?) {
            // Kept so that the close event can report the same id.
            rewardTransId = adInfo?.showId
            rewardListener?.onReward(ecpm(adInfo), rewardTransId)
        }

        override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
            rewardListener?.onAdClose(ecpm(adInfo), rewardTransId)
            // Cleared so that events from a later preload or show do not reach this caller.
            rewardListener = null
        }
    }

    private val interstitialListener = object : ATInterstitialListener {
        override fun onInterstitialAdLoaded() {
            val waiting = intersPending ?: return
            intersPending = null
            val activity = waiting.alive()
            if (activity == null) {
                intersListener?.onAdLoadError(-1, "activity gone")
                return
            }
            interstitialAd?.show(activity)
        }

        override fun onInterstitialAdLoadFail(adError: AdError?) {
            LogUtil.d("interstitial load fail: $adError")
            // Always logged, but reported to the listener only when a show was waiting.
            intersPending ?: return
            intersPending = null
            intersListener?.onAdLoadError(adError.errorCode(), adError?.desc.orEmpty())
        }

        override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
            intersListener?.onAdShow(ecpm(adInfo))
        }

        override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
            intersListener?.onAdClick(ecpm(adInfo))
        }

        override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
            intersListener?.onAdClose(ecpm(adInfo))
            // Cleared once the ad closes; the next showInterstitialAd sets a new listener.
            intersListener = null
        }
    }

    /**
     * The SDK's code is a string: "4001" gives 4001, while a null error or a non-numeric code
     * gives -1.
     */
    private fun AdError?.errorCode(): Int = this?.code?.toIntOrNull() ?: -1

    /**
     * Converts through EcpmInfo.convertAdEcpmInfo, then copies five fields into the adapter's
     * AdEcpmInfo.
     */
    private fun ecpm(adInfo: ATAdInfo?): AdEcpmInfo = EcpmInfo.convertAdEcpmInfo(adInfo).toAdEcpmInfo()

    private fun EcpmInfo?.toAdEcpmInfo(): AdEcpmInfo {
        // A null info is replaced by a default EcpmInfo, so callers get its default field values
        // rather than null.
        val info = this ?: EcpmInfo()
        return AdEcpmInfo(info.ecpm, info.networkFirmId, info.placementId, info.adSourceId, info.showId)
    }
}
