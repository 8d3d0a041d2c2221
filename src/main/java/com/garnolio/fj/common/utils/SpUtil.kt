/*
 * Typed get and put helpers over one private preferences file, with Gson storing objects as JSON.
 * Every put uses apply, so the value is in memory at once and is written to disk in the
 * background.
 */
package com.garnolio.fj.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/** The app's one SharedPreferences file, whatever Context is passed. */
object SpUtil {
    private const val NAME = "fj_sp"
    private val gson = Gson()

    private fun sp(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(ctx: Context, key: String, default: String? = null): String? = sp(ctx).getString(key, default)

    fun getStringOrEmpty(ctx: Context, key: String): String = getString(ctx, key) ?: ""

    /**
     * A null value removes the key.
     */
    fun putString(ctx: Context, key: String, value: String?) = sp(ctx).edit().putString(key, value).apply()

    /**
     * A key stored with another type makes the typed getters throw ClassCastException.
     */
    fun getInt(ctx: Context, key: String, default: Int = 0): Int = sp(ctx).getInt(key, default)

    fun putInt(ctx: Context, key: String, value: Int) = sp(ctx).edit().putInt(key, value).apply()

    fun getLong(ctx: Context, key: String, default: Long = 0L): Long = sp(ctx).getLong(key, default)

    fun putLong(ctx: Context, key: String, value: Long) = sp(ctx).edit().putLong(key, value).apply()

    fun getBoolean(ctx: Context, key: String, default: Boolean = false): Boolean = sp(ctx).getBoolean(key, default)

    fun putBoolean(ctx: Context, key: String, value: Boolean) = sp(ctx).edit().putBoolean(key, value).apply()

    /** The object stored as JSON under key, or null when absent or unreadable. */
    fun <T> getObject(ctx: Context, key: String, clazz: Class<T>): T? =
        getString(ctx, key)?.let { runCatching { gson.fromJson(it, clazz) }.getOrNull() }

    /**
     * A null value removes the key through putString; any other value is saved as its JSON text.
     */
    fun putObject(ctx: Context, key: String, value: Any?) = putString(ctx, key, value?.let { gson.toJson(it) })
}
