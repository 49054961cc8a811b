/*
 * Posts or removes one ongoing notification for the current booster mode. startNotification first
 * cancels all of the app's notifications. For modes 1 and 2 it then posts one whose Stop action
 * opens DisableModeHelperActivity, and that activity calls back here with 0 to clear it.
 */
package com.norvonix.gamebooster.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norvonix.gamebooster.R;

/**
 * This Class is used to show and cancel
 * the booster mode notification.
 */

public class ModeNotification {

    private NotificationManager notificationManager;
    private Context context;

    public ModeNotification(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void startNotification(int mBoosterMode) {
        String title = context.getString(R.string.app_name);
        String text = "";
        // Mode 0 only cancels, while 1 and 2 cancel and pick their label. Any other value matches
        // no case, so nothing is cancelled and a notification with empty text is still posted
        // below.
        switch (mBoosterMode) {
            case 0:
                notificationManager.cancelAll();
                break;

            case 1:
                notificationManager.cancelAll();
                text = context.getString(R.string.high_mode);
                break;
            case 2:
                notificationManager.cancelAll();
                text = context.getString(R.string.ultra_mode);
                break;
        }

        if (mBoosterMode != 0) {
            // The mode number doubles as the notification id, so mode 2 posts id 2. Request code 1
            // with FLAG_UPDATE_CURRENT reuses one PendingIntent across modes.
            notificationManager.notify(mBoosterMode, new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(true)
                    .addAction(R.drawable.ic_clear_black_24dp, context.getString(R.string.stop),
                            PendingIntent.getActivity(context, 1,
                                    new Intent(context, DisableModeHelperActivity.class),
                                    PendingIntent.FLAG_UPDATE_CURRENT)).build());
        }

    }

}
