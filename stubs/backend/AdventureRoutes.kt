/*
 * Stand-in for the backend's adventure paths (part of the backend stand-in, see Backend.kt): an
 * adventure started with durationHours runs that many one-hour stages back to back; the status
 * lists them with their end times, a stage being claimable once its end has passed. Kept per
 * account in memory.
 */
package backend

import java.util.concurrent.ConcurrentHashMap

private const val STAGE_MILLIS = 3_600_000L

private class AdventureRun(val startedAt: Long, val stages: Int) {
    fun endOf(stage: Int) = startedAt + stage * STAGE_MILLIS
}

private val adventureRuns = ConcurrentHashMap<Account, AdventureRun>()

internal fun Backend.adventureRoutes() {
    route("adventure/start") { c ->
        val a = c.user()
        val hours = c.int("durationHours") ?: throw Fail(400, "冒险时长无效")
        if (hours <= 0) throw Fail(400, "冒险时长无效")
        val now = System.currentTimeMillis()
        adventureRuns[a]?.let { if (it.endOf(it.stages) > now) throw Fail(601, "冒险进行中") }
        adventureRuns[a] = AdventureRun(now, hours)
        true
    }
    route("adventure/status") { c ->
        val run = adventureRuns[c.user()]
        val now = System.currentTimeMillis()
        mapOf("stages" to (1..(run?.stages ?: 0)).map { i ->
            mapOf("stage" to i, "endTime" to run!!.endOf(i), "claimable" to (run.endOf(i) <= now))
        })
    }
}
