/*
 * Edits the user's signature text and returns it to the calling activity. startAction opens the
 * screen for a result. Saving requires non-blank input and posts an update with the stored user
 * id. On success the listener puts the text under "intent_individuality", sets the result and
 * finishes. A public-key error clears BaseApplication.publicKey and resends using
 * strIndividuality.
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
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndividualityActivity extends BaseActivity {
    @BindView(R.id.me_individuality_tb)
    Toolbar  toolbar;
    @BindView(R.id.me_individuality_etInterest)
    EditText etIndividuality;
    /**
     * Holds the last text submitted. The listener reads it for the result extra and for a resend,
     * so it must be set before changeIndividuality runs.
     */
    String   strIndividuality;

    public static void startAction(Activity at) {
        Intent intent = new Intent(at, IndividualityActivity.class);
        // Opened for a result with START_ACTIVITY_FOR_RESULT_CHANGE_INDIVIDUALITY as the request
        // code. The same constant is used as the result code on success, so the caller can match
        // on either.
        at.startActivityForResult(intent, AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_INDIVIDUALITY);
        at.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_individuality;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_individuality);
    }

    @Override
    public void initView() {
        initToolbarBack(toolbar, this);

    }

    @OnClick(R.id.me_individuality_tbOk)
    public void saveIndividuality() {
        strIndividuality = etIndividuality.getText().toString();
        // Whitespace-only input counts as empty, but the untrimmed text is what gets sent and
        // returned.
        if (TextUtils.isEmpty(strIndividuality.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), R.string.toast_input_notnull,
                    4).show();
        } else {
            changeIndividuality(strIndividuality);
        }
    }

    private void changeIndividuality(String mIndividuality) {
        try {
            // userid is null when nothing is stored under that key.
            String       userid = SharePrefHelper.getInstance
                    (BaseApplication
                    .getAppContext())
                    .getAsString
                            ("userid", null);
            // The list holds userid and then the text, matching the body's two values.
            List<String> list   = new ArrayList<>();
            list.add(userid);
            list.add(mIndividuality);
            JSONObject body = new JSONObject();
            body.put("userid", userid);
            body.put("signature",
                    mIndividuality);
            String action = "updateinfo";
            postRequest(updateIndividualityListener, action, body.toString(),
                    list, "http://appapi.service.example/api/user/userdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener<String> updateIndividualityListener = new
            HttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    String str = response.get();
                    try {
                        Result result = JSON.parseObject(str, Result.class);
                        int    code   = result.getCode();
                        if (code == AppConstant.CODE_SUCCESS) {
                            // The caller receives the text sent to the server, read from
                            // strIndividuality rather than from the edit field.
                            Intent intent = new Intent();
                            intent.putExtra("intent_individuality",
                                    strIndividuality);
                            setResult(AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_INDIVIDUALITY, intent);
                            finish();
                            SnackbarUtil.ShortSnackbar(getView(), "修改成功!",
                                    2).show();
                        } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                            BaseApplication.publicKey = null;
                            // Clears the cached key and resends the saved text; each key-error
                            // reply leads to one more send.
                            changeIndividuality(strIndividuality);
                        } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                            DisposeErrorCode.needLoginAgain
                                    (IndividualityActivity.this);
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
