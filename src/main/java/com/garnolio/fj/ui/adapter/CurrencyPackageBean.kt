package com.garnolio.fj.ui.adapter

/** A heart-coin package on sale: [coin] coins for [price] yuan. */
data class CurrencyPackageBean(
    val id: Int? = null,
    val coin: String? = null,
    val price: String? = null
)
