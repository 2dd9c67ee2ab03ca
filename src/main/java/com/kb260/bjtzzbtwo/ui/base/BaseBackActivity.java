/*
 * Concrete BaseActivity whose three overrides are left empty: no layout id, no root view and no
 * view setup.
 */
package com.kb260.bjtzzbtwo.ui.base;

import android.view.View;

public class BaseBackActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void initView() {

    }

}
