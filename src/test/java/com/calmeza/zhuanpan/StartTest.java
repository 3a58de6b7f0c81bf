/*
 * Covers first start: the privacy dialog on StartActivity, theme seeding by the launcher and the
 * main screen's three tabs. It also holds helpers the other tests import: `assertStarted`,
 * `tabViews` and `tap`. The first test's steps build on each other. Declining twice leaves no
 * agreement stored, and agreeing once makes the last launch skip the dialog, so reordering them
 * changes what each launch sees.
 */
package com.calmeza.zhuanpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeza.zhuanpan.activty.LauncherActivity;
import com.calmeza.zhuanpan.activty.PrivacyActivity;
import com.calmeza.zhuanpan.activty.StartActivity;
import com.calmeza.zhuanpan.entity.ZhutiContent;
import com.calmeza.zhuanpan.entity.ZhutiEntity;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTestBase {
    /**
     * These are the four seeded theme titles in list order. ThemeTest expects a newly added theme
     * at index 4, right after them.
     */
    static final List<String> SEEDED = Arrays.asList("晚上吃什么", "去哪里玩", "大冒险", "真心话");

    @Test
    public void privacyDialogDeclinesAgreesAndIsAskedOnlyOnce() {
        StartActivity start = launch(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.negative).performClick();
        assertTrue(start.isFinishing());
        // Declining must finish the screen without starting any activity.
        assertNull(shadowOf(start).getNextStartedActivity());

        start = launch(StartActivity.class);
        // Pressing back on the dialog counts as declining. The idle lets the dismissal and finish
        // run before the checks.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());

        start = launch(StartActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        // The two links of the message: the user agreement, then the privacy policy.
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.message)).getText();
        // The spans come back in text order, so index 0 is the user agreement and index 1 is the
        // privacy policy.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(null);
        assertEquals(PrivacyActivity.ShowUserAgreement, shadowOf(start).getNextStartedActivity().getIntExtra("type", -1));
        links[1].onClick(null);
        assertEquals(PrivacyActivity.ShowPolicy, shadowOf(start).getNextStartedActivity().getIntExtra("type", -1));
        // Agreeing finishes the screen and moves on to LauncherActivity.
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(start.isFinishing());
        assertStarted(LauncherActivity.class, shadowOf(start).getNextStartedActivity());

        // Resetting clears the latest dialog, so null at the next check proves the stored
        // agreement suppressed a new one.
        ShadowDialog.reset();
        start = launch(StartActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertStarted(LauncherActivity.class, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void launcherSeedsTheDefaultThemesOnceAndGoesOnWithoutConfigServer() {
        MainActivity main = startMain();
        assertEquals(SEEDED, titles(main.findViewById(R.id.lvZhuti)));
        // A second start must not seed again. The counts stay at 4 themes with 20 options among
        // them.
        main = startMain();
        assertEquals(SEEDED, titles(main.findViewById(R.id.lvZhuti)));
        assertEquals(4, LitePal.findAll(ZhutiEntity.class).size());
        assertEquals(20, LitePal.findAll(ZhutiContent.class).size());
    }

    @Test
    public void mainScreenHasThreeTabsThatSwitchItsPages() {
        MainActivity main = launch(MainActivity.class);
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        assertEquals(Arrays.asList("选择主题", "聚会游戏", "我的"), tabTitles(main));
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(main.findViewById(R.id.lvZhuti).isShown());

        // Tapping the third tab must move the pager to page 2 and show the about entry.
        tap(tabViews(tabs).get(2));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tvAbout).isShown());
    }

    static void assertStarted(Class<?> type, Intent intent) {
        // This compares class names of the intent's component. A null intent throws, which also
        // fails the test.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * The search is depth-first in child order and does not descend into a found tab view.
     */
    static List<View> tabViews(View view) {
        List<View> found = new ArrayList<>();
        if (view instanceof QMUITabView) found.add(view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(tabViews(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at the view's centre in its own coordinates. The up event follows the
        // down by 50 ms, so it reads as a tap.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The 500 ms idle lets the click and any page change finish before the caller checks.
        idleFor(500);
    }
}
