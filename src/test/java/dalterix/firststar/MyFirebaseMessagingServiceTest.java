/*
 * These tests turn push messages into notifications. notificationTap reads the notification posted
 * with id 0 through the NotificationManager shadow and returns the intent saved in its
 * PendingIntent. When the app is not running, a push is kept unread in preferences. Its tap goes
 * to SplashActivity, which forwards to NotiActivity; that shows the title and body, and closing it
 * marks the message read. When the app is running, a points push with JSON data taps straight into
 * NotiActivity, whose dialog shows point and total_point from the data with the body text;
 * confirming closes it and marks the message read.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import Model.NotiDataModel;
import utilities.PreferencesHelper;

/** A push is kept for the inbox and posted as a notification whose tap opens it. */
public class MyFirebaseMessagingServiceTest extends AppHarness {

    private Intent notificationTap() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
    }

    @Test
    public void pushToStoppedAppIsKeptAndItsTapShowsItThroughTheSplash() throws Exception {
        signIn();
        // The arguments are key and value pairs for the push payload.
        push("title", "خبر تازه", "body", "متن خبر", "type", "1");
        NotiDataModel kept = PreferencesHelper.getInstance().getMessages().get(0);
        assertEquals("خبر تازه", kept.getTitle());
        // A kept message starts with readed 0 and turns to 1 only once it is opened.
        assertEquals(0, kept.getReaded());

        Intent tap = notificationTap();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The saved tap intent is fed to a new splash, which must go on to NotiActivity.
        NotiActivity noti = next(Robolectric.buildActivity(SplashActivity.class, tap).setup().get(), NotiActivity.class);
        assertEquals("خبر تازه", dialogText(R.id.dialog_notif_txt_tittle));
        assertEquals("متن خبر", dialogText(R.id.dialog_notif_txt_message));
        tap(dialog().findViewById(R.id.dialog_guid_img_close));
        assertTrue(noti.isFinishing());
        assertEquals(1, PreferencesHelper.getInstance().getMessages().get(0).getReaded());
    }

    @Test
    public void pointsPushWhileAppRunsOpensPointsDialogWhoseConfirmClosesIt() throws Exception {
        home();
        push("title", "امتیاز هدیه", "body", "۵ امتیاز گرفتید", "type", "2",
                "data", "{\"point\":5,\"total_point\":45,\"day_point\":5,\"other_info\":\"یک شانس\"}");
        Intent tap = notificationTap();
        // With the app running, the tap targets NotiActivity directly instead of the splash.
        assertEquals(NotiActivity.class.getName(), tap.getComponent().getClassName());
        NotiActivity noti = Robolectric.buildActivity(NotiActivity.class, tap).setup().get();
        // These values come from point and total_point in the data JSON, not from the title or
        // body.
        assertEquals("5", dialogText(R.id.txt_dpoint_new));
        assertEquals("45", dialogText(R.id.txt_dpoint_all));
        assertEquals("۵ امتیاز گرفتید", dialogText(R.id.tv_dpoint_msg));
        tap(dialog().findViewById(R.id.txt_dpoint_confirm));
        assertTrue(noti.isFinishing());
        assertEquals(1, PreferencesHelper.getInstance().getMessages().get(0).getReaded());
    }
}
