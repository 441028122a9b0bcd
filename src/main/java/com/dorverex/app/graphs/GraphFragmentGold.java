/*
 * Simulates a gold price as a random walk and draws its recent history. A Handler loop started in
 * onCreateView moves the price once a second, keeps the last 60 values for the Line view,
 * publishes the price to the shared game data and redraws. showNotes freezes the current price as
 * the value the put/call round plays on, and hideNotes hides the prompt again.
 */
package com.dorverex.app.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorverex.app.R;
import com.dorverex.app.utilities.GameDataSharedInstance;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * The gold price: it moves by a small random step every second, is drawn as a line and is the
 * current value that the put/call round plays on.
 */
public class GraphFragmentGold extends Fragment {

    private static final int TICK = 1000;

    private final Handler handler = new Handler();
    private final Random random = new Random();
    private final ArrayList<Double> prices = new ArrayList<Double>();
    private double price = 1200;
    private TextView currentValue, hintValue, note;
    private View line;

    private final Runnable tick = new Runnable() {

        @Override
        public void run() {
            // nextInt(101) gives 0 to 100, so each step lies between -0.50 and +0.50, in whole
            // cents.
            price += (random.nextInt(101) - 50) / 100.0;
            prices.add(price);
            if (prices.size() > 60)
                prices.remove(0);
            GameDataSharedInstance.ParameterData().setCurrentValue(price);
            currentValue.setText(format(price));
            line.invalidate();
            handler.postDelayed(this, TICK);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.graph_layout, container, false);
        currentValue = (TextView) view.findViewById(R.id.textView_current_value);
        hintValue = (TextView) view.findViewById(R.id.textView_hint_value);
        note = (TextView) view.findViewById(R.id.textView_note);
        line = new Line(getActivity());
        ((ViewGroup) view.findViewById(R.id.graph1)).addView(line);
        // The first tick runs at once, so the price and its text are set before the view is shown;
        // it uses the views found above, so it must stay after them.
        tick.run();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the loop so it no longer touches views that are gone; price and prices stay in the
        // fragment and carry on when the view is created again.
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }

    /** Makes the price of this moment the value to play on and asks for call or put. */
    public void showNotes() {
        double value = GameDataSharedInstance.ParameterData().getCurrentValue();
        GameDataSharedInstance.ParameterData().setValueToPlayOn(value);
        hintValue.setText(format(value));
        note.setVisibility(View.VISIBLE);
    }

    public void hideNotes() {
        note.setVisibility(View.GONE);
    }

    private static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private class Line extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Line(Context context) {
            super(context);
            paint.setColor(Color.rgb(255, 215, 0));
            paint.setStrokeWidth(3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            for (double p : prices) {
                min = Math.min(min, p);
                max = Math.max(max, p);
            }
            // Sixty points span the width, and the range is at least 1 so a flat line never
            // divides by zero; for example, prices moving only 0.40 fill the lower 40% of the
            // height.
            float step = getWidth() / 60f, range = (float) Math.max(max - min, 1);
            for (int i = 1; i < prices.size(); i++) {
                canvas.drawLine((i - 1) * step, y(prices.get(i - 1), min, range), i * step,
                        y(prices.get(i), min, range), paint);
            }
        }

        private float y(double p, double min, float range) {
            // Flips the axis so the lowest price sits at the bottom edge and min + range sits at
            // the top.
            return getHeight() - (float) (p - min) / range * getHeight();
        }
    }
}
