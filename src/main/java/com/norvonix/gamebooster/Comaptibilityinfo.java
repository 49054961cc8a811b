/*
 * Shows a static screen inflated from its layout, with no logic of its own.
 */
package com.norvonix.gamebooster;

import android.app.Activity;
import android.os.Bundle;

public class Comaptibilityinfo extends Activity {

    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comaptibilityinfo);
    }
}
