/*
 * Base of the Robolectric tests. Before each test it resets the static ad state. launch and follow
 * bring screens up through their full start and record each controller so it can be torn down
 * after the test. runUntil alternates advancing the main looper's clock with short real sleeps, so
 * that work on other threads can finish.
 */
package com.calmeza.zhuanpan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeza.zhuanpan.activty.LauncherActivity;
import com.calmeza.zhuanpan.ad.AdConfig;
import com.calmeza.zhuanpan.entity.ZhutiContent;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as a device would, and follows it from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Every controller launched in this test, in launch order, so that closeScreens can take each
     * one down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void newSession() {
        // What a start without ad ids leaves: ads off, nothing shown yet.
        AdConfig.adDisable = true;
        AdConfig.showVideoCount = 0;
        AdConfig.showDialogAdCount = 0;
        AdConfig.setSplashCodeId("");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                // Each screen has its own try, so one that throws doesn't stop the teardown of the
                // screens after it.
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // Already gone.
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible. The idle then runs
        // whatever those steps posted to the main looper before the test goes on.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) {
        // getNextStartedActivity also removes the intent, so each started screen can be followed
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            // The same intent is passed on, so its extras reach the new screen. The cast is
            // unchecked, so a mismatch with the caller's type fails only where the result is used.
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the launcher until it starts the next screen, the default themes seeded on the way. */
    protected LauncherActivity runLauncher(LauncherActivity launcher) {
        runUntil(() -> LitePal.findAll(ZhutiContent.class).size() == 20);
        // peek leaves the intent queued, so follow can still take it.
        runUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return launcher;
    }

    protected MainActivity startMain() {
        return follow(runLauncher(launch(LauncherActivity.class)));
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main thread's time pass, 100 ms a step, while other threads work. */
    protected static void runUntil(BooleanSupplier done) {
        // At most 400 steps, each of 100 ms looper time and a 10 ms real sleep: up to 40 s on the
        // main looper and at least 4 s of real time before the assertion fails. A condition that
        // is already true returns without advancing anything.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idleFor(100);
            sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets other threads work for a while in real time. */
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // The items are cast to String, as in HomeFragment's title adapter; any other item type
        // throws a ClassCastException.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add((String) list.getAdapter().getItem(i));
        return titles;
    }

    protected static List<String> tabTitles(MainActivity main) {
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTab(i).getText().toString());
        return titles;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text that a view tree shows, QMUI's title views included. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The walk is depth-first in child order, so the texts come out in layout order.
        // String.valueOf turns a null QMUI text into the word "null".
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof QMUIQQFaceView) texts.add(String.valueOf(((QMUIQQFaceView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    protected static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }
}
