/*
 * Drives the device tab against the fake server from DeviceTestBase. Each test registers bikes
 * with device(...), may set a position with locate(...), opens the tab and then waits until the
 * spinner and the visible panel match what it expects. The tests cover the panel each bike's
 * status brings up, the picked bike being remembered across restarts, and arming and disarming
 * with the position they send. They also cover the refusals when the position or the device is
 * missing, and the safety gauge falling as open loss reports appear near the user.
 */
package com.kb260.bjtzzbtwo.ui.fragment;

import android.widget.Spinner;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppManager;
import com.kb260.bjtzzbtwo.ui.device.AddDeviceActivity;
import com.kb260.bjtzzbtwo.ui.device.DeviceTestBase;
import com.kb260.bjtzzbtwo.ui.device.FortifyLogActivity;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DeviceFragmentTest extends DeviceTestBase {

    @Test
    public void deviceTabListsTheDevicesAndShowsThePanelOfTheSelectedOne() {
        // The nameless first bike is listed as "电动车0", and its status 1 brings up the armed panel.
        device(null, 1, 2.0);
        device("小白", 0);
        device("小黑", 2);
        Spinner sp = (Spinner) deviceTab().getView().findViewById(R.id.spDevice);
        // With nothing picked before, the first bike's panel is the one shown once the spinner
        // fills.
        waitFor(() -> sp.getCount() == 3 && panel(ARMED));
        assertEquals("电动车0", sp.getItemAtPosition(0));
        assertEquals("小黑", sp.getItemAtPosition(2));
        assertEquals("2.00", ((TextView) tab.getView().findViewById(R.id.main_device_today_distance_value)).getText().toString());
        // Positions 1 and 2 hold statuses 0 and 2, so the panel turns to disarmed and then to
        // lost.
        sp.setSelection(1);
        app.settle(200);
        assertTrue(panel(DISARMED) && !panel(ARMED));
        sp.setSelection(2);
        app.settle(200);
        assertTrue(panel(LOST) && !panel(DISARMED));
        // The picked position is kept in shared preferences under "current_car".
        assertEquals(2, SharePrefHelper.getInstance(RuntimeEnvironment.getApplication()).getAsInt("current_car", 0));

        AppManager.getAppManager().finishAllActivity();  // the app opened again: the picked bike is shown
        Spinner again = (Spinner) deviceTab().getView().findViewById(R.id.spDevice);
        waitFor(() -> again.getCount() == 3 && panel(LOST));
        // Removing one of the three bikes leaves two, so the saved position 2 no longer exists.
        server.devices.remove("dev1");
        AppManager.getAppManager().finishAllActivity();  // the picked position is past the bikes left: the first is shown
        Spinner left = (Spinner) deviceTab().getView().findViewById(R.id.spDevice);
        waitFor(() -> left.getCount() == 2 && panel(ARMED));
    }

    @Test
    public void armingAndDisarmingSendsThePositionAndFlipsThePanel() {
        AppServer.Device d = device("小白", 0);
        locate(116.40, 39.91, "北京市东城区东华门街道");
        deviceTab();
        waitFor(() -> panel(DISARMED));
        // Arming sends the located address, which the server records in the bike's first log
        // entry.
        tap(tab.getActivity(), R.id.llHaveAccountFortify);
        waitFor(() -> panel(ARMED));
        assertEquals(1, d.status);
        assertEquals("北京市东城区东华门街道", d.log.get(0).address());
        // Disarming adds a second log entry, whose type is "1".
        tap(tab.getActivity(), R.id.llHaveAccountHaveDeviceCancelFortify);
        waitFor(() -> panel(DISARMED));
        assertEquals(0, d.status);
        assertEquals("1", d.log.get(1).type());
    }

    @Test
    public void armingNeedsAPositionAndADeviceTheServerKnows() {
        AppServer.Device d = device("小白", 0);
        deviceTab();
        waitFor(() -> panel(DISARMED));
        tap(tab.getActivity(), R.id.llHaveAccountFortify);
        // With no position yet, arming stops before any request: a snackbar shows, with no status
        // change and no log entry.
        assertEquals("获取位置失败，无法设防,撤防,挂失，查看安全指数", snackbar(tab.getActivity()));
        assertTrue(d.status == 0 && d.log.isEmpty());
        locate(116.40, 39.91, "北京市东城区");
        // The position is now known but the server knows no bike, so the request ends in a toast
        // and the panel stays as it was.
        server.devices.clear();
        tap(tab.getActivity(), R.id.llHaveAccountFortify);
        waitFor(() -> "设备码不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(panel(DISARMED));
    }

    @Test
    public void withNoDeviceDetailAndFortifyLogAskToAddOne() {
        deviceTab();
        waitFor(() -> panel(NO_DEVICE));
        tap(tab.getActivity(), R.id.llDeviceDetail);
        assertEquals("请先添加设备!", snackbar(tab.getActivity()));
        menu("防盗日志");
        assertNull(app.top(FortifyLogActivity.class));
    }

    @Test
    public void safetyIndexFollowsTheOpenLossReportsNearby() {
        locate(116.40, 39.91, "北京市东城区");
        deviceTab();
        // There are no open loss reports near the position yet, so the gauge stands at 50.
        assertEquals(50f, gauge(), 0);
        // Each claim placed 0.001° east of the user lowers the index by 20: one claim gives 30,
        // two give 10.
        for (float expected : new float[]{30, 10}) {
            AppServer.Claim c = new AppServer.Claim();
            c.longitude = 116.401;
            c.latitude = 39.91;
            device("别人的", 2).claims.add(c);
            menu("添加设备");  // a screen opened over the tab and closed again: the tab resumes
            app.top(AddDeviceActivity.class).finish();
            app.settle(300);
            assertEquals(expected, gauge(), 0);
        }
    }

    private float gauge() {
        // The gauge's value is read through reflection from its currentValues field and cast to
        // Float.
        return (Float) ReflectionHelpers.getField(tab.getView().findViewById(R.id.bar3), "currentValues");
    }
}
