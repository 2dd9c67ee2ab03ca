/*
 * Shows the user's avatar and nickname and opens five related screens from menu entries. On every
 * resume it reads a cached User and fills the views directly if one is present. Otherwise it posts
 * a user-detail request carrying the stored userid. The response listener decrypts the result with
 * key material carried on the request tag and caches the User, so later resumes skip the request.
 * It also reacts to public-key and login-required error codes.
 */
package com.kb260.bjtzzbtwo.ui.fragment;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.bean.User;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.base.BaseFragment;
import com.kb260.bjtzzbtwo.ui.me.AboutActivity;
import com.kb260.bjtzzbtwo.ui.me.FeedbackActivity;
import com.kb260.bjtzzbtwo.ui.me.MeInformationActivity;
import com.kb260.bjtzzbtwo.ui.me.MyDeviceActivity;
import com.kb260.bjtzzbtwo.ui.me.SetActivity;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.yolanda.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeFragment extends BaseFragment {

    /**
     * Filled by MeFragment_ViewBinding and nulled again on unbind, so they are valid only while
     * the view exists.
     */
    @BindView(R.id.me_home_user_icon)
    CircleImageView meIcon;
    @BindView(R.id.me_home_username)
    TextView meNickname;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }


    @Override
    protected void initView() {
        toolbarTitle.setText("我的");
    }

    @Override
    public void onResume() {
        super.onResume();
        // This key matches the one written on a successful response. Only a resume with nothing
        // cached under it goes to the network.
        User user = (User) BaseApplication.aCache.getAsObject("user_object_data");
        if (user != null) {
            loadIconAndNickname(user);
        } else {
            initData();
        }
    }

    /**
     * The what argument is unused. The response tag is expected to be a String of at least 37
     * characters.
     */
    private HttpListener<String> initIconAndNicknameListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                String data = response.get();
                String miyao = (String) response.getTag();
                // Result carries a status code and an encrypted payload, which is decrypted only
                // when the code is success.
                Result result = JSON.parseObject(data, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    // the request tag carries the key material: key and IV are two 16-char slices after offset 5
                    String decryptResultMsg = AESOperator.decrypt(result.getResult(), miyao.substring(5, 5 + 16), miyao.substring(5 + 16, 5 + 16 + 16));
                    User user = JSON.parseObject(decryptResultMsg, User.class);
                    // Caching here is what lets onResume skip the request next time.
                    BaseApplication.aCache.put("user_object_data", user);
                    Glide.with(MeFragment.this.getActivity()).load(user.getHeadimg()).into(meIcon);
                    meNickname.setText(user.getNickname());
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    initData();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(getActivity());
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
     * userid comes from shared preferences and is null if it was never stored. It is put both in
     * list and in the JSON body, and both go to postRequest with the query name and endpoint.
     */
    private void initData() {
        try {
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            List<String> list = new ArrayList<>();
            list.add(userid);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userid);
            postRequest(initIconAndNicknameListener, "queryinfo", jsonObject.toString(), list, "http://appapi.app-server.example/api/user/userdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same view update as the success branch, but it leaves the cache untouched.
     */
    private void loadIconAndNickname(User user) {
        Glide.with(getActivity()).load(user.getHeadimg()).into(meIcon);
        meNickname.setText(user.getNickname());
    }

    /**
     * Each menu handler only launches its activity through that activity's static startAction. The
     * view binding wires them to their ids.
     */
    @OnClick(R.id.me_home_mine)
    public void meDetail() {
        MeInformationActivity.startAction(getActivity());
    }

    @OnClick(R.id.me_home_device)
    public void meDevice() {
        MyDeviceActivity.startAction(getActivity());
    }

    @OnClick(R.id.me_home_feedback)
    public void meFeedback() {
        FeedbackActivity.startAction(getActivity());
    }

    @OnClick(R.id.me_home_set)
    public void meSet() {
        SetActivity.startAction(getActivity());
    }

    @OnClick(R.id.me_home_about)
    public void meAbout() {
        AboutActivity.startAction(getActivity());
    }
}
