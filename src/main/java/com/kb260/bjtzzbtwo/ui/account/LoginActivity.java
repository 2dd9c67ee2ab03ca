/*
 * Handles login by phone number and SMS code. One button requests a code for the typed number, and
 * the other posts the number and the code. Both read the fields at click time, reject blank input,
 * and post a JSON body plus an ordered value list through postRequest, with the replies going to
 * two listeners. A successful login stores the returned userid and opens the main screen, or
 * CompleteMsgActivity when the server asks for profile details. A public-key error clears the
 * shared key and repeats the request with the current field values.
 */
package com.kb260.bjtzzbtwo.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.MainActivity;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_newLogin_phone)
    EditText newLoginEtPhone;
    @BindView(R.id.et_newLogin_authCode)
    EditText newLoginEtAuthCode;
    @BindView(R.id.btn_newLogin)
    Button newLoginBt;
    @BindView(R.id.btn_newLogin_getAuthCode)
    Button newLoginBtAuthCode;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.login_qq)
    ImageButton ibQQ;
    @BindView(R.id.login_wx)
    ImageButton ibWx;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_login);
    }

    @Override
    public void initView() {
        toolbarTitle.setText(R.string.tb_login);
        newLoginBt.setOnClickListener(this);
        newLoginBtAuthCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both fields are read before the switch, so each click acts on the text present at that
        // moment; requesting a code uses only the phone.
        String strAccount = newLoginEtPhone.getText().toString();
        String strAuthCode = newLoginEtAuthCode.getText().toString();
        switch (view.getId()) {
            case R.id.btn_newLogin_getAuthCode:
                if (checkInputCode(strAccount)) {
                    getCode(strAccount);
                }
                break;
            case R.id.btn_newLogin:
                if (checkInputLogin(strAccount, strAuthCode)) {
                    goLogin(strAuthCode, strAccount);
                }
                break;
            default:
                break;
        }
    }


    /**
     * The parameters come code first, then account, and every caller must keep that order; the
     * list and the JSON both put the account before the code.
     */
    private void goLogin(String strAuthCode, String strAccount) {
        try {
            List<String> list = new ArrayList<>();
            list.add(strAccount);
            list.add(strAuthCode);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", strAccount);
            jsonObject.put("code", strAuthCode);
            String action = "login";
            postRequest(loginListener, action, jsonObject.toString(), list, "http://appapi.example/api/user");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCode(String strAccount) {
        try {
            // The fixed type string is sent twice: as the JSON "type" and as the second list
            // entry, after the phone number.
            String msgType = "4ea3ec60c32911e6be3efbaf63327e29";
            List<String> list = new ArrayList<>();
            list.add(strAccount);
            list.add(msgType);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", strAccount);
            jsonObject.put("type", msgType);
            String action = "sms";
            postRequest(getCodeListener, action, jsonObject.toString(), list, "http://appapi.example/api/extend/querycode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证登录时的输入格式
     *
     * @return 验证成功的标志
     */
    public boolean checkInputLogin(String strAccount, String strAuthCode) {
        // The phone is checked before the code, so only the first blank field is reported; text of
        // only whitespace counts as blank.
        boolean valid = false;
        if (TextUtils.isEmpty(strAccount.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), R.string.toast_username_notnull, 4).show();
        } else if (TextUtils.isEmpty(strAuthCode.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), R.string.toast_code_notnull, 4).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 验证获取验证码的格式
     *
     * @return 验证成功的标志
     */
    public boolean checkInputCode(String strAccount) {
        boolean valid = false;
        // Requesting a code only requires the phone to be non-blank after trimming; no length or
        // format check is made.
        if (TextUtils.isEmpty(strAccount.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), R.string.toast_username_notnull, 4).show();
        } else {
            valid = true;
        }
        return valid;
    }


    private HttpListener<String> loginListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String data = response.get();
            try {
                JSONObject jsonObject = new JSONObject(data);
                // This listener parses the reply with org.json rather than Result; optInt yields 0
                // when "code" is absent, and that falls into the final branch.
                int code = jsonObject.optInt("code");
                if (code == AppConstant.CODE_SUCCESS) {
                    String userid = jsonObject.optString("userid");
                    // put reports whether the id was written, and navigation happens only then.
                    // This branch finishes the login screen. The completion branch below leaves it
                    // open so CompleteMsgActivity can close it after the profile is saved.
                    boolean saved = SharePrefHelper.getInstance(BaseApplication.getAppContext()).put("userid", userid);
                    if (saved) {
                        SnackbarUtil.ShortSnackbar(getView(), "登录成功", 2).show();
                        MainActivity.startAction(LoginActivity.this);
                        LoginActivity.this.finish();
                    } else {
                        SnackbarUtil.ShortSnackbar(getView(), "登录失败，请重新登录", 4).show();
                    }
                } else if (code == AppConstant.CODE_NEED_COMPLETE_INF) {
                    String userid = jsonObject.optString("userid");
                    boolean saved = SharePrefHelper.getInstance(BaseApplication.getAppContext()).put("userid", userid);
                    if (saved) {
                        CompleteMsgActivity.startAction(LoginActivity.this);
                    } else {
                        SnackbarUtil.ShortSnackbar(getView(), "登录失败，请重新登录", 4).show();
                    }
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR){
                    BaseApplication.publicKey = null;
                    // Arguments follow goLogin's code-then-account order and are re-read from the
                    // fields, not taken from the original request.
                    goLogin(newLoginEtAuthCode.getText().toString(), newLoginEtPhone.getText().toString());
                } else {
                    DisposeErrorCode.disPoseUserErrorCode(code, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                SnackbarUtil.ShortSnackbar(getView(), "登录失败，请重新登录", 4).show();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    private HttpListener<String> getCodeListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String data = response.get();
            L.e("getCodeListener = " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.optInt("code");
                if (code == AppConstant.CODE_SUCCESS) {
                    // Runs a 60,000 ms countdown ticking every 1,000 ms, so 60 ticks on the
                    // get-code button; its display is handled by CountDownTimerUtils.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(newLoginBtAuthCode, 60000, 1000);
                    countDownTimerUtils.start();
                    SnackbarUtil.ShortSnackbar(getView(), "验证码已发送", 1).show();
                    newLoginEtAuthCode.requestFocus();
                    // Focus moves to the code field first, so SHOW_IMPLICIT opens the keyboard on
                    // that field.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(newLoginEtAuthCode, InputMethodManager.SHOW_IMPLICIT);
                }else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR){
                    BaseApplication.publicKey = null;
                    // Resends to the phone number currently typed, which may differ from the one
                    // in the failed request.
                    getCode(newLoginEtPhone.getText().toString());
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

    @OnClick(R.id.login_qq)
    public void qqLogin() {
        // TODO qq登陆
    }

    @OnClick(R.id.login_wx)
    public void wxLogin() {
        // TODO wx登陆
    }
}
