/*
 * Shows a frameless dialog with a win amount taken from its "winAmount" argument. One button opens
 * the host's sign-up screen and the other only closes the dialog. onCreateView finds the views.
 * onActivityCreated then reads the amount, fills the text and attaches the click handlers, so the
 * views exist before they are used.
 */
package com.dorverex.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class JackputDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private Button ok, later;
    int winAmount;
    TextView tv;
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built; theme 0 keeps the default theme.
        setStyle(STYLE_NO_FRAME, 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the dialog opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        view = inflater.inflate(layout(), container,
                false);
        ok = (Button) view.findViewById(R.id.button_yes);
        later = (Button) view.findViewById(R.id.button_no);
        tv = (TextView) view.findViewById(R.id.textView_win_amount);
        handler = new Handler();

        return view;
    }

    /**
     * This is package-private and not final, so it can be overridden to inflate another layout
     * that has the same button and text ids.
     */
    int layout() {
        return R.layout.jackput_dialog;
    }

    // Counts the displayed win amount up from zero
    class moneyUp extends Thread {
        int i;
        @Override
        public void run() {

            for (i = 0; i < winAmount; i++) {
                try {
                    Thread.sleep(10);
                    } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        
                        tv.setText(getString(R.string.you_won) + " " + i + "!");
                        
                    }
                });
            }
        
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // This needs the bundle set by MainActivity.openJackputDialog; without arguments,
        // getArguments() returns null.
        winAmount = getArguments().getInt("winAmount");
        for (int i = 0; i < winAmount; i++) {
            tv.setText(getString(R.string.you_won) + " " + winAmount + "!");
        }

        // Handlers are attached only here, after onCreateView has found both buttons.
        ok.setOnClickListener(this);
        later.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cast assumes the host is MainActivity; any other host activity fails here.
            case R.id.button_yes:
                ((MainActivity) getActivity()).openSignUpScreen();
                getDialog().dismiss();
                break;
            case R.id.button_no:
                getDialog().dismiss();
                break;

            default:
                break;

        }

    }

}
