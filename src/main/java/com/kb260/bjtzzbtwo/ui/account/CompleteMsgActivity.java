/*
 * Collects the profile details still missing after login (a nickname, a gender and an uploaded
 * avatar), then posts them for the user id kept in shared preferences. Choosing the avatar opens
 * an image picker. The returned path is checked on disk and uploaded, and the server's encrypted
 * reply is decrypted into the image number held in imgNo. Submitting sends the profile only once
 * the nickname is non-blank and imgNo is 32 characters long. On success it opens the main screen
 * and closes the login screen. A public-key error code clears the shared key and repeats the
 * request.
 */
package com.kb260.bjtzzbtwo.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.imnjh.imagepicker.SImagePicker;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.AppManager;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.cache.CacheManager;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompleteMsgActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {


    /**
     * The last file that passed checkFile, kept so a retry after a public-key error can upload the
     * same image without asking the user again.
     */
    File imgF;
    /**
     * Path returned by the picker; after a successful upload it is also the source Glide loads
     * into the avatar preview.
     */
    String imgPath;
    /**
     * Gender code sent as "sex": "1" for the boy button and "2" for the girl button, defaulting to
     * "1" in initView.
     */
    private String gender;
    /**
     * Decrypted id of the uploaded avatar; submission requires exactly 32 characters, so null or
     * any other length blocks it.
     */
    String imgNo;
    @BindView(R.id.et_register_nickname)
    EditText etNickname;
    @BindView(R.id.btn_register_ok)
    Button btRegisterOk;
    @BindView(R.id.iv_register_icon)
    ImageView ivRegisterIcon;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    @BindView(R.id.register_icon_boy)
    RadioButton rbBoy;
    @BindView(R.id.register_icon_girl)
    RadioButton rbGirl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * No extras are passed; the user id this screen needs is read from preferences when the
     * profile is sent.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, CompleteMsgActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_msg;
    }

    @Override
    public void initView() {
        toolbarTitle.setText(R.string.tb_complete_register);

        initToolbarBack(toolbar, this);
        rgGender.setOnCheckedChangeListener(this);
        // The boy option starts fully opaque and the girl option dimmed to 60 of 255, matching the
        // default gender "1".
        rbBoy.getBackground().setAlpha(255); // 透明度0-255
        rbGirl.getBackground().setAlpha(60);
        // Fills in the default only when no gender has been chosen, so a value already set is
        // kept.
        if (gender == null) {
            gender = "1";
        }
        ivRegisterIcon.setOnClickListener(this);
        btRegisterOk.setOnClickListener(this);
        etNickname.requestFocus();

    }

    /**
     * Keeps gender and the two backgrounds in step: the checked button gets alpha 255 and the
     * other gets 60; any other id changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.register_icon_boy:
                gender = "1";
                rbBoy.getBackground().setAlpha(255); // 透明度0-255
                rbGirl.getBackground().setAlpha(60);
                break;
            case R.id.register_icon_girl:
                gender = "2";
                rbBoy.getBackground().setAlpha(60);
                rbGirl.getBackground().setAlpha(255); // 透明度0-255
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_register_icon:
                pickerIcon();
                break;
            case R.id.btn_register_ok:
                // Checks run in order: a nickname that is blank after trimming is reported first,
                // then a missing or wrong-length avatar id; either one stops before any request.
                // For example, a nickname of "  " shows the nickname message even when an avatar
                // has already uploaded.
                String nickname = etNickname.getText().toString();
                if (TextUtils.isEmpty(nickname.trim())) {
                    SnackbarUtil.ShortSnackbar(getView(), R.string.toast_nickname_notnull, 4).show();
                    break;
                }
                if (imgNo == null || imgNo.length() != 32) {
                    SnackbarUtil.ShortSnackbar(getView(), R.string.toast_icon_notnull, 4).show();
                    break;
                }
                completeMsg();
                break;
            default:
                break;
        }

    }

    /**
     * The list holds the same four values as the JSON, in the order userid, nickname, sex,
     * headimg, and both go to postRequest with the action name and URL. The nickname is sent as
     * typed, untrimmed. Any exception is only printed, and the user sees no message.
     */
    private void completeMsg() {
        try {

            String strNickname = etNickname.getText().toString();
            // Reads the id that LoginActivity's listener stores after login, with null as the
            // fallback when none is stored.
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            List<String> list = new ArrayList<>();
            list.add(userid);
            list.add(strNickname);
            list.add(gender);
            list.add(imgNo);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userid);
            jsonObject.put("nickname", strNickname);
            jsonObject.put("sex", gender);
            jsonObject.put("headimg", imgNo);
            String action = "updateinfo";
            postRequest(completeMsgListener, action, jsonObject.toString(), list, "http://appapi.example/api/user/userdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The crop output always goes to the same registerIcon.png in the inner image cache. The
     * selection comes back through onActivityResult under AppConstant.REQUEST_CODE_AVATAR.
     */
    private void pickerIcon() {
        SImagePicker.from(this)
                .pickMode(2)//设置选取模式
                .showCamera(true)//设置显示拍照按钮
                .cropFilePath(CacheManager.getInstance().getImageInnerCache().getAbsolutePath("registerIcon.png"))//设置裁剪的图片地址
                .forResult(AppConstant.REQUEST_CODE_AVATAR);//返回时的请求码

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first path of the returned selection list is used; it is handed to checkFile
        // for the existence check and upload.
        if (resultCode == RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            imgPath = pathList.get(0);
            checkFile(imgPath);
        }
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_complete_msg);
    }

    /**
     * Only an existing file is stored in imgF and uploaded; for a missing file it shows a prompt
     * to pick again, and imgF keeps its earlier value.
     */
    private void checkFile(String imgPath) {
        try {
            File file = new File(imgPath);
            if (file.exists()) {
                imgF = file;
                uploadIcon(file);
            } else {
                SnackbarUtil.ShortSnackbar(getView(), "请重新选择图片", 1).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AppConstant.USERICON is used three times: as the JSON filename, as the only list entry and
     * as the name under which the file binary is posted. The reply is handled by
     * upLoadImgListener.
     */
    private void uploadIcon(File imgFile) {
        try {
            List<String> list = new ArrayList<>();
            list.add(AppConstant.USERICON);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("filename", AppConstant.USERICON);
            String action = "temporary";
            BasicBinary bb = new FileBinary(imgFile);
            postRequest(upLoadImgListener, action, jsonObject.toString(), list, "http://appapi.example/api/extend/uploaduserimg", AppConstant.USERICON, bb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private HttpListener<String> upLoadImgListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String data = response.get();
            // The request tag supplies the two 16-character slices passed to decrypt: characters 5
            // to 20 and 21 to 36. A tag shorter than 37 characters makes substring throw, and the
            // catch below only prints it.
            String miyao = (String) response.getTag();
            L.e(data);
            try {
                Result result = JSON.parseObject(data, Result.class);
                int code = result.getCode();
                String resultMsg = result.getResult();
                if (code == AppConstant.CODE_SUCCESS) {
                    // The preview changes only when decryption yields 32 characters. Memory and
                    // disk caching are off because the crop is always written to the same file
                    // name, so a cached copy would show the earlier picture.
                    imgNo = AESOperator.decrypt(resultMsg, miyao.substring(5, 21), miyao.substring(21, 37));
                    if (imgNo != null && imgNo.length() == 32) {
                        Glide.with(BaseApplication.getAppContext()).load(imgPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(ivRegisterIcon);
                    }
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    // Resets BaseApplication.publicKey before re-uploading imgF, so the retry does
                    // not reuse the value the server rejected.
                    BaseApplication.publicKey = null;
                    uploadIcon(imgF);
                } else {
                    SnackbarUtil.ShortSnackbar(getView(), "上传失败，请重新选择照片", 1).show();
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


    private HttpListener<String> completeMsgListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String data = response.get();
            try {
                Result result = JSON.parseObject(data, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS){
                    // Besides opening the main screen, this closes LoginActivity through
                    // AppManager, because LoginActivity stays open while this screen is shown.
                    MainActivity.startAction(CompleteMsgActivity.this);
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                    AppManager.getAppManager().finishActivity();
                }else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    // Rebuilds the request from the current field values instead of replaying the
                    // earlier one, so edits made in the meantime are sent.
                    completeMsg();
                }else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN){
                    DisposeErrorCode.needLoginAgain(CompleteMsgActivity.this);
                }else {
                    SnackbarUtil.ShortSnackbar(getView(),"上传失败，请重新选择照片",4).show();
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
