/*
 * A dialog that only inflates the paytable layout and wires its close button; it holds no state
 * and reads no game data.
 */
package com.dorverex.app;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the pay lines of the slot machine and the put/call round.
 */
public class PaytableDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paytable_layout, container, false);
        view.findViewById(R.id.button_close_menu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing goes through dismiss, so the host fragment manager removes the dialog.
                dismiss();
            }
        });
        return view;
    }
}
