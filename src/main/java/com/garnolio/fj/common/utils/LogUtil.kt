/*
 * Thin wrappers over android.util.Log with a default tag; a null message is logged as the text
 * "null".
 */
package com.garnolio.fj.common.utils

import android.util.Log

object LogUtil {
    private const val TAG = "fj"

    fun d(msg: String) = d(TAG, msg)
    fun w(msg: String) = w(TAG, msg)
    fun e(msg: String) = e(TAG, msg)

    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    fun w(tag: String, msg: String?) {
        Log.w(tag, msg ?: "null")
    }

    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "null")
    }
}
