/*
 * Hosts the four bottom tabs. Each tab's fragment is created on its first selection and afterwards
 * only hidden or shown, so fragments keep their state while switching. The selected index is saved
 * in onSaveInstanceState and read back before super.onCreate, because checking that tab's button
 * in initView is what triggers showTab. initView also starts the push service.
 */
package com.kb260.bjtzzbtwo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.push.PushService;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.ui.fragment.DeviceFragment;
import com.kb260.bjtzzbtwo.ui.fragment.DiscoverFragment;
import com.kb260.bjtzzbtwo.ui.fragment.MeFragment;
import com.kb260.bjtzzbtwo.ui.shop.ShopFragment;

/**
 * 主界面：底部四个标签（设备、商城、发现、我的），每个标签一个 Fragment，切换时只显示/隐藏。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * TAGS and TAB_IDS are parallel arrays: index i is the fragment tag, the radio button id and
     * the newTab case for the same tab, so all three must change together.
     */
    private static final String[] TAGS = {"device", "shop", "discover", "me"};
    private static final int[] TAB_IDS = {R.id.main_tab_device, R.id.main_tab_shop, R.id.main_tab_discover, R.id.main_tab_me};

    /**
     * Index into TAGS and TAB_IDS; it is 0 by default, so a fresh start opens the device tab.
     */
    private int currentTab;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 恢复上次选中的标签（initView 在 super.onCreate 中调用）
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(AppConstant.HOME_CURRENT_TAB_POSITION, 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_main);
    }

    @Override
    public void initView() {
        startService(new Intent(this, PushService.class));
        RadioGroup rgTabs = (RadioGroup) findViewById(R.id.main_tabs);
        rgTabs.setOnCheckedChangeListener(this);
        // 直接选中按钮（RadioGroup.check 会回调两次）
        ((RadioButton) findViewById(TAB_IDS[currentTab])).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id back to its index; an id not found in TAB_IDS changes
        // nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) showTab(i);
        }
    }

    private void showTab(int position) {
        currentTab = position;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After recreation the fragment manager has already restored the earlier fragments under
        // their tags, so they are found and reused instead of being added twice. For example,
        // position 2 hides device, shop and me, then shows discover or adds it.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (i != position) {
                if (fragment != null) ft.hide(fragment);
            } else if (fragment == null) {
                ft.add(R.id.main_container, newTab(i), TAGS[i]);
            } else {
                ft.show(fragment);
            }
        }
        // commit is asynchronous, so the change appears only after the current main-thread message
        // finishes.
        ft.commit();
    }

    private Fragment newTab(int position) {
        switch (position) {
            case 0:
                return new DeviceFragment();
            case 1:
                return new ShopFragment();
            case 2:
                return new DiscoverFragment();
            default:
                return new MeFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(AppConstant.HOME_CURRENT_TAB_POSITION, currentTab);
    }
}
