/*
 * Gives ad-showing screens two loaders on the ad SDK: a banner placed into a container the screen
 * owns, and an interstitial shown over the screen. Both build their request through slot and share
 * AdListener, whose failure path only logs. Both read the session-wide switch and counters in
 * AdConfig.
 */
package com.calmeza.zhuanpan.ad;

import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calmeza.zhuanpan.base.BaseActivity;

import java.util.List;

/**
 * A screen with a banner and a dialog ad. Both do nothing while AdConfig.adDisable.
 */
public abstract class AdActivity extends BaseActivity {

    public void showBannerAd(FrameLayout bannerView) {
        if (AdConfig.adDisable) return;
        TTAdManagerHolder.get().createAdNative(this).loadBannerExpressAd(slot(AdConfig.getBannerCodeId()),
                new AdListener() {
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) return;
                        // Old content is cleared first, so a second call replaces the banner
                        // instead of stacking another one. An empty answer returns before this and
                        // leaves the old banner in place.
                        bannerView.removeAllViews();
                        bannerView.addView(ads.get(0).getExpressAdView());
                    }
                });
    }

    /**
     * Loads an interstitial while fewer than AdConfig.dialogAdAmount were shown this session.
     */
    public void loadDialogAd() {
        if (AdConfig.adDisable || AdConfig.showDialogAdCount >= AdConfig.dialogAdAmount) return;
        TTAdManagerHolder.get().createAdNative(this).loadInteractionExpressAd(slot(AdConfig.getDialogCodeId()),
                new AdListener() {
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A screen that is already finishing gets no dialog. The count rises only
                        // after a show, so failed or dropped loads don't use up the cap.
                        if (ads == null || ads.isEmpty() || isFinishing()) return;
                        ads.get(0).showInteractionExpressAd(AdActivity.this);
                        AdConfig.showDialogAdCount++;
                    }
                });
    }

    private static AdSlot slot(String codeId) {
        return new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(640, 320).build();
    }

    private abstract static class AdListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            Log.d("广告TAG", String.valueOf(message));
        }
    }
}
