/*
 * Follows the ad SDK's loading source by source. Each attempt, fill and failure is written to the
 * debug log with its info, and each failure also with its error. Nothing else reacts to these
 * events.
 */
package com.quatetia.takuad.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.quatetia.takuad.util.LogUtil

/** Logs each ad-source load attempt and its result. */
class DefaultAdSourceStatusListener : ATAdSourceStatusListener {
    override fun onAdSourceAttempt(adInfo: ATAdInfo?) {
        LogUtil.d("onAdSourceAttempt: $adInfo")
    }

    override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
        LogUtil.d("onAdSourceLoadFilled: $adInfo")
    }

    override fun onAdSourceLoadFail(adInfo: ATAdInfo?, adError: AdError?) {
        LogUtil.d("onAdSourceLoadFail: $adInfo, $adError")
    }
}
