/*
 * Runs when the notification's Stop action is tapped: cancels the mode notification, sets mode 0
 * on the mode manager and in stored preferences, broadcasts CLEAR_ACTION, then closes without
 * showing a screen.
 */
package com.norvonix.gamebooster.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvonix.gamebooster.utils.BoosterModeManager;
import com.norvonix.gamebooster.utils.SpUtils;

/**
 * This HelperActivity resets the Booster Mode to NORMAL MODE
 * and broadcasts the clear action.
 */
public class DisableModeHelperActivity extends Activity {

    public static final String CLEAR_ACTION = "com.norvonix.gamebooster.CLEAR_ACTION";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reset mode
        new ModeNotification(getApplicationContext())
                .startNotification(0);
        new BoosterModeManager().setMode(0);
        new SpUtils(getApplicationContext())
                .setCurrentMode(0);
        // Receivers of this action hear about the reset only after the stored mode is already 0.
        sendBroadcast(new Intent(CLEAR_ACTION));
        finish();
    }
}
