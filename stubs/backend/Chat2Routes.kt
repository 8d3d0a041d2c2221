/*
 * Part of the backend stand-in (see Backend.kt): the heart-coin packages on sale, listed by the
 * chat's purchase dialog, from data.json's "coinPackages" (id, coin, price).
 */
package backend

import com.google.gson.JsonArray

private val coinPackages: JsonArray by lazy { Backend.loadData().getAsJsonArray("coinPackages") }

internal fun Backend.chat2Routes() {
    route("coin/package/list") { c ->
        c.user()
        coinPackages
    }
}
