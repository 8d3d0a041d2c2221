// Stand-in for the Taku/AnyThink ad SDK (com.anythink.splashad.api.ATSplashAdExtraInfo): opaque
// extra info passed with onAdDismiss.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
