package com.garnolio.fj.data.model.remote.unlock

/** The ways an unlock point allows: by a reward ad, and/or for [coinPrice] coins (0: not by coins). */
data class V5UnlockOptionsData(
    val adUnlock: Boolean = false,
    val coinPrice: Int = 0,
    val coinBalance: Int = 0
)
