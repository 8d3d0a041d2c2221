package com.garnolio.fj.data.api

/** tab: 1 multi-scene, 2 plot story. */
data class PlazaSceneRolesRequest(
    val tab: Int
)
