/*
 * Opens each play mode from the theme list and checks what it does. The modes are the wheel for an
 * untouched seeded theme, the lottery for type 1 and shake for type 2. `setType` from ThemeTest
 * must run before `open`, so the list has reloaded with the new type when the row is clicked. Time
 * is advanced with the base class's idle helpers, so spins, rolls and sounds finish within the
 * test. The shake test also records every media source and player through ShadowMediaPlayer hooks,
 * so sounds can be counted and their release checked.
 */
package com.calmeza.zhuanpan;

import static com.calmeza.zhuanpan.ThemeTest.options;
import static com.calmeza.zhuanpan.ThemeTest.setType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.calmeza.zhuanpan.activty.ChoujiangActivity;
import com.calmeza.zhuanpan.activty.YaoyiyaoActivity;
import com.calmeza.zhuanpan.activty.ZhuanpanActivity;
import com.calmeza.zhuanpan.entity.ZhutiEntity;
import com.calmeza.zhuanpan.view.TurntableView;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class ModesTest extends AppTestBase {

    /**
     * The row is found by its title, so the test does not depend on list order. A missing title
     * gives index -1.
     */
    private <T extends Activity> T open(MainActivity main, String title) {
        ListView list = main.findViewById(R.id.lvZhuti);
        shadowOf(list).performItemClick(titles(list).indexOf(title));
        return follow(main);
    }

    /**
     * Builds an accelerometer event from x, y and z. The shake test keeps z at about gravity (9.8)
     * and varies y to cross the threshold.
     */
    static SensorEvent accelerometer(float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z}).build();
    }

    @Test
    public void wheelSpinsToTheOptionUnderThePointerAndIgnoresTapsMeanwhile() {
        ZhuanpanActivity wheel = open(startMain(), "去哪里玩");
        assertEquals("去哪里玩", text(wheel, R.id.tvZhuti));
        // These are the seeded options of "去哪里玩" in the sector order the pointer formula below
        // relies on.
        List<String> options = List.of("北京", "上海", "广州", "深圳", "西藏", "西安", "长沙");
        TurntableView turntable = wheel.findViewById(R.id.turntable);
        View start = wheel.findViewById(R.id.ivStart);

        start.performClick();
        assertTrue(turntable.isRotating());
        // The second click at 1000 ms must be ignored while the start view is disabled. Otherwise
        // it could restart or stop the spin.
        assertFalse(start.isEnabled());
        idleFor(1000);
        start.performClick();
        // After 3100 ms in total the spin must have stopped and the start view must be enabled
        // again.
        idleFor(2100);
        assertFalse(turntable.isRotating());
        assertTrue(start.isEnabled());
        String shown = text(wheel, R.id.tvResult);
        // This converts the final angle to the sector under the pointer. For example, an angle of
        // 1000 gives 1000 % 360 = 280, then 360 − 280 = 80. Each sector is 360 / 7 ≈ 51.43, so 80
        // / 51.43 = 1.55, giving index 1, "上海". The outer % 360 turns a remainder of 0 (which
        // gives 360) back into 0.
        int underPointer = (int) (((360 - turntable.getAngle() % 360) % 360) / (360f / options.size()));
        assertEquals(options.get(underPointer), shown);
    }

    @Test
    public void lotteryRollsOnTheFirstTapAndStopsOnAnOptionOnTheSecond() {
        MainActivity main = startMain();
        // The options are read from the database, so the shown result can be checked against the
        // theme's real contents.
        List<String> options = options(setType("大冒险", 1));
        ChoujiangActivity lottery = open(main, "大冒险");
        View start = lottery.findViewById(R.id.btnStart);

        start.performClick();
        assertTrue(lottery.isCjing());
        assertEquals("停止", text(lottery, R.id.btnStart));
        idleFor(500);
        start.performClick();
        assertFalse(lottery.isCjing());
        assertEquals("开始", text(lottery, R.id.btnStart));
        String shown = text(lottery, R.id.tvResult);
        assertTrue(shown, options.contains(shown));
        // A further 500 ms must not change the result, which proves rolling stopped at the second
        // tap.
        idleFor(500);
        assertEquals(shown, text(lottery, R.id.tvResult));
    }

    @Test
    public void shakePastFourteenPlaysVibratesAndShowsAnOption() {
        MainActivity main = startMain();
        ZhutiEntity truth = setType("真心话", 2);
        List<DataSource> played = new ArrayList<>();
        // The provider runs for each data source given to a player, so `played` counts the sounds
        // started. Each sound lasts 300 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The shadows are kept so the first player's state can be checked after its sound ends.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        YaoyiyaoActivity shake = open(main, "真心话");

        // A y value of 13.9 stays below the threshold, so no result is shown and no sound plays.
        // The next event's −14.5 crosses it, which shows the size of y counts, not its sign.
        shake.onSensorChanged(accelerometer(0, 13.9f, 9.8f));
        assertEquals("", text(shake, R.id.tvResult));
        assertTrue(played.isEmpty());

        shake.onSensorChanged(accelerometer(0, -14.5f, 9.8f));
        assertTrue(options(truth).contains(text(shake, R.id.tvResult)));
        assertEquals(1, played.size());
        // The vibrator shadow reports the length of the last vibration.
        assertEquals(500, shadowOf((Vibrator) shake.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());

        // The same shake goes on past the threshold: one sound, freed when it ends; a later shake
        // sounds again.
        sleep(100);
        idle();
        shake.onSensorChanged(accelerometer(0, 16f, 9.8f));
        assertEquals(1, played.size());
        // 400 ms outlasts the 300 ms sound, so the player has completed and reached END.
        idleFor(400);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The loop keeps shaking until a second sound plays, rather than waiting a fixed time for
        // the shake to count as new.
        runUntil(() -> {
            shake.onSensorChanged(accelerometer(0, -14.5f, 9.8f));
            return played.size() == 2;
        });
    }
}
