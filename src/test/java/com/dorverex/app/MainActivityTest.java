/*
 * Drives MainActivity through Robolectric: the balance, the bet buttons, spins, the put/call round
 * with its dialogs, the menu, log-off and the real-money sign-up. start builds a new activity and
 * stores it with its controller in fields the helpers use, so it must come first in each test.
 * Time moves by idling the paused main looper, and network steps are waited for with await.
 * Expected cash is recomputed from the reels actually shown, because the symbols are random.
 */
package com.dorverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dorverex.app.utilities.GameDataSharedInstance;
import com.parse.ParseUser;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

public class MainActivityTest extends GameTest {

    MainActivity activity;
    ActivityController<MainActivity> controller;

    /**
     * GameDataSharedInstance is a static singleton, so the bet is set to zero before each test
     * rather than relying on a fresh instance.
     */
    @Before
    public void freshBet() {
        GameDataSharedInstance.ParameterData().setGambleValue(0);
    }

    MainActivity start(int savedCash) {
        // A negative value writes nothing, which leaves the activity's own default;
        // opensWithTheSavedBalance expects that default to be 300.
        if (savedCash >= 0)
            RuntimeEnvironment.getApplication().getSharedPreferences("cash&gamble", Context.MODE_PRIVATE)
                    .edit().putInt("chashCount", savedCash).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void idleFor(long millis) {
        // Moves the looper clock forward so delayed work such as reel frames, price ticks and bet
        // repeats runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void touch(int id, int action) {
        // Sent through dispatchTouchEvent rather than performClick, so the button's RepeatListener
        // sees the down and the up.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    /** Bets 1, spins and waits until the reels have stopped; returns what the paytable pays. */
    int spin() {
        // A down and an up with no idle between them give exactly one click, so each call raises
        // the current bet by one; that is why later rounds subtract 2 and then 3.
        touch(R.id.button_plus, MotionEvent.ACTION_DOWN);
        touch(R.id.button_plus, MotionEvent.ACTION_UP);
        activity.findViewById(R.id.button_spin).performClick();
        // The reels stop after about 1.9 s, so 4000 ms is enough for endGame to run.
        idleFor(4000);
        int[] shown = new int[3];
        int[] reels = {R.id.slot_1, R.id.slot_2, R.id.slot_3};
        for (int r = 0; r < 3; r++)
            shown[r] = shadowOf(((ImageView) activity.findViewById(reels[r])).getDrawable()).getCreatedFromResId();
        // Returns the paytable multiplier; it equals the payout only while the bet is 1, which is
        // why callers multiply it by the bet.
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
        // 350 ms allows one repeat after the first click, so the bet is 2 and the money shown
        // drops from 5 to 3.
        idleFor(350);
        assertEquals("2", text(activity, R.id.gamble_tv));
        assertEquals("3", text(activity, R.id.textView_money));
        idleFor(1000);
        touch(R.id.button_plus, MotionEvent.ACTION_UP);
        assertEquals("5", text(activity, R.id.gamble_tv));
        idleFor(1000);
        assertEquals("0", text(activity, R.id.textView_money));
        // One minus click is expected to return the whole bet of 5 to the balance.
        activity.findViewById(R.id.button_minus).performClick();
        assertEquals("0", text(activity, R.id.gamble_tv));
        assertEquals("5", text(activity, R.id.textView_money));
    }

    @Test
    public void spinPaysByThePaytableAndOpensPutCall() {
        // Leaving before the reels turn starts no game on the closed screen.
        start(300).findViewById(R.id.button_spin).performClick();
        controller.pause().stop().destroy();
        idleFor(2000);
        start(300);
        int pays = spin();
        assertEquals(String.valueOf(300 - 1 + pays), text(activity, R.id.textView_money));
        assertTrue(activity.findViewById(R.id.button_call).isEnabled());
        assertTrue(activity.findViewById(R.id.button_put).isEnabled());
        assertFalse(activity.findViewById(R.id.button_spin).isEnabled());
    }

    @Test
    public void paytableLines() {
        // Index 3 is the jackput drawable in SYMBOLS, so three of them pay 50 times 10; three at
        // index 0 pay 10 times 10; a pair at the two ends pays 2 times 10.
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

    android.support.v4.app.Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first commits pending fragment transactions; dialogs are looked up by the empty
        // tag, and null means none is showing.
        return activity.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void putCallRoundPaysAndReopensTheBet() {
        start(300);
        int cash = 300 - 1 + spin();
        activity.findViewById(R.id.button_call).performClick();
        // Overwritten right after the click, so the round compares against 0 rather than the
        // random price; a call is expected to win 100.
        GameDataSharedInstance.ParameterData().setValueToPlayOn(0);
        idleFor(5000);
        assertEquals(String.valueOf(cash + 100), text(activity, R.id.textView_money));
        assertEquals(activity.getString(R.string.you_won) + " 100!", text(shown().getView(), R.id.textView_win_amount));
        assertTrue(shown() instanceof JackputDialogFragment);
        assertEquals(cash + 100, activity.getSharedPreferences("cash&gamble", Context.MODE_PRIVATE).getInt("chashCount", 0));
        assertTrue(activity.findViewById(R.id.button_spin).isEnabled());
        ((android.support.v4.app.DialogFragment) shown()).dismiss();

        // The bet is now 2; put is expected to pay 30 at bet 2 and 45 at bet 3, which is 15 per
        // unit.
        cash = cash + 100 - 2 + 2 * spin();
        activity.findViewById(R.id.button_put).performClick();
        GameDataSharedInstance.ParameterData().setValueToPlayOn(0);
        idleFor(5000);
        assertEquals(String.valueOf(cash + 30), text(activity, R.id.textView_money));
        assertTrue(shown() instanceof WinDialogFragment);
        assertTrue(activity.findViewById(R.id.button_plus).isEnabled());
        ((android.support.v4.app.DialogFragment) shown()).dismiss();

        // Leaving the app during the wait holds the round until the player is back.
        cash = cash + 30 - 3 + 3 * spin();
        activity.findViewById(R.id.button_put).performClick();
        controller.pause().stop().saveInstanceState(new Bundle());
        idleFor(5000);
        controller.restart().resume();
        // No result dialog may appear while the app is stopped, even after 5000 ms; the round
        // completes only after resume.
        assertEquals(null, shown());
        GameDataSharedInstance.ParameterData().setValueToPlayOn(0);
        idleFor(5000);
        assertEquals(String.valueOf(cash + 45), text(activity, R.id.textView_money));
        assertTrue(shown() instanceof WinDialogFragment);
    }

    @Test
    public void winDialogYesOpensSignUpAndNoCloses() {
        start(-1);
        activity.openWinDialog(15);
        // Yes on the win dialog replaces it with the sign-up form, while no closes it and leaves
        // nothing in its place.
        shown().getView().findViewById(R.id.button_yes).performClick();
        assertTrue(shown() instanceof SignUpScreenFragment);
        ((android.support.v4.app.DialogFragment) shown()).dismiss();
        activity.openWinDialog(15);
        shown().getView().findViewById(R.id.button_no).performClick();
        assertEquals(null, shown());
    }

    @Test
    public void menuOpensAndClosesThePaytable() {
        start(-1);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertTrue(shown() instanceof PaytableDialogFragment);
        shown().getView().findViewById(R.id.button_close_menu).performClick();
        assertEquals(null, shown());
    }

    @Test
    public void logOffStoresTheBalanceOnTheUser() throws Exception {
        String email = newEmail();
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setPassword("secret1");
        // signUp blocks and leaves this user logged in, which log-off needs so it can save the
        // balance on that user.
        user.signUp();
        start(4321);
        activity.findViewById(R.id.button_log_off).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LogInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, ParseUser.getCurrentUser());
        // Logging in again reads the Balance field back, proving that log-off saved the 4321
        // shown.
        assertEquals(4321, ParseUser.logIn(email, "secret1").getInt("Balance"));
    }

    SignUpScreenFragment openSignUp() {
        activity.openJackputDialog(100);
        shown().getView().findViewById(R.id.button_yes).performClick();
        return (SignUpScreenFragment) shown();
    }

    void submit(SignUpScreenFragment signUp, String firstName, String email) {
        View form = signUp.getView();
        // Values line up with ids by position, and the password is typed twice, once for each
        // password field.
        String[] values = {firstName, "Smith", email, "secret1", "secret1", "123456"};
        int[] ids = {R.id.editText_first_name, R.id.editText_last_name, R.id.editText_email,
                R.id.editText_password, R.id.editText_confirm_password, R.id.editText_phone_number};
        for (int i = 0; i < ids.length; i++)
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        ((Spinner) form.findViewById(R.id.spinner_country)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.button_sign_up).performClick();
    }

    static String registration(String email) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(BuildConfig.SERVER + "signup?email=" + email).openConnection();
        // The \\A delimiter makes next() return the whole body; any answer other than 200 gives
        // null, meaning the server holds no sign-up for that email.
        return get.getResponseCode() == 200 ? new Scanner(get.getInputStream()).useDelimiter("\\A").next() : null;
    }

    void assertAlert(int title) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void realMoneySignUpReachesTheServer() throws Exception {
        start(-1);
        String email = newEmail();
        submit(openSignUp(), "Ann", email);
        await(() -> shown() == null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.getSharedPreferences("signup", Context.MODE_PRIVATE).getBoolean("signup", false));
        JSONObject sent = new JSONObject(registration(email));
        assertEquals("44-123456", sent.getString("phone"));
        assertEquals("GB", sent.getString("country"));
    }

    @Test
    public void signUpErrorsShowAlerts() throws Exception {
        start(-1);
        String email = newEmail();
        submit(openSignUp(), "A", email);
        // A one-letter first name is refused before anything is sent, as the null registration
        // shows.
        assertAlert(R.string.enter_first_name);
        assertEquals(null, registration(email));
        // Clearing the alerts makes the next assertAlert wait for a new one instead of finding
        // this one.
        ShadowAlertDialog.reset();
        submit((SignUpScreenFragment) shown(), "Ann", email);
        await(() -> shown() == null);
        // A second sign-up with the same email is refused by the server, which takes
        // ConnectToServer's failure path.
        submit(openSignUp(), "Ann", email);
        assertAlert(R.string.failed_to_connect);
    }
}
