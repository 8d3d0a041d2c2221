package com.garnolio.fj.data.model.remote.chat

/**
 * The companion rewards still to be claimed with a role; 0 means all are claimed.
 */
data class IntimacyAddData(
    val undoneCount: Int? = null
)
