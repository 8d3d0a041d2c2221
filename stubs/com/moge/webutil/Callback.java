// Stand-in for the moge web-ad SDK (com.moge.webutil.Callback): told how WebAdSDK.init ended.
package com.moge.webutil;

public interface Callback {
    void onSuccess();

    void onFail(String msg);
}
