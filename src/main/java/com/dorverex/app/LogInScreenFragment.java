/*
 * Logs a player in, or signs one up, against the Parse backend using the two text fields, then
 * replaces the log-in screen with MainActivity. onCreateView must run first, because it finds the
 * fields and wires both buttons to onClick. Each button starts a background request, and its
 * callback passes to onDone, which either launches the game or shows an alert titled with that
 * button's failure string.
 */
package com.dorverex.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

/**
 * Log-in screen: logs in or signs up a Parse user with the email and password fields, then opens
 * the game.
 */
public class LogInScreenFragment extends Fragment implements View.OnClickListener {

    private EditText email, password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_in_screen, container, false);
        email = (EditText) view.findViewById(R.id.editText_email_address);
        password = (EditText) view.findViewById(R.id.editText_password);
        view.findViewById(R.id.button_log_in).setOnClickListener(this);
        view.findViewById(R.id.button_signup).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The fields are read once per click, so edits made while a request is running do not
        // affect it.
        String emailStr = email.getText().toString();
        String passwordStr = password.getText().toString();
        switch (v.getId()) {
            case R.id.button_log_in:
                ParseUser.logInInBackground(emailStr, passwordStr, new LogInCallback() {

                    @Override
                    public void done(ParseUser user, ParseException e) {
                        onDone(e, R.string.login_failed);
                    }
                });
                break;
            case R.id.button_signup:
                // The email is stored both as the username and as the email, which is why the
                // log-in branch can pass the email as the username.
                ParseUser user = new ParseUser();
                user.setUsername(emailStr);
                user.setEmail(emailStr);
                user.setPassword(passwordStr);
                user.signUpInBackground(new SignUpCallback() {

                    @Override
                    public void done(ParseException e) {
                        onDone(e, R.string.signup_failed);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void onDone(ParseException e, int failedTitle) {
        // A null exception means success; finishing the host activity stops Back from returning to
        // the log-in screen.
        if (e == null) {
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(failedTitle)
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
