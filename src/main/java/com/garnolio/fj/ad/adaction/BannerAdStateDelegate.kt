package com.garnolio.fj.ad.adaction

import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.quatetia.adadapter.listener.BannerAdListener

/** Banner ad events of one decision point. */
open class BannerAdStateDelegate(model: AdsViewModel, decisionPointsCode: String) :
    AdStateDelegate(model, decisionPointsCode, "横幅广告"), BannerAdListener
