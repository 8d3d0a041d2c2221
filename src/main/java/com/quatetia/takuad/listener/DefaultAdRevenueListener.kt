/*
 * Receives the ad SDK's revenue events and logs each one's eCPM and full info to the debug log; a
 * null info logs as null.
 */
package com.quatetia.takuad.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdRevenueListener
import com.quatetia.takuad.util.LogUtil

/** Logs the revenue of each shown ad. */
class DefaultAdRevenueListener : ATAdRevenueListener {
    override fun onAdRevenuePaid(adInfo: ATAdInfo?) {
        LogUtil.d("onAdRevenuePaid: ecpm=${adInfo?.ecpm}, $adInfo")
    }
}
