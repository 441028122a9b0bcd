/*
 * Posts the sign-up form to the game server as one JSON object off the main thread, then reports
 * back on the main thread. doInBackground pairs its arguments with FIELDS by position, so callers
 * must pass six strings in that order. onPostExecute closes the sign-up dialog when the server
 * answered 2xx and shows the failure message otherwise.
 */
package com.dorverex.app.methods;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorverex.app.BuildConfig;
import com.dorverex.app.SignUpScreenFragment;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a real-money sign-up (first name, last name, password, email, phone, country) to the game
 * server and tells the sign-up screen whether the server accepted it.
 */
public class ConnectToServer extends AsyncTask<String, Void, Boolean> {

    private static final String[] FIELDS = {"first_name", "last_name", "password", "email", "phone", "country"};

    private final SignUpScreenFragment fragment;

    public ConnectToServer(Activity activity, SignUpScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... values) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < FIELDS.length; i++)
                body.put(FIELDS[i], values[i]);
            HttpURLConnection connection = (HttpURLConnection) new URL(BuildConfig.SERVER + "signup").openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Reading the response code sends the request and waits for the answer; any 2xx
            // counts, for example 201 / 100 = 2.
            int code = connection.getResponseCode();
            connection.disconnect();
            return code / 100 == 2;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean accepted) {
        if (accepted)
            fragment.closeDialog();
        else
            fragment.showFailedToConnectMessage();
    }
}
