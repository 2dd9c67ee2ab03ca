/*
 * Lets a signed-in user replace their phone number using two SMS codes: one sent to the current
 * number and one sent to the new number. The current number comes from the cached User object.
 * Both send buttons go through getOldCodeRequset, which reads the shared etCurrentPhone field, and
 * the reply listener uses that field to pick which button starts its 60-second countdown. OK
 * checks the three inputs and posts the change. On success changePhoneCache writes the new number
 * into the cached User, first fetching and caching the profile through initUserData when no User
 * is cached. Each listener answers a public-key error by clearing BaseApplication.publicKey and
 * sending the same request again.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.bean.User;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.CountDownTimerUtils;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 修改手机号码
 */
public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.toolbar)               Toolbar  toolbar;
    @BindView(R.id.toolbar_title)         TextView toolbarTitle;
    @BindView(R.id.me_set_changePhoneSet_etCode)
    EditText                  oldCode;
    @BindView(R.id.me_set_changePhoneSet_etNewCode)
    EditText                  currentCode;
    @BindView(R.id.me_set_changePhoneSet_etNewPhone)
    EditText                  currentPhone;
    /* 当前手机 */
    @BindView(R.id.me_set_changePhoneSet_tvNeedCurrentPhone)
    TextView                  oldPhone;
    @BindView(R.id.me_set_changePhoneSet_btSendCode)
    Button                    btOldCodeSend;
    @BindView(R.id.me_set_changePhoneSet_btNewSendCode)
    Button                    btNewCodeSend;
    /**
     * OK fills etOldCode, etNewCode and newPhone, and the new-code button also fills newPhone;
     * changePhone and the listeners read them later. etOldPhone comes from the cache, and
     * etCurrentPhone is the number the latest code request went to.
     */
    String            etOldCode;
    String            etNewCode;
    String            newPhone;
    String            etOldPhone;
    String            etCurrentPhone;

    /**
     * Opens this screen from the given activity with a fade transition and passes no extras, since
     * the current number is read from the cache.
     */
    public static void startAction(Activity at) {
        Intent intent = new Intent(at, ChangePhoneActivity.class);
        at.startActivity(intent);
        at.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_change_phone);
    }

    @Override
    public void initView() {
        toolbarTitle.setText(R.string.me_set_changePhoneSet_tbTitle);
        initToolbarBack(toolbar, this);
        initPhone();

    }

    /**
     * 初始化手机号码
     */
    private void initPhone() {
        //读取缓存个人信息
        User  user = (User) BaseApplication.aCache.getAsObject(
                "user_object_data");
        // Without a cached User the label keeps its layout text and etOldPhone stays null, and the
        // old-code button then copies that null into etCurrentPhone.
        if (user != null) {
            etOldPhone = user.getPhone();
            oldPhone.setText(etOldPhone);
        }

    }

    @OnClick(R.id.me_set_changePhoneSet_btSendCode)
    public void getOldCode() {
        // The old-code request always targets the cached current number, never anything typed on
        // screen.
        etCurrentPhone = etOldPhone;
        getOldCodeRequset();

    }

    @OnClick(R.id.me_set_changePhoneSet_btNewSendCode)
    public void getCurrentCode() {
        // newPhone is stored before the blank check, so even a rejected blank entry replaces its
        // earlier value.
        newPhone = currentPhone.getText().toString();
        if (TextUtils.isEmpty(newPhone.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), R.string.toast_phone_notnull,
                    4).show();
        } else {
            etCurrentPhone = newPhone;
            getOldCodeRequset();
        }
    }

    @OnClick(R.id.me_set_changePhoneSet_btnToolBarOk)
    public void ok() {
        etOldCode = oldCode.getText().toString();
        etNewCode = currentCode.getText().toString();
        newPhone = currentPhone.getText().toString();

        // Checks run in the order old code, new code, new phone, and only the first failure is
        // shown. Both code checks show the same message, so the user is not told which code is
        // missing. trim() makes whitespace-only input count as empty, but the untrimmed text is
        // what gets sent.
        if (TextUtils.isEmpty(etOldCode.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), R.string.toast_code_notnull,
                    4).show();
        } else if (TextUtils.isEmpty(etNewCode.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), R.string.toast_code_notnull,
                    4).show();
        } else if (TextUtils.isEmpty(newPhone.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), R.string.toast_phone_notnull,
                    4).show();
        } else {
            changePhone();
        }

    }

    /**
     * 修改手机号码
     */
    private void changePhone() {
        try {
            // userid falls back to null when nothing is stored under that key.
            String       userid = SharePrefHelper.getInstance
                    (BaseApplication
                    .getAppContext())
                    .getAsString
                            ("userid", null);
            // The list carries the same four values as the body, in the order userid, old code,
            // new phone, new code, and is handed to postRequest together with it.
            List<String> list   = new ArrayList<>();
            list.add(userid);
            list.add(etOldCode);
            list.add(newPhone);
            list.add(etNewCode);
            JSONObject body = new JSONObject();
            body.put("userid", userid);
            body.put("yzm", etOldCode);
            body.put("newphone", newPhone);
            body.put("newyzm", etNewCode);
            String action = "modifphone";
            postRequest(changePhoneListener, action, body.toString(),
                    list, "http://appapi.service.example/api/user/userdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改缓存中的号码
     */
    private void changePhoneCache() {
        //读取缓存个人信息
        User  user = (User) BaseApplication.aCache.getAsObject(
                "user_object_data");
        // On success the new number is written into the cached User, stored back, and the screen
        // closes.
        if (user != null) {
            user.setPhone(newPhone);
            BaseApplication.aCache.put("user_object_data", user);
            SnackbarUtil.ShortSnackbar(getView(), "修改成功！", 2).show();
            finish();
        } else {
            // With no cached User, the profile is fetched; its listener caches it and calls back
            // here, and this time the first branch runs.
            initUserData();
        }
    }

    private HttpListener<String> changePhoneListener = new HttpListener<String
            >() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            String str = response.get();
            try {
                JSONObject json = new JSONObject(str);
                int        code = json.optInt("code");
                if (code == AppConstant.CODE_SUCCESS) {
                    changePhoneCache();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    // Clears the cached key and resends the change with the same field values;
                    // every key-error reply leads to one more send.
                    BaseApplication.publicKey = null;
                    changePhone();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(ChangePhoneActivity.this);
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

    /**
     * 获取验证码
     */
    private void getOldCodeRequset() {
        try {
            List<String> list = new ArrayList<>();
            // Body and list both carry the target number and the same fixed type value.
            list.add(etCurrentPhone);
            list.add("265603f0cbd611e6ab59eb33024eb134");
            JSONObject body = new JSONObject();
            body.put("phone", etCurrentPhone);
            body.put("type", "265603f0cbd611e6ab59eb33024eb134");
            String action = "sms";
            postRequest(getOldPhoneCodeListener, action, body.toString(),
                    list, "http://appapi.service.example/api/extend/querycode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码 httplistener
     */
    private HttpListener<String> getOldPhoneCodeListener = new HttpListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            String str = response.get();
            try {
                JSONObject json = new JSONObject(str);
                int        code = json.optInt("code");
                if (code == AppConstant.CODE_SUCCESS) {
                    // newPhone is tested first, so if the new number typed equals the current one,
                    // the new-code button gets the countdown. newPhone is null until the new-code
                    // button or OK reads the input, and equals(null) is false, so a first request
                    // for the old code falls through to the second test.
                    if (etCurrentPhone.equals(newPhone)) {
                        // 60 * 1000L gives 60000 ms in total with a 1000 ms step, so the button
                        // runs through 60 ticks.
                        CountDownTimerUtils countDownTimerUtils = new
                                CountDownTimerUtils(btNewCodeSend, 60 * 1000L,
                                1000L);
                        countDownTimerUtils.start();
                    } else if (etCurrentPhone.equals(etOldPhone)) {
                        CountDownTimerUtils countDownTimerUtils = new
                                CountDownTimerUtils(btOldCodeSend, 60 * 1000L,
                                1000L);
                        countDownTimerUtils.start();
                    }
                    SnackbarUtil.ShortSnackbar(getView(), "验证码已发送！",
                            1).show();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    // Resends to etCurrentPhone as it is at reply time, so pressing the other send
                    // button in between changes which number is retried.
                    getOldCodeRequset();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(ChangePhoneActivity.this);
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


    /**
     * 获取个人信息 httplistener
     */
    public HttpListener<String> initIconAndNicknameListener = new
            HttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    try {
                        String str         = response.get();
                        // The request tag is read as a string, and its slices below are the key
                        // and offset used to decrypt the reply's result.
                        String publicParam = (String) response.getTag();
                        L.e("个人信息=" + str);
                        Result result = JSON.parseObject(str, Result.class);
                        int    code    = result.getCode();
                        if (code == AppConstant.CODE_SUCCESS) {
                            // Characters 5 to 20 (16 chars) become the key and 21 to 36 (16 chars)
                            // the offset, so the tag must be at least 37 characters long. A
                            // shorter tag throws StringIndexOutOfBoundsException, which the catch
                            // below prints.
                            String aeskey  = publicParam.substring(5, 21);
                            String offset  = publicParam.substring(21, 37);
                            String message = AESOperator.decrypt(result
                                    .getResult(), aeskey, offset);
                            User u = JSON.parseObject(message, User.class);
                            //缓存个人信息
                            BaseApplication.aCache.put("user_object_data", u);
                            changePhoneCache();

                        } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                            BaseApplication.publicKey = null;
                            // Clears the cached key and fetches the profile again; each key-error
                            // reply triggers another fetch.
                            initUserData();
                        } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                            DisposeErrorCode.needLoginAgain(
                                    ChangePhoneActivity.this);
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

    /**
     * 获取个人信息
     */
    public void initUserData() {
        try {
            // userid is null when nothing is stored under that key; it is the only value in both
            // the body and the list.
            String       userid = SharePrefHelper.getInstance
                    (BaseApplication
                    .getAppContext())
                    .getAsString
                            ("userid", null);
            List<String> list   = new ArrayList<>();
            list.add(userid);
            JSONObject body = new JSONObject();
            body.put("userid", userid);
            String action = "queryinfo";
            postRequest(initIconAndNicknameListener, action, body.toString(),
                    list, "http://appapi.service.example/api/user/userdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
