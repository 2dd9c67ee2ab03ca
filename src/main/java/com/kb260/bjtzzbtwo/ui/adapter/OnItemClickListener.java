/*
 * Callback used by list adapters to report a tapped row by its adapter position.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

/**
 * 点击条目接口
 */

public interface OnItemClickListener {
    void onItemClick(int position);
}
