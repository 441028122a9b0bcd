/*
 * Hosts the log-in screen and adds a LogInScreenFragment to the main container on first creation.
 * Any touch that reaches the activity hides the soft keyboard.
 */
package com.dorverex.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LogInActivity extends FragmentActivity {
    
    private FragmentManager fragmentManager = getSupportFragmentManager();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_in_left);
        setContentView(R.layout.log_in_activity);
        
        // After a recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            LogInScreenFragment fragment = new LogInScreenFragment();
            
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            
            fragmentTransaction.add(R.id.fragments_container_main, fragment);
            fragmentTransaction.commit();
        }
        
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed arrive here; the event still goes on to the base
        // class.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            inputManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
    
}
