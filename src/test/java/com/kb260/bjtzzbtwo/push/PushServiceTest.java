/*
 * Tests the push service end to end. An alarm is posted to the local server's device alarm
 * endpoint, and the app clock is moved 10 seconds so the service's next poll falls due. The result
 * is read from Robolectric's notification manager, the count of "push_recever" broadcasts and the
 * device tab badge. Bikes come from device(name, n), where n is 1 for an armed bike and 0 for a
 * parked one.
 */
package com.kb260.bjtzzbtwo.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.ui.device.DeviceTestBase;
import com.kb260.bjtzzbtwo.ui.device.MessageTypeActivity;
import com.kb260.bjtzzbtwo.ui.fragment.DeviceFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushServiceTest extends DeviceTestBase {

    @Test
    public void alarmOnArmedBikeIsPolledThenNotifiedAndBadged() throws Exception {
        String bike = device("小蓝", 1).id;
        MainActivity main = startAt(MainActivity.class);
        // Reaching the main screen has started PushService, the first entry in the runner's
        // started services.
        assertTrue(app.services.get(0) instanceof PushService);
        assertEquals(200, alarm(bike));
        app.advance(10000);
        // waitFor gives the poll's request time to finish after the clock has moved.
        app.waitFor(() -> notices().getAllNotifications().size() == 1, 5000);
        Notification n = notices().getNotification(0);
        assertEquals("消息提醒", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MessageTypeActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(View.VISIBLE, ((View) DeviceFragment.badge).getVisibility());
        assertEquals(1, DeviceFragment.badge.getBadgeNumber());
        assertSame(main, ((View) DeviceFragment.badge).getContext());

        // Opening the notification's intent clears the count; a later alarm sets it back to 1 and
        // visible.
        app.launch(MessageTypeActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(0, DeviceFragment.badge.getBadgeNumber());
        alarm(bike);
        app.advance(10000);
        app.waitFor(() -> DeviceFragment.badge.getBadgeNumber() == 1, 5000);
        assertEquals(View.VISIBLE, ((View) DeviceFragment.badge).getVisibility());
    }

    @Test
    public void pollAnnouncesEachAlarmOfAnArmedBikeOnceAndRenewsAStaleKey() throws Exception {
        String parked = device("小蓝", 0).id, armed = device("小红", 1).id;
        startAt(MainActivity.class);
        alarm(parked);
        app.advance(10000);
        app.settle(1500);
        // An alarm on a parked bike sends no push broadcast.
        assertEquals(0, pushes());
        // Rotating the server's key pair makes the app's key stale. A single push after the next
        // poll shows the key was renewed and the request resent.
        server.newKeyPair();
        alarm(armed);
        app.advance(10000);
        app.waitFor(() -> pushes() == 1, 5000);
        // Another poll with no new alarm sends nothing, so each alarm is announced only once.
        app.advance(10000);
        app.settle(1500);
        assertEquals(1, pushes());
    }

    @Test
    public void aDestroyedServiceStopsPollingAndTheOneThatRestartsPollsAlone() throws Exception {
        String armed = device("小红", 1).id;
        startAt(MainActivity.class);
        app.advance(5000);
        app.services.remove(0).onDestroy();  // destroyed halfway to its next poll: it starts itself again
        app.settle(100);
        alarm(armed);
        alarm(armed);
        app.advance(10000);  // the destroyed one's poll falls due, then the new one's
        app.settle(1500);
        assertEquals(1, pushes());  // a poll announces one alarm: one service polled
        // The restarted service is now first in the list.
        assertTrue(app.services.get(0) instanceof PushService);
    }

    private static long pushes() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "push_recever".equals(i.getAction())).count();
    }

    private int alarm(String deviceid) throws Exception {
        // Proxy.NO_PROXY sends the request straight to the local server. The returned status is
        // 200 when the alarm is accepted.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/device/alarm?deviceid=" + deviceid).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        return c.getResponseCode();
    }

    private static ShadowNotificationManager notices() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
