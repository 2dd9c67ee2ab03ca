/*
 * Start screen that requests runtime permissions and then routes the user. With a network
 * connection it asks the server whether this app version is current: if so it logs in again by the
 * stored user id without a password and opens MainActivity, or opens LoginActivity when no id is
 * stored; if an update is required it shows a dialog that either exits or downloads the new APK.
 * Without a network it waits one second and picks MainActivity or LoginActivity from the stored
 * user id alone. Listeners clear the cached public key and retry on a key error. A downloaded APK
 * is installed only if its package name and signing certificates match the installed app, and the
 * app exits after any download ends.
 */
package com.kb260.bjtzzbtwo.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConfig;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.AppManager;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.ResultWithUrl;
import com.kb260.bjtzzbtwo.nohttp.CallServer;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.account.LoginActivity;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.NetWorkUtils;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SystemUtil;
import com.kb260.bjtzzbtwo.utils.ToastUitl;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Stored user id, read again from preferences just before each use.
     */
    String userid;
    /**
     * Non-null once a download has started, so pressing upgrade again does not queue a second
     * download.
     */
    private DownloadRequest mDownloadRequest;
    /**
     * Progress dialog built on the first onStart callback and updated by onProgress.
     */
    MaterialDialog materialDialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_splash);
    }

    @Override
    public void initView() {
        // The permission request runs asynchronously; the routing below does not wait for its
        // result.
        checkPermission();//6.0检测权限
        // Online, the version check drives navigation; offline, only the stored user id decides,
        // with no server login.
        if (NetWorkUtils.isNetworkConnected(this))
            checkVersion();
        else {
            // The 1000 ms delay keeps the splash visible for one second before routing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
                    if (userid != null) {
                        MainActivity.startAction(SplashActivity.this);
                        finish();
                    } else {
                        LoginActivity.startAction(SplashActivity.this);
                        finish();

                    }

                }

            },1000);

        }


    }

    private void checkPermission() {
        // All five permissions are requested together under request code 100.
        String permissionGroup[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
        AndPermission.with(this)
                .requestCode(100)
                .permission(permissionGroup)//权限组
                .rationale(new RationaleListener() {//再次请求弹窗
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // When the system reports a permission was denied before, AndPermission's
                        // dialog explains it and lets the user ask again.
                        AndPermission.rationaleDialog(SplashActivity.this, rationale).show();
                    }
                })
                .send();
    }

    /**
     * 请求服务器判断该用户是否已登录
     */
    private void gotoLogin() {
        // Reached only after the version check succeeds; a stored id goes to passwordless login,
        // none goes to the login screen.
        userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
        if (userid != null)
            loginWithoutPassword();
        else {
            LoginActivity.startAction(this);
            finish();
        }

    }

    /**
     * 无密码登录
     */
    public void loginWithoutPassword() {
        try {
            List<String> list = new ArrayList<>();
            // As in checkVersion, the plain values list mirrors the JSON fields, here just the
            // user id.
            list.add(userid);
            JSONObject object = new JSONObject();
            object.put("userid", userid);
            String action = "nopwdlogin";
            String message = object.toString();
            String url = "http://appapi.example/api/config";

            postRequest(loginWithoutPasswordListener, action, message, list, url, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private HttpListener<String> loginWithoutPasswordListener = new HttpListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            try {
                ResultWithUrl resultWithUrl = JSON.parseObject(json, ResultWithUrl.class);
                int code = resultWithUrl.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    //存储，跳转并finish
                    SharePrefHelper.getInstance(BaseApplication.getAppContext()).put("userid", resultWithUrl.getUserid());
                    // The user id the server returns has just replaced the stored one before
                    // MainActivity opens.
                    MainActivity.startAction(SplashActivity.this);
                    finish();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {//重新请求动态公钥
                    // Clearing the key makes the retry fetch a fresh public key; every key error
                    // reply triggers another retry.
                    BaseApplication.publicKey = null;
                    loginWithoutPassword();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {//请重新登录
                    // Session-expired replies go to needLoginAgain; any other code goes to the
                    // generic handler with an empty message.
                    DisposeErrorCode.needLoginAgain(SplashActivity.this);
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
     * 检查服务 途中更新版本
     * -10007 无效登录，请重新登录
     * -10008 解密失败
     */
    private void checkVersion() {
        try {
            // Sends the installed version name and the user query type; the reply code decides the
            // route.
            String version = SystemUtil.getVersionName(this);
            String type = AppConstant.QUERY_VERSION_USER;
            List<String> list = new ArrayList<>();
            list.add(type);
            list.add(version);
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("version", version);
            String action = "getversionurl";
            String message = object.toString();
            String url = "http://appapi.example/api/config";
            postRequest(checkVersionListener, action, message, list, url, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener<String> checkVersionListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            try {
                // Declared final so the dialog callbacks below can read the download URL from it.
                final ResultWithUrl resultWithUrl = JSON.parseObject(json, ResultWithUrl.class);
                int code = resultWithUrl.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    gotoLogin();//前往登录
                } else if (code == 2) {
                    //弹窗更新版本
                    //强制更新
                    new MaterialDialog.Builder(SplashActivity.this)
                            .content("版本更新")
                            .positiveText("升级")
                            .negativeText("取消")
                            .cancelable(false)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Declining the required update clears the cache and all
                                    // preferences, including the stored user id, then exits the
                                    // app.
                                    BaseApplication.aCache.clear();
                                    SharePrefHelper.getInstance(BaseApplication.getAppContext()).clear();
                                    AppManager.getAppManager().AppExit(SplashActivity.this, false);
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The dialog cannot be dismissed by back or outside taps, so
                                    // the user must pick upgrade or cancel.
                                    downLoadApk(resultWithUrl.getUrl());
                                }
                            })
                            .show();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {//重新请求动态公钥
                    BaseApplication.publicKey = null;
                    // Same rule as in loginWithoutPassword: drop the key and resend, which fetches
                    // a new one first.
                    checkVersion();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {//请重新登录
                    DisposeErrorCode.needLoginAgain(SplashActivity.this);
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
     * 下载
     */
    public void downLoadApk(String url){
        // The guard limits this activity to one download, however often upgrade is pressed.
        if (mDownloadRequest == null) {
            // Saved as bjttwo.apk under APP_PATH_ROOT; the two true flags are NoHttp's
            // range-resume and delete-old-file options.
            mDownloadRequest = NoHttp.createDownloadRequest(url, AppConfig.getInstance().APP_PATH_ROOT,"bjttwo.apk",true, true);
            // what 0 identifies this download in the listener callbacks.
            CallServer.getDownloadInstance().add(0,mDownloadRequest, downloadListener);
        }
    }

    /**
     * Install the downloaded apk.
     *
     * @param destFile apk file saved path.
     */
    public void installApk(File destFile, Context mContext) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the installer start even when the given context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(destFile), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Checks that the apk is this app's package, signed with the same certificates.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        // Reads the package name and signatures from the APK without installing it; the result is
        // null when the file cannot be parsed.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName))
            return false;
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null)
                return false;
            // Compares certificates as sets, so order does not matter, but one extra or missing
            // certificate on either side fails the check.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be found, the check fails.
            return false;
        }
    }

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
            // Only the first onStart builds the dialog, a determinate bar with maximum 100 and a
            // numeric readout; a resumed download reuses it.
            if (materialDialog == null)
                materialDialog = new MaterialDialog.Builder(SplashActivity.this)
                        .title(R.string.update_apk)
                        .content(R.string.downloading)
                        .contentGravity(GravityEnum.CENTER)
                        .cancelable(false)
                        .progress(false, 100, true)
                        .show();
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            L.e("下载Apk:" + exception.getMessage());
            // download_error is a format string whose placeholder takes the specific cause text
            // chosen below.
            String message = getString(R.string.download_error);
            String messageContent;
            // Any exception not listed falls through to the generic unknown-error text.
            if (exception instanceof ServerError)
                messageContent = getString(R.string.download_error_server);
            else if (exception instanceof NetworkError)
                messageContent = getString(R.string.download_error_network);
            else if (exception instanceof StorageReadWriteError)
                messageContent = getString(R.string.download_error_storage);
            else if (exception instanceof StorageSpaceNotEnoughError)
                messageContent = getString(R.string.download_error_space);
            else if (exception instanceof TimeoutError)
                messageContent = getString(R.string.download_error_timeout);
            else if (exception instanceof UnKnownHostError)
                messageContent = getString(R.string.download_error_un_know_host);
            else if (exception instanceof URLError)
                messageContent = getString(R.string.download_error_url);
            else
                messageContent = getString(R.string.download_error_un);
            ToastUitl.showShort(String.format(Locale.getDefault(), message, messageContent));
            // Any download error exits the app; there is no path back to the splash routing.
            AppManager.getAppManager().AppExit(SplashActivity.this, false);  // 停止程序
        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
            // progress is a 0–100 percentage matching the dialog's maximum of 100.
            materialDialog.setProgress(progress);
        }


        @Override
        public void onFinish(int what, String filePath) {
            L.e("下载Apk成功");
            File file = new File(filePath);
            // Only an APK that passes the package and signature check is installed; otherwise the
            // file is deleted and the generic error is shown.
            if (isSignedLikeThisApp(file)) {
                installApk(file, SplashActivity.this);
            } else {
                file.delete();
                ToastUitl.showShort(String.format(Locale.getDefault(), getString(R.string.download_error), getString(R.string.download_error_un)));
            }
            // The app exits whether or not the installer was launched; the installer runs in its
            // own task.
            AppManager.getAppManager().AppExit(SplashActivity.this, false);  // 停止程序
        }

        @Override
        public void onCancel(int what) {
            L.e("取消下载Apk");
            // Cancelling the download exits the app as well.
            AppManager.getAppManager().AppExit(SplashActivity.this, false);  // 停止程序

        }
    };
}
