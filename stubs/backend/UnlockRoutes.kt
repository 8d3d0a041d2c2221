/*
 * Part of the backend stand-in (see Backend.kt): the V5 unlock gate. Each point's ways (a reward
 * ad and/or a coin price) come from data.json's "v5Unlock". options answers the ways and the
 * account's balance; byCoin spends the price from the account's coins, or refuses with 609 when
 * the balance is short; byAd grants a point that allows ads (the app calls it after the ad's
 * reward). A grant's operation id is made here and kept on the account with the point and resource.
 */
package backend

import java.util.UUID

private class UnlockWays(val ad: Boolean, val coins: Int)

private fun Backend.ways(c: Call): UnlockWays {
    val p = Backend.data.getAsJsonObject("v5Unlock").getAsJsonObject(c.str("unlockCode") ?: "") ?: throw Fail(400, "解锁点不存在")
    return UnlockWays(p.get("ad")?.asBoolean == true, p.get("coins")?.asInt ?: 0)
}

private fun resource(c: Call): String = c.str("resourceId")?.takeIf { it.isNotBlank() } ?: throw Fail(400, "缺少解锁资源")

private fun grant(a: Account, c: Call, resourceId: String): Map<String, String> {
    val operationId = UUID.randomUUID().toString()
    a.grants[operationId] = "${c.str("unlockCode")}:$resourceId"
    return mapOf("resourceId" to resourceId, "operationId" to operationId)
}

internal fun Backend.unlockRoutes() {
    route("unlock/v5/options") { c ->
        val a = c.user()
        val w = ways(c)
        mapOf("adUnlock" to w.ad, "coinPrice" to w.coins, "coinBalance" to a.coins)
    }
    route("unlock/v5/byAd") { c ->
        val a = c.user()
        val resourceId = resource(c)
        if (!ways(c).ad) throw Fail(400, "该功能不支持看广告解锁")
        grant(a, c, resourceId)
    }
    route("unlock/v5/byCoin") { c ->
        val a = c.user()
        val resourceId = resource(c)
        val price = ways(c).coins
        if (price <= 0) throw Fail(400, "该功能不支持心动币解锁")
        synchronized(a) {
            if (a.coins < price) throw Fail(609, "心动币余额不足")
            a.coins -= price
        }
        grant(a, c, resourceId)
    }
}
