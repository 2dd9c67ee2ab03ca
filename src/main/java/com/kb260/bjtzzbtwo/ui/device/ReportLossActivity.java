/*
 * Lets the user report a device as lost. It reads the device's coordinates, address and id from
 * the launching intent, starts an asynchronous search for nearby places, and fills the address
 * picker with the titles it finds. The user picks a date, picks or types an address and writes a
 * description. The toolbar action checks all three fields and posts them as an addloss request. A
 * success code sets the result the launching fragment waits for and closes the screen; a
 * public-key error clears the cached key and resends; other codes go to DisposeErrorCode.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class ReportLossActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.device_registerLoss_tb)
    Toolbar toolbar;
    @BindView(R.id.device_registerLoss_tvTime)
    TextView tvTime;
    @BindView(R.id.device_registerLoss_tvAddress)
    TextView tvAddress;
    @BindView(R.id.device_registerLoss_etCondition)
    EditText etContent;
    /**
     * Coordinates are kept as the strings the intent carried. They are parsed only for the nearby
     * search and are sent unchanged in the request.
     */
    String longitude, latitude;
    String deviceid;
    PoiSearch poiSearch;
    /**
     * Titles of nearby places from the last search. This is null until the first result arrives,
     * then the same list is cleared and refilled by each search.
     */
    List<String> address;

    /**
     * Starts this screen for a result from a fragment. On success, the fragment's onActivityResult
     * receives request code START_ACTIVITY_FOR_RESULT_GUASHI with result code
     * START_ACTIVITY_FOR_RESULT_GUASHI_RESULT.
     */
    public static void startAction(Fragment fragment, String longitude, String latitude, String address, String deviceid) {
        Intent intent = new Intent(fragment.getActivity(), ReportLossActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("address", address);
        intent.putExtra("deviceid", deviceid);
        fragment.startActivityForResult(intent, AppConstant.START_ACTIVITY_FOR_RESULT_GUASHI);
        // The transition is applied on the fragment's host activity right after the start call.
        fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_loss;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_report_loss);
    }

    @Override
    public void initView() {
        initToolbarBack(toolbar, this);
        // initIntent writes into tvAddress and starts the search, so it runs as part of view
        // setup.
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        deviceid = intent.getStringExtra("deviceid");
        String address = intent.getStringExtra("address");
        // A missing address extra leaves the label as the layout sets it; the user can still
        // choose one from the picker.
        if (address != null) {
            tvAddress.setText(address);
        }
        // The search must start after longitude and latitude are read, because it parses them.
        initAroundAddress();
    }

    private void initAroundAddress() {
        PoiSearch.Query query = new PoiSearch.Query("", "", ""); //keyWord表示搜索字符串，
        query.setPageSize(20);// 设置每页最多返回多少条poiItem
        query.setPageNum(0);//设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // LatLonPoint takes latitude first, then longitude. Both strings are parsed with
        // Double.valueOf, so they must hold decimal numbers.
        LatLonPoint lp = new LatLonPoint(Double.valueOf(latitude), Double.valueOf(longitude));
        // Limits results to a radius of 500 around the device's position.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 500, true));
        // Results arrive later in onPoiSearched, which fills the address list used by pickAddress.
        poiSearch.searchPOIAsyn();
    }

    @OnClick(R.id.device_registerLoss_beiDaoDate)
    public void pickTime() {
        try {
            DatePicker picker = new DatePicker(this, 0);
            // The range runs from 1 January 2015 to today, so future dates cannot be picked.
            picker.setRangeStart(2015, 1, 1);
            Calendar today = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so 1 is added. For example, on 15 March get(MONTH)
            // returns 2 and the range ends at month 3, day 15.
            picker.setRangeEnd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    L.e(year + "-" + month + "-" + day);
                    // The date is stored only as year-month-day text. reportLoss checks only that
                    // it is not empty before sending it as losstime.
                    tvTime.setText(year + "-" + month + "-" + day);
                }
            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.device_registerLoss_beiDaoAddress)
    public void pickAddress() {
        try {
            // The "其他" entry is added at most once to the current list. Because onPoiSearched
            // clears the list, a later search drops it, and the next pick appends it again at the
            // end.
            if (!address.contains("其他")) {
                address.add("其他");
            }
            OptionPicker picker = new OptionPicker(this, address);
            picker.setOffset(2);
            picker.setSelectedIndex(2);
            picker.setTextSize(18);
            picker.setLineConfig(new WheelView.LineConfig(0f));
            picker.setOnOptionPickListener((index, item) -> {
                // Choosing "其他" opens free-text entry instead of setting the label directly.
                if (item.equals("其他")) {
                    inputAddress();
                } else {
                    tvAddress.setText(item);
                }
            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a text dialog for a custom address. The false argument disallows empty input, and the
     * typed text replaces the address label.
     */
    private void inputAddress() {
        new MaterialDialog.Builder(this)
                .title("被盗地点")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText("确定")
                .input(R.string.device_registerLoss_address, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        tvAddress.setText(input.toString());
                    }
                }).show();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only each result's title is kept; the rest of each PoiItem is dropped.
        ArrayList<PoiItem> addresses = poiResult.getPois();
        // The list is reused rather than replaced, so pickAddress always reads the latest titles.
        if (address == null) {
            address = new ArrayList<>();
        } else {
            address.clear();
        }
        for (int j = 0; j < addresses.size(); j++) {
            L.e("周边地区：" + addresses.get(j).getTitle());
            address.add(addresses.get(j).getTitle());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @OnClick(R.id.device_registerLoss_tbRight)
    public void reportLoss() {
        String condition = etContent.getText().toString();
        String beidaoTime = tvTime.getText().toString();
        String baodaoAddress = tvAddress.getText().toString();
        // Fields are checked in the order description, time, address. The first empty one
        // (whitespace alone counts as empty) shows its message and stops, so each tap shows at
        // most one message. The untrimmed text is what gets sent.
        if (TextUtils.isEmpty(condition.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), "报案基本情况不能为空", 4).show();
            return;
        }
        if (TextUtils.isEmpty(beidaoTime.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), "被盗时间不能为空", 4).show();
            return;
        }
        if (TextUtils.isEmpty(baodaoAddress.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), "被盗地点不能为空", 4).show();
            return;
        }
        updateReportLoss(condition, beidaoTime, baodaoAddress);
    }

    private HttpListener<String> updateRegisterLossListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String data = response.get();
            L.e("挂失结果：" + data);
            try {
                // The response body is parsed only for its code here; any result payload is not
                // read.
                Result result = JSON.parseObject(data, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    // The result code must be set before finish so the launching fragment receives
                    // it.
                    setResult(AppConstant.START_ACTIVITY_FOR_RESULT_GUASHI_RESULT);
                    finish();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    // public key expired: drop it and resend
                    BaseApplication.publicKey = null;
                    // Resending goes through reportLoss, so the current field texts are validated
                    // and read again before the new request.
                    reportLoss();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(ReportLossActivity.this);
                } else {
                    DisposeErrorCode.disPoseUserErrorCode(code, "");
                }
            } catch (Exception e) {
                // A parse failure is only printed, and the screen stays open.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };

    private void updateReportLoss(String condition, String beidaoTime, String baodaoAddress) {
        try {
            // The user id is null if none was ever stored.
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            String type = "0";
            // The list carries the same eight values as the JSON body, in the order deviceid,
            // type, longitude, latitude, time, description, user id, address. Both are handed to
            // postRequest, so changing one field means changing both.
            List<String> list = new ArrayList<>();
            list.add(deviceid);
            list.add(type);
            list.add(longitude);
            list.add(latitude);
            list.add(beidaoTime);
            list.add(condition);
            list.add(userid);
            list.add(baodaoAddress);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("carid", deviceid);
            jsonObject.put("type", type);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("losstime", beidaoTime);
            jsonObject.put("remark", condition);
            jsonObject.put("userid", userid);
            jsonObject.put("address", baodaoAddress);
            String action = "addloss";
            postRequest(updateRegisterLossListener, action, jsonObject.toString(), list, "http://appapi.example/api/device/lose");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
