/*
 * Drives MyFirebaseMessagingService the way a push arrives. Each test builds a MESSAGING_EVENT
 * intent whose extras are the push data, starts the service once, and inspects what the shadow
 * NotificationManager recorded. The tests cover title and text, sound codes mapped to raw
 * resources on the notification channel, chat pushes gated on the saved login flag, big-picture
 * style fetched from a local HTTP server, and an empty title.
 */
package com.ralbevex.yelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralbevex.yelo.Preferences.Prefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Starts the service with one push, as the push host does. */
    private List<Notification> push(String... keysAndValues) {
        // Setting the package limits resolution to this app. The assertion then proves the
        // manifest registers the service for this action, not merely that the class exists.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // Arguments alternate key then value. An odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2)
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        // The service hands the extras to onMessageReceived on this thread, so the notifications
        // exist by the time startCommand returns.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void dataPushShowsNotificationOnChannelWithItsSound() {
        // Sound code "2" should pick the noti2 raw resource, as the channel assertion below
        // checks.
        Notification notification = push("title", "New order", "text", "Order 17 placed", "sound", "2").get(0);

        assertEquals("New order", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order 17 placed", notification.extras.getString(Notification.EXTRA_TEXT));
        // The sound is read from the notification's channel rather than the notification itself.
        // The expected URI is the package's resource scheme plus the raw resource id.
        Uri sound = Uri.parse("android.resource://com.fatafatmerchant.lite/" + R.raw.noti2);
        assertEquals(sound, manager.getNotificationChannel(notification.getChannelId()).getSound());
        assertEquals(WebActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void chatPushShowsOnlyWhileLoggedIn() {
        // The message extra is JSON whose title and message fields become the notification's title
        // and text.
        String chat = "{\"title\":\"Support\",\"message\":\"Your payout is ready\"}";
        Prefs.with(app).save("IS_LOGGED_IN", false);
        // While IS_LOGGED_IN is false the chat push posts nothing. That also makes the next push's
        // notification the first in the list.
        assertTrue(push("push_source", "FUGU", "message", chat).isEmpty());

        Prefs.with(app).save("IS_LOGGED_IN", true);
        Notification notification = push("push_source", "fugu", "message", chat).get(0);
        assertEquals("Support", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your payout is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        // Chat notifications use the channel named by the notification_channel_id string resource.
        assertEquals(app.getString(R.string.notification_channel_id), notification.getChannelId());
    }

    @Test
    public void dataPushWithoutSoundCodeUsesDefaultSound() {
        Notification notification = push("title", "New order", "text", "Order 19 placed").get(0);

        Uri sound = Uri.parse("android.resource://com.fatafatmerchant.lite/" + R.raw.notif);
        assertEquals(sound, manager.getNotificationChannel(notification.getChannelId()).getSound());
    }

    @Test
    public void soundCodesMapToRawResources() {
        // The array index is the sound code. Codes 0 and 1 both map to notif, 2 through 9 to noti2
        // through noti9, and 10 to alert. Code 11 lies past the table and falls back to notif.
        int[] sounds = {R.raw.notif, R.raw.notif, R.raw.noti2, R.raw.noti3, R.raw.noti4, R.raw.noti5,
                R.raw.noti6, R.raw.noti7, R.raw.noti8, R.raw.noti9, R.raw.alert};
        for (int code = 0; code < sounds.length; code++)
            assertEquals(sounds[code], MyFirebaseMessagingService.getNotificationSound(code));
        assertEquals(R.raw.notif, MyFirebaseMessagingService.getNotificationSound(11));
    }

    @Test
    public void pictureUrlGivesBigPictureStyle() throws Exception {
        // The path is relative, so the test must run with the module root as its working
        // directory.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/offer.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/offer.png";
            // With a picture URL the service fetches the image and uses big-picture style, and the
            // text reappears as the summary text.
            Notification notification = push("title", "Offer", "text", "20% off", "sound", "0", "picture", url).get(0);

            assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
            assertEquals("20% off", notification.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        } finally {
            // Stopping in finally frees the port even when the push or an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void emptyTitleShowsNoTitle() {
        Notification notification = push("title", "", "text", "Order 18 placed", "sound", "1").get(0);

        // An empty title string results in no title extra at all, while the text is still shown.
        assertNull(notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order 18 placed", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
