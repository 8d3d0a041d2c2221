// Stand-in for the Taku/AnyThink Kuaishou adapter (com.anythink.network.ks.KSATCustomController):
// the app's privacy answers for the Kuaishou network. The test network only keeps it; defaults allow.
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public abstract KsCustomController getKsCustomeController();

    public boolean getCanReadICCID() {
        return true;
    }

    public boolean getCanReadMacAddress() {
        return true;
    }

    public boolean getCanReadNearbyWifiList() {
        return true;
    }
}
