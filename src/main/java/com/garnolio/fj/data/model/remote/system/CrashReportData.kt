package com.garnolio.fj.data.model.remote.system

/** The backend's answer to a crash report. */
data class CrashReportData(
    val result: String? = null
)
