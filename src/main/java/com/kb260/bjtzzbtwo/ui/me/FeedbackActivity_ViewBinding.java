/*
 * Binds FeedbackActivity's toolbar, toolbar title and the opinion, phone, QQ and email fields, and
 * attaches a debounced click listener on the submit view that calls upload. The submit view is
 * kept here so unbind can remove its listener after clearing the activity's fields. Every lookup
 * throws if the id is missing or the view has the wrong type, and unbind may run only once.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kb260.bjtzzbtwo.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind throws.
     */
    private FeedbackActivity target;

    /**
     * Kept only so unbind can remove the listener; the activity has no field for this view.
     */
    private View upView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.etOpinion = Utils.findRequiredViewAsType(source, R.id.me_home_feedback_opinion, "field 'etOpinion'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.me_home_feedback_phone, "field 'etPhone'", EditText.class);
        target.etQq = Utils.findRequiredViewAsType(source, R.id.me_home_feedback_qq, "field 'etQq'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.me_home_feedback_emile, "field 'etEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.me_home_feedbackUp, "method 'upload'");
        upView = view;
        // Further taps are ignored until the listener re-enables itself on the main thread, so a
        // double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // target is cleared first, so a repeat unbind throws before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.etOpinion = null;
        target.etPhone = null;
        target.etQq = null;
        target.etEmail = null;

        // Removing the listener ends the hold its anonymous listener has on the activity through
        // target.
        upView.setOnClickListener(null);
        upView = null;
    }
}
