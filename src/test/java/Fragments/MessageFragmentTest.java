/*
 * Checks the push inbox from arrival to deletion. Two pushes reach the messaging service before
 * the main screen opens. The test then follows the toolbar badge, each row's unread marker and the
 * messages stored in PreferencesHelper as it reads each message and deletes one. The steps run in
 * a fixed order: the plain message is read twice before the points message, so the badge goes 2,
 * 1, then hidden.
 */
package Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import dalterix.firststar.AppHarness;
import dalterix.firststar.ContainerActivity;
import dalterix.firststar.R;
import utilities.PreferencesHelper;

/** The inbox of kept pushes, its unread counter, reading and deleting a message. */
public class MessageFragmentTest extends AppHarness {

    @Test
    public void readingMarksMessagesReadOnceAndLongPressDeletes() throws Exception {
        // Both pushes arrive before home(), and the badge check below expects both to be counted
        // unread when the main screen opens.
        push("title", "اطلاعیه", "body", "متن اطلاعیه", "type", "1");
        // The points push carries its figures as a JSON string in the data field.
        push("title", "امتیاز هدیه", "body", "امتیاز گرفتید", "type", "2",
                "data", "{\"point\":5,\"total_point\":45,\"day_point\":5,\"other_info\":\"\"}");
        ContainerActivity activity = home();
        TextView badge = (TextView) activity.findViewById(R.id.tv_rm_noti);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        drawer(activity, R.id.rl_nav_msg);
        final ListView list = (ListView) activity.findViewById(R.id.message_list);
        // The adapter is set only once the list has loaded, and idle lets the rows lay out so
        // getChildAt returns views.
        until(() -> list.getAdapter() != null);
        idle(500);

        // The plain message, read twice: it counts once and its row turns read.
        for (int i = 0; i < 2; i++) {
            // Row 1 holds the plain message, the earlier push, so the later points message sits at
            // row 0.
            tap(list.getChildAt(1));
            assertEquals("اطلاعیه", dialogText(R.id.dialog_notif_txt_tittle));
            tap(dialog().findViewById(R.id.dialog_guid_img_close));
            assertEquals(View.VISIBLE, badge.getVisibility());
            // On the second pass the count must still be 1: reading a message that is already read
            // does not lower it again.
            assertEquals("1", badge.getText().toString());
            assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.message_lst_items_img_notif).getVisibility());
        }

        // The points message: closing its dialog leaves the main screen open.
        tap(list.getChildAt(0));
        assertEquals("امتیاز گرفتید", dialogText(R.id.tv_dpoint_msg));
        tap(dialog().findViewById(R.id.iv_dpoint_close));
        assertFalse(activity.isFinishing());
        // With both messages read, the badge hides rather than showing zero.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.message_lst_items_img_notif).getVisibility());

        // The long press shows the row's delete control, which the next tap uses.
        list.getChildAt(0).performLongClick();
        tap(list.getChildAt(0).findViewById(R.id.img_delete));
        assertEquals(1, list.getAdapter().getCount());
        // Deleting row 0 leaves only the plain message in storage, still marked read (getReaded is
        // 1).
        assertEquals("اطلاعیه", PreferencesHelper.getInstance().getMessages().get(0).getTitle());
        assertEquals(1, PreferencesHelper.getInstance().getMessages().size());
        assertEquals(1, PreferencesHelper.getInstance().getMessages().get(0).getReaded());
    }
}
