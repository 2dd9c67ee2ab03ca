/*
 * A plain AppCompat screen that only inflates activity_commodity_type in onCreate and has no bound
 * views or handlers of its own.
 */
package com.kb260.bjtzzbtwo.ui.shop;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.kb260.bjtzzbtwo.R;

public class CommodityTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_type);

    }

}
