/*
 * Starts AppLockService when a boot-completed broadcast arrives and does nothing for any other
 * action delivered to the receiver.
 */
package com.norvonix.gamebooster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts AppLockService once the device has booted.
 */
public class BootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // With the constant on the left, a null action just fails the test instead of throwing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, AppLockService.class));
        }
    }
}
