/*
 * Receives push messages and reads the "message" and "AnotherActivity" values from the data
 * payload. Unless the FastSave flag REMOVE_ADS is set, it posts a notification that opens
 * StartActivity with AnotherActivity as an extra. Token refreshes go to sendRegistrationToServer,
 * which only logs them. The bitmap and channel_id fields are overwritten on every message, so they
 * carry no state from one message to the next.
 */
package com.norvonix.gamebooster.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvonix.gamebooster.R;
import com.norvonix.gamebooster.StartActivity;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FireBaseMessageService";
    public static final String FIRE_BASE_TOKEN = "fire_base_token";

    Bitmap bitmap;
    String channel_id = "";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "Refreshed token");

        // The token value itself is never logged; only the fact that it was refreshed is recorded.
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {
        Log.d("token", "token refreshed");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Called when message is received.

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            //For notification message
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Map.get returns null for an absent key, and those nulls are passed on unchanged to the
        // notification text and the intent extra.
        String message = remoteMessage.getData().get("message");
        String imageUri = remoteMessage.getData().get("image");
        String AnotherActivity = remoteMessage.getData().get("AnotherActivity");

        //this is our static image
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        try {
            // FastSave is initialised right before getInstance on every message. Any exception
            // from it or from building the notification is caught and logged, so a failing message
            // does not escape this method.
            FastSave.init(getApplicationContext());

            // The default of false means a notification is posted whenever the flag was never
            // stored.
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                sendNotification(message, bitmap, AnotherActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "App Crash!");
        }

    }

    //this is for displaying notification in the top bar of our device
    private void sendNotification(String message
            , Bitmap bitmap, String AnotherActivity) {

        channel_id = "id_product";

        //Building notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id);

        // Notification channels exist only from API 26 (O). Creating a channel whose id already
        // exists does not add a second one, so repeating this on every message keeps a single
        // "id_product" channel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName;

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            channelName = "Product";
            channel_id = "id_product";
            NotificationChannel mChannel = new NotificationChannel(
                    channel_id, channelName, importance);
            mChannel.setDescription("Notifications regarding our products");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);

            mNotificationManager.createNotificationChannel(mChannel);

            builder.setChannelId(channel_id);
        }

        //intent opened when the notification is tapped
        Intent intent = new Intent(this, StartActivity.class);

        //finish activity if activity is opened
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", AnotherActivity);

        // FLAG_ONE_SHOT lets this PendingIntent be used only once. The notification id is its
        // request code, so each notification keeps its own intent and extra.
        int id = getRandomInteger(1000, 0);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
        // reused id carries the newest AnotherActivity value.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int icon = getNotificationIcon();

        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(icon);
        builder.setContentTitle(getApplication().getResources().getString(R.string.app_name));
        builder.setContentText(message);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setAutoCancel(true);
        builder.setSound(uri);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The same id serves as the PendingIntent request code and the notification id, so a later
        // notification with an equal id replaces the earlier one.
        notificationManager.notify(id, builder.build());
    }

    /**
     * Math.random returns a value in [0, 1), so the result lies in [minimum, maximum - 1]; the
     * maximum is the first argument. For example, (1000, 0) with a random value of 0.4567 gives
     * 456.
     */
    public int getRandomInteger(int maximum, int minimum) {
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    /**
     * From API 21 (Lollipop) onward the drawable status icon is used; older devices fall back to
     * the launcher mipmap.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.eu_consent_ic_stat_notify : R.mipmap.ic_launcher;
    }
}
