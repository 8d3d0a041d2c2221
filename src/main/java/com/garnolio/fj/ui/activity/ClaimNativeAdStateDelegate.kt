package com.garnolio.fj.ui.activity

import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.viewmodel.ads.AdsViewModel

/**
 * 领取弹窗中的原生广告。
 */
internal class ClaimNativeAdStateDelegate(
    model: AdsViewModel,
    posId: String
) : NativeAdStateDelegate(
    model = model,
    decisionPointsCode = posId
)
