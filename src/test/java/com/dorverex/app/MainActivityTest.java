package com.dorverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorverex.app.utilities.GameDataSharedInstance;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MainActivityTest extends GameTest {

    MainActivity activity;

    @Before
    public void freshBet() {
        GameDataSharedInstance.ParameterData().setGambleValue(0);
    }

    MainActivity start(int savedCash) {
        if (savedCash >= 0)
            RuntimeEnvironment.getApplication().getSharedPreferences("cash&gamble", Context.MODE_PRIVATE)
                    .edit().putInt("chashCount", savedCash).commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void touch(int id, int action) {
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    /** Bets 1, spins and waits until the reels have stopped; returns what the paytable pays. */
    int spin() {
        touch(R.id.button_plus, MotionEvent.ACTION_DOWN);
        touch(R.id.button_plus, MotionEvent.ACTION_UP);
        activity.findViewById(R.id.button_spin).performClick();
        idleFor(4000);
        int[] shown = new int[3];
        int[] reels = {R.id.slot_1, R.id.slot_2, R.id.slot_3};
        for (int r = 0; r < 3; r++)
            shown[r] = shadowOf(((ImageView) activity.findViewById(reels[r])).getDrawable()).getCreatedFromResId();
        if (shown[0] == shown[1] && shown[1] == shown[2])
            return shown[0] == R.drawable.jackput ? 50 : 10;
        return shown[0] == shown[1] || shown[1] == shown[2] || shown[0] == shown[2] ? 2 : 0;
    }

    @Test
    public void opensWithTheSavedBalance() {
        start(-1);
        assertEquals("300", text(activity, R.id.textView_money));
        assertFalse(activity.findViewById(R.id.button_call).isEnabled());
        assertFalse(activity.findViewById(R.id.button_put).isEnabled());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.slot) instanceof SlotMachineFragment);
        start(1234);
        assertEquals("1234", text(activity, R.id.textView_money));
    }

    @Test
    public void holdingPlusRaisesTheBetUpToTheBalance() {
        start(5);
        touch(R.id.button_plus, MotionEvent.ACTION_DOWN);
        idleFor(350);
        assertEquals("2", text(activity, R.id.gamble_tv));
        assertEquals("3", text(activity, R.id.textView_money));
        idleFor(1000);
        touch(R.id.button_plus, MotionEvent.ACTION_UP);
        assertEquals("5", text(activity, R.id.gamble_tv));
        idleFor(1000);
        assertEquals("0", text(activity, R.id.textView_money));
        activity.findViewById(R.id.button_minus).performClick();
        assertEquals("0", text(activity, R.id.gamble_tv));
        assertEquals("5", text(activity, R.id.textView_money));
    }

    @Test
    public void spinPaysByThePaytableAndOpensPutCall() {
        start(300);
        int pays = spin();
        assertEquals(String.valueOf(300 - 1 + pays), text(activity, R.id.textView_money));
        assertTrue(activity.findViewById(R.id.button_call).isEnabled());
        assertTrue(activity.findViewById(R.id.button_put).isEnabled());
        assertFalse(activity.findViewById(R.id.button_spin).isEnabled());
    }

    @Test
    public void paytableLines() {
        assertEquals(500, SlotMachineFragment.payout(new int[] {3, 3, 3}, 10));
        assertEquals(100, SlotMachineFragment.payout(new int[] {0, 0, 0}, 10));
        assertEquals(20, SlotMachineFragment.payout(new int[] {1, 2, 1}, 10));
        assertEquals(0, SlotMachineFragment.payout(new int[] {0, 1, 2}, 10));
    }

    @Test
    public void bannerOpensThePromotion() {
        start(-1);
        activity.findViewById(R.id.my_main_banner).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://www.promo.example/go/game.php", next.getDataString());
    }
}
