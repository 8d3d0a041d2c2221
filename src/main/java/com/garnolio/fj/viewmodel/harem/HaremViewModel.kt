/*
 * Fetches a resource's V5 unlock options, then requests the grant either by ad or by coin through
 * one lazily built UnlockRepository. Both grant calls post to unlockGrantResult, so an observer
 * receives the grant the same way whichever path paid for it.
 */
package com.garnolio.fj.viewmodel.harem

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.api.V5UnlockRequest
import com.garnolio.fj.data.model.remote.unlock.UnlockGrant
import com.garnolio.fj.data.model.remote.unlock.V5UnlockOptionsData
import com.garnolio.fj.data.repository.UnlockRepository

/** The V5 unlock calls of V5UnlockFlow; a refusal goes to apiException. */
class HaremViewModel : BaseViewModel() {

    private val unlockRepository by lazy { UnlockRepository() }

    val unlockOptionsResult = MutableLiveData<V5UnlockOptionsData>()
    val unlockGrantResult = MutableLiveData<UnlockGrant>()

    /**
     * aiId may be null and goes into V5UnlockRequest unchanged.
     */
    fun unlockOptions(unlockCode: String, aiId: Int?, resourceId: String) {
        launchRequest(block = {
            unlockOptionsResult.value = unlockRepository.options(V5UnlockRequest(unlockCode, aiId, resourceId))
        })
    }

    /** Asks for the grant after the reward ad of decision point [adType] paid out. */
    fun unlockByAd(unlockCode: String, aiId: Int?, resourceId: String, adType: String) {
        // Only this path adds adType to the request; the coin path leaves it out.
        launchRequest(block = {
            unlockGrantResult.value = unlockRepository.unlockByAd(V5UnlockRequest(unlockCode, aiId, resourceId, adType))
        })
    }

    fun unlockByCoin(unlockCode: String, aiId: Int?, resourceId: String) {
        launchRequest(block = {
            unlockGrantResult.value = unlockRepository.unlockByCoin(V5UnlockRequest(unlockCode, aiId, resourceId))
        })
    }
}
