/*
 * Lets the user cancel a loss report for one device. The device id arrives in the launching
 * intent. The reason is either picked from a wheel of fixed options or typed, or both, and is
 * posted with the user id kept in shared preferences. The server's result code decides the
 * outcome: on success a result code goes back to the launching fragment and the screen closes. A
 * public-key error clears the cached key and submits again, a re-login code goes to
 * DisposeErrorCode.needLoginAgain, and any other code goes to disPoseUserErrorCode.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.alibaba.fastjson.JSON;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CancelReportLossActivity extends BaseActivity {

    @BindView(R.id.cancel_register_loss_tb)
    Toolbar toolbar;

    @BindView(R.id.cancel_register_loss_reason)
    TextView tvReason;

    @BindView(R.id.cancel_register_loss_etElse)
    EditText etElse;

    String deviceid;

    /**
     * Because this uses startActivityForResult on the fragment, the fragment's onActivityResult
     * later gets START_ACTIVITY_FOR_RESULT_QUXIAOGUASHI as the request code. On success it also
     * gets the result code set by cancelRegisterListener. The fragment must be attached, since
     * getActivity() is dereferenced twice.
     */
    public static void startAction(Fragment fragment, String id) {
        Intent intent = new Intent(fragment.getActivity(), CancelReportLossActivity.class);
        intent.putExtra("deviceid", id);
        fragment.startActivityForResult(intent, AppConstant.START_ACTIVITY_FOR_RESULT_QUXIAOGUASHI);
        fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);// fade动画效果（在xml文件中）
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_report_loss;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_cancel_report_loss);
    }

    @Override
    public void initView() {
        initToolbarBack(toolbar, this);
        initIntent();
    }

    /**
     * Reads the id under the same "deviceid" key that startAction writes. If the screen was
     * started some other way this is null, and null is then sent as the device id.
     */
    private void initIntent() {
        deviceid = getIntent().getStringExtra("deviceid");
    }

    @OnClick(R.id.cancel_register_loss_pickReason)
    public void pickReason() {
        OptionPicker picker = new OptionPicker(this, new String[]{
                "不小心挂失了", "车辆已找到", "这是个误会", "不想要了"
        });
        // Offset and selected index only shape the wheel's first display on the third option.
        // tvReason stays unchanged until the user actually confirms a pick.
        picker.setOffset(2);
        picker.setSelectedIndex(2);
        picker.setTextSize(18);
        picker.setLineConfig(new WheelView.LineConfig(0f));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The label is the only place the chosen reason is kept; updateCancelLoss reads it
                // back from here.
                tvReason.setText(item);
            }
        });
        picker.show();
    }

    @OnClick(R.id.cancel_register_loss_update)
    public void updateCancelLoss() {
        try {
            // Picked and typed text are joined with a comma, e.g. picked "A" plus typed "B" gives
            // "A,B". A pick with nothing typed gives "A," with a trailing comma.
            String cancellationReason = tvReason.getText().toString() + "," + etElse.getText().toString();
            // The check runs on the two texts joined without the comma and trimmed. The request is
            // therefore sent only when at least one of them holds a non-blank character; blank in
            // both shows the toast.
            if (TextUtils.isEmpty((tvReason.getText().toString() + etElse.getText().toString()).trim())) {
                Toast.makeText(this, R.string.toast_please_pick_cancel_register_loss_cause, Toast.LENGTH_SHORT).show();
            } else {
                String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
                // This list carries the same three values as the JSON body, in the order reason,
                // user id, device id. postRequest receives both, so a field added to one should be
                // added to the other.
                List<String> list = new ArrayList<>();
                list.add(cancellationReason);
                list.add(userid);
                list.add(deviceid);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("remark", cancellationReason);
                jsonObject.put("userid", userid);
                jsonObject.put("deviceid", deviceid);

                String apiName = "cancellose";
                String publicApiUrl = "http://appapi.example/api/device/lose";

                postRequest(cancelRegisterListener, apiName, jsonObject.toString(), list, publicApiUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private HttpListener<String> cancelRegisterListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            try {
                L.e("挂失结果：" + result);
                Result cancelLossResult = JSON.parseObject(result, Result.class);
                int code = cancelLossResult.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    // setResult must come before finish so the launching fragment receives this
                    // code rather than the default.
                    setResult(AppConstant.START_ACTIVITY_FOR_RESULT_QUXIAOGUASHI_RESULT);
                    finish();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {//公钥有误
                    // With the cached key cleared, calling updateCancelLoss rebuilds the request
                    // from the current field contents and posts it again. Each reply carrying this
                    // code triggers another submit.
                    BaseApplication.publicKey = null;
                    updateCancelLoss();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(CancelReportLossActivity.this);
                } else {
                    DisposeErrorCode.disPoseUserErrorCode(code, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Transport failures are ignored. The screen stays open with no feedback, and the user can
        // press submit again.
        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };

}
