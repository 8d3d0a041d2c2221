package com.garnolio.fj.ui.activity

/**
 * Configuration fallback delay: 3000 ms, that is three seconds.
 */
private const val CONFIG_FALLBACK_MS = 3000L
