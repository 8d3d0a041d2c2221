package com.garnolio.fj.common.utils

import android.os.Handler
import android.os.Looper

/** The app's handler on the main thread. */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
