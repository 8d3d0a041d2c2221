/*
 * Part of the backend stand-in (see Backend.kt): the heart-coin packages on sale, listed by the
 * chat's purchase dialog, from data.json's "coinPackages" (id, coin, price).
 */
package backend

internal fun Backend.coinPackageRoutes() {
    route("coin/package/list") { c ->
        c.user()
        Backend.data.getAsJsonArray("coinPackages")
    }
}
