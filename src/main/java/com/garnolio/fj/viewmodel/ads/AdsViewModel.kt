package com.garnolio.fj.viewmodel.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.BehaviorAddRequest
import com.garnolio.fj.data.api.BehaviorApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.quatetia.adadapter.model.AdEcpmInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Reports the ad events of the ad delegates (request, show, click, close, reward) to the backend's
 * behaviour log. Reports are fire-and-forget: a failure is only logged.
 */
class AdsViewModel : ViewModel() {
    private val api by lazy { RetrofitConfig.createService(BehaviorApiService::class.java) }

    /** An ad event: its behaviour source and its label. */
    enum class AdEvent(val value: String, val desc: String) {
        REQUEST("adRequest", "请求"),
        SHOW("adShow", "展示"),
        CLICK("adClick", "点击"),
        CLOSE("adClose", "关闭"),
        REWARD("adReward", "奖励")
    }

    /**
     * One ad event as a behaviour record: key = the decision point (an AdTrigger value), object
     * "ad", source = the event, page = the decision point's label, content = format, event and
     * eCPM, content id = the ad group id ([adSpace]), from-page = [fromPage], from-page id = the
     * reward's [transId].
     */
    fun reportAdEvent(
        decisionPointsCode: String,
        adType: String,
        event: AdEvent,
        adEcpmInfo: AdEcpmInfo? = null,
        adSpace: String = "",
        transId: String? = null,
        fromPage: String = ""
    ) {
        val request = BehaviorAddRequest(
            decisionPointsCode,
            "ad",
            event.value,
            AdTrigger.fromValue(decisionPointsCode)?.desc ?: decisionPointsCode,
            "$adType${event.desc}" + (adEcpmInfo?.let { " ecpm=${it.ecpm}" } ?: ""),
            adSpace,
            "",
            fromPage,
            transId.orEmpty()
        )
        viewModelScope.launch {
            try {
                val response = api.behaviorAdd(request)
                if (!response.isSuccessful || response.body()?.code != BaseResponse.SUCCESS) {
                    LogUtil.w(TAG, "reportAdEvent failed: ${response.code()} ${response.body()?.msg}")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtil.w(TAG, "reportAdEvent error: ${e.message}")
            }
        }
    }

    private companion object {
        const val TAG = "AdsViewModel"
    }
}
