/*
 * Subclasses inherit the Robolectric runner and the media hook. await lets results that background
 * threads post to the main looper run before a test asserts on them.
 */
package com.dorverex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/** What the tests share: the host's media info, and waiting for the stand-in backend's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    @Before
    public void mediaInfo() {
        // Every data source reports a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each try idles the main looper, so callbacks posted from background threads run before
        // the next check.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String newEmail() {
        // nanoTime gives each call a new address, so sign-ups do not collide with accounts made by
        // earlier runs.
        return "player" + System.nanoTime() + "@example.com";
    }
}
