package com.calmeza.zhuanpan.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calmeza.zhuanpan.App;

public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Starts the ad SDK with AdConfig's app id; the callback tells whether it started.
     */
    public static void init(TTAdSdk.InitCallback callback) {
        // The app id is read at call time, so setAdAppId must run before init.
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder().appId(AdConfig.getAdAppId()).build(), callback);
    }
}
