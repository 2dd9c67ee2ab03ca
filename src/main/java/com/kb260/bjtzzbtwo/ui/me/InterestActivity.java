/*
 * Lets the user type a new interest, posts it to the user-detail endpoint and hands the saved text
 * back to the screen that opened this one. startAction opens the screen for a result. The toolbar
 * confirm button runs saveInterest, which rejects blank input and passes the text to
 * changeInterest. changeInterest builds an ordered value list and a JSON body and posts them, and
 * updateInterestListener acts on the returned code. The field strInterest links the request and
 * the listener, so the listener returns, and a retry resends, the text confirmed last.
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

public class InterestActivity extends BaseActivity {  //兴趣
    @BindView(R.id.me_interest_tb)
    Toolbar toolbar;
    @BindView(R.id.me_interest_etInterest)
    EditText etInterest;

    /**
     * Last confirmed text, written by saveInterest and read by updateInterestListener and its
     * retry.
     */
    String strInterest;

    /**
     * Opens the screen for a result. On success the reply carries result code
     * START_ACTIVITY_FOR_RESULT_CHANGE_INTEREST rather than RESULT_OK, with the text under
     * "intent_interest", so the caller must test for that code.
     */
    public static void startAction(Activity ac){
        Intent intent = new Intent(ac, InterestActivity.class);
        ac.startActivityForResult(intent, AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_INTEREST);
        ac.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interest;
    }

    @Override
    public View getView() {
        // Root view of the layout, used as the anchor for every Snackbar on this screen.
        return findViewById(R.id.activity_interest);
    }

    @Override
    public void initView() {
        initToolbarBack(toolbar,this);
    }


    @OnClick(R.id.me_interest_tbOk)
    public void saveInterest(){ //决定更改 兴趣
        strInterest = etInterest.getText().toString();
        // Only the trimmed text is tested, so whitespace-only input is rejected, but the untrimmed
        // text is sent: "  music " goes out with its spaces.
        if (TextUtils.isEmpty(strInterest.trim())){
            SnackbarUtil.ShortSnackbar(getView(),R.string.toast_input_notnull, 4).show();
        }else {
            changeInterest(strInterest);
        }
    }

    /**
     * 修改兴趣
     */
    private void changeInterest(String strInterest) {
        try {
            // A missing "userid" preference yields null; the signed list still holds it, while put
            // with a null value leaves "userid" out of the JSON body.
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid",null);
            // Values in a fixed order, userid then hobby, passed to postRequest alongside the JSON
            // body that holds the same two values.
            List<String> fromUrl = new ArrayList<>();
            fromUrl.add(userid);
            fromUrl.add(strInterest);

            JSONObject map = new JSONObject();
            map.put("userid",userid);
            map.put("hobby",strInterest);
            postRequest(updateInterestListener,"updateinfo",map.toString(),fromUrl,"http://api.example/api/user/userdetail");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private HttpListener<String> updateInterestListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get(); // 响应结果
            try {
                Result res = JSON.parseObject(json,Result.class);
                int resultCode = res.getCode();
                if(resultCode == AppConstant.CODE_SUCCESS){
                    // The saved text goes back to the caller in the result intent before the
                    // screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("intent_interest",strInterest);
                    setResult(AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_INTEREST,intent);
                    finish();
                    SnackbarUtil.ShortSnackbar(getView(),"修改成功！",2).show();
                }else if(resultCode == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    changeInterest(strInterest);
                }else if(resultCode == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    // A login-expired code goes to the shared handler, with this activity passed
                    // as context; any other code goes to the generic user error handler.
                    DisposeErrorCode.needLoginAgain(InterestActivity.this);
                }else {
                    DisposeErrorCode.disPoseUserErrorCode(resultCode,"");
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
