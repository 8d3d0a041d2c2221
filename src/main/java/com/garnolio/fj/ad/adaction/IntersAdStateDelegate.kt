package com.garnolio.fj.ad.adaction

import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.quatetia.adadapter.listener.IntersAdListener

/**
 * Interstitial ad events of one decision point, marked "后台返回" when [isFromBackground]: shown on
 * the app's return to the foreground.
 */
open class IntersAdStateDelegate(model: AdsViewModel, decisionPointsCode: String, isFromBackground: Boolean = false) :
    AdStateDelegate(model, decisionPointsCode, "插屏广告", if (isFromBackground) "后台返回" else ""), IntersAdListener
