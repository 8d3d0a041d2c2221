package com.garnolio.fj.data.model.remote.system

/** The gifts and the punishment games (punishM for male roles, punishF for female ones). */
data class GiftConfigData(
    val gift: List<GiftData> = emptyList(),
    val punishM: List<GiftData> = emptyList(),
    val punishF: List<GiftData> = emptyList()
)

/** One gift or punishment game: its icon, its effect animation and sound, and whether it is still locked. */
data class GiftData(
    val id: String? = null,
    val giftName: String? = null,
    val iconUrl: String? = null,
    val effectUrl: String? = null,
    val soundUrl: String? = null,
    var lock: Boolean = true
)
