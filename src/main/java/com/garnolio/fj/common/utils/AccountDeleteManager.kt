/*
 * Records an account-deletion request as one millisecond timestamp in SpUtil under a single key,
 * with zero meaning no request. apply stores the current time, cancel writes zero, and the status
 * checks all derive from that value through remainingDays against a seven-day window.
 */
package com.garnolio.fj.common.utils

import android.content.Context
import java.util.concurrent.TimeUnit

/**
 * 注销申请状态管理。
 *
 * 本地管理仅用于记录申请提交时间和冷静期倒计时。
 *
 * 设计：
 *  - 申请时记录时间戳，冷静期 [COOLING_DAYS] 天
 *  - 冷静期内可取消
 */
object AccountDeleteManager {

    private const val KEY_DELETE_APPLY_TIME = "account_delete_apply_time"
    const val COOLING_DAYS = 7

    /** 提交注销申请 */
    @JvmStatic
    fun apply(context: Context) {
        SpUtil.putLong(context.applicationContext, KEY_DELETE_APPLY_TIME, System.currentTimeMillis())
    }

    /** 取消注销 */
    @JvmStatic
    fun cancel(context: Context) {
        SpUtil.putLong(context.applicationContext, KEY_DELETE_APPLY_TIME, 0L)
    }

    /** 是否已提交过注销申请（不论冷静期是否仍有效） */
    @JvmStatic
    fun hasApplied(context: Context): Boolean = applyTime(context) > 0L

    /** 是否处于冷静期内 */
    @JvmStatic
    fun isCoolingDown(context: Context): Boolean = remainingDays(context) > 0

    /** 是否已完成冷静期（可执行实际注销） */
    @JvmStatic
    fun isExpired(context: Context): Boolean = hasApplied(context) && remainingDays(context) <= 0

    /** 冷静期剩余天数（向上取整）。未申请 = 0；已过期 = 0 */
    @JvmStatic
    fun remainingDays(context: Context): Int {
        val applyTime = applyTime(context)
        if (applyTime <= 0L) return 0
        val elapsed = System.currentTimeMillis() - applyTime
        val cooling = TimeUnit.DAYS.toMillis(COOLING_DAYS.toLong())
        // Once the window has passed this returns 0, which makes isExpired true for as long as
        // hasApplied still holds.
        if (elapsed >= cooling) return 0
        val remain = cooling - elapsed
        val oneDay = TimeUnit.DAYS.toMillis(1L)
        // With 2.5 days left the quotient is 2.5 and ceil gives 3, so isCoolingDown stays true
        // until the last millisecond.
        return Math.ceil(remain.toDouble() / oneDay).toInt()
    }

    private fun applyTime(context: Context): Long {
        return SpUtil.getLong(context.applicationContext, KEY_DELETE_APPLY_TIME, 0L)
    }
}
