/*
 * About screen that shows the title and the app's version name, opened with a fade animation; a
 * back arrow on the toolbar closes it.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.SystemUtil;

/**
 * 关于：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
        // Called right after startActivity so the fade replaces the default transition of this
        // launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public View getView() {
        // The root view of the layout, used as the page's anchor view.
        return findViewById(R.id.activity_about);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.about_title);
        // The back arrow finishes this screen.
        initToolbarBack((Toolbar) findViewById(R.id.toolbar), this);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, SystemUtil.getVersionName(this)));
    }
}
