// Stand-in for the Taku/AnyThink ad SDK (com.anythink.core.api.ATAdRevenueListener): told of the
// revenue of each shown ad (zero on the test network).
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo adInfo);
}
