/*
 * Registers a launcher activity for a fake package with Robolectric's package manager, opens the
 * notification app list screen, finds that package's row and flips its switch, checking after each
 * flip what NotificationHandler.isBlocked reports. The check uses a separate NotificationHandler
 * instance, not the screen, so the switch state has to reach it through state that both of them
 * read.
 */
package com.jalrarel.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.Switch;

import com.mirodex.qudong.widget.ZItemView;
import com.wwfit.wwfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An app switched off on the Device tab's notification list is kept from the watch. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAppListActivityTest {

    @Test
    public void anAppSwitchedOffIsBlockedAndOnAgainIsSent() {
        // The package and class only need to be distinct from real apps. The package name is what
        // the row shows and what isBlocked is asked about.
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Adding the activity and a MAIN/LAUNCHER filter for it makes it resolve for an intent
        // with the MAIN action and the LAUNCHER category.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chat, launcher);
        ActivityController<NotificationAppListActivity> screen = Robolectric.buildActivity(NotificationAppListActivity.class).setup();
        ViewGroup rows = screen.get().findViewById(R.id.ll_notification_app_list);
        // One row an app: this app and the chat app.
        assertEquals(2, rows.getChildCount());
        Switch send = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are matched by their left label, which holds the package name. If no row
            // matches, send stays null and the next assertion fails with an exception.
            if ("org.example.chat".equals(((ZItemView) rows.getChildAt(i)).getLeftLable())) {
                send = rows.getChildAt(i).findViewById(R.id.sw_item_right_switch);
            }
        }
        NotificationHandler filter = new NotificationHandler();

        assertTrue(send.isChecked());
        // setChecked fires the switch's change listener just as a tap would, so the blocked state
        // can be checked at once.
        send.setChecked(false);
        assertTrue(filter.isBlocked("org.example.chat"));
        send.setChecked(true);
        assertFalse(filter.isBlocked("org.example.chat"));
        // Takes the activity through the rest of its lifecycle so it is torn down at the end of
        // the test.
        screen.pause().stop().destroy();
    }
}
