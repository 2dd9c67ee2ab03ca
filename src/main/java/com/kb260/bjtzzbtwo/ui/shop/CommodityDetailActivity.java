/*
 * Shows a detail screen inflated from activity_commodity_detail, with its toolbar field filled by
 * CommodityDetailActivity_ViewBinding from the commodity_detail_toolbar id.
 */
package com.kb260.bjtzzbtwo.ui.shop;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;

public class CommodityDetailActivity extends BaseActivity {

    @BindView(R.id.commodity_detail_toolbar)
    Toolbar toolbar;

    @Override
    public View getView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_detail;
    }

    @Override
    public void initView() {
        // Back navigation is wired through the base class before the toolbar gets the app name as
        // its title.
        initToolbarBack(toolbar, this);
        toolbar.setTitle(R.string.app_name);

    }


}
