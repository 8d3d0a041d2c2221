package com.garnolio.fj.data.model.remote.system

import com.garnolio.fj.data.model.remote.ad.AdData

/** Everything the splash loads at start: the system config and the start-up advertisement. */
data class AllConfigData(
    val sys: SystemInfoData? = null,
    val advertisement: AdData? = null
)
