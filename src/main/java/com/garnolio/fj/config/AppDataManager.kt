package com.garnolio.fj.config

import com.garnolio.fj.data.model.remote.system.IntimacyConfigData
import com.garnolio.fj.data.model.remote.system.SystemInfoData

/** Config loaded from the server at start, shared by the whole app. */
object AppDataManager {
    @Volatile
    var systemInfoData: SystemInfoData? = null

    /** Read both as a property and through [getIntimacyConfigData]. */
    @Volatile
    @get:JvmName("intimacyConfigDataValue")
    var intimacyConfigData: IntimacyConfigData? = null

    fun getIntimacyConfigData(): IntimacyConfigData? = intimacyConfigData

    /** Whether the front-ad page follows the splash; [default] when the config does not say. */
    fun isShowFrontAd(default: Boolean): Boolean = systemInfoData?.showFrontAd ?: default
}
