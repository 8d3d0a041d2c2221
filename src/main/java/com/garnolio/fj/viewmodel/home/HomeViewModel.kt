/*
 * Serves the home screen: activity entries, the day-two benefit claim, the featured and plaza role
 * lists, the gender update and role card click counts. Each result sits in a private
 * MutableLiveData exposed as read-only LiveData. Each method launches one request whose block
 * writes its result there. Only the gender update turns failures into a value; the click count
 * only logs.
 */
package com.garnolio.fj.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.ClickStatRequest
import com.garnolio.fj.data.exception.ApiException
import com.garnolio.fj.data.model.remote.activity.ActivityEntryData
import com.garnolio.fj.data.model.remote.activity.Day2BenefitClaimData
import com.garnolio.fj.data.model.remote.square.CharacterList
import com.garnolio.fj.data.model.remote.square.PlazaPopularityData
import com.garnolio.fj.data.model.remote.user.RoleListData
import com.garnolio.fj.data.repository.HomeRepository
import com.garnolio.fj.data.repository.UserRepository

class HomeViewModel : BaseViewModel() {

    private val homeRepository by lazy { HomeRepository() }
    private val userRepository by lazy { UserRepository() }

    private val _updateGenderResult = MutableLiveData<Boolean>()
    val updateGenderResult: LiveData<Boolean> = _updateGenderResult

    /** The home activity entries by code, e.g. "NEW_USER_DAY2_GIFT". */
    private val _activityEntriesResult = MutableLiveData<Map<String, ActivityEntryData>>()
    val activityEntriesResult: LiveData<Map<String, ActivityEntryData>> = _activityEntriesResult

    private val _day2BenefitClaimResult = MutableLiveData<Day2BenefitClaimData>()
    val day2BenefitClaimResult: LiveData<Day2BenefitClaimData> = _day2BenefitClaimResult

    private val _recommendFeaturedResult = MutableLiveData<List<RoleListData>>()
    val recommendFeaturedResult: LiveData<List<RoleListData>> = _recommendFeaturedResult

    private val _plazaPopularityResult = MutableLiveData<List<PlazaPopularityData>>()
    val plazaPopularityResult: LiveData<List<PlazaPopularityData>> = _plazaPopularityResult

    private val _sceneRolesResult = MutableLiveData<List<CharacterList>>()
    val sceneRolesResult: LiveData<List<CharacterList>> = _sceneRolesResult

    fun activityEntries() {
        // The block is the first positional argument. No onError is given, so a failure posts
        // nothing to _activityEntriesResult.
        launchRequest({ _activityEntriesResult.value = homeRepository.activityEntries() })
    }

    fun day2BenefitClaim() {
        launchRequest({ _day2BenefitClaimResult.value = homeRepository.day2BenefitClaim() })
    }

    /** useScope 1 normal, 2 young mode. */
    fun recommendFeatured(useScope: Int) {
        // useScope is passed through untouched; values other than 1 and 2 are not checked here.
        launchRequest({ _recommendFeaturedResult.value = homeRepository.recommendFeatured(useScope) })
    }

    fun plazaPopularity(page: Int, size: Int) {
        // page and size go to the server unchanged, and each answer replaces the whole list rather
        // than appending to it.
        launchRequest({ _plazaPopularityResult.value = homeRepository.plazaPopularity(page, size) })
    }

    /** tab 1 multi-scene, 2 plot story. */
    fun plazaSceneRoles(tab: Int) {
        launchRequest({ _sceneRolesResult.value = homeRepository.plazaSceneRoles(tab) })
    }

    /** Posts true when the server stored the gender, false on any failure. */
    fun updateGender(gender: Int) {
        launchRequest({
            // An ApiException is caught inside the block and mapped to false, and onError maps any
            // other failure to false too. A refused or failed save therefore still yields a value.
            _updateGenderResult.value = try {
                userRepository.updateGender(gender)
            } catch (e: ApiException) {
                false
            }
        }, onError = { _updateGenderResult.value = false })
    }

    /** Counts a click on a role card shown at [source] (e.g. "featured"); fire-and-forget. */
    fun contentAiAdClickStatAdd(aiId: String, source: String) {
        // Calls behaviorApi directly rather than a repository, and reads the response only to log
        // the HTTP status and the body's code; nothing is posted to any LiveData.
        launchRequest(
            block = {
                val res = behaviorApi.contentAiAdClickStatAdd(ClickStatRequest(aiId, source))
                LogUtil.d(TAG, "contentAiAdClickStatAdd $aiId: ${res.code()} ${res.body()?.code}")
            },
            onError = { LogUtil.e(TAG, "contentAiAdClickStatAdd $aiId failed: $it") }
        )
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}
