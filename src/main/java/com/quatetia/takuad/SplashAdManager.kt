/*
 * Loads and shows one AnyThink splash ad per show call and relays load, show, click and close
 * events to a caller-supplied SplashADLoadStatusListener. show stores the activity (weakly), the
 * container and the listener in fields. It then builds an ATSplashAd with size hints and a 5000 ms
 * timeout, and calls loadAd. The shared splashAdListener reads those fields when callbacks arrive;
 * on a ready load it reports loadSuccess and then shows the ad on the UI thread in the stored
 * container. Each new show call replaces the fields, so events from an earlier ad reach the newest
 * listener.
 */
package com.quatetia.takuad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import com.quatetia.takuad.listener.DefaultAdRevenueListener
import com.quatetia.takuad.listener.DefaultAdSourceStatusListener
import com.quatetia.takuad.util.LogUtil
import java.lang.ref.WeakReference

/**
 * splashHeight is passed to the ad as its key_height hint; the width hint is the screen width.
 */
class SplashAdManager(val splashHeight: Int) {
    private val TAG = "SplashAdManager"

    /**
     * Held weakly so a pending load does not keep a finished activity alive; if it has been
     * collected, onAdLoaded skips the show without telling the listener.
     */
    private var mActivity: WeakReference<Activity>? = null
    private var mContainer: ViewGroup? = null
    private var mSplashADLoadStatusListener: SplashADLoadStatusListener? = null
    /**
     * Latest ad made by show; onAdLoaded checks and shows this instance, not necessarily the one
     * that raised the event.
     */
    private var atSplashAd: ATSplashAd? = null




    fun show(
        activity: Activity,
        container: ViewGroup,
        splashADLoadStatusListener: SplashADLoadStatusListener
    ) {
        mActivity = WeakReference(activity)
        mContainer = container
        mSplashADLoadStatusListener = splashADLoadStatusListener

        // Width comes from the application's display metrics, e.g. 1080 on a 1080-pixel-wide
        // screen, and goes into key_width.
        val displayMetrics = activity.application.resources.displayMetrics
        val deviceWidthPixels = displayMetrics.widthPixels
        // 创建开屏广告，加载超时时长 5000ms
        val splashAd = ATSplashAd(activity.application, ADManager.sdkConfig?.splashId, splashAdListener, 5000)
        splashAd.apply {
            val map: MutableMap<String, Any> = HashMap<String, Any>().apply {
                put("key_width", deviceWidthPixels) //建议传入屏幕宽度
                put("key_height", splashHeight) // 建议传入屏幕高度-底部tab高度
            }
            setLocalExtra(map)
            // 设置状态监听
            setAdSourceStatusListener(DefaultAdSourceStatusListener())
            // 设置收益监听
            setAdRevenueListener(DefaultAdRevenueListener())
         }
        // Stored before loadAd, so an onAdLoaded that comes at once finds this ad.
        atSplashAd = splashAd
         // 加载开屏广告
        splashAd.loadAd()
    }

    /**
     * One listener object serves every ad this instance creates and reads the mutable fields at
     * callback time.
     */
    private val splashAdListener: ATSplashExListener = object : ATSplashExListener {
        override fun onAdLoaded(isTimeout: Boolean) {
            // Loaded after onAdLoadTimeout already reported loadFail: too late to show.
            if (isTimeout) return
            // Copied to a local so the null check and the ready check apply to one instance.
            val splashAd = atSplashAd
            // 广告已就绪，则展示广告
            if (splashAd != null && splashAd.isAdReady) {
                // ATSplashExListener's onAdLoaded carries no ATAdInfo, so null is passed here;
                // showSuccess later carries the network's ad info.
                mSplashADLoadStatusListener?.loadSuccess(EcpmInfo.convertAdEcpmInfo(null))
                mActivity?.get()?.apply {
                    // show is posted to the activity's UI thread, where it places the ad in
                    // mContainer; any exception is logged and reported as showFail with its
                    // message, or "show error" if it has none.
                    runOnUiThread {
                        try {
                            // Re-reads the field when the posted block runs, so if show was called
                            // again in between, the newer ad is shown.
                            atSplashAd?.show(this, mContainer)
                        } catch (e: Exception) {
                            LogUtil.d("splash show error: ${e.message}")
                            mSplashADLoadStatusListener?.showFail(e.message ?: "show error")
                        }
                    }
                }
            } else {
                // A load that was not a timeout but whose ad is not ready is reported as a load
                // failure.
                mSplashADLoadStatusListener?.loadFail("splash ad loaded but not ready")
            }

        }

        // Fires when loading exceeds the 5000 ms given to the constructor; a later onAdLoaded with
        // isTimeout true is then ignored.
        override fun onAdLoadTimeout() {
            LogUtil.d("onAdLoadTimeout>>>>")
            mSplashADLoadStatusListener?.loadFail("splash ad load timeout")


        }

        // adError may be null, which yields "code: null, msg: null" in the message.
        override fun onNoAdError(adError: AdError?) {
            //请求失败
            val errMsg = "splash load fail, code: ${adError?.code}, msg: ${adError?.desc}"
            LogUtil.d("onNoAdError>>>>${errMsg}")
            mSplashADLoadStatusListener?.loadFail(errMsg)

        }

        override fun onSplashAdReward(adInfo: ATAdInfo?) {
        }

        override fun onAdShow(adInfo: ATAdInfo?) {
            // This is the only callback that reports showSuccess.
            mSplashADLoadStatusListener?.showSuccess(EcpmInfo.convertAdEcpmInfo(adInfo))

        }

        override fun onAdClick(adInfo: ATAdInfo?) {
            LogUtil.d("onAdClick>>>>po:${adInfo}")
            mSplashADLoadStatusListener?.clickAd(EcpmInfo.convertAdEcpmInfo(adInfo))

        }

        override fun onAdDismiss(adInfo: ATAdInfo?, dismissCallbackInfo: ATSplashAdExtraInfo?) {
            // 广告关闭
            LogUtil.d("onAdDismiss>>>>po:${adInfo}")
            // closeType is always 0 here; dismissCallbackInfo is not used to tell kinds of close
            // apart.
            mSplashADLoadStatusListener?.adClose(0, EcpmInfo.convertAdEcpmInfo(adInfo))
        }

        // Deeplink, download-confirm and reward events are accepted and ignored.
        override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {}
        override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, confirmInfo: ATNetworkConfirmInfo?) {
        }


    }


    /** 广告状态监听 */
    interface SplashADLoadStatusListener {
        /** 开屏广告预加载成功 */
        fun loadSuccess(adsInfo: EcpmInfo?)

        /** 开屏广告预加载失败  */
        fun loadFail(errMsg: String?)

        /** 开屏广告成功展示  */
        fun showSuccess(adsInfo: EcpmInfo?)

        /** 开屏广告展示失败 */
        fun showFail(errMsg: String?)

        /** 广告被点击 */
        fun clickAd(adsInfo: EcpmInfo?)

        /** 广告被关闭
         * closeType 关闭类型
         */
        fun adClose(closeType: Int, adsInfo: EcpmInfo?)
    }


}
