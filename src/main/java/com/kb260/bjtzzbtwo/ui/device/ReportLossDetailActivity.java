/*
 * Shows the details of one loss report for a device. It posts a querylossdetail request with the
 * stored user id and the device id from the intent. On a success code, it decrypts the result with
 * a key and IV cut from the response tag, parses the plain text into a LossDetail, and fills the
 * image, plate, name, report number and status views. A public-key error clears the cached key and
 * repeats the query; a login error and other codes are passed to DisposeErrorCode.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.LossDetail;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReportLossDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.registerLossDetail_ivCar)
    ImageView ivCar;
    @BindView(R.id.registerLossDetail_plateno)
    TextView tvCarPlateNum;
    @BindView(R.id.registerLossDetail_name)
    TextView tvName;
    @BindView(R.id.registerLossDetail_dh)
    TextView tvLossId;
    @BindView(R.id.registerLossDetail_status)
    TextView tvState;
    LossDetail lossDetail;

    public static void startAction(Activity activity, String deviceid) {
        Intent intent = new Intent(activity, ReportLossDetailActivity.class);
        intent.putExtra("deviceid", deviceid);
        // Launched for a result with the literal request code 504, which the caller's
        // onActivityResult must match.
        activity.startActivityForResult(intent, 504);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_loss_detail;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_report_loss_detail);
    }

    @Override
    public void initView() {
        toolbarTitle.setText("挂失详情");
        initToolbarBack(toolbar, this);
        // The query starts during setup, and the detail views stay as the layout sets them until a
        // successful response arrives.
        queryRegisterLossDetail();
    }

    private void queryRegisterLossDetail() {
        try {
            String deviceid = getIntent().getStringExtra("deviceid");
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            // The list holds the same two values as the JSON body, in the order user id then
            // device id.
            List<String> list = new ArrayList<>();
            list.add(userid);
            list.add(deviceid);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userid);
            jsonObject.put("deviceid", deviceid);
            String action = "querylossdetail";
            postRequest(queryRegisterLossDetailListener, action, jsonObject.toString(), list, "http://appapi.example/api/device/lose");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Nothing is shown until a successful response has set lossDetail.
        if (lossDetail != null) {
            // Glide loads the image asynchronously into ivCar.
            Glide.with(this).load(lossDetail.getImgurl()).into(ivCar);
            tvCarPlateNum.setText(lossDetail.getPlateno());
            tvName.setText(lossDetail.getName());
            tvLossId.setText(lossDetail.getLossid());
            String state = "";
            // Status codes 0 to 3 map to the four labels. Any other value leaves state as the
            // empty string, so the label is cleared.
            switch (lossDetail.getStatus()) {
                case 0:
                    state = "未受理";
                    break;
                case 1:
                    state = "已受理";
                    break;
                case 2:
                    state = "已完成";
                    break;
                case 3:
                    state = "已失效";
                    break;
            }
            tvState.setText(state);
        }
    }

    private HttpListener<String> queryRegisterLossDetailListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                String data = response.get();
                // The tag is cast to String, so the request must have been tagged with a String.
                String miyao = (String) response.getTag();
                L.e("挂失详情：" + data);
                Result result = JSON.parseObject(data, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    String resultMsg = result.getResult();
                    // key and IV are cut out of the request tag
                    String decryptResultMsg = AESOperator.decrypt(resultMsg, miyao.substring(5, 21), miyao.substring(21, 37));
                    lossDetail = JSON.parseObject(decryptResultMsg, LossDetail.class);
                    initData();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    // Repeats the whole query, which reads the device id and user id again.
                    queryRegisterLossDetail();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(ReportLossDetailActivity.this);
                } else {
                    DisposeErrorCode.disPoseUserErrorCode(code, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
}
