package com.garnolio.fj.data.api

/** One crash: the exception, its stack trace, the app version and the app and device info. */
data class CrashReportRequest(
    val exceptionName: String,
    val stackTrace: String?,
    val appVersion: String,
    val appInfo: Map<String, Any?>
)
