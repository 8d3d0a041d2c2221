// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.KsCustomController): the app's answers on
// which device data the SDK may read. Nothing reads them on this machine; defaults allow.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public String getAndroidId() {
        return "";
    }

    public boolean canReadInstalledPackages() {
        return true;
    }

    public boolean canReadLocation() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }
}
