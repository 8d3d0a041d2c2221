package com.garnolio.fj.ad

import com.garnolio.fj.data.model.remote.system.SystemAdData

/** The ad app id, key and placement ids, set from the server's config before the ad SDK starts. */
object Config {
    var appId: String = ""
    var appKey: String = ""
    var rewardPlacementID: String = ""
    var insertAdId: String = ""
    var feedPlacementID: String = ""
    var bannerAdId: String = ""
    var splashAdId: String = ""
    var csjSplashAdId: String = ""

    /** Copies the server's ids; a missing id becomes "". */
    fun setAdConfig(ad: SystemAdData) {
        appId = ad.appId.orEmpty()
        appKey = ad.appKey.orEmpty()
        rewardPlacementID = ad.rewardPlacementID.orEmpty()
        insertAdId = ad.insertAdId.orEmpty()
        feedPlacementID = ad.feedPlacementID.orEmpty()
        bannerAdId = ad.bannerAdId.orEmpty()
        splashAdId = ad.splashAdId.orEmpty()
        csjSplashAdId = ad.csjSplashAdId.orEmpty()
    }
}
