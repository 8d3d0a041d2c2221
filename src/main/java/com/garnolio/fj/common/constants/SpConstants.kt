package com.garnolio.fj.common.constants

/** Keys of values kept in SpUtil. */
object SpConstants {
    /** The cached gift config (GiftConfigData) of role [aiId], with its unlock states. */
    fun giftConfigKey(aiId: Int): String = "gift_config_$aiId"
}
