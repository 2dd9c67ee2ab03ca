/*
 * Connects a MeFragment to its layout. The constructor looks up the icon, nickname and toolbar
 * title views into the fragment's fields. It then attaches debounced click listeners to five menu
 * views, each calling one fragment handler. unbind undoes both steps and can run only once.
 */
package com.kb260.bjtzzbtwo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    /**
     * Views holding click listeners, kept only so unbind can remove them.
     */
    private View view2131689811;
    private View view2131689814;
    private View view2131689815;
    private View view2131689816;
    private View view2131689817;

    /**
     * Must run on the main thread. Every lookup is required, so a layout missing any of these ids,
     * or holding a view of the wrong class, makes the constructor throw.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        target.meIcon = Utils.findRequiredViewAsType(source, R.id.me_home_user_icon, "field 'meIcon'", CircleImageView.class);
        target.meNickname = Utils.findRequiredViewAsType(source, R.id.me_home_username, "field 'meNickname'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Rapid repeated taps on any of these five views are collapsed into one handler call until
        // the main thread has processed the first.
        view = Utils.findRequiredView(source, R.id.me_home_mine, "method 'meDetail'");
        view2131689811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.meDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_home_device, "method 'meDevice'");
        view2131689814 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.meDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_home_feedback, "method 'meFeedback'");
        view2131689815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.meFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_home_set, "method 'meSet'");
        view2131689816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.meSet();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_home_about, "method 'meAbout'");
        view2131689817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.meAbout();
            }
        });
    }

    /**
     * The target is cleared first, so calling unbind again throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These nulls mean any fragment code touching the views after unbind sees null.
        target.meIcon = null;
        target.meNickname = null;
        target.toolbarTitle = null;

        // The listeners are detached before the stored views are dropped, because each listener
        // holds a reference to the fragment.
        view2131689811.setOnClickListener(null);
        view2131689811 = null;
        view2131689814.setOnClickListener(null);
        view2131689814 = null;
        view2131689815.setOnClickListener(null);
        view2131689815 = null;
        view2131689816.setOnClickListener(null);
        view2131689816 = null;
        view2131689817.setOnClickListener(null);
        view2131689817 = null;
    }
}
