/*
 * Collects a feedback text plus optional phone, QQ and email contacts and posts them with the
 * stored user id. upload reads the four inputs into fields and requires a non-blank opinion and at
 * least one non-blank contact. It then hands off to uploadFeedback, which fills empty contacts
 * with "无" before building the request. The listener closes the screen on success; on a public-key
 * error it clears BaseApplication.publicKey and re-runs uploadFeedback from the saved fields.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 反馈
 */

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.toolbar)               Toolbar  toolbar;
    @BindView(R.id.toolbar_title)         TextView toolbarTitle;
    @BindView(R.id.me_home_feedback_opinion)
    EditText                  etOpinion;
    @BindView(R.id.me_home_feedback_phone)
    EditText                  etPhone;
    @BindView(R.id.me_home_feedback_qq)
    EditText                  etQq;
    @BindView(R.id.me_home_feedback_emile)
    EditText                  etEmail;
    /**
     * Raw input values are kept between the click and the reply, so a key-error resend can send
     * them again.
     */
    String            opinion;
    String            phone;
    String            qq;
    String            email;

    public static void startAction(Activity at) {
        Intent intent = new Intent(at, FeedbackActivity.class);
        at.startActivity(intent);
        at.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_feedback);
    }

    @Override
    public void initView() {
        toolbarTitle.setText(R.string.me_feedback_tb);
        initToolbarBack(toolbar, this);
    }

    /**
     * 上传反馈
     */
    @OnClick(R.id.me_home_feedbackUp)
    public void upload() {
        opinion = etOpinion.getText().toString();
        phone = etPhone.getText().toString();

        qq = etQq.getText().toString();
        email = etEmail.getText().toString();
        // Blank means empty after trim. Example: opinion "ok", phone "  ", qq "", email "" fails
        // the contact check, because all three contacts trim to empty.
        if (TextUtils.isEmpty(opinion.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), "反馈不能为空!",
                    4).show();
        } else if (TextUtils.isEmpty(phone.trim()) && TextUtils.isEmpty(qq
                .trim()) && TextUtils.isEmpty(email.trim())) {
            SnackbarUtil.ShortSnackbar(getView(), "请至少填写一种联系方式!",
                    4).show();
        } else {
            uploadFeedback(opinion, phone, qq, email);
        }

    }

    /**
     * 上传反馈，空的联系方式以"无"代替
     *
     * @param opinion
     * @param phone
     * @param qq
     * @param email
     */
    private void uploadFeedback(String opinion, String phone, String qq,
                                String email) {
        try {
            // Only zero-length values are replaced. A whitespace-only contact gets here when
            // another contact is filled, and it is sent as typed: qq "  " stays "  ". These
            // assignments change only the parameters, not the fields, so a resend from the
            // listener applies the substitution again.
            if (phone.length() == 0) {
                phone = "无";
            }
            if (qq.length() == 0) {
                qq = "无";
            }
            if (email.length() == 0) {
                email = "无";
            }
            // userid is read through this activity's context and is null if nothing is stored. It
            // goes into the body but not the list.
            String       userid = SharePrefHelper.getInstance(this).getAsString
                    ("userid", null);
            // The list holds opinion, phone, qq and email in that order, after substitution.
            List<String> list   = new ArrayList<>();
            list.add(opinion);
            list.add(phone);
            list.add(qq);
            list.add(email);
            JSONObject bodys = new JSONObject();
            bodys.put("content", opinion);
            bodys.put("phone", phone);
            bodys.put("qq", qq);
            bodys.put("email", email);
            bodys.put("userid", userid);
            String action = "addsuggest";
            postRequest(uploadFeedbackListener, action, bodys.toString(),
                    list, "http://appapi.service.example/api/config");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private HttpListener<String> uploadFeedbackListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String str = response.get();
            try {
                Result result = JSON.parseObject(str, Result.class);
                int    code   = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    SnackbarUtil.ShortSnackbar(getView(), "反馈成功!",
                            2).show();
                    finish();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    // Clears the cached key and resends from the fields; each key-error reply
                    // leads to one more send.
                    BaseApplication.publicKey = null;
                    uploadFeedback(opinion, phone, qq, email);
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(FeedbackActivity.this);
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
