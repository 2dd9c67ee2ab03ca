/*
 * Shows the user's location, hobby, signature and nickname from the cached User object and lets
 * each one be edited. initData reads the cache, and when it is empty initUserData posts a query
 * whose listener decrypts the reply, caches the User and calls initData again. An address change
 * goes through a picker, then changeAddress posts an update, and only a success reply makes
 * changeUserCache write the new value into the cached User and redraw. Interest, signature and
 * nickname are edited in other screens, and their results reach changeUserCache through
 * onActivityResult. The fields address and addressNo carry the picked county from the picker to
 * the response and any resend.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.bean.User;
import com.kb260.bjtzzbtwo.city.AddressPickTask;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeInformationEditActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.me_personalInformationEdit_tvAddress)
    TextView tvAddress; // 所在地
    @BindView(R.id.me_information_tvInterest)
    TextView tvInterest; // 兴趣爱好
    @BindView(R.id.me_information_tvIndividuality)
    TextView tvIndividuality; // 个性签名
    @BindView(R.id.me_information_edit_tvNickname)
    TextView tvNickname; // 昵称

    /**
     * Name of the picked county, written to the cache only after the server confirms the update.
     */
    String address;
    /**
     * Area id of the picked county; this, not the name, is sent as the location and is sent again
     * when the server asks for a resend.
     */
    String addressNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_information_edit;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_me_information_edit);
    }

    /**
     * Sets the title and back handling, then fills the fields; this may start a network query when
     * nothing is cached.
     */
    @Override
    public void initView() {
        toolbarTitle.setText(R.string.me_personalInformationEdit_tbTitle);

        initToolbarBack(toolbar, this);

        initData();
    }

    private void initData() {
        // The key "user_object_data" is shared with changeUserCache and the query listener, so all
        // three read and write the same cached User.
        User user = (User) BaseApplication.aCache.getAsObject("user_object_data"); // 获取本地存用户信息

        if (user != null) {
            tvAddress.setText(user.getLocation());
            tvInterest.setText(user.getHobby());
            tvIndividuality.setText(user.getSignature());
            tvNickname.setText(user.getNickname());
        } else {
            // With no cached user the text views keep their layout values until the query reply
            // caches a User and calls initData again.
            initUserData();
        }
    }

    /**
     * Passes no extras, so everything this screen shows comes from the cache or the server.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MeInformationEditActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.me_personalInformationEdit_photoWall)
    public void editPhotoWall() {
        PhotoWallActivity.startAction(this);
    }

    @OnClick(R.id.me_personalInformationEdit_address)
    public void editAddress() {
        // Both flags are false, so the picker shows every level and the callback gets a province,
        // a city and a county.
        final AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                SnackbarUtil.ShortSnackbar(getView(), "数据初始化失败", 4).show();
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                L.e(province.getAreaName() + city.getAreaName() + county.getAreaName());
                // Only the county is kept; province and city are logged but not stored, so picking
                // 北京市 / 北京市 / 东城区 stores "东城区".
                address = county.getAreaName(); // 提交的城市
                addressNo = county.getAreaId();
                // The displayed address does not change here; it changes only when
                // updateAddressListener sees a success code.
                changeAddress(addressNo);
            }
        });
        // These three names preselect the province, city and county the picker opens on.
        task.execute("北京市", "北京市", "东城区");
    }

    /**
     * Branches on the Result code: success updates the cache, a public-key error clears the stored
     * key and sends the same addressNo again, a re-login code hands off to needLoginAgain, and any
     * other code goes to the generic handler. A parse exception is only printed.
     */
    private HttpListener<String> updateAddressListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String responseString = response.get();
            L.e("修改地址：" + responseString);
            try {
                Result result = JSON.parseObject(responseString, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    // The cache gets the county name in address, while the server was sent the id
                    // in addressNo.
                    changeUserCache("address", address);
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    changeAddress(addressNo);
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(MeInformationEditActivity.this);
                } else {
                    DisposeErrorCode.disPoseUserErrorCode(code, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A transport failure is ignored, so the screen and the cache stay unchanged.
        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };

    /**
     * 修改地址
     */
    private void changeAddress(String data) {
        // The list repeats userid and location in the same order as the JSON fields, and the
        // action "updateinfo" selects the server operation.
        try {
            // If no userid is stored this is null, and org.json's put with a null value leaves the
            // "userid" key out of the body.
            String userId = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            List<String> list = new ArrayList<String>();
            list.add(userId);
            list.add(data);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userId);
            jsonObject.put("location", data);
            String action = "updateinfo";
            postRequest(updateAddressListener, action, jsonObject.toString(), list, "http://appapi.example/api/user/userdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改（编辑）缓存的用户信息
     */
    private void changeUserCache(String key, String data) {
        // Reads the cached User fresh, sets the one field chosen by key, writes it back and
        // redraws through initData. An unknown key matches no case, so the user is stored
        // unchanged. With no cached user the edit is dropped and a full query runs instead.
        User user = (User) BaseApplication.aCache.getAsObject("user_object_data"); // 获取本地存用户信息
        if (user != null) {
            switch (key) {
                case "address":
                    user.setLocation(data);
                    break;
                case "interest":
                    user.setHobby(data);
                    break;
                case "individuality":
                    user.setSignature(data);
                    break;
                case "nickname":
                    user.setNickname(data);
                    break;
            }
            BaseApplication.aCache.put("user_object_data", user); // 存储编辑用户信息
            initData();
        } else {
            initUserData();
        }
    }

    /**
     * The chosen interests come back through onActivityResult under
     * START_ACTIVITY_FOR_RESULT_CHANGE_INTEREST.
     */
    @OnClick(R.id.me_personalInformationEdit_interest)
    public void editInterest() {
        InterestActivity.startAction(this);
    }

    @OnClick(R.id.me_personalInformationEdit_individuality)
    public void editIndividuality() {
        IndividualityActivity.startAction(this);
    }

    @OnClick(R.id.me_personalInformationEdit_editNickname)
    public void editNickname() {
        NicknametActivity.startAction(this);
    }

    /**
     * Each branch needs resultCode to equal its own request-code constant, so a cancelled or other
     * result leaves the cache alone, and the Intent is only read inside those branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_INTEREST: // 编辑兴趣爱好
                if (resultCode == AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_INTEREST) {
                    String interest = data.getStringExtra("intent_interest"); // 兴趣标签
                    changeUserCache("interest", interest);
                }
                break;
            case AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_INDIVIDUALITY: //编辑个性签名
                if (resultCode == AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_INDIVIDUALITY) {
                    String individuality = data.getStringExtra("intent_individuality"); // 个性签名
                    changeUserCache("individuality", individuality);
                }
                break;
            case AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_NICKNAME: //编辑昵称
                if (resultCode == AppConstant.START_ACTIVITY_FOR_RESULT_CHANGE_NICKNAME) {
                    String nickname = data.getStringExtra("intent_nickname"); // 昵称
                    changeUserCache("nickname", nickname);
                }
                break;
        }
    }

    /**
     * 刷新个人信息
     */
    public void initUserData() {
        // Sends only userid with action "queryinfo", and initIconAndNicknameListener handles the
        // reply.
        try {
            String userId = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            List<String> data = new ArrayList<String>();
            data.add(userId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userId);
            String action = "queryinfo";
            postRequest(initIconAndNicknameListener, action, jsonObject.toString(), data, "http://appapi.example/api/user/userdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpListener<String> initIconAndNicknameListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                String responseString = response.get();
                // The response tag carries the key string used to decrypt this reply.
                String privateKey = (String) response.getTag();
                L.e("个人信息=" + responseString);
                Result result = JSON.parseObject(responseString, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    String resultMsg = result.getResult();
                    // substring(5, 21) takes characters 5 to 20 and substring(21, 37) takes 21 to
                    // 36, which gives two 16-character slices. A key shorter than 37 characters
                    // throws here, and the catch below only prints it.
                    String decResultMsg = AESOperator.decrypt(resultMsg, privateKey.substring(5, 21), privateKey.substring(21, 37));
                    User user = JSON.parseObject(decResultMsg, User.class);
                    // The User is cached before initData runs, so initData finds it and does not
                    // start another query.
                    BaseApplication.aCache.put("user_object_data", user); // 存储个人信息
                    initData();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    // Clears the stored public key first, then repeats the same query.
                    initUserData();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(MeInformationEditActivity.this);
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
