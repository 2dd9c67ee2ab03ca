/*
 * Tests the fortify log screen opened from the device tab's menu, which loads the device's entries
 * 10 at a time with the most recent first. Scrolling to the bottom asks for the next page. A
 * pull-to-refresh replaces the rows with page 1 again. Tapping a row opens a map with one red
 * marker at that entry's longitude and the camera on its latitude. A second test checks that
 * reaching the bottom again while a page is still loading asks for no further page.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.kb260.bjtzzbtwo.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import appserver.AppRunner;
import appserver.AppServer;

import static org.junit.Assert.assertEquals;

public class FortifyLogActivityTest extends DeviceTestBase {

    @Test
    public void fortifyLogPagesRefreshesAndOpensTheMapOfAnEntry() {
        AppServer.Device d = device("小白", 0);
        FortifyLogActivity log = open(d, 12);
        RecyclerView rv = (RecyclerView) log.findViewById(R.id.rv_fortifyLog);
        // Entry 11 of 0..11 comes first: its odd index gives type 1, shown as 撤防, seconds 10 + 11
        // = 21 and longitude 116.11.
        assertEquals(Arrays.asList("撤防", "2024-01-02 03:04:21", "地点11", "116.11,39.9"), AppRunner.texts(rv.getChildAt(0)));
        rv.scrollBy(0, 100000);
        // With 12 entries, page 1 holds 10 and page 2 adds the last 2.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Added after loading, so only the refresh can bring it in; type 0 is shown as 设防.
        d.log.add(new AppServer.Fortify("0", "2024-01-03 00:00:00", "新地点", "116.5", "39.9"));
        SwipeRefreshLayout srl = (SwipeRefreshLayout) log.findViewById(R.id.srl_fortifyLog);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();  // pulled down
        waitFor(() -> rv.getAdapter().getItemCount() == 10);  // page 1 again, in place of the rows shown
        rv.scrollToPosition(0);
        app.settle(100);
        // Scrolling back to the top before reading is needed because the earlier bottom scroll
        // left later rows as the first child.
        assertEquals(Arrays.asList("设防", "2024-01-03 00:00:00", "新地点", "116.5,39.9"), AppRunner.texts(rv.getChildAt(0)));
        rv.getChildAt(0).performClick();
        app.settle(100);
        MapDetailActivity map = app.top(MapDetailActivity.class);
        AMap amap = ((MapView) map.findViewById(R.id.mapDetail_mapView)).getMap();
        List<Marker> markers = amap.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(Color.RED, markers.get(0).getIcon().getColor());
        assertEquals(116.5, markers.get(0).getPosition().longitude, 0);
        assertEquals(39.9, amap.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void scrollingAtTheBottomWhileAPageLoadsAsksNoFurtherPage() {
        RecyclerView rv = (RecyclerView) open(device("小白", 0), 25).findViewById(R.id.rv_fortifyLog);
        rv.scrollBy(0, 100000);  // page 2 is asked
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 1);       // at the bottom again before it arrives
        // 1.5 s lets the pending page 2 arrive; any extra page request made during that load would
        // leave a count other than 20.
        app.settle(1500);
        assertEquals(20, rv.getAdapter().getItemCount());
        // With page 2 in, a new bottom scroll asks for page 3, which brings the last 5 of 25
        // entries.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 25);
    }

    /** The device's fortify log with the given number of entries, opened from the device menu at its first page. */
    private FortifyLogActivity open(AppServer.Device d, int entries) {
        for (int i = 0; i < entries; i++)
            d.log.add(new AppServer.Fortify(String.valueOf(i % 2), "2024-01-02 03:04:" + (10 + i), "地点" + i, "116." + i, "39.9"));
        deviceTab();
        waitFor(() -> panel(DISARMED));
        menu("防盗日志");
        FortifyLogActivity log = app.top(FortifyLogActivity.class);
        RecyclerView rv = (RecyclerView) log.findViewById(R.id.rv_fortifyLog);
        // Only page 1's 10 rows are loaded when the caller gets the screen.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        return log;
    }
}
