package com.garnolio.fj.data.model.remote.coin

/** The user's coin balance. No field of it is read in the app yet. */
class CoinBalanceData
