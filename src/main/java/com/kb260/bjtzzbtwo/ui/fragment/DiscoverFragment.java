/*
 * Fragment that only inflates fragment_discover and does no further view setup.
 */
package com.kb260.bjtzzbtwo.ui.fragment;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.base.BaseFragment;

public class DiscoverFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView() {
    }
}
