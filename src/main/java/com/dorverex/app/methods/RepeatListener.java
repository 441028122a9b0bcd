/*
 * Turns a touch-and-hold into repeated clicks driven by one Handler. ACTION_DOWN clicks once and
 * schedules handlerRunnable, which reschedules itself and clicks downView on each run until
 * ACTION_UP or ACTION_CANCEL removes it.
 */
package com.dorverex.app.methods;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks the pressed view at once, again after initialInterval ms, then every normalInterval ms
 * until it is released.
 */
public class RepeatListener implements View.OnTouchListener {

    private final Handler handler = new Handler();
    private final int initialInterval, normalInterval;
    private final View.OnClickListener clickListener;
    private View downView;

    private final Runnable handlerRunnable = new Runnable() {

        @Override
        public void run() {
            // Rescheduling before the click keeps the period at normalInterval however long the
            // click takes.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without this, a second down with no up in between would leave two repeat chains
                // running.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);
                downView = view;
                clickListener.onClick(view);
                // Consuming the down lets the view receive the later up or cancel; other actions,
                // such as moves, return false and leave the repeat running.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                downView = null;
                return true;
            default:
                return false;
        }
    }
}
