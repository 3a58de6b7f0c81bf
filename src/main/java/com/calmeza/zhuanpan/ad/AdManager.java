/*
 * Keeps one shared instance that holds the current activity. Callers set the activity, then ask
 * for a full-screen video, which is shown as soon as it loads and counted in
 * AdConfig.showVideoCount. destory drops the activity and the loaded ad, and loads then do nothing
 * until an activity is set again.
 */
package com.calmeza.zhuanpan.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Shows the full-screen video ad for the activity it is given, at most AdConfig.rewardAmount
 * times a session.
 */
public class AdManager {
    private static AdManager instance;
    private Activity activity;
    private TTFullScreenVideoAd fullVideoAd;

    public static AdManager getInstance() {
        // Created on the first call and kept from then on, so the activity set by one caller stays
        // for the next until destory.
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void loadFullVideoAd(boolean horizontal) {
        if (AdConfig.adDisable || activity == null || AdConfig.showVideoCount >= AdConfig.rewardAmount) return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId())
                .setOrientation(horizontal ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // destory may run while a load is pending, and this check drops an ad that arrives
                // afterwards. Neither that case nor an error counts against rewardAmount.
                if (activity == null) return;
                fullVideoAd = ad;
                ad.showFullScreenVideoAd(activity);
                AdConfig.showVideoCount++;
            }
        });
    }

    public void destory() {
        activity = null;
        fullVideoAd = null;
    }
}
