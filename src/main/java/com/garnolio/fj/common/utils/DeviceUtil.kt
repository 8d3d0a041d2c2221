package com.garnolio.fj.common.utils

object DeviceUtil {
    private val PLACEHOLDERS = setOf("null", "unknown")

    /** False for a blank id, a placeholder word, or an id of zeros only (the OAID of limited tracking). */
    fun isValidIdentity(id: String?): Boolean {
        if (id.isNullOrBlank()) return false
        if (id.trim().lowercase() in PLACEHOLDERS) return false
        return id.any { it != '0' && it != '-' }
    }
}
