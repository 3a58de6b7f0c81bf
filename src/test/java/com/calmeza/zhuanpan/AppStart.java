package com.calmeza.zhuanpan;

import com.calmeza.zhuanpan.activty.StartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a start, run by the README's start command (the normal test run skips it):
 * launches StartActivity as a device would, agrees to the privacy dialog, lets the launcher run and
 * prints where the app arrived.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        StartActivity start = launch(StartActivity.class);
        // Agreeing is what sends StartActivity on to the launcher.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        MainActivity main = follow(runLauncher(follow(start)));
        // Printed for the host to read; nothing is asserted here.
        System.out.println("Reached " + main.getClass().getName() + ", tabs: " + String.join(" / ", tabTitles(main)));
    }
}
