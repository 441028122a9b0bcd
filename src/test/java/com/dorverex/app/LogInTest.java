/*
 * Drives the log-in screen end to end against the backend: it fills the two fields, presses a
 * button and waits for either the MainActivity launch or the failure alert.
 */
package com.dorverex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LogInTest extends GameTest {

    /**
     * Each call builds a new LogInActivity and returns right after the click, before the
     * background request has answered.
     */
    private LogInActivity submit(String email, String password, int button) {
        LogInActivity activity = Robolectric.setupActivity(LogInActivity.class);
        ((EditText) activity.findViewById(R.id.editText_email_address)).setText(email);
        ((EditText) activity.findViewById(R.id.editText_password)).setText(password);
        activity.findViewById(button).performClick();
        return activity;
    }

    private void assertMainStarted(LogInActivity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Matches onDone's success path, which starts MainActivity and finishes the host.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startShowsTheLogInFields() {
        LogInActivity activity = Robolectric.setupActivity(LogInActivity.class);
        for (int id : new int[] {R.id.editText_email_address, R.id.editText_password, R.id.button_log_in, R.id.button_signup})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }

    @Test
    public void signUpThenLogInOpenTheGame() throws InterruptedException {
        // A fresh email keeps sign-up from failing on an account made earlier.
        String email = newEmail();
        assertMainStarted(submit(email, "secret1", R.id.button_signup));
        // Clears the session that sign-up left behind, so the log-in that follows is a real one.
        ParseUser.logOut();
        assertMainStarted(submit(email, "secret1", R.id.button_log_in));
    }

    @Test
    public void wrongPasswordShowsTheFailureAlert() throws InterruptedException {
        String email = newEmail();
        assertMainStarted(submit(email, "secret1", R.id.button_signup));
        ParseUser.logOut();
        LogInActivity activity = submit(email, "wrong!", R.id.button_log_in);
        // Waits for the alert first, since the failing callback arrives on a later looper turn.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_failed), shadowOf(alert).getTitle().toString());
        // Nothing may have been started after a failed log-in.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
