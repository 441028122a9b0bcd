/*
 * Initializes the Parse client when the process starts, before any screen is shown; SERVER must
 * end with a slash, because "parse/" is appended to it.
 */
package com.dorverex.app;

import android.app.Application;

import com.parse.Parse;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(BuildConfig.APPLICATION_ID)
                .server(BuildConfig.SERVER + "parse/")
                .build());
    }
}
