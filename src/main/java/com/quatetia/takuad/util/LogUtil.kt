/*
 * Writes debug messages to the platform log under one fixed tag.
 */
package com.quatetia.takuad.util

import android.util.Log

object LogUtil {
    private const val TAG = "TakuAd"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
