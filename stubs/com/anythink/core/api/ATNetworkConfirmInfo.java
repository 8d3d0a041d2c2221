// Stand-in for the Taku/AnyThink ad SDK (com.anythink.core.api.ATNetworkConfirmInfo): opaque; the
// test network has no download confirmation and never passes one.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
