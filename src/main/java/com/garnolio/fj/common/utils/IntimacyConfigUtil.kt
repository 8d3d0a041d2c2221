package com.garnolio.fj.common.utils

import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.remote.system.IntimacyStage

/**
 * The intimacy stages of AppDataManager's config, by threshold: a value is in the last stage whose
 * threshold it reaches. Without a config there are no stages.
 */
object IntimacyConfigUtil {

    private fun stages(): List<IntimacyStage> =
        AppDataManager.intimacyConfigData?.stages.orEmpty().sortedBy { it.threshold ?: 0 }

    /** The stage [intimacy] is in, or null below the first threshold. */
    fun getIntimacyConfig(intimacy: Int): IntimacyStage? = stages().lastOrNull { (it.threshold ?: 0) <= intimacy }

    /** The level of the stage [intimacy] is in; 0 when it is in none. */
    fun getCurrentStageLevel(intimacy: Int): Int = getIntimacyConfig(intimacy)?.level ?: 0

    /** The stage after the one [intimacy] is in; null at the top. */
    fun getNextStage(intimacy: Int): IntimacyStage? = stages().firstOrNull { (it.threshold ?: 0) > intimacy }

    /** The stage at [index] in threshold order (0 the first). */
    fun getStageByIndex(index: Int): IntimacyStage? = stages().getOrNull(index)
}
