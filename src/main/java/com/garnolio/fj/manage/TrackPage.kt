package com.garnolio.fj.manage

/** The pages that report page events, with the name the reports carry. */
enum class TrackPage(val pageName: String) {
    RECOMMEND("推荐页")
}
