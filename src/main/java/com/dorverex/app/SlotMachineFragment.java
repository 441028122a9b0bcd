/*
 * Runs one slot-machine spin on three reels and applies its cash result to the shared game data.
 * onCreateView sizes the reels and must run before startGame. startGame drives a main-thread
 * Handler loop that redraws the reels every 100 ms and leaves the final symbols in the symbols
 * array. endGame then prices them with payout and calls back into MainActivity in a fixed order to
 * refresh the screen and open the put/call round.
 */
package com.dorverex.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorverex.app.utilities.GameDataSharedInstance;

import java.util.Random;

/**
 * Three reels sized from the "width" argument. A game turns them, stops them one after another,
 * pays the bet by the paytable and opens the put/call round on MainActivity.
 */
public class SlotMachineFragment extends Fragment {

    static final int[] SYMBOLS = {R.drawable.cherry, R.drawable.dollar, R.drawable.euro, R.drawable.jackput};
    private static final int FRAME = 100;

    private final Handler handler = new Handler();
    private final Random random = new Random();
    private final ImageView[] reels = new ImageView[3];
    /**
     * Indices into SYMBOLS, kept in step with the images on the reels; endGame reads them as the
     * result.
     */
    private final int[] symbols = new int[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slot_machine_layout, container, false);
        // Each reel is a square a third of the given width; for example, a width of 900 gives 300
        // by 300.
        int size = getArguments().getInt("width") / 3;
        int[] ids = {R.id.slot_1, R.id.slot_2, R.id.slot_3};
        for (int r = 0; r < 3; r++) {
            reels[r] = (ImageView) view.findViewById(ids[r]);
            reels[r].setLayoutParams(new LinearLayout.LayoutParams(size, size));
            reels[r].setImageResource(SYMBOLS[r]);
            symbols[r] = r;
        }
        return view;
    }

    public void startGame() {
        final MainActivity main = (MainActivity) getActivity();
        main.playStart();
        handler.post(new Runnable() {
            int frame;

            @Override
            public void run() {
                // The first run is posted with no delay, so frame 1 comes at once. Reel 0 changes
                // on frames 1 to 9 and stops at 10, reel 1 stops at 15 and reel 2 at 20, about 1.9
                // s in all.
                frame++;
                // Reel r turns for 10 + 5r frames, then stops.
                for (int r = 0; r < 3; r++) {
                    if (frame < 10 + 5 * r) {
                        symbols[r] = random.nextInt(SYMBOLS.length);
                        reels[r].setImageResource(SYMBOLS[symbols[r]]);
                    } else if (frame == 10 + 5 * r) {
                        main.playWheelStop();
                    }
                }
                if (frame < 20)
                    handler.postDelayed(this, FRAME);
                else
                    endGame(main);
            }
        });
    }

    private void endGame(MainActivity main) {
        GameDataSharedInstance g = GameDataSharedInstance.ParameterData();
        int win = payout(symbols, g.getGambleValue());
        if (win > 0) {
            main.winningEffect();
            main.playWin();
        }
        // The bet is always taken and the win added; for example, cash 300, bet 1 and a pair give
        // 300 - 1 + 2 = 301.
        g.setTotalCash(g.getTotalCash() - g.getGambleValue() + win);
        main.updateValuesAfterGame();
        main.enablePutCall();
        main.ButtonsEffect();
        main.playJackputSound();
    }

    /** The paytable: three jackpots pay 50 x the bet, three of a kind 10 x, two of a kind 2 x. */
    static int payout(int[] s, int bet) {
        if (s[0] == s[1] && s[1] == s[2])
            return bet * (SYMBOLS[s[0]] == R.drawable.jackput ? 50 : 10);
        if (s[0] == s[1] || s[1] == s[2] || s[0] == s[2])
            return bet * 2;
        return 0;
    }
}
