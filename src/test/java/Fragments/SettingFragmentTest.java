/*
 * Turns the notification switch off in settings, sends a push, and checks that the message is
 * still stored for the inbox but nothing is posted to the NotificationManager.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.zhanglei.customizeview.SwitchView;

import org.junit.Test;

import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.PreferencesHelper;

/** With the settings switch off, a push is kept for the inbox but no notification is posted. */
public class SettingFragmentTest extends AppHarness {

    @Test
    public void notificationSwitchOffStopsPostingPushes() throws Exception {
        ContainerActivity activity = home();
        drawer(activity, R.id.rl_nav_setting);
        SwitchView notifications = (SwitchView) activity.findViewById(R.id.sw_setting_noti);
        // The switch starts on.
        assertTrue(notifications.isChecked());
        tap(notifications);
        assertFalse(notifications.isChecked());

        // This push arrives only after the switch is off.
        push("title", "اطلاعیه", "body", "متن", "type", "1");
        assertEquals("اطلاعیه", PreferencesHelper.getInstance().getMessages().get(0).getTitle());
        // The shadow NotificationManager counts posted notifications, and zero means none was
        // posted.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
