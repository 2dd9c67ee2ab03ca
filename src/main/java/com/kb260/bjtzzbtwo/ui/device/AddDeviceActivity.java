/*
 * First screen of adding a device: shows a list and, when a row is tapped, opens the detail form
 * and closes itself. initView sets the toolbar back button and title, attaches a
 * LinearLayoutManager, and gives the adapter a fixed one-entry list.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.adapter.AddDeviceAdapter;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是添加设备的第一个界面，点击条目进入设备详情填写
 */
public class AddDeviceActivity extends BaseActivity{

    @BindView(R.id.main_device_add_device_rv)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    LinearLayoutManager llm;
    AddDeviceAdapter adapter;

    public static void startAction(Activity activity){
        Intent intent=new Intent(activity,AddDeviceActivity.class);
        activity.startActivity(intent);
        // Called right after startActivity so the fade animations apply to this transition.
        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_add_device);
    }

    @Override
    public void initView() {
        //返回键
        initToolbarBack(toolbar, this);
        toolbarTitle.setText(R.string.device_addDevice_tb);

        llm=new LinearLayoutManager(AddDeviceActivity.this);
        recyclerView.setLayoutManager(llm);

        // The list holds one entry, "1", so the adapter has a single item to show.
        List<String> items=new ArrayList<>();
        items.add("1");

        adapter=new AddDeviceAdapter(items);
        recyclerView.setAdapter(adapter);
        // Every row leads to the same detail screen; the view and position are not used.
        adapter.setOnItemClickListener(new AddDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AddDeviceDetailActivity.startAction(AddDeviceActivity.this);
                // Finishing here means Back from the detail screen does not return to this list.
                AddDeviceActivity.this.finish();
            }
        });
    }
}
