/*
 * Shows the user's photo wall from the cached User in a three-column drag-select grid and lets the
 * user add one photo or delete a selection. To add, the picker returns a path and uploadIcon posts
 * the file. The upload listener then decrypts the returned image number, appends a Photowall entry
 * and calls changePhotowall, which posts the whole list. On success, changeSuccess stores the list
 * back into the cached User and leaves edit mode. To delete, photos is reloaded from the cache,
 * the selected entries are removed and the list goes through the same changePhotowall step. The
 * adapter shares the photos list, and isSelect tracks edit mode.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.imnjh.imagepicker.SImagePicker;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Photowall;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.bean.User;
import com.kb260.bjtzzbtwo.cache.CacheManager;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.adapter.PhotoWallAdapter;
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

public class PhotoWallActivity extends BaseActivity implements DragSelectRecyclerViewAdapter.SelectionListener, PhotoWallAdapter.ClickListener {

    @BindView(R.id.rvPhotoWall)
    DragSelectRecyclerView rvPhotoWall;
    @BindView(R.id.me_photowall_tb)
    Toolbar toolbar;
    @BindView(R.id.me_photowall_edit)
    TextView tvEdit;
    @BindView(R.id.photoWall_btUpload)
    Button btUpload;
    @BindView(R.id.photoWall_ivDelete)
    ImageView ivDelete;
    private PhotoWallAdapter photoWallAdapter;
    /**
     * True while in edit mode; only then do item taps toggle selection.
     */
    private boolean isSelect;
    /**
     * The adapter was given this same list, so it is changed in place (clear, add, remove) and the
     * adapter is notified afterwards.
     */
    private List<Photowall> photos = new ArrayList<>();
    /**
     * imgPath is the last picked file path, later stored as the new entry's image url; imgNo is
     * the last decrypted image number.
     */
    String imgPath, imgNo;

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, PhotoWallActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_wall;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_photo_wall);
    }

    @Override
    public void initView() {
        initToolbarBack(toolbar,this);
        initRv();
        // initRv has to run first because it gives this list to the adapter; initImgs then fills
        // the list in place, and the next line redraws the grid.
        initImgs();
        photoWallAdapter.notifyDataSetChanged();
    }

    private void initImgs() {
        User user = (User) BaseApplication.aCache.getAsObject("user_object_data");
        // With no cached User the list keeps whatever it already held.
        if(user!=null){
            photos.clear();//因为有增加和删除，所以此处必须在每次获得该集合时就先清除掉
            // Entries are copied one by one instead of assigning a new list, so the adapter keeps
            // seeing the same list object.
            for (int i = 0; i < user.getPhotowall().size(); i++) {
                photos.add(user.getPhotowall().get(i));
            }
        }
    }

    private void initRv() {
        rvPhotoWall.setLayoutManager(new GridLayoutManager(this, 3));
        photoWallAdapter = new PhotoWallAdapter(this, photos, this);
        photoWallAdapter.setSelectionListener(this);
        rvPhotoWall.setAdapter(photoWallAdapter);
    }

    @OnClick(R.id.me_photowall_edit)
    public void edit() {
        // Leaving edit mode clears the selection and brings back the upload button in place of the
        // delete icon; entering it does the reverse.
        if (isSelect) {
            isSelect = false;
            photoWallAdapter.clearSelected();
            tvEdit.setText("编辑");
            ivDelete.setVisibility(View.GONE);
            btUpload.setVisibility(View.VISIBLE);
        } else {
            isSelect = true;
            tvEdit.setText("取消");
            ivDelete.setVisibility(View.VISIBLE);
            btUpload.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.photoWall_btUpload)
    public void uploadPhoto() {
       // The picked result comes back to onActivityResult under REQUEST_PHOTO_WALL.
       SImagePicker
               .from(this)
               .pickMode(2)
               .showCamera(true)
               .cropFilePath(CacheManager.getInstance().getImageInnerCache().getAbsolutePath(System.currentTimeMillis() + AppConstant.ME_PHOTO_WALL))  // 每次选择各用一个文件
               .forResult(AppConstant.REQUEST_PHOTO_WALL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstant.REQUEST_PHOTO_WALL && resultCode == RESULT_OK) {
            // 选择本地相册照片
            ArrayList<String> selection = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            // Only the first path of the selection is used.
            imgPath = selection.get(0);
            checkFile(imgPath);

        }

    }

    private void checkFile(String imgPath) {
        try {
            File file = new File(imgPath);
            // File.length() returns 0 for a missing file, so logging before the existence check
            // does not fail.
            L.e("file.length="+file.length());
            if(file.exists()){
                uploadIcon(file);
            }else{
                SnackbarUtil.ShortSnackbar(getView(),"请重新选择图片",1).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadIcon(File imgFile) {
        try {
            // Reloads photos from the cache first, so the new entry is appended to the cached
            // list.
            initImgs();
            // Kept in imgF so the key-error branch of the listener can resend the same file.
            imgF=imgFile;
            // The current time in milliseconds, for example 1500000000000, serves as the file name
            // and goes into both the list and the JSON body.
            String imgName = String.valueOf(System.currentTimeMillis());
            L.e("imgName=" + imgName);
            List<String> list = new ArrayList<>();
            list.add(imgName);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("filename", imgName);
            String userUrl = "http://app.example/api/extend/uploaduserimg";
            String action = "temporary";
            BasicBinary bb = new FileBinary(imgFile);
            postRequest(upLoadImgListener, action, jsonObject.toString(), list, userUrl,imgName, bb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private HttpListener<String> upLoadImgListener = new HttpListener<String>() {


        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                String data = response.get();
                // The key is substring 5 to 21 and the IV is 21 to 37, each 16 characters, so the
                // tag must be at least 37 characters long; a shorter tag makes substring throw,
                // and the catch below takes it.
                String miyao = (String) response.getTag();
                L.e("上传照片：" + data);
                Result result = JSON.parseObject(data, Result.class);
                int code = result.getCode();
                String resultMsg = result.getResult();
                if (code == AppConstant.CODE_SUCCESS) {
                    // the request key carries the AES key and IV used to decrypt the image number
                    imgNo = AESOperator.decrypt(resultMsg, miyao.substring(5, 21), miyao.substring(21, 37));
                    // A null or non-32-character result adds nothing and sends no wall update.
                    if (imgNo != null && imgNo.length() == 32) {
                        Photowall pw=new Photowall();
                        pw.setDatano(imgNo);
                        // The local file path is stored as the image url next to the server's
                        // number.
                        pw.setImgurl(imgPath);
                        photos.add(pw);
                        changePhotowall();
                    }

                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    // Clears the shared public key and uploads imgF again.
                    uploadIcon(imgF);
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(PhotoWallActivity.this);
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
     * Last file given to uploadIcon, read by the retry branch.
     */
    File imgF;

    private void changePhotowall() {
        try {
            // fastjson turns the whole list into one JSON array string, so each update sends the
            // complete wall rather than a change.
            String strPhotowall = JSONArray.toJSONString(photos);
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            List<String> list = new ArrayList<>();
            list.add(userid);
            list.add(strPhotowall);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userid);
            jsonObject.put("photowall", strPhotowall);
            String userUrl = "http://app.example/api/user/userdetail";
            String action = "updateinfo";
            postRequest(updatePhotowallListener, action, jsonObject.toString(), list, userUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener<String> updatePhotowallListener = new HttpListener<String>() {


        @Override
        public void onSucceed(int what, Response<String> response) {

            String data = response.get();
            L.e("修改照片强：" + data);
            try {
                Result result = JSON.parseObject(data, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    changeSuccess();

                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    // Clears the shared key and posts the current photos list again.
                    changePhotowall();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(PhotoWallActivity.this);
                } else {
                    initImgs();  // 服务器拒绝：恢复缓存中的照片
                    // Redraws the grid so that it shows the cached list again after a rejected add
                    // or delete.
                    photoWallAdapter.notifyDataSetChanged();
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
     * Runs only after the server accepts the list. It redraws the grid and writes photos into the
     * cached User so later initImgs calls start from it, then resets the same edit-mode UI that
     * edit() resets when leaving.
     */
    private void changeSuccess() {
        photoWallAdapter.notifyDataSetChanged();
        User user = (User) BaseApplication.aCache.getAsObject("user_object_data");
        if (user != null) {
            // The cached User is given this same list object before it is stored again.
            user.setPhotowall(photos);
            BaseApplication.aCache.put("user_object_data", user);
        }
        isSelect = false;
        photoWallAdapter.clearSelected();
        tvEdit.setText("编辑");
        ivDelete.setVisibility(View.GONE);
        btUpload.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.photoWall_ivDelete)
    public void delete() {
        // Refills photos from the cache, then maps the adapter's selected positions onto it.
        initImgs();
        // Entries are collected first and removed afterwards, because removing by index inside the
        // first loop would shift later positions: after removing index 1, the old index 3 becomes
        // 2, so remove(3) would take the old index 4.
        List<Photowall> deletes = new ArrayList<>();
        for (Integer index : photoWallAdapter.getSelectedIndices()) {
            deletes.add(photos.get(index));
        }
        for (int i = 0; i < deletes.size(); i++) {
            photos.remove(deletes.get(i));
        }
        // With nothing selected, the unchanged list is still sent.
        changePhotowall();
    }

    @Override
    public void onDragSelectionChanged(int count) {
        // Only logs the current selection count.
        L.e(count + "--");
    }

    @Override
    public void onClick(int index) {
        // Outside edit mode a tap does nothing.
        if (isSelect) {
            photoWallAdapter.toggleSelected(index);
        }
    }

    @Override
    public void onLongClick(int index) {

    }
}
