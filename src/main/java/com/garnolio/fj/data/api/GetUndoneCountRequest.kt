/*
 * Body of getUndoneCount: aiId names the role whose unclaimed rewards are counted.
 */
package com.garnolio.fj.data.api

data class GetUndoneCountRequest(
    val aiId: String
)
