/*
 * Walks the add-device flow for a signed-in user with no devices, starting from the empty device
 * tab. The type list offers one entry, and the detail form reports each empty field by snackbar in
 * a fixed order before a code can be requested. A wrong code is refused by toast. The code the
 * server issued completes binding, which closes the form, creates the device on the server, and
 * reloads the tab's spinner and panel. The toolbar menu entry for adding a device opens the same
 * type list.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import appserver.AppRunner;
import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

public class AddDeviceActivityTest extends DeviceTestBase {

    @Test
    public void addingADeviceFromTheEmptyTabBindsItAndReloadsTheList() {
        deviceTab();
        waitFor(() -> panel(NO_DEVICE));
        tap(tab.getActivity(), R.id.llHaveAccountNoDeviceAddNewDevice);
        AddDeviceActivity add = app.top(AddDeviceActivity.class);
        RecyclerView rows = (RecyclerView) add.findViewById(R.id.main_device_add_device_rv);
        assertEquals(Arrays.asList("电动车"), AppRunner.texts(rows));
        rows.getChildAt(0).performClick();
        app.settle(100);
        AddDeviceDetailActivity form = app.top(AddDeviceDetailActivity.class);
        String[] fields = {"车牌号", "车名称", "手机号", "验证码"};
        int[] ids = {R.id.device_addDevice_carNumber, R.id.device_addDevice_carName, R.id.device_addDevice_phone, R.id.device_addDevice_code};
        String[] values = {"京A12345", "小白", "13800000001", "000000"};
        // Each pass taps submit with field i still empty, checks its snackbar, then fills it, so
        // the form must check the fields in exactly this order.
        for (int i = 0; i < 4; i++) {
            tap(form, R.id.device_addDevice_tbRight);
            assertEquals(fields[i] + "不能为空!", snackbar(form));
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
        tap(form, R.id.device_addDevice_codeSend);
        // Both must hold: the server has issued a code and the send button is disabled while its
        // countdown runs.
        waitFor(() -> server.addDeviceCode() != null && !form.findViewById(R.id.device_addDevice_codeSend).isEnabled());
        assertTrue(((TextView) form.findViewById(R.id.device_addDevice_codeSend)).getText().toString().matches("\\d+s"));
        // The code field still holds the 000000 typed in the loop, which is refused by toast.
        tap(form, R.id.device_addDevice_tbRight);
        waitFor(() -> "设备码不可用".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) form.findViewById(R.id.device_addDevice_code)).setText(server.addDeviceCode());
        tap(form, R.id.device_addDevice_tbRight);
        waitFor(form::isFinishing);
        AppServer.Device d = server.devicesOf(user.id).get(0);
        assertEquals("京A12345", d.plateno);
        Spinner sp = (Spinner) tab.getView().findViewById(R.id.spDevice);
        // The tab reloads on its own after binding: one spinner entry, the disarmed panel shown
        // and the empty panel hidden.
        waitFor(() -> sp.getCount() == 1 && panel(DISARMED) && !panel(NO_DEVICE));
        assertEquals("小白", sp.getItemAtPosition(0));
        menu("添加设备");
        assertNotNull(app.top(AddDeviceActivity.class));
    }
}
