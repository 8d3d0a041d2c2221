package com.garnolio.fj.ad

import java.util.UUID

object AdIdGenerator {
    /** A new id for one group of ad views (32 hex characters), reported with the ads and the request they unlock. */
    fun generateIdForAdGroupId(): String = UUID.randomUUID().toString().replace("-", "")
}
