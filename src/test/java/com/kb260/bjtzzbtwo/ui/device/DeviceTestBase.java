/*
 * Shared setup and helpers for device-screen tests. Each test begins with
 * BaseApplication.deviceIsChange reset and a user signed in, then seeds devices into the server
 * map and, if needed, a simulated location. deviceTab opens the main activity and stores its
 * device fragment in tab, which panel and menu read, so deviceTab must run before either. The
 * interaction helpers tap, pick and menu move the app clock after each action so posted work and
 * animations finish before assertions. waitFor gives every condition up to 5 s.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.AppTestBase;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.ui.fragment.DeviceFragment;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDateTime;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** Device jobs: a signed-in user, devices seeded in the server, the position set on Android's location service. */
public abstract class DeviceTestBase extends AppTestBase {
    /**
     * Root views of the device tab's four panels. In these tests a device seeded with status 0
     * shows DISARMED, 1 shows ARMED and 2 shows LOST.
     */
    protected static final int DISARMED = R.id.llHaveAccountHaveDeviceFortify, ARMED = R.id.llHaveAccountHaveDeviceCancelFortifyAndReportLoss,
            LOST = R.id.llHaveAccountHaveDeviceReportLossDetailAndCancelReportLoss, NO_DEVICE = R.id.llHaveAccountNoDevice;
    protected AppServer.User user;
    /**
     * Set by deviceTab and null until then, so panel and menu need deviceTab called first.
     */
    protected DeviceFragment tab;

    @Before
    public void signInUser() {
        // The flag is a static field and would keep one test's value into the next, so it is reset
        // before each test.
        BaseApplication.deviceIsChange = false;
        user = signIn("13800000001", "小明");
    }

    /** A device of the user; each km adds a position today that far east of the last. */
    protected AppServer.Device device(String name, int status, double... km) {
        AppServer.Device d = new AppServer.Device();
        // The seq is the server's device count at creation, so devices seeded in order get ids
        // dev0, dev1 and plates 京A10000, 京A10001.
        d.seq = server.devices.size();
        d.id = "dev" + d.seq;
        d.plateno = "京A1000" + d.seq;
        d.owner = user.id;
        d.devicename = name;
        d.addtime = "2024-01-02 03:04:05";
        d.insurance.add(new AppServer.Insurance("盗抢险", "2025-01-02"));
        d.status = status;
        double lon = 116.4;
        d.positions.add(new AppServer.Position(LocalDateTime.now(), lon, 39.9));
        // Each k km moves the longitude east by k / 85.3 degrees from the previous point; for 1.5
        // and 0.5 the longitudes are 116.4, about 116.4176 and about 116.4234.
        for (double k : km) d.positions.add(new AppServer.Position(LocalDateTime.now(), lon += k / 85.3, 39.9));
        server.devices.put(d.id, d);
        return d;
    }

    /**
     * Feeds one GPS location to the shadow location manager, carrying the address in the
     * location's extras under the key "address".
     */
    protected static void locate(double lon, double lat, String address) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setTime(System.currentTimeMillis());
        // A new Location has no extras Bundle, so one is set before the address is put into it.
        l.setExtras(new Bundle());
        l.getExtras().putString("address", address);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    protected DeviceFragment deviceTab() {
        MainActivity main = startAt(MainActivity.class);
        // 300 ms of settling lets the main activity attach its fragments before the device
        // fragment is looked up by its tag.
        app.settle(300);
        return tab = (DeviceFragment) main.getSupportFragmentManager().findFragmentByTag("device");
    }

    protected boolean panel(int id) {
        // isShown is true only if the view and every ancestor are visible, so a panel hidden
        // through its parent counts as not shown.
        return tab.getView().findViewById(id).isShown();
    }

    protected void tap(Activity a, int viewId) {
        snackbarGone(a);
        a.findViewById(viewId).performClick();
        // Settling, then advancing the clock, lets the click's posted work run before the caller
        // reads the screen.
        app.settle(300);
        app.advance(400);  // snackbars slide in and out
    }

    protected static String snackbar(Activity a) {
        // Looked up from the decor view each time; null means no snackbar text view is attached.
        View v = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** Confirms the newest picker dialog with its (first) wheel at the given row; returns the rows offered. */
    protected String[] pick(int row) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth-first in the dialog's views; in a dialog with several
        // wheels only this one is set.
        NumberPicker wheel = find(d.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(row);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle(100);
        // Read from the same wheel after confirming; null when the wheel shows plain numbers
        // instead of text rows.
        return wheel.getDisplayedValues();
    }

    /** Opens the device tab's toolbar menu and taps the popup's item with that title. */
    protected void menu(String title) {
        ((Toolbar) tab.getView().findViewById(R.id.deviceToolbar)).getMenu().performIdentifierAction(R.id.action_anim, 0);
        app.settle(100);
        // The popup is a separate window, not part of the activity's views, so the last window
        // view in the global window manager is taken as the popup.
        List<View> windows = ReflectionHelpers.callInstanceMethod(WindowManagerGlobal.getInstance(), "getWindowViews");
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        // Every item whose title matches is clicked; an unknown title clicks nothing, and only the
        // caller's later wait notices.
        for (int i = 0; i < list.getCount(); i++)
            if (title.equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) list.performItemClick(null, i, i);
        app.settle(300);
    }

    /**
     * Depth-first search that can return the root itself; null if no view of the type exists
     * below.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    protected void waitFor(BooleanSupplier condition) {
        // Every wait in the device tests is capped at 5 s.
        app.waitFor(condition, 5000);
    }
}
