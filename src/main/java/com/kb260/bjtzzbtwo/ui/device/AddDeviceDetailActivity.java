/*
 * Form for binding a new device: it collects plate number, device name, phone and an SMS code and
 * posts them to the server. sendCode checks the phone and requests a code; on success
 * getCodeListener starts a 60-second countdown on the send button. addOk checks that all four
 * fields are filled and calls addDevice, whose listener raises the device-change flag and closes
 * the screen. Both listeners answer a public-key error by clearing BaseApplication.publicKey and
 * resending the same request, and pass a re-login code to DisposeErrorCode.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.CountDownTimerUtils;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddDeviceDetailActivity extends BaseActivity{

    @BindView(R.id.device_addDevice_tb)
    Toolbar toolbar;
    @BindView(R.id.device_addDevice_carNumber)
    EditText etCarNumber;
    @BindView(R.id.device_addDevice_carName)
    EditText etCarName;
    @BindView(R.id.device_addDevice_phone)
    EditText etPhone;
    @BindView(R.id.device_addDevice_code)
    EditText etCode;
    @BindView(R.id.device_addDevice_codeSend)
    Button btCodeSend;

    //JSON数据
    String carNumber,phone,code,carName;

    public static void startAction(Activity activity){

        Intent intent=new Intent(activity,AddDeviceDetailActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_detail;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_add_device_detail);
    }

    @Override
    public void initView() {
        initToolbarBack(toolbar, this);



    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.device_addDevice_codeSend)
    public void sendCode(){

        phone=etPhone.getText().toString();
        // Only the blank check uses the trimmed text; the untrimmed value is what gets sent, so "
        // " is rejected while a number with surrounding spaces is sent with them.
        if(TextUtils.isEmpty(phone.trim())){
            SnackbarUtil.ShortSnackbar(getView(),"手机号不能为空!",4).show();
        }else{
            getCode(phone);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String getCodePhone) {
        try {
            // Fixed message type value sent as "type" alongside the phone.
            String msgType = "a3110750c65911e6b302cd78585ad136";
            // The same values go to postRequest twice: as an ordered list (phone, then type) and
            // inside the JSON body.
            List<String> list = new ArrayList<>();
            list.add(getCodePhone);
            list.add(msgType);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", getCodePhone);
            jsonObject.put("type", msgType);
            final String action = "sms";
            postRequest(getCodeListener, action, jsonObject.toString(), list, "http://appapi.service.example/api/extend/querycode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * 提交信息
     */
    @OnClick(R.id.device_addDevice_tbRight)
    public void addOk(){

        carNumber=etCarNumber.getText().toString();
        phone=etPhone.getText().toString();
        code=etCode.getText().toString();
        carName=etCarName.getText().toString();

        // Fields are checked in the order plate number, name, phone, code, and only the first
        // blank one is reported; e.g. an empty name and an empty code show only the name message.
        if(TextUtils.isEmpty(carNumber.trim())){
            SnackbarUtil.ShortSnackbar(getView(),"车牌号不能为空!",4).show();
        }else if(TextUtils.isEmpty(carName.trim())){
            SnackbarUtil.ShortSnackbar(getView(),"车名称不能为空!",4).show();
        }else if(TextUtils.isEmpty(phone.trim())){
            SnackbarUtil.ShortSnackbar(getView(),"手机号不能为空!",4).show();
        }else if(TextUtils.isEmpty(code.trim())){
            SnackbarUtil.ShortSnackbar(getView(),"验证码不能为空!",4).show();
        }else{
            // The phone is checked but not passed on; addDevice sends the user id, type, plate
            // number, code and name.
            addDevice(carNumber, code, carName);
        }


    }

    /**
     * 执行添加设备
     */
    private void addDevice(String carNumber, String code, String carName) {

        try{
            String type = "2468ae70c04711e6a47fa589faea3c01";
            // Read from shared preferences under "userid"; if none is stored the value is null.
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);

            // List order matches the JSON field order: userid, type, plateno, code, devicename.
            List<String> list = new ArrayList<>();
            list.add(userid);
            list.add(type);
            list.add(carNumber);
            list.add(code);
            list.add(carName);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid",userid);
            jsonObject.put("type",type);
            jsonObject.put("plateno",carNumber);
            jsonObject.put("code",code);
            jsonObject.put("devicename",carName);

            final String action = "binddevice";
            postRequest(AddDeviceListener, action, jsonObject.toString(), list, "http://appapi.service.example/api/device/detail");

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  添加设备监听
     */
    private HttpListener<String> AddDeviceListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String str = response.get();
            L.e("添加设备="+str);
            try{
                JSONObject jsonObject = new JSONObject(str);
                int code = jsonObject.optInt("code");
                // On success the static BaseApplication.deviceIsChange flag is raised before the
                // form closes.
                if(code == AppConstant.CODE_SUCCESS){

                    BaseApplication.deviceIsChange = true;
                    finish();
                }else if(code == AppConstant.CODE_PUBLIC_KEY_ERROR){
                    //重置公钥后重试
                    BaseApplication.publicKey = null;
                    // The local code shadows the field, so the field is reached through
                    // AddDeviceDetailActivity.this; the retry reuses the plate, code and name from
                    // the last submit.
                    addDevice(carNumber,AddDeviceDetailActivity.this.code,carName);
                }else if(code == AppConstant.CODE_NEED_LOGIN_AGAIN){
                    DisposeErrorCode.needLoginAgain(AddDeviceDetailActivity.this);
                }else{
                    DisposeErrorCode.disPoseUserErrorCode(code,"");
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };


    private HttpListener<String> getCodeListener = new HttpListener <String> () {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String str = response.get();
            L.e("getCodeListener = " + str);
            try{
                JSONObject jsonObject = new JSONObject(str);
                int code = jsonObject.optInt("code");
                if(code == AppConstant.CODE_SUCCESS){
                    //启动验证码倒计时
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(btCodeSend,60000L,1000L);
                    countDownTimerUtils.start();

                    SnackbarUtil.ShortSnackbar(getView(),"验证码已发送!",1).show();
                }else if(code == AppConstant.CODE_PUBLIC_KEY_ERROR){
                    //重置公钥后重试
                    BaseApplication.publicKey = null;
                    // Resends with the phone field as last read, which either sendCode or addOk
                    // may have updated.
                    getCode(phone);
                }else if(code == AppConstant.CODE_NEED_LOGIN_AGAIN){
                    DisposeErrorCode.needLoginAgain(AddDeviceDetailActivity.this);
                }else{
                    DisposeErrorCode.disPoseUserErrorCode(code,"");
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };


}
