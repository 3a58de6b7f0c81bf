/*
 * Points RxHttp at a local MockWebServer that answers the launcher's config request. It then
 * checks, through AdConfig, the recorded requests and the ad tag's "no ad fill" logs, how the
 * launcher and the dice screen reach the ad SDK. JUnit runs a superclass's @Before first, so this
 * class's setup turns ads on and sets a splash code id after AppTestBase has reset them.
 */
package com.calmeza.zhuanpan;

import static com.calmeza.zhuanpan.StartTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calmeza.zhuanpan.activty.LauncherActivity;
import com.calmeza.zhuanpan.activty.ShaiziActivity;
import com.calmeza.zhuanpan.ad.AdConfig;
import com.calmeza.zhuanpan.ad.AdManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import rxhttp.wrapper.param.RxHttp;

public class AdTest extends AppTestBase {
    private final MockWebServer configServer = new MockWebServer();

    @Before
    public void startConfigServer() throws IOException {
        configServer.start();
        RxHttp.setBaseUrl(configServer.url("/").toString());
        AdConfig.adDisable = false;
        AdConfig.setSplashCodeId("887");
    }

    @After
    public void stopConfigServer() throws IOException {
        configServer.shutdown();
    }

    /** What the app logged under its ad tag: each of the ad SDK's answers. */
    private static long adErrors() {
        // Counts only the log lines whose message is exactly "no ad fill"; other messages under
        // the tag are ignored.
        return ShadowLog.getLogsForTag("广告TAG").stream().filter(log -> log.msg.equals("no ad fill")).count();
    }

    private void launcherToMain() {
        assertStarted(MainActivity.class, shadowOf(runLauncher(launch(LauncherActivity.class))).getNextStartedActivity());
    }

    @Test
    public void configAnswerSetsAdsOffAndNoAnswerIsTriedThreeTimes() throws InterruptedException {
        AdConfig.setAdAppId("5123456");
        configServer.enqueue(new MockResponse().setBody("{\"code\":200,\"closeAd\":1,\"obj\":{\"status\":\"1\"}}"));
        launcherToMain();
        RecordedRequest request = configServer.takeRequest();
        assertEquals("/api/queryConfigByKey", request.getPath());
        // The config request carries the ad app id as the key, in its form body.
        assertEquals("key=5123456", request.getBody().readUtf8());
        assertTrue(AdConfig.adDisable);
        assertEquals(0, adErrors());

        AdConfig.adDisable = true;
        for (int i = 0; i < 4; i++) configServer.enqueue(new MockResponse().setResponseCode(500));
        launcherToMain();
        // The count includes the first launch's request, so four here means the second launch
        // asked three times, getting a 500 each time.
        assertEquals(4, configServer.getRequestCount());
    }

    @Test
    public void adsOnTheLauncherLoadsTheSplashAndItsErrorLeadsToMain() {
        configServer.enqueue(new MockResponse().setBody("{\"code\":200,\"closeAd\":0,\"obj\":{\"status\":\"1\"}}"));
        launcherToMain();
        assertFalse(AdConfig.adDisable);
        // closeAd 0 keeps ads on, so the launcher asks for the splash ad. That request logs one
        // "no ad fill", and the launcher still ends on MainActivity.
        assertEquals(1, adErrors());
    }

    @Test
    public void modeScreenAdsReachTheSdkUntilTheirCaps() {
        launch(ShaiziActivity.class);
        assertEquals(2, adErrors());
        AdConfig.showDialogAdCount = AdConfig.dialogAdAmount;
        ShaiziActivity dice = launch(ShaiziActivity.class);
        // With the dialog count at its cap, a second launch adds one log instead of two.
        assertEquals(3, adErrors());

        AdManager.getInstance().setActivity(dice).loadFullVideoAd(false);
        assertEquals(4, adErrors());
        AdConfig.showVideoCount = AdConfig.rewardAmount;
        AdManager.getInstance().loadFullVideoAd(false);
        // At rewardAmount, loadFullVideoAd returns before asking the SDK. The singleton still
        // holds dice from the earlier setActivity.
        assertEquals(4, adErrors());

        AdConfig.adDisable = true;
        AdConfig.showDialogAdCount = 0;
        launch(ShaiziActivity.class);
        // With adDisable set, the launch adds no log, even with the dialog count back at 0.
        assertEquals(4, adErrors());
    }
}
