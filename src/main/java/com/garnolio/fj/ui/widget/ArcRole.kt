package com.garnolio.fj.ui.widget

/** One role on the [ArcIndicatorView]: its name and avatar URL. */
data class ArcRole(val name: String, val avatar: String?)
