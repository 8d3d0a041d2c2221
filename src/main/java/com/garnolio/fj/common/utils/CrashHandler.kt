/*
 * Installs one process-wide uncaught-exception handler. It builds a CrashInfo from the exception,
 * the package and the device, passes it to the registered callback, then hands the exception to
 * the handler it replaced. init must run for any of this to happen. A crash with no callback set
 * only reaches the previous handler.
 */
package com.garnolio.fj.common.utils

import android.content.Context
import android.os.Build
import android.util.Log

/**
 * One uncaught exception: its class, its stack trace and the app and device it happened on.
 * appInfo["versionCode"] is a String.
 */
data class CrashInfo(
    val exceptionName: String,
    val stackTrace: String?,
    val appInfo: Map<String, Any?>
)

/**
 * 全局崩溃捕获：把未捕获异常交给上报回调，再交回原来的处理器（系统的处理器结束进程）。
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var appContext: Context? = null
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private var crashReportCallback: ((CrashInfo) -> Unit)? = null

    fun init(ctx: Context) {
        appContext = ctx.applicationContext
        // Guards against a second init; otherwise the handler would save itself as defaultHandler
        // and call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() === this) return
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun setCrashReportCallback(callback: (CrashInfo) -> Unit) {
        crashReportCallback = callback
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            crashReportCallback?.invoke(
                CrashInfo(e.javaClass.name, Log.getStackTraceString(e), appInfo())
            )
        } catch (reportError: Throwable) {
            LogUtil.e("CrashHandler", "crash report failed: ${reportError.message}")
        } finally {
            // In finally, so the previous handler still runs when building or reporting the
            // CrashInfo throws.
            defaultHandler?.uncaughtException(t, e)
        }
    }

    private fun appInfo(): Map<String, Any?> {
        // Null when init has not run or the package lookup fails, and then both version fields are
        // null.
        val pkg = appContext?.let { runCatching { it.packageManager.getPackageInfo(it.packageName, 0) }.getOrNull() }
        return mapOf(
            "versionName" to pkg?.versionName,
            "versionCode" to pkg?.longVersionCode?.toString(),
            "model" to Build.MODEL,
            "osVersion" to Build.VERSION.RELEASE,
            "sdkInt" to Build.VERSION.SDK_INT.toString()
        )
    }

    companion object {
        private val handler by lazy { CrashHandler() }

        fun getInstance(): CrashHandler = handler
    }
}
