/*
 * Drives the dice and rock-paper-scissors screens from MainActivity's buttons and checks them
 * through their views. A die's face is read back as the drawable resource its background was
 * created from. The game's state is read from the AnimationDrawable on its image.
 */
package com.calmeza.zhuanpan;

import static com.calmeza.zhuanpan.ModesTest.accelerometer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calmeza.zhuanpan.activty.CaiquanActivity;
import com.calmeza.zhuanpan.activty.ShaiziActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GamesTest extends AppTestBase {
    private static final List<Integer> FACES = List.of(R.mipmap.s1, R.mipmap.s2, R.mipmap.s3, R.mipmap.s4, R.mipmap.s5, R.mipmap.s6);
    private static final int[] DICE = {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5};

    private ShaiziActivity openDice() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.btnShaizi).performClick();
        return follow(main);
    }

    private static int face(View die) {
        return shadowOf(die.getBackground()).getCreatedFromResId();
    }

    @Test
    public void diceRollShowsAFaceOnEachOfTheChosenDiceAndEveryFaceCanCome() {
        ShaiziActivity dice = openDice();
        // Two clicks from the starting count of 1 make three dice, which the loop below expects.
        dice.findViewById(R.id.btnJia).performClick();
        dice.findViewById(R.id.btnJia).performClick();
        dice.findViewById(R.id.btnStart).performClick();
        assertEquals(View.VISIBLE, dice.findViewById(R.id.ivGif).getVisibility());
        // The roll shows ivGif for a while; runUntil advances time until ivGif is hidden and the
        // faces are set.
        runUntil(() -> dice.findViewById(R.id.ivGif).getVisibility() == View.GONE);
        for (int i = 0; i < DICE.length; i++) {
            View die = dice.findViewById(DICE[i]);
            assertEquals(i < 3, die.isShown());
            if (i < 3) assertTrue(FACES.contains(face(die)));
        }
        Set<Integer> seen = new HashSet<>();
        // 60 rolls of five dice give 300 faces. If each face comes 1 time in 6, the chance of
        // missing any of the six is about 6 × (5/6)^300, near 1e-23.
        for (int roll = 0; roll < 60; roll++) {
            dice.showDicResult(5);
            for (int id : DICE) seen.add(face(dice.findViewById(id)));
        }
        assertEquals(new HashSet<>(FACES), seen);
    }

    @Test
    public void diceCountStaysWithinOneToFive() {
        ShaiziActivity dice = openDice();
        View minus = dice.findViewById(R.id.btnJian), plus = dice.findViewById(R.id.btnJia);
        assertFalse(minus.isEnabled());
        // The loop stops as soon as plus is disabled, at 5. The bound of 10 keeps a button that
        // never disables from looping forever.
        for (int i = 0; i < 10 && plus.isEnabled(); i++) plus.performClick();
        assertEquals("5", text(dice, R.id.tvCount));
        assertTrue(minus.isEnabled());
        for (int i = 0; i < 10 && minus.isEnabled(); i++) minus.performClick();
        assertEquals("1", text(dice, R.id.tvCount));
        assertTrue(plus.isEnabled());
    }

    @Test
    public void rockPaperScissorsRunsUntilAShakePastTen() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.btnCaiquan).performClick();
        CaiquanActivity game = follow(main);
        View start = game.findViewById(R.id.btnStart);
        AnimationDrawable frames = (AnimationDrawable) game.findViewById(R.id.iv).getBackground();

        start.performClick();
        assertTrue(frames.isRunning());
        assertFalse(start.isEnabled());
        // Both values stay below 10, so the game keeps running. The next reading, with one value
        // at 10.5, stops it and brings back the start button and its text.
        game.onSensorChanged(accelerometer(9.9f, 0, 9.8f));
        assertTrue(frames.isRunning());
        game.onSensorChanged(accelerometer(0, 0, 10.5f));
        assertFalse(frames.isRunning());
        assertTrue(start.isEnabled());
        assertEquals("开始", text(game, R.id.btnStart));
    }
}
