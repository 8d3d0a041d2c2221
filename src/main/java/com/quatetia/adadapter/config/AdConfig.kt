/*
 * Holds the ad platform type, placement ID and an optional developer-supplied OAID, which defaults
 * to empty.
 */
package com.quatetia.adadapter.config

data class AdConfig(val adType:AdPlatformType,
                    val placementID: PlacementID, // 聚合广告位ID
                    val devOaid : String = "" // 开发者独立获取的OAID;可选
)
