// Stand-in for the Taku/AnyThink ad SDK (com.anythink.core.api.ATAdInfo): the info of one test ad,
// with the placement id, a fresh show id and a zero eCPM.
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
    private final String placementId;
    private final String showId = UUID.randomUUID().toString();

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public double getEcpm() {
        return 0.0;
    }

    /** The test network's firm id. */
    public int getNetworkFirmId() {
        return 0;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getAdsourceId() {
        return "test";
    }

    public String getShowId() {
        return showId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", showId=" + showId + "}";
    }
}
