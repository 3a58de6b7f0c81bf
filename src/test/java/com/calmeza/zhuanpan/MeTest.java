/*
 * Drives the "我的" tab and the pages it opens under Robolectric, checking each started intent, the
 * feedback form's rules and the two web-view pages. Every link is tested by clicking it and then
 * reading `shadowOf(main).getNextStartedActivity()`. That call removes the intent it returns, so
 * clicks and checks must alternate for each check to see only the latest start. Policy pages are
 * chosen by an int "type" extra, and web pages by a "url" extra with an optional "title".
 */
package com.calmeza.zhuanpan;

import static com.calmeza.zhuanpan.StartTest.assertStarted;
import static com.calmeza.zhuanpan.StartTest.tabViews;
import static com.calmeza.zhuanpan.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.calmeza.zhuanpan.activty.AboutActivity;
import com.calmeza.zhuanpan.activty.FeedbackActivity;
import com.calmeza.zhuanpan.activty.PrivacyActivity;
import com.calmeza.zhuanpan.activty.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class MeTest extends AppTestBase {

    @Test
    public void meTabOpensAboutFeedbackAndBothPolicies() {
        MainActivity main = launch(MainActivity.class);
        // `tabViews` returns the tab views in tree order, so index 2 is the third tab, "我的". `tap`
        // ends with 500 ms of idling so the page switch has settled before `tvAbout` is clicked.
        tap(tabViews(main.findViewById(R.id.tabs)).get(2));
        main.findViewById(R.id.tvAbout).performClick();
        AboutActivity about = follow(main);
        assertEquals("V1.2", text(about, R.id.tvVersion));
        main.findViewById(R.id.tvFeedback).performClick();
        assertStarted(FeedbackActivity.class, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.tvAgreement).performClick();
        // The default of -1 is what a missing "type" extra yields, so an intent without it fails
        // against either constant.
        assertEquals(PrivacyActivity.ShowUserAgreement, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        main.findViewById(R.id.tvPolicy).performClick();
        assertEquals(PrivacyActivity.ShowPolicy, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void feedbackNeedsTenCharacters() {
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("太短");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("请输入不少于10个字的描述"));
        // A rejected submit must leave the form open so the text can be corrected.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("这个应用很好用，谢谢你们");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void policyPagesLoadTheirAssetsUnderTheirTitles() throws IOException {
        // Each row holds the "type" extra as text, a title expected in the top bar and the asset
        // file the web view should load.
        String[][] pages = {{"0", "隐私政策", "privacy_policy.html"}, {"1", "用户协议", "user_agreement.html"}, {"2", "购买须知", "vip.html"}};
        for (String[] page : pages) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", Integer.parseInt(page[0]));
            PrivacyActivity privacy = launch(PrivacyActivity.class, intent);
            assertTrue(texts(privacy.findViewById(R.id.topBar)).contains(page[1]));
            assertEquals("file:///android_asset/" + page[2], shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
            // The asset must exist and define both functions. Try-with-resources closes each
            // stream before the next page is launched.
            try (InputStream html = privacy.getAssets().open(page[2])) {
                String source = new String(html.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(source.contains("function setCompany(") && source.contains("function textModify("));
            }
        }
    }

    @Test
    public void webPageShowsItsUrlUnderItsTitleAndClosesWithoutOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "https://example.com/a");
        WebActivity web = launch(WebActivity.class, intent);
        // With no "title" extra the top bar falls back to "详情".
        assertTrue(texts(web.findViewById(R.id.topBar)).contains("详情"));
        assertEquals("https://example.com/a", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // `new Intent(intent)` copies the intent, so adding the title leaves the original without
        // one for the last check.
        web = launch(WebActivity.class, new Intent(intent).putExtra("title", "帮助"));
        assertTrue(texts(web.findViewById(R.id.topBar)).contains("帮助"));
        // With its "url" removed, the same intent must make the page finish at once.
        intent.removeExtra("url");
        assertTrue(launch(WebActivity.class, intent).isFinishing());
    }
}
