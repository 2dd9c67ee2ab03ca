/*
 * Shows one device's details. initView requests them with the device id from the intent and the
 * stored user id. A successful reply's result field is decrypted using slices of the response tag,
 * parsed as DeviceDetail, and used twice: once for a two-column grid of key/value rows and once
 * for a bar chart of per-day distances. A key error clears the cached public key and repeats the
 * request. A re-login code goes to DisposeErrorCode.needLoginAgain, and other codes go to
 * disPoseUserErrorCode.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.DeviceDetail;
import com.kb260.bjtzzbtwo.bean.DeviceDetailModel;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.adapter.DeviceDetailAdapter;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DateUtils;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceDetailActivity extends BaseActivity {//设备详情界面

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.rvDeviceDetail)
    RecyclerView rvDeviceDetail;

    @BindView(R.id.chart)
    BarChart mChart;

    /**
     * Rows for the grid. The list is created on first use and only ever appended to, so a second
     * successful reply would add its rows after the first set.
     */
    List<DeviceDetailModel> lists;

    public static void startAction(Activity activity, String id) {
        Intent intent = new Intent(activity, DeviceDetailActivity.class);
        intent.putExtra("deviceid", id);
        // Request code 504 is the same one FortifyLogActivity uses. This screen never calls
        // setResult.
        activity.startActivityForResult(intent, 504);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);// fade动画效果（在xml文件中）
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_device_detail);
    }

    @Override
    public void initView() {
        initToolbarBack(toolbar, this);
        toolbarTitle.setText("设备信息");
        requestDeviceData();
    }

    private void requestDeviceData() {
        try {
            String deviceid = getIntent().getStringExtra("deviceid");
            // Without a device id nothing is sent, and the screen keeps its empty list and chart.
            if (deviceid != null) {
                String userId = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
                // The list order is device id then user id, matching the JSON body.
                List<String> list = new ArrayList<>();
                list.add(deviceid);
                list.add(userId);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("deviceid", deviceid);
                jsonObject.put("userid", userId);

                String apiName = "querydevices";
                String publicApiUrl = "http://appapi.example/api/device/detail";//获取设备详情的接口

                postRequest(getDeviceDetailListener, apiName, jsonObject.toString(), list, publicApiUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*获取设备详情*/
    private HttpListener<String> getDeviceDetailListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            // The tag is cast to String, so the request path must attach a String tag.
            String miyao = (String) response.getTag();
            try {
                L.e("设备详情：" + result);
                Result deviceResultBean = JSON.parseObject(result, Result.class);
                int code = deviceResultBean.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    // The tag's characters 5–20 and 21–36, 16 characters each, go to decrypt as
                    // its second and third arguments. A tag shorter than 37 characters makes
                    // substring throw, which the catch below swallows, so nothing is displayed.
                    String tbresult = AESOperator.decrypt(deviceResultBean.getResult(),miyao.substring(5, 21), miyao.substring(21, 37));
                    L.e("设备详情=：" + tbresult);

                    DeviceDetail deviceDetail = JSON.parseObject(tbresult, DeviceDetail.class);
                    // The list comes before the chart. Both read getDistance(), which must be
                    // non-null; otherwise the exception is caught before initRv and neither the
                    // grid nor the chart appears.
                    initDeviceData(deviceDetail);
                    initBarChart(deviceDetail);

                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {//公钥有误
                    BaseApplication.publicKey = null;
                    requestDeviceData();
                }else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN){
                    DisposeErrorCode.needLoginAgain(DeviceDetailActivity.this);
                }
                else {
                    DisposeErrorCode.disPoseUserErrorCode(code,"");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };

    private void initDeviceData(DeviceDetail deviceDetail) {
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // Rows are added in a fixed order, each skipped when its value is null: plate number,
        // registration date, then one row per insurance entry, then total distance.
        if (deviceDetail.getPlateno() != null) {
            DeviceDetailModel ddm = new DeviceDetailModel();
            ddm.setKey("车牌号");
            ddm.setValue(deviceDetail.getPlateno());
            lists.add(ddm);
        }
        if (deviceDetail.getAddtime() != null) {
            DeviceDetailModel ddm = new DeviceDetailModel();
            ddm.setKey("登记日期");
            ddm.setValue(deviceDetail.getAddtime());
            lists.add(ddm);
        }
        if (deviceDetail.getInsurance() != null) {
            for (int i = 0; i < deviceDetail.getInsurance().size(); i++) {
                DeviceDetailModel ddm = new DeviceDetailModel();
                // Each insurance row uses the entry's type as key and its etime as value.
                ddm.setKey(deviceDetail.getInsurance().get(i).getType());
                ddm.setValue(deviceDetail.getInsurance().get(i).getEtime());
                lists.add(ddm);
            }

        }
        if (deviceDetail.getDistance().getAlldistance() != null) {
            DeviceDetailModel ddm = new DeviceDetailModel();
            ddm.setKey("总里程");
            ddm.setValue(deviceDetail.getDistance().getAlldistance());
            lists.add(ddm);
        }
        initRv();
    }

    private void initRv() {
        // GridLayoutManager extends LinearLayoutManager. With two spans the rows fill two per
        // line, e.g. five rows take three lines.
        LinearLayoutManager llm = new GridLayoutManager(this, 2);
        rvDeviceDetail.setLayoutManager(llm);
        DeviceDetailAdapter adapter = new DeviceDetailAdapter(lists);
        rvDeviceDetail.setAdapter(adapter);
    }

    private void initBarChart(DeviceDetail deviceDetail) {
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        mChart.getAxisLeft().setDrawGridLines(false);

        mChart.getLegend().setEnabled(false);

        // The bar count is the size of the distance detail list. setData indexes the date list
        // with the same index, so the detail list must not be longer than the list from
        // DateUtils.getPassedSevenDays.
        setData(deviceDetail.getDistance().getDetail().size(), deviceDetail);

        mChart.setFitBars(true);
    }

    private void setData(int count, DeviceDetail deviceDetail) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        List<String> times = DateUtils.getPassedSevenDays();
        for (int i = 0; i < count; i++) {
            String d = deviceDetail.getDistance().getDetail().get(i).getDistance();
            float dis;
            // A missing value, the literal text "null" or an empty string becomes a zero bar.
            // "12.5" becomes 12.5f, and any other non-numeric text throws NumberFormatException.
            if (d == null || d.equals("null") || d.equals("")) {
                dis = 0f;
            } else {
                dis = Float.valueOf(d);
            }
            // The bar's x position is the date string parsed as a float, so every date string must
            // be numeric. The same string is stored as the entry's data object.
            yVals.add(new BarEntry(Float.parseFloat(times.get(i)), dis, times.get(i)));
        }

        BarDataSet set;

        // create a dataset
        set = new BarDataSet(yVals, "Data Set");
        // Bars take colors from the template in turn.
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set.setDrawValues(false);

        BarData data = new BarData(set);

        // set data
        mChart.setData(data);
        // invalidate redraws with the new data. animateY then grows the bars over 800 ms.
        mChart.invalidate();

        mChart.animateY(800);
    }


}
