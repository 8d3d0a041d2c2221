/*
 * Part of the backend stand-in (see Backend.kt): the home screen. Roles come from data.json's
 * "roles". The featured carousel lists the roles of the gender opposite the account's (useScope 2,
 * young mode, only those marked "teen"); the popularity list orders all roles by "popularity"; the
 * multi-scene (tab 1) and plot-story (tab 2) lists hold the roles whose "tabs" name that tab. The
 * new-user day-2 gift: waiting on the sign-up day, claimable the day after (the coins of
 * "homeGifts.day2Coins" go to the account), gone once claimed or a day later. Task reports
 * ("tasks" in data.json) pay their coins once a day when the watched time reaches the minimum.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** The home state of one stand-in: sign-up days, claimed gifts, task reports per account id. */
class HomeState {
    val signUpDay = ConcurrentHashMap<Int, LocalDate>()
    val day2Claimed: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    /** "accountId:taskType" to the day it was last paid. */
    val taskPaid = ConcurrentHashMap<String, LocalDate>()
}

private val homeStates = WeakHashMap<Backend, HomeState>()

fun Backend.home(): HomeState = synchronized(homeStates) { homeStates.getOrPut(this) { HomeState() } }

private fun roles(): List<JsonObject> = Backend.data.getAsJsonArray("roles").map { it.asJsonObject }

private fun card(r: JsonObject) = mapOf(
    "aiId" to r.get("id").asInt, "aiName" to r.s("aiName"), "avatar" to r.s("avatar"),
    "introduction" to r.s("introduction"), "tags" to r.getAsJsonArray("tags"), "video" to r.s("video")
)

private fun secondsToMidnight(): Long =
    Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).seconds

/** The day-2 gift's status for the account: null when there is no gift (claimed or expired). */
private fun day2Status(state: HomeState, a: Account): String? {
    if (a.id in state.day2Claimed) return null
    val day = state.signUpDay.getOrPut(a.id) { LocalDate.now() }
    return when (LocalDate.now().toEpochDay() - day.toEpochDay()) {
        0L -> "WAITING"
        1L -> "CLAIMABLE"
        else -> null
    }
}

internal fun Backend.homeRoutes() {
    route("recommend/featured") { c ->
        val a = c.user()
        val teen = c.int("useScope") == 2
        roles().filter { it.get("gender").asInt != a.gender && (!teen || it.get("teen")?.asBoolean == true) }.map(::card)
    }
    route("plaza/popularity") { c ->
        c.user()
        val page = (c.int("page") ?: 1).coerceAtLeast(1)
        val size = (c.int("size") ?: 10).coerceAtLeast(1)
        roles().sortedByDescending { it.get("popularity")?.asInt ?: 0 }.drop((page - 1) * size).take(size).map {
            mapOf("aiId" to it.get("id").asInt, "aiName" to it.s("aiName"), "avatar" to it.s("avatar"),
                "popularity" to (it.get("popularity")?.asInt ?: 0))
        }
    }
    route("plaza/scene/roles") { c ->
        c.user()
        val tab = c.int("tab") ?: throw Fail(400, "缺少分类")
        roles().filter { r -> (r.get("tabs") as? JsonArray)?.any { it.asInt == tab } == true }.map {
            mapOf("aiId" to it.get("id").asInt, "aiName" to it.s("aiName"), "avatar" to it.s("avatar"))
        }
    }
    route("activity/entries") { c ->
        val a = c.user()
        when (val status = day2Status(home(), a)) {
            null -> emptyMap<String, Any>()
            else -> mapOf("NEW_USER_DAY2_GIFT" to mapOf(
                "code" to "NEW_USER_DAY2_GIFT", "status" to status, "popupRecommended" to (status == "CLAIMABLE"),
                "todayRemainingSeconds" to secondsToMidnight()
            ))
        }
    }
    route("activity/newUser/day2/claim") { c ->
        val a = c.user()
        val state = home()
        when (day2Status(state, a)) {
            "CLAIMABLE" -> {
                val coins = Backend.data.getAsJsonObject("homeGifts").get("day2Coins").asInt
                state.day2Claimed.add(a.id)
                a.coins += coins
                mapOf("canClaim" to false, "fulfillmentMessage" to "${coins}金币已到账")
            }
            "WAITING" -> mapOf("canClaim" to true, "fulfillmentMessage" to "明天再来领取吧")
            else -> mapOf("fulfillmentMessage" to "礼包已领取或已过期")
        }
    }
    route("task/report") { c ->
        val a = c.user()
        val type = c.str("taskType").orEmpty()
        val task = Backend.data.getAsJsonObject("tasks").getAsJsonObject(type) ?: throw Fail(400, "任务不存在")
        if ((c.int("seconds") ?: 0) < task.get("minSeconds").asInt) throw Fail(400, "观看时长不足")
        val key = "${a.id}:$type"
        if (home().taskPaid[key] == LocalDate.now()) throw Fail(400, "今日任务已完成")
        home().taskPaid[key] = LocalDate.now()
        a.coins += task.get("coins").asInt
        mapOf("coins" to task.get("coins").asInt, "balance" to a.coins)
    }
}
