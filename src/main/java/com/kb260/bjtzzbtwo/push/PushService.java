/*
 * Runs a background polling loop that, while a user id is stored, asks the server at a set delay
 * whether a new alert is waiting, and posts a notification when one is. onStartCommand registers a
 * receiver for stop commands and starts the loop, which reschedules itself on the shared Handler
 * after each poll. Each poll goes through postRequest, which keeps the request's arguments in
 * fields so that, when no public key is cached in BaseApplication, it can fetch one and replay the
 * same request from getPubKeyListener. The server's reply can also change the polling delay. On
 * destroy the service starts itself again unless a stop command set stopService.
 */
package com.kb260.bjtzzbtwo.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Push;
import com.kb260.bjtzzbtwo.bean.ResultWithUrl;
import com.kb260.bjtzzbtwo.nohttp.CallServer;
import com.kb260.bjtzzbtwo.nohttp.GetRequest;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.device.MessageTypeActivity;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushService extends Service {
    private NotificationManager mManager;

    public static final int CMD_STOP_SERVICE = 0;

    /**
     * Delay in milliseconds between polls, starting at 10 000 (10 s); checkPushListener replaces
     * it with the server's interval when no push is pending, and the next postDelayed uses the new
     * value.
     */
    private int getPushTime = 10 * 1000;

    /**
     * Set only by CommandReceiver; once true, executeNetListen stops scheduling and onDestroy does
     * not restart the service.
     */
    private boolean stopService;

    /**
     * Carries the polling loop; onDestroy removes all of its pending runnables.
     */
    private final Handler handler = new Handler();

    private final CommandReceiver commandReceiver = new CommandReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNotifiManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks first stops the polling loop from firing into a destroyed
        // service.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(commandReceiver);
        // Unless a stop command arrived, the service starts itself again right away, so it keeps
        // running after being destroyed for other reasons.
        if (!stopService) {
            Intent intent = new Intent(this, PushService.class);
            startService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("AAAAA");
        // The receiver listens for the "AAAAA" action; an int extra "cmd" on that intent decides
        // whether to stop.
        registerReceiver(commandReceiver, intentFilter);
        // Schedules the first poll getPushTime ms from now; each poll then schedules the next.
        executeNetListen();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts the loop.
        return START_STICKY;
    }


    private class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "cmd" extra yields -1, which matches no command and is ignored.
            int command = intent.getIntExtra("cmd", -1);
            if (command == CMD_STOP_SERVICE) {
                // The flag is set before stopSelf so onDestroy sees it and skips the restart.
                stopService = true;
                stopSelf();
            }
        }
    }


    /**
     * 显示报警通知
     */
    private void showSafeNotification() {
        NotificationCompat.Builder sBuilder = new NotificationCompat.Builder(this);
        sBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("消息提醒")
                .setTicker("通知来啦")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentText("已收到警报");

        Intent resultIntent = new Intent(getApplicationContext(), MessageTypeActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every alert;
        // tapping opens MessageTypeActivity.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        sBuilder.setContentIntent(resultPendingIntent);
        Notification notification = sBuilder.build();
        // Assignment overwrites any flags the builder set, leaving only auto-cancel so a tap
        // dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 makes each new alert replace the previous notification rather than stack.
        mManager.notify(0, notification);
        // Also broadcasts "push_recever" so any registered in-app receiver can react to the alert.
        Intent mIntent = new Intent();
        mIntent.setAction("push_recever");
        sendBroadcast(mIntent);
    }

    /**
     * 循环网络监听
     */
    private void executeNetListen() {
        // Checked before each reschedule, so a stop command ends the loop after the run already
        // pending.
        if (!stopService) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // checkPush only sends the request; the answer arrives later in
                    // checkPushListener, so the next poll is scheduled without waiting for it.
                    checkPush();
                    executeNetListen();
                }
            }, getPushTime);
        }
    }

    private void initNotifiManager() {
        mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * 查询服务器是否有新的警情
     */
    private void checkPush() {
        try {
            // With no stored user id nothing is sent, but the loop keeps running and tries again
            // on the next tick.
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            if (userid != null) {
                // The list holds the plain values passed alongside the JSON message; here only the
                // user id.
                List<String> list = new ArrayList<>();
                list.add(userid);
                JSONObject object = new JSONObject();
                object.put("userid", userid);

                String action = "enquire";
                String message = object.toString();
                String url = "http://appapi.example/api/user/push";

                postRequest(checkPushListener, action, message, list, url);
            } else {
                L.e("userid为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener<String> checkPushListener = new HttpListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            L.e("推送：" + json);
            // The request's tag is read as the key string: characters 5 to 20 form the
            // 16-character AES key and 21 to 36 the 16-character IV, so a tag shorter than 37
            // characters makes substring throw and the reply is dropped by the catch.
            String key = (String) response.getTag();
            try {
                ResultWithUrl resultWithUrl = JSON.parseObject(json, ResultWithUrl.class);
                int code = resultWithUrl.getCode();
                if (code == AppConstant.CODE_SUCCESS) {

                    String result = resultWithUrl.getResult();
                    String aesKey = key.substring(5, 21);
                    String aesIv = key.substring(21, 37);
                    String str = AESOperator.decrypt(result, aesKey, aesIv);
                    Push push = JSON.parseObject(str, Push.class);
                    if (push != null) {
                        // An ispush of 1 means an alert is waiting; any other value posts nothing
                        // and takes the server's interval as the new polling delay in ms, e.g.
                        // "30000" gives a 30 s wait.
                        if (push.getIspush() == 1) {
                            L.e("推送d：" + str);
                            showSafeNotification();
                        } else
                            getPushTime = Integer.parseInt(push.getInterval());
                    }
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    // Clearing the cached key makes the immediate re-poll through postRequest
                    // fetch a fresh public key before resending.
                    BaseApplication.publicKey = null;
                    checkPush();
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
     * Arguments of the most recent postRequest call, kept so getPubKeyListener can resend it once
     * a public key arrives; each later call overwrites them.
     */
    HttpListener callback;
    String action;
    String message;
    List list;
    String url;

    /**
     * 请求加解密网络请求
     *
     * @param action   接口方法名
     * @param message  信息内容
     * @param list     普通String
     * @param url      请求接口
     * @param callback 回调接口
     */
    public <T> void postRequest(HttpListener<String> callback, String action, String message, List list, String url) {
        try {
            this.action = action;
            this.message = message;
            this.list = list;
            this.url = url;
            this.callback = callback;
            // With no cached key, one is fetched first and this request is sent later from
            // getPubKeyListener.
            if (BaseApplication.publicKey == null) {
                getPublicKey();
            } else {
                Request<String> mRequest = GetRequest.requestJsonObjectNoCache(BaseApplication.publicKey, action, message, list, url);
                if (mRequest == null)  // 公钥无法使用（密钥协商失败），下次重新获取
                    BaseApplication.publicKey = null;
                else
                    request(1, mRequest, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拿取服务器动态返回公钥
     */
    public HttpListener<String> getPubKeyListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                String key = response.get();
                // Stores the key process-wide and replays the pending request; postRequest now
                // finds a key and sends it.
                if (key != null) {
                    BaseApplication.publicKey = key;
                    postRequest(callback, action, message, list, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            L.e("" + what);
        }
    };


    /**
     * 公钥获取
     */
    public <T> void getPublicKey() {
        try {
            Request<String> mRequest = GetRequest.getPubKey();
            request(1, mRequest, getPubKeyListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 执行网络请求
     *
     * @param what             tag
     * @param request          请求对象
     * @param httpListener     请求回调接口
     */
    public void request(int what, Request request, HttpListener httpListener) {
        try {
            // Queues the request on the shared CallServer queue; what is handed back to the
            // listener and is 1 for every call here.
            CallServer.getRequestInstance().add(what, request, httpListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
