package com.garnolio.fj.data.model.remote.coin

/** One page of the coin flow. No field of it is read in the app yet. */
class CoinFlowPageData
