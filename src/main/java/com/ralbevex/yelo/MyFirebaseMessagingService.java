/*
 * Receives Firebase push messages and turns each into a system notification that opens
 * WebActivity. When push_source is FUGU, the message field holds a JSON string whose title and
 * message are shown through sendHippoPush, but only while the IS_LOGGED_IN preference is true.
 * Every other message goes to sendNotification, which reads the title, text, an optional picture
 * URL and a numeric sound id straight from the data map. That path creates a per-message channel
 * for the chosen sound and downloads the picture before posting. Both paths post under a random id
 * from 1222 to 10000.
 */
package com.ralbevex.yelo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralbevex.yelo.Preferences.Prefs;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements Constants {
    private static final String TAG = "MyFMService";
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    /**
     * Data key for a picture URL, also copied into the WebActivity intent extras under the same
     * key.
     */
    public static final String FCM_PARAM = "picture";
    public static final String SOUND = "sound";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "FCM remoteMessage " + remoteMessage);

        Log.d(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        Log.d(TAG, "FCM Notification Message: " + remoteMessage.getNotification());
        Log.d(TAG, "FCM ListingData Message: " + remoteMessage.getData());

        Map<String, String> listingData = remoteMessage.getData();
        // containsKey is checked first so that a message without push_source takes the else branch
        // instead of failing in requireNonNull.
        if (remoteMessage.getData().containsKey(PUSH_SOURCE) && Objects.requireNonNull(remoteMessage.getData().get(PUSH_SOURCE)).equalsIgnoreCase(FUGU)) {
            JSONObject jsonObject = null;
            try {
                // The message field itself holds JSON text; a parse error here is only logged.
                jsonObject = new JSONObject(Objects.requireNonNull(remoteMessage.getData().get(MESSAGE)));
                Log.e("MyFMServiceJSON", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // IS_LOGGED_IN is written when the web page reports a login or dashboard URL, so
                // pushes that arrive while signed out are dropped.
                if (Prefs.with(this).getBoolean("IS_LOGGED_IN")){
                    // Title and message come from the parsed JSON, not from the data map.
                    sendHippoPush(jsonObject.getString(TITLE), jsonObject.getString(MESSAGE));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            sendNotification(listingData);
        }
    }

    private void sendHippoPush(String title, String message) {
        Intent intentNotification = new Intent(this, WebActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this service share
        // one PendingIntent, so each new notification's extras replace those of earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentNotification, PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses one fixed channel id from resources, unlike sendNotification, and sets no custom
        // sound.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id));
        if (!TextUtils.isEmpty(title)) {
            notificationBuilder.setContentTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            notificationBuilder.setContentText(message);
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setColor(getColor(R.color.colorAccent));
        notificationBuilder.setLights(Color.RED, 1000, 300);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notificationBuilder.setSmallIcon(R.mipmap.ic_notif);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // Creating a channel whose id already exists does not fail; it only updates settings
            // such as the name and description, so repeating this on each push is allowed.
            NotificationChannel channel = new NotificationChannel(getString(R.string.notification_channel_id),
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESC);
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }
        Random rand = new Random();
        // nextInt(8779) yields 0 to 8778, so the ids range from 1222 to 10000.
        int notificationId = rand.nextInt(8779) + 1222;
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void sendNotification(Map<String, String> listingData) {

        Bundle bundle = new Bundle();
        // When the picture is absent, null is stored under the key.
        bundle.putString(FCM_PARAM, listingData.get(FCM_PARAM));
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A missing or non-numeric "sound" and unknown numbers fall back to the default sound.
        int soundId = NOTIFICATION_SOUND;
        try {
            soundId = Integer.parseInt(listingData.get(SOUND));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + BuildConfig.APPLICATION_ID + "/" + getNotificationSound(soundId));


        // Each notification gets its own channel so its custom sound applies
        String channelId;

        // Android fixes a channel's sound once the channel is created, so reusing one id would
        // keep playing the first sound chosen.
        channelId = String.valueOf(System.currentTimeMillis());

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

        if (!TextUtils.isEmpty(listingData.get(TITLE))) {
            notificationBuilder.setContentTitle(listingData.get(TITLE));
        }

        if (!TextUtils.isEmpty(listingData.get(TEXT))) {
            notificationBuilder.setContentText(listingData.get(TEXT));
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        // The sound set on the builder applies below Android 8; from Android 8 on, the channel's
        // sound set further down is used instead.
        notificationBuilder.setSound(uri);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setColor(getColor(R.color.colorAccent));
        notificationBuilder.setLights(Color.RED, 1000, 300);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notificationBuilder.setSmallIcon(R.mipmap.ic_notif);

        try {
            String picture = listingData.get(FCM_PARAM);
            // The picture is fetched synchronously, so the notification is posted only after the
            // download finishes. An IOException drops the big picture but still posts the
            // notification.
            if (picture != null && !"".equals(picture)) {
                URL url = new URL(picture);
                try (InputStream pictureStream = url.openConnection().getInputStream()) {
                    Bitmap bigPicture = BitmapFactory.decodeStream(pictureStream);
                    notificationBuilder.setStyle(
                            new NotificationCompat.BigPictureStyle().bigPicture(bigPicture)
                                    .setSummaryText(listingData.get(TEXT))
                    );
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            NotificationChannel channel = new NotificationChannel(channelId,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESC);
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            // The same URI set on the channel is what plays on Android 8 and later.
            channel.setSound(uri, audioAttributes);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);
        }
        Random rand = new Random();
        int notificationId = rand.nextInt(8779) + 1222;
        notificationManager.notify(notificationId, notificationBuilder.build());

    }

    /**
     * Maps a sound id to a raw resource. 0, 1 and any value outside 2 to 10 fall to the default
     * R.raw.notif, and 10 selects R.raw.alert.
     */
    public static int getNotificationSound(int soundId) {
        switch (soundId) {
            case NOTIFICATION_SOUND:
            default:
                return R.raw.notif;

            case NOTIFICATION_SOUND2:
                return R.raw.noti2;

            case NOTIFICATION_SOUND3:
                return R.raw.noti3;

            case NOTIFICATION_SOUND4:
                return R.raw.noti4;

            case NOTIFICATION_SOUND5:
                return R.raw.noti5;

            case NOTIFICATION_SOUND6:
                return R.raw.noti6;

            case NOTIFICATION_SOUND7:
                return R.raw.noti7;

            case NOTIFICATION_SOUND8:
                return R.raw.noti8;

            case NOTIFICATION_SOUND9:
                return R.raw.noti9;

            case NOTIFICATION_SOUND10:
                return R.raw.alert;
        }
    }

}
