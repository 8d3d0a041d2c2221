package com.garnolio.fj.data.api

/** A finished task, e.g. "WATCH_CLASSROOM" with the seconds watched. */
data class TaskReportRequest(
    val taskType: String,
    val seconds: Int
)
