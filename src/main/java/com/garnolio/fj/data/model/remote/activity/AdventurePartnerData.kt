package com.garnolio.fj.data.model.remote.activity

/** A role taken along on an adventure. No field of it is read in the app yet. */
class AdventurePartnerData
