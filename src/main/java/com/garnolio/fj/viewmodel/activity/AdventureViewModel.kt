/*
 * Fetches the adventure status through ActivityRepository and posts it to adventureStatusResult
 * for the screen to observe.
 */
package com.garnolio.fj.viewmodel.activity

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.activity.AdventureStatusData
import com.garnolio.fj.data.repository.ActivityRepository

class AdventureViewModel : BaseViewModel() {

    private val activityRepository by lazy { ActivityRepository() }

    val adventureStatusResult = MutableLiveData<AdventureStatusData>()

    /** Loads the running adventure's stages. */
    fun adventureStatus() {
        // Each call posts a fresh status, and a repeated call simply overwrites the previous
        // value.
        launchRequest(block = {
            adventureStatusResult.value = activityRepository.adventureStatus()
        })
    }
}
