/*
 * Sends page behaviour reports without blocking the caller. track builds one BehaviorAddRequest
 * and posts it on an IO coroutine; a failed request is only logged. The API service is shared by
 * all calls and is created lazily on first use, inside runCatching, so an error during creation is
 * logged too.
 */
package com.garnolio.fj.manage

import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.BehaviorAddRequest
import com.garnolio.fj.data.api.BehaviorApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.BehaviorTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Page events (tab switch, role switch) sent as behaviour reports. Callers name the source and
 * the "k=v;k=v" parameters either behaviorSource/extraParams or source/param.
 */
object PageEventTrack {
    private const val TAG = "PageEventTrack"
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and the reports that follow.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val behaviorApi by lazy { RetrofitConfig.createService(BehaviorApiService::class.java) }

    fun track(
        page: TrackPage,
        trigger: BehaviorTrigger,
        behaviorSource: String? = null,
        extraParams: String? = null,
        source: String? = null,
        param: String? = null
    ) {
        // behaviorSource wins over source, and extraParams over param. For example, source =
        // "home" alone gives "home", and when both of a pair are null the field is an empty
        // string.
        val req = BehaviorAddRequest(
            trigger.value, "page", behaviorSource ?: source ?: "", page.pageName, trigger.desc,
            extraParams ?: param ?: "", "", "", ""
        )
        scope.launch {
            runCatching { behaviorApi.behaviorAdd(req) }
                .onFailure { LogUtil.e(TAG, "track ${trigger.value} failed: ${it.message}") }
        }
    }
}
