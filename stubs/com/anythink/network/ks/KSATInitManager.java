// Stand-in for the Taku/AnyThink Kuaishou adapter (com.anythink.network.ks.KSATInitManager): keeps
// the privacy controller the app sets; the test network has no Kuaishou source to pass it to.
package com.anythink.network.ks;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();
    private KSATCustomController customController;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void setKSATCustomController(KSATCustomController controller) {
        customController = controller;
    }
}
