/*
 * Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an outside ad service: only the
 * members this app calls. Init succeeds and every ad load answers onError (no fill).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
