/*
 * Lets the user change their nickname and send it to the server. A click on the toolbar OK view
 * checks the text, then changeNickname posts the user id and nickname through the base class's
 * postRequest. On success, the response listener passes the new nickname back to the caller with
 * setResult and closes the screen. On a public-key error it clears the shared key and sends again;
 * login and other errors go to DisposeErrorCode. strNickname is shared by the click handler and
 * the listener.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NicknametActivity extends BaseActivity {

    @BindView(R.id.me_nickname_etInterest)
    EditText etNickname;
    @BindView(R.id.me_nickname_tb)
    Toolbar toolbar;
    /**
     * Last submitted text, read again by the listener to build the result intent and to resend.
     */
    String strNickname;

    /**
     * The screen is started for a result under START_ACTIVITY_FOR_RESULT_CHANGE_NICKNAME, so the
     * caller's onActivityResult gets the intent_nickname extra on success.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, NicknametActivity.class);
        activity.startActivityForResult(intent, AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_NICKNAME);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_nickname);
    }

    @Override
    public void initView() {
        initToolbarBack(toolbar, this);
    }

    @OnClick(R.id.me_nickname_tbOk)
    public void saveNickname() {
        strNickname = etNickname.getText().toString();
        // Only the check trims: input of just spaces is rejected, but the untrimmed text is what
        // gets sent, so " Bo " goes out with its spaces.
        if (TextUtils.isEmpty(strNickname.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), R.string.toast_input_notnull, 4).show();
        } else {
            changeNickname(strNickname);
        }
    }

    private void changeNickname(String strNickname) {
        try {
            // Reads the stored user id; with none stored the default is null, and that null goes
            // into both the list and the JSON object.
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            // The list repeats the JSON body's values in the same order, user id then nickname,
            // and postRequest receives both.
            List<String> list = new ArrayList<>();
            list.add(userid);
            list.add(strNickname);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userid);
            jsonObject.put("nickname", strNickname);
            String userUrl = "http://app.example/api/user/userdetail";
            String action = "updateinfo";
            postRequest(updateNicknameListener, action, jsonObject.toString(), list, userUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener<String> updateNicknameListener = new HttpListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {

            String data = response.get();
            L.e("修改昵称：" + data);
            try {
                Result result = JSON.parseObject(data, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    Intent intent = new Intent();
                    intent.putExtra("intent_nickname", strNickname);
                    // The result code is the request-code constant rather than RESULT_OK, so a
                    // caller has to compare against that constant.
                    setResult(AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_NICKNAME, intent);
                    finish();
                    SnackbarUtil.ShortSnackbar(getView(), "修改成功！", 2).show();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    // public key expired: reset it and retry
                    BaseApplication.publicKey=null;
                    // The resend reads the strNickname field, so it sends the value from the click
                    // that started this request.
                    changeNickname(strNickname);
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(NicknametActivity.this);
                } else {
                    DisposeErrorCode.disPoseUserErrorCode(code,"");
                }
            } catch (Exception e) {
                // A parse failure is only printed, and the screen stays open with its text.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };

}
