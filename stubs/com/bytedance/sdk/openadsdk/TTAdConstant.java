/*
 * Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an outside ad service: only the
 * members this app calls. Init succeeds and every ad load answers onError (no fill).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int HORIZONTAL = 2;
    int VERTICAL = 1;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
