/*
 * UI tests for the my-orders screen ("我的订单"). openOrders reaches it by signing in, starting
 * MainActivity, opening its shop tab and clicking the toolbar item with that text. The first test
 * checks the ten sample orders, a pull-to-refresh that ends between 1900 and 3900 of advanced
 * time, and that the first row's delete control removes one order and shows a snackbar. The second
 * test checks that a pull only refreshes once the list is back at its top.
 */
package com.kb260.bjtzzbtwo.ui.shop;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.AppTestBase;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.MainActivity;

import org.junit.Test;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyOrderActivityTest extends AppTestBase {

    private MyOrderActivity openOrders() {
        signIn("13800000008", "小单");
        MainActivity main = startAt(MainActivity.class);
        main.findViewById(R.id.main_tab_shop).performClick();
        app.settle(100);
        // withText from ShopFragmentTest matches the toolbar item by its exact visible text, so
        // renaming that menu title breaks these tests.
        ShopFragmentTest.withText(main.findViewById(R.id.shop_toolbar), "我的订单").performClick();
        // Waits up to 2000 for the new activity to be on top before it is read and returned.
        app.waitFor(() -> app.top(MyOrderActivity.class) != null, 2000);
        return app.top(MyOrderActivity.class);
    }

    /** A finger pulling the list down by the given distance. */
    private static void pull(View view, float distance) {
        // Every event shares downTime t and the moves are 10 apart in time, so the gesture reads
        // as one continuous drag that ends with the up event at t + 120.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Each step moves a tenth of the distance further: for 600 the y values run 70, 130 … 610,
        // and the up event lands at 610.
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + distance * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }

    @Test
    public void tenSampleOrdersRefreshByPullAndDeleteBySwipeMenu() {
        MyOrderActivity orders = openOrders();
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView rv = (RecyclerView) orders.findViewById(R.id.rv_myOrder);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("多功能智能插座", ((TextView) rv.getChildAt(0).findViewById(R.id.myOrder_tvName)).getText().toString());

        PtrFrameLayout ptr = (PtrFrameLayout) orders.findViewById(R.id.my_order_pcf);
        pull(ptr, 600);
        assertTrue(ptr.isRefreshing());
        app.advance(1900);
        // The list is still refreshing after 1900 but not after 3900 in total, so the refresh ends
        // within that window.
        assertTrue(ptr.isRefreshing());
        app.advance(2000);
        assertFalse(ptr.isRefreshing());

        rv.getChildAt(0).findViewWithTag("删除").performClick();
        app.settle(50);
        // Deleting one row takes the count from 10 to 9.
        assertEquals(9, rv.getAdapter().getItemCount());
        View snackbar = orders.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("删除成功！", ((TextView) snackbar).getText().toString());
    }

    @Test
    public void pullRefreshesOnlyWhenTheListIsAtItsTop() {
        MyOrderActivity orders = openOrders();
        RecyclerView rv = (RecyclerView) orders.findViewById(R.id.rv_myOrder);
        // Jumping to the last of the ten orders leaves the list off its top, so the first pull
        // below is spent scrolling.
        rv.scrollToPosition(9);
        app.settle(50);
        PtrFrameLayout ptr = (PtrFrameLayout) orders.findViewById(R.id.my_order_pcf);
        pull(ptr, 600); // scrolls the list back up instead
        assertFalse(ptr.isRefreshing());
        app.advance(1000);
        // -1 asks about scrolling up; false means the list is at its top again, which lets the
        // next pull start a refresh.
        assertFalse(rv.canScrollVertically(-1));
        pull(ptr, 600);
        assertTrue(ptr.isRefreshing());
    }
}
