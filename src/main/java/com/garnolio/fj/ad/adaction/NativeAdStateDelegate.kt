package com.garnolio.fj.ad.adaction

import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.quatetia.adadapter.listener.FeedAdListener

/** Native (feed) ad events of one decision point. */
open class NativeAdStateDelegate(model: AdsViewModel, decisionPointsCode: String) :
    AdStateDelegate(model, decisionPointsCode, "信息流广告"), FeedAdListener
