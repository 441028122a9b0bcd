/*
 * Reuses JackputDialogFragment as it is, changing only the layout that layout() returns.
 */
package com.dorverex.app;

/**
 * Dialog announcing the lower put/call payout, made like the jackpot one.
 */
public class WinDialogFragment extends JackputDialogFragment {

    @Override
    int layout() {
        return R.layout.wining_dialog;
    }
}
