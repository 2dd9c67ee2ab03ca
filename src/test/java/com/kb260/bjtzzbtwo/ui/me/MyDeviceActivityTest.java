/*
 * Opens my devices from the me tab with one bike, then adds another on the fake server and
 * refreshes. It then deletes the first bike through its swipe menu button. Each step is checked in
 * the list, and the deletion is also checked on the server and on the device tab's spinner after
 * returning to the main screen.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.ui.device.DeviceTestBase;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import appserver.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyDeviceActivityTest extends DeviceTestBase {

    @Test
    public void myDevicesListsRefreshesAndDeletesWithTheSwipeMenu() {
        device("小白", 0);
        MainActivity main = startAt(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_me);
        app.settle(200);
        tap(main, R.id.me_home_device);
        MyDeviceActivity mine = app.top(MyDeviceActivity.class);
        RecyclerView rv = (RecyclerView) mine.findViewById(R.id.rv_myDevice1);
        waitFor(() -> rv.getChildCount() == 1);
        ImageView photo = (ImageView) rv.getChildAt(0).findViewById(android.R.id.icon);
        assertEquals(R.drawable.device_placeholder, shadowOf(photo.getDrawable()).getCreatedFromResId());  // no photo yet
        device("小黑", 1);
        SwipeRefreshLayout srl = (SwipeRefreshLayout) mine.findViewById(R.id.swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();  // pulled down
        waitFor(() -> rv.getChildCount() == 2);
        // The new bike's row holds its name, "京A10001" and the delete button's text.
        assertEquals(Arrays.asList("小黑", "京A10001", "删除"), AppRunner.texts(rv.getChildAt(1)));
        // The delete button is found by its tag, without swiping the row open.
        rv.getChildAt(0).findViewWithTag("删除").performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The first bike made is stored on the server as "dev0".
        assertFalse(server.devices.containsKey("dev0"));
        assertEquals("小黑", AppRunner.texts(rv.getChildAt(0)).get(0));
        mine.finish();  // back on the main screen, the device tab lists the bikes left
        Spinner sp = (Spinner) main.findViewById(R.id.spDevice);
        // Returning to the main screen makes the device tab list the bikes again.
        waitFor(() -> sp.getCount() == 1 && "小黑".equals(sp.getItemAtPosition(0)));
    }
}
