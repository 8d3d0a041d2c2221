// Stand-in for the Taku/AnyThink ad SDK (com.anythink.core.api.ATAdSourceStatusListener): told of
// each ad-source load attempt and its result; the test network has one source.
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
    void onAdSourceAttempt(ATAdInfo adInfo);

    void onAdSourceLoadFilled(ATAdInfo adInfo);

    void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError);
}
