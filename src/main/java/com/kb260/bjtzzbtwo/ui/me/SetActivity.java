/*
 * Settings screen with a titled toolbar and back navigation, an entry that opens
 * ChangePhoneActivity, and a logout button. Logout asks for confirmation in a MaterialDialog. Only
 * the positive button clears the object cache and shared preferences, opens the login screen and
 * finishes every activity tracked by AppManager.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppManager;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.ui.account.LoginActivity;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;

public class SetActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Plain start with no result expected, using the same fade transition as the other screens.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, SetActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_set);
    }

    @Override
    public void initView() {
        toolbarTitle.setText(R.string.me_set_tbTitle);
        // The title is set before the toolbar is wired for back navigation.
        initToolbarBack(toolbar, this);
    }

    @OnClick(R.id.me_set_rlPhone)
    public void changePhone() {
        ChangePhoneActivity.startAction(this);
    }

    @OnClick(R.id.me_set_btQuit)
    public void quitLogin() {
        // Tapping the negative button just closes the dialog, and nothing is cleared.
        new MaterialDialog.Builder(this)
                .content("退出后不会删除任何数据，是否退出当前账号？")
                .positiveText("退出")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Both stores are emptied before the login screen starts, so the cached
                        // user object and the stored user id are gone by then.
                        BaseApplication.aCache.clear();
                        SharePrefHelper.getInstance(BaseApplication.getAppContext()).clear();
                        LoginActivity.startAction(SetActivity.this);
                        // Every activity AppManager tracks is finished once the login screen has
                        // been requested.
                        AppManager.getAppManager().finishAllActivity();
                    }
                })
                .show();
    }

}
