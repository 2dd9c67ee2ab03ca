/*
 * Connects a DeviceFragment to its inflated layout. The constructor looks up nine views by
 * resource id and stores them in the fragment's fields. It then attaches click listeners to eight
 * other views, each calling one of the fragment's handler methods. Each listener's view is also
 * kept in a field here so that unbind can detach it later. unbind reverses both steps and can run
 * only once; afterwards the fragment's view fields are null.
 */
package com.kb260.bjtzzbtwo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.widget.ColorArcProgressBar;

public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being wired. unbind sets this to null, and that is how a repeated unbind is
     * detected.
     */
    private DeviceFragment target;

    /**
     * Views that received click listeners, one field per listener, filled in the constructor. They
     * are kept only so unbind can remove those listeners.
     */
    private View view2131689892;
    private View view2131689882;
    private View view2131689883;
    private View view2131689886;
    private View view2131689885;
    private View view2131689890;
    private View view2131689888;
    private View view2131689806;

    /**
     * Runs on the main thread, and source is the root that is searched. Every lookup is required,
     * so the constructor throws if the layout lacks any of these ids or holds a view of another
     * class. Fields assigned before the failing lookup stay set.
     */
    @UiThread
    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field or method and only appears in the exception message when
        // the id is absent.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.deviceToolbar, "field 'toolbar'", Toolbar.class);
        target.colorArcProgressBar = Utils.findRequiredViewAsType(source, R.id.bar3, "field 'colorArcProgressBar'", ColorArcProgressBar.class);
        target.llSheFang = Utils.findRequiredViewAsType(source, R.id.llHaveAccountHaveDeviceFortify, "field 'llSheFang'", LinearLayout.class);
        target.llCheFang = Utils.findRequiredViewAsType(source, R.id.llHaveAccountHaveDeviceCancelFortifyAndReportLoss, "field 'llCheFang'", LinearLayout.class);
        target.llGuaShi = Utils.findRequiredViewAsType(source, R.id.llHaveAccountHaveDeviceReportLossDetailAndCancelReportLoss, "field 'llGuaShi'", LinearLayout.class);
        target.llNotNetwork = Utils.findRequiredViewAsType(source, R.id.llHaveAccountNoNetWork, "field 'llNotNetwork'", LinearLayout.class);
        target.llNoDevice = Utils.findRequiredViewAsType(source, R.id.llHaveAccountNoDevice, "field 'llNoDevice'", LinearLayout.class);
        target.todayDistanceDetail = Utils.findRequiredViewAsType(source, R.id.main_device_today_distance_value, "field 'todayDistanceDetail'", TextView.class);
        target.spDevice = Utils.findRequiredViewAsType(source, R.id.spDevice, "field 'spDevice'", Spinner.class);
        // The click target for sheFang is a different id from the llSheFang container bound above.
        // The listener goes on this view, not on the container field.
        view = Utils.findRequiredView(source, R.id.llHaveAccountFortify, "method 'sheFang'");
        view2131689892 = view;
        // DebouncingOnClickListener drops clicks on any debounced view that arrive before the main
        // thread has handled the previous one, so rapid taps call sheFang once. The other seven
        // listeners behave the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sheFang();
            }
        });
        view = Utils.findRequiredView(source, R.id.llHaveAccountHaveDeviceCancelFortify, "method 'cheFang'");
        view2131689882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cheFang();
            }
        });
        view = Utils.findRequiredView(source, R.id.llHaveAccountHaveDeviceReportLoss, "method 'guaShi'");
        view2131689883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.guaShi();
            }
        });
        view = Utils.findRequiredView(source, R.id.llHaveAccountHaveDeviceReportLossDetail, "method 'guaShiDetail'");
        view2131689886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.guaShiDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.llHaveAccountHaveDeviceCancelReportLoss, "method 'cancelGuaShi'");
        view2131689885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelGuaShi();
            }
        });
        // The handler name differs from the id here: a tap on tvGetDeviceAgain calls notNetwork.
        view = Utils.findRequiredView(source, R.id.tvGetDeviceAgain, "method 'notNetwork'");
        view2131689890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notNetwork();
            }
        });
        view = Utils.findRequiredView(source, R.id.llHaveAccountNoDeviceAddNewDevice, "method 'noDevice'");
        view2131689888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.llDeviceDetail, "method 'deviceDetail'");
        view2131689806 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deviceDetail();
            }
        });
    }

    /**
     * Copies target into a local and clears the field before anything else. A second call
     * therefore hits the null check and throws instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        DeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the fragment's view references lets the old view hierarchy be collected while
        // the fragment instance lives on.
        target.toolbar = null;
        target.colorArcProgressBar = null;
        target.llSheFang = null;
        target.llCheFang = null;
        target.llGuaShi = null;
        target.llNotNetwork = null;
        target.llNoDevice = null;
        target.todayDistanceDetail = null;
        target.spDevice = null;

        // Each anonymous listener holds the fragment, so it is removed from its view before the
        // stored reference is dropped. This order depends on the field still being non-null.
        view2131689892.setOnClickListener(null);
        view2131689892 = null;
        view2131689882.setOnClickListener(null);
        view2131689882 = null;
        view2131689883.setOnClickListener(null);
        view2131689883 = null;
        view2131689886.setOnClickListener(null);
        view2131689886 = null;
        view2131689885.setOnClickListener(null);
        view2131689885 = null;
        view2131689890.setOnClickListener(null);
        view2131689890 = null;
        view2131689888.setOnClickListener(null);
        view2131689888 = null;
        view2131689806.setOnClickListener(null);
        view2131689806 = null;
    }
}
