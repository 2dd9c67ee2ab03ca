/*
 * Tests reporting a stolen device and taking the report back, with a shadowed Geocoder that
 * returns two fixed places for any point. Reporting from an armed device starts from the simulated
 * location's address. It refuses to send without a description, a theft date or a place. The date
 * comes from a picker, and the place from the geocoded list or free text under 其他. On success the
 * device turns lost with a claim holding those values. A lost device's detail shows its claim, and
 * cancelling needs a reason; with one it re-arms the device, updates the claim and stores the
 * reason with the typed remark.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kb260.bjtzzbtwo.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import appserver.AppRunner;
import appserver.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Installs Places as the Geocoder shadow for every test in this class.
 */
@Config(shadows = ReportLossActivityTest.Places.class)
public class ReportLossActivityTest extends DeviceTestBase {

    /** The device's Geocoder knows two places near any point. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected static boolean isPresent() { return true; }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            List<Address> out = new ArrayList<>();
            for (String name : new String[]{"天安门", "王府井"}) {
                Address a = new Address(Locale.CHINA);
                a.setFeatureName(name);
                // Each place lies 0.001 degree further north than the one before: the first at
                // lat, the second at lat + 0.001.
                a.setLatitude(lat + 0.001 * out.size());
                a.setLongitude(lon);
                out.add(a);
            }
            return out;
        }
    }

    @Test
    public void reportingATheftOpensAClaimAndShowsTheLostPanel() {
        AppServer.Device d = device("小白", 1);
        // This address is what the report screen shows as the place before any is picked.
        locate(116.40, 39.91, "北京市东城区东华门街道");
        deviceTab();
        waitFor(() -> panel(ARMED));
        tap(tab.getActivity(), R.id.llHaveAccountHaveDeviceReportLoss);
        waitFor(() -> app.top(ReportLossActivity.class) != null);
        ReportLossActivity report = app.top(ReportLossActivity.class);
        TextView place = (TextView) report.findViewById(R.id.device_registerLoss_tvAddress);
        assertEquals("北京市东城区东华门街道", place.getText().toString());
        tap(report, R.id.device_registerLoss_tbRight);
        assertEquals("报案基本情况不能为空", snackbar(report));
        ((TextView) report.findViewById(R.id.device_registerLoss_etCondition)).setText("晚上停在楼下被盗");
        tap(report, R.id.device_registerLoss_tbRight);
        assertEquals("被盗时间不能为空", snackbar(report));
        tap(report, R.id.device_registerLoss_beiDaoDate);
        // Row 0 of the date wheel gives today's date, as the check below expects.
        pick(0);
        String today = String.format(Locale.US, "%tF", Calendar.getInstance());  // a theft of today can be told
        assertEquals(today, ((TextView) report.findViewById(R.id.device_registerLoss_tvTime)).getText().toString());
        tap(report, R.id.device_registerLoss_beiDaoAddress);
        // Row 2 is the entry after the two geocoded names; choosing it opens a text-input dialog
        // instead of setting a place.
        assertArrayEquals(new String[]{"天安门", "王府井", "其他"}, pick(2));
        MaterialDialog other = (MaterialDialog) ShadowDialog.getLatestDialog();
        other.getInputEditText().setText("小区车棚");
        other.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("小区车棚", place.getText().toString());
        tap(report, R.id.device_registerLoss_tbRight);
        waitFor(() -> panel(LOST));
        // Status 2 is the lost state, the same value seeded for the lost device in the last test.
        assertEquals(2, d.status);
        assertEquals("小区车棚", d.claims.get(0).address);
        assertEquals("晚上停在楼下被盗", d.claims.get(0).remark);
        assertEquals(today, d.claims.get(0).losstime);
    }

    @Test
    public void aTheftWithNoPlaceIsNotSent() {
        AppServer.Device d = device("小白", 1);
        // An empty address leaves the place blank, so with description and date set the submit
        // still fails on the missing place.
        locate(116.40, 39.91, "");
        deviceTab();
        waitFor(() -> panel(ARMED));
        tap(tab.getActivity(), R.id.llHaveAccountHaveDeviceReportLoss);
        ReportLossActivity report = app.top(ReportLossActivity.class);
        ((TextView) report.findViewById(R.id.device_registerLoss_etCondition)).setText("被盗");
        tap(report, R.id.device_registerLoss_beiDaoDate);
        pick(0);
        tap(report, R.id.device_registerLoss_tbRight);
        assertEquals("被盗地点不能为空", snackbar(report));
        // Nothing was sent, so the server holds no claim for the device.
        assertTrue(d.claims.isEmpty());
    }

    @Test
    public void lossDetailShowsTheClaimAndCancellingArmsTheDeviceAgain() {
        AppServer.Device d = device("小黑", 2);
        AppServer.Claim c = new AppServer.Claim();
        c.lossid = "20240102000001";
        c.name = "盗抢险";
        d.claims.add(c);
        deviceTab();
        waitFor(() -> panel(LOST));
        tap(tab.getActivity(), R.id.llHaveAccountHaveDeviceReportLossDetail);
        waitFor(() -> app.top(ReportLossDetailActivity.class) != null);
        ReportLossDetailActivity detail = app.top(ReportLossDetailActivity.class);
        // The claim is seeded without a status, and the detail screen shows it as 未受理.
        waitFor(() -> AppRunner.texts(detail.getView()).contains("未受理"));
        assertTrue(AppRunner.texts(detail.getView()).containsAll(Arrays.asList(d.plateno, "保险类型", "盗抢险", "20240102000001")));
        detail.finish();
        tap(tab.getActivity(), R.id.llHaveAccountHaveDeviceCancelReportLoss);
        waitFor(() -> app.top(CancelReportLossActivity.class) != null);
        CancelReportLossActivity cancel = app.top(CancelReportLossActivity.class);
        tap(cancel, R.id.cancel_register_loss_update);  // no reason picked, nothing typed: not sent
        assertEquals("请选择取消挂失的原因", ShadowToast.getTextOfLatestToast());
        assertNull(c.canceled);
        tap(cancel, R.id.cancel_register_loss_pickReason);
        // The stored reason is the picked row's text, a comma, then the typed remark.
        pick(1);
        ((TextView) cancel.findViewById(R.id.cancel_register_loss_etElse)).setText("在楼下找到");
        tap(cancel, R.id.cancel_register_loss_update);
        waitFor(() -> panel(ARMED));
        assertEquals(1, d.status);
        // Cancelling sets the claim's status to 3 and the device back to 1, so the armed panel
        // shows again.
        assertEquals(3, c.status);
        assertEquals("车辆已找到,在楼下找到", c.canceled);
    }
}
