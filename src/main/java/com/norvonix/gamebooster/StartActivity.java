package com.norvonix.gamebooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher and push-notification target: opens the home screen.
 */
public class StartActivity extends Activity {
    /**
     * What the last boost was started for; AppListAdapter sets "app" before it boosts a game.
     */
    public static String value_boost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AppBoostActivity.class));
        finish();
    }
}
