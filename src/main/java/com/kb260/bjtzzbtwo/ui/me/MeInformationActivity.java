/*
 * Shows the signed-in user's profile and lets them replace the avatar or the background image.
 * Each onResume draws the User cached under "user_object_data" and fetches it with initUserData
 * only when none is cached; a pull-to-refresh always fetches. A picked image runs through a chain
 * of steps: onActivityResult passes the file to uploadIcon, upLoadImgListener decrypts the
 * returned image number, changeUserIcon posts that number under the field named by type, and
 * updateIconListener calls changeCache to update the cached User and redraw. The fields iconPath,
 * backgroundPath, type, imgF and iconNo carry state between these asynchronous steps.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.imnjh.imagepicker.SImagePicker;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.bean.User;
import com.kb260.bjtzzbtwo.cache.CacheManager;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.adapter.MePhotoWallAdapter;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.ui.widget.MyMaterialHeader;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.rest.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 修改 个人信息 页面
 */
public class MeInformationActivity extends BaseActivity {

    @BindView(R.id.me_information_Background)
    ImageView ivBackground;
    @BindView(R.id.me_information_icon)
    CircleImageView ivIcon;
    @BindView(R.id.me_information_nickname)
    TextView tvNickname;
    @BindView(R.id.me_information_gender)
    ImageView ivGender;
    @BindView(R.id.me_information_individuality)
    TextView tvIndividuality;//个性签名
    @BindView(R.id.me_personalInformation_address)  //地址
    TextView tvAddress;
    @BindView(R.id.me_personalInformation_interest) //兴趣
    TextView tvInterest;
    @BindView(R.id.me_personalInformation_photoWall)    //照片墙
    RecyclerView rvPhotoWall;
    @BindView(R.id.me_personalInformation_tb)
    Toolbar toolbar;
    @BindView(R.id.activity_me_information)
    FrameLayout activityF;
    @BindView(R.id.me_information_pcf)
    PtrFrameLayout ptrFrameLayout;

    String iconPath;    //头像 地址
    String backgroundPath;  //背景图片地址
    /**
     * Either "headimg" or "bgimg", set in onActivityResult. It is used as the JSON key in
     * changeUserIcon and chooses the cache setter in changeCache.
     */
    String type;    //类型 头像或背景图片
    /**
     * Kept so that a public-key error can upload the same file again.
     */
    File imgF;
    /**
     * Decrypted image number from the upload reply; changeUserIcon sends it on only when it is 32
     * characters long.
     */
    String iconNo; //上传图片 后返回的 图片编号

    public static void startAction(Activity mac){
        Intent intent = new Intent(mac, MeInformationActivity.class);
        mac.startActivity(intent);
        mac.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        // On API 21 and above the window drops the translucent-bar flags, lays content behind both
        // system bars and paints them transparent, so the background image reaches the top edge.
        // Older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_me_information;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_me_information);
    }

    @Override
    public void initView() {
        initToolbarBackWhile(toolbar,this); //初始化状态栏，
        MaterialHeader mHeader = new MyMaterialHeader(this).getHeader();
        mHeader.setPtrFrameLayout(ptrFrameLayout);
        // The header stays at least 1000 ms even when the reply is faster, and takes 1500 ms to
        // close.
        ptrFrameLayout.setLoadingMinTime(1000);    //显示的最少时间。
        ptrFrameLayout.setDurationToCloseHeader(1500);
        ptrFrameLayout.setHeaderView(mHeader); //设置头
        ptrFrameLayout.addPtrUIHandler(mHeader);   //设置UI操作相关的东西。
        // A pull starts initUserData; both callbacks of initIconAndNicknameListener end the
        // refresh.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initUserData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull test checks activityF, the root frame, rather than the content view
                // passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, activityF, header);
            }
        });
    }

    /**
     * 加载用户数据
     */

    private void checkData(){
        // A cached User skips the network, so after returning from the edit screen the cached
        // values show until a pull-to-refresh, or an empty cache, triggers a fetch.
        User userData = (User) BaseApplication.aCache.getAsObject("user_object_data");
        if (userData != null) loadUserData(userData);
        else initUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkData();
    }

    private void loadUserData(User data) {
        try {
            // An exception in any step is printed and skips every step after it, so the screen can
            // end up partly filled.
            Glide.with(this).load(data.getHeadimg()).into(ivIcon);
            Glide.with(this).load(data.getBgimg()).into(ivBackground);
            tvNickname.setText(data.getNickname());
            tvAddress.setText(data.getLocation());
            tvInterest.setText(data.getHobby());
            // "1" is male and "2" female; any other value, or none, leaves the gender icon unchanged.
            if("2".equals(data.getSex())){  //1男 2女
                ivGender.setImageResource(R.mipmap.icon_female);
            } else if("1".equals(data.getSex())){
                ivGender.setImageResource(R.mipmap.icon_male);
            }
            tvIndividuality.setText(data.getSignature());
            // A one-row horizontal staggered grid. A new adapter is built on each call and
            // replaces the earlier one.
            rvPhotoWall.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            MePhotoWallAdapter adapter = new MePhotoWallAdapter(this,data.getPhotowall());
            rvPhotoWall.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.me_information_edit) //编辑
    public void meEdit(){
        MeInformationEditActivity.startAction(this);
    }

    @OnClick(R.id.me_information_icon)  //修改 头像
    public void meIcon(){
        // The crop is written to a fixed file name in the inner image cache, so each new avatar
        // crop overwrites the last one. The result arrives in onActivityResult under
        // REQUEST_ME_ICON.
        SImagePicker.from(this)
                .pickMode(2)
                .showCamera(true)
                .cropFilePath(CacheManager.getInstance().getImageInnerCache().getAbsolutePath("meIcon.png"))
                .forResult(AppConstant.REQUEST_ME_ICON);
    }
    @OnClick(R.id.me_information_Background)
    public void meBackground(){ //修改 背景图
        // Works like meIcon, with its own crop file and request code REQUEST_ME_BACKGROUND.
        SImagePicker.from(this)
                .pickMode(2)
                .showCamera(true)
                .cropFilePath(CacheManager.getInstance().getImageInnerCache().getAbsolutePath("meBackground.png"))
                .forResult(AppConstant.REQUEST_ME_BACKGROUND);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used. checkFile starts the upload before iconPath and
        // type are set; both are read only by the steps that the upload listener starts.
        if (requestCode == AppConstant.REQUEST_ME_ICON && resultCode == RESULT_OK) {
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            checkFile(pathList.get(0));
            iconPath = pathList.get(0);
            type = "headimg";
        }
        if (requestCode == AppConstant.REQUEST_ME_BACKGROUND && resultCode == RESULT_OK) {
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            checkFile(pathList.get(0));
            backgroundPath = pathList.get(0);
            type = "bgimg";
        }
    }

    private void checkFile(String imgPath) {
        try {
            File fileImg = new File(imgPath);
            // File.length returns 0 for a missing file, so the log shows 0 before the existence
            // check reports the problem.
            L.e("file.length=" + fileImg.length());
            if (fileImg.exists()) {
                uploadIcon(fileImg);//上传图片
            } else {
                // A missing file stops the chain here and asks the user to pick again.
                SnackbarUtil.ShortSnackbar(getView(), "请重新选择图片", 1).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadIcon(File imgFile) {
        try {
            // Stored for the retry in upLoadImgListener.
            imgF = imgFile;
            // The current time in milliseconds serves as the file name, e.g. 1500000000000, and goes
            // into the signed list, the JSON body and the upload part's name.
            String imgName = String.valueOf(System.currentTimeMillis());
            L.e("imgName=" + imgName);
            List<String> fromUrl = new ArrayList<String>();
            fromUrl.add(imgName);
            JSONObject map = new JSONObject();
            map.put("filename",imgName);
            BasicBinary bb = new FileBinary(imgFile);
            postRequest(upLoadImgListener,"temporary",map.toString(),fromUrl,"http://api.example/api/extend/uploaduserimg",imgName,bb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private HttpListener<String> upLoadImgListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get(); // 响应结果
            // The tag must hold at least 37 characters for both substring calls. A shorter or null
            // tag throws, and the catch below only prints the exception.
            String miyao = (String) response.getTag();
            L.e("上传头像："+json);
            try {
                Result res = JSON.parseObject(json,Result.class);
                int resultCode = res.getCode();
                String resultMsg = res.getResult();

                if(resultCode == AppConstant.CODE_SUCCESS){
                    iconNo = AESOperator.decrypt(resultMsg,
                            miyao.substring(5,21), miyao.substring(21,37));//miyao.substring(5,21)是密钥，miyao.substring(21,37)是偏移量
                    // Only a 32-character number leads on to changeUserIcon; any other decrypted
                    // value ends the chain without a message.
                    if (iconNo!=null && iconNo.length()==32){
                        changeUserIcon();
                    }
                }else if(resultCode == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    // A public-key error clears the cached key and uploads imgF again, which also
                    // creates a new timestamp name.
                    BaseApplication.publicKey = null;
                    uploadIcon(imgF);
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

    private void changeUserIcon() {
        try {
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid",null);
            List<String> fromUrl = new ArrayList<String>();
            fromUrl.add(userid);
            fromUrl.add(iconNo);
            JSONObject map = new JSONObject();
            map.put("userid",userid);
            // type chooses the field. After a background pick the body is {"userid": id, "bgimg":
            // iconNo}; after an avatar pick the key is "headimg". The value list holds userid,
            // then iconNo.
            map.put(type, iconNo);
            postRequest(updateIconListener,"updateinfo",map.toString(),fromUrl,"http://api.example/api/user/userdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private HttpListener<String> updateIconListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get(); // 响应结果
            L.e("修改头像："+json);
            try {
                Result res = JSON.parseObject(json,Result.class);
                int resultCode = res.getCode();
                if(resultCode == AppConstant.CODE_SUCCESS){
                    changeCache();
                }else if(resultCode == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    // A public-key error clears the key and posts the same number again; the file
                    // is not uploaded a second time.
                    BaseApplication.publicKey = null;
                    changeUserIcon();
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

    private void changeCache() {
        // Expects a User already in the cache. The image field is set to the local file path, not
        // the server number, so Glide shows the picked file until the next fetch replaces it with
        // the server's value.
        User userCacheData = (User) BaseApplication.aCache.getAsObject("user_object_data");
        if (type.equals("bgimg")){
            userCacheData.setBgimg(backgroundPath);
        }else if(type.equals("headimg")){
            userCacheData.setHeadimg(iconPath);
        }
        // The updated User is written back to the cache, so the next onResume draws the new image
        // without a fetch.
        BaseApplication.aCache.put("user_object_data",userCacheData);
        loadUserData(userCacheData);
    }


    /**
     *  初始化 用户 信息
     */
    public void initUserData() {
        try{
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid",null);
            List<String> fromUrl = new ArrayList<String>();
            fromUrl.add(userid);
            JSONObject map = new JSONObject();
            map.put("userid",userid);
            // false: no waiting dialog, as the pull-to-refresh header shows the progress.
            postRequest(initIconAndNicknameListener,"queryinfo",map.toString(),fromUrl,"http://api.example/api/user/userdetail",false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public HttpListener<String> initIconAndNicknameListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // The header closes first in both success and failure, so a parse error cannot leave
            // the refresh spinner running.
            if (ptrFrameLayout.isRefreshing()) {
                ptrFrameLayout.refreshComplete();
            }
            try {
                String json = response.get(); // 响应结果,
                String miyao = (String) response.getTag();
                L.e("个人信息="+json);
                Result res = JSON.parseObject(json,Result.class);
                int resultCode = res.getCode();
                if(resultCode == AppConstant.CODE_SUCCESS){
                    String resultStr = res.getResult();
                    String str = AESOperator.decrypt(resultStr,
                            miyao.substring(5,21), miyao.substring(21,37));//miyao.substring(5,21)是密钥，miyao.substring(21,37)是偏移量
                    // The decrypted text is JSON for a User. It replaces the cached copy that
                    // checkData and changeCache read.
                    User u = JSON.parseObject(str,User.class);
                    BaseApplication.aCache.put("user_object_data",u);    //以缓存的方式  存储 用户信息
                    loadUserData(u);
                }else if(resultCode == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    initUserData();
                }else if(resultCode == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    // The login-expired code is handled in this listener and in the interest
                    // update. The image upload and field update listeners pass that code to
                    // disPoseUserErrorCode like any other error.
                    DisposeErrorCode.needLoginAgain(MeInformationActivity.this);
                }else {
                    DisposeErrorCode.disPoseUserErrorCode(resultCode,"");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (ptrFrameLayout.isRefreshing()) {
                ptrFrameLayout.refreshComplete();
            }
        }
    };
}
