/*
 * Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an outside ad service: only the
 * members this app calls. Init succeeds and every ad load answers onError (no fill).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
