package com.garnolio.fj.data.model.remote.system

/** One unlock point's configuration, by its code. */
data class UnlockConfigData(
    val code: String? = null,
    val title: String? = null,
    val desc: String? = null
)
