package com.garnolio.fj.data.model.remote.unlock

/**
 * A granted unlock: the [resourceId] it is for and the backend's [operationId], which the
 * feature's own request carries. A young-mode grant is made on the device and has no operationId.
 */
data class UnlockGrant(
    val resourceId: String,
    val operationId: String = ""
)
