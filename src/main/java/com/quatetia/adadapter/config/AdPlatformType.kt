package com.quatetia.adadapter.config

/** The ad platforms the adapter can drive. */
enum class AdPlatformType {
    TAKU
}
