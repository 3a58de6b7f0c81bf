/*
 * Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an outside ad service: only the
 * members this app calls. Init succeeds and every ad load answers onError (no fill).
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
