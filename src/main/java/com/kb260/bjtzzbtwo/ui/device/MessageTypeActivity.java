/*
 * Lists two message categories, alarm and system, each with a count of new messages, and updates
 * those counts from the server. initView builds the fixed two-row list, binds it to the adapter,
 * sets up the pull-to-refresh header and starts a refresh 100 ms later. Each refresh calls
 * queryMessages; its response listener decrypts the payload, adds the new messages to the category
 * counts and stores each message in Realm. Tapping a row opens MessagesActivity filtered to that
 * category and zeroes its count, which is redrawn when the activity restarts.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Message;
import com.kb260.bjtzzbtwo.bean.MessageNet;
import com.kb260.bjtzzbtwo.bean.MessageType;
import com.kb260.bjtzzbtwo.bean.ResultWithUrl;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.adapter.MessageTypeAdapter;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.ui.fragment.DeviceFragment;
import com.kb260.bjtzzbtwo.ui.widget.MyMaterialHeader;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yolanda.nohttp.rest.Response;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.message_type_lv)
    ListView listView;

    /**
     * Index 0 holds alarm messages and index 1 system messages. updateData and onItemClick both
     * depend on this order.
     */
    List<MessageType> messageTypes;
    MessageTypeAdapter messageTypeAdapter;
    Realm realm;

    @BindView(R.id.message_type_pcf)
    PtrFrameLayout ptrFrameLayout;

    public static void startAction(Activity mActivity){
        Intent intent = new Intent(mActivity,MessageTypeActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_type;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_message_type);
    }

    @Override
    public void initView() {
        // badge is read as a static field of DeviceFragment and is hidden only when it is
        // non-null.
        if (DeviceFragment.badge != null)
            DeviceFragment.badge.hide(true);
        toolbarTitle.setText(R.string.message_type_toolbar_title);
        initToolbarBack(toolbar, this);
        // realm must be open before any refresh, because the response listener writes into it. It
        // stays open until onDestroy.
        realm = Realm.getDefaultInstance();
        initData();
        initAdapter();
        // 延迟100ms后自动刷新
        initPullDawn();
        // autoRefresh shows the header and fires onRefreshBegin, so this first load goes through
        // the same queryMessages path as a manual pull.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh();
            }
        }, 100);
    }

    private void initPullDawn() {
        final MaterialHeader header = new MyMaterialHeader(this).getHeader();
        header.setPtrFrameLayout(ptrFrameLayout);

        // 至少显示1s的更新动画
        ptrFrameLayout.setLoadingMinTime(1000);

        // After refreshComplete, the header takes 1500 ms to close.
        ptrFrameLayout.setDurationToCloseHeader(1500);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryMessages();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up. Anywhere
                // else in the list, dragging down just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Counts zeroed in onItemClick are redrawn here when the user comes back from
        // MessagesActivity.
        messageTypeAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        messageTypeAdapter = new MessageTypeAdapter(messageTypes, this);
        listView.setAdapter(messageTypeAdapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        messageTypes = new ArrayList<>();
        MessageType messageType1 = new MessageType();
        messageType1.setType("警报消息");
        messageType1.setCount(0);
        messageTypes.add(messageType1);
        MessageType messageType2 = new MessageType();
        messageType2.setType("系统消息");
        messageType2.setCount(0);
        messageTypes.add(messageType2);
    }

    /**
     * Each usetype "0" adds one to the alarm count and each "1" adds one to the system count;
     * other values are ignored. Counts are added to, not replaced: two "0" and one "1" on counts
     * of 0 and 0 give 2 and 1, and a later refresh adds on top of those.
     */
    private void updateData(List<MessageNet> messageNets) {
        for (int i = 0; i < messageNets.size(); i++) {
            if (messageNets.get(i).getUsetype().equals("0"))
                messageTypes.get(0).setCount(messageTypes.get(0).getCount() + 1);
            else if (messageNets.get(i).getUsetype().equals("1"))
                messageTypes.get(1).setCount(messageTypes.get(1).getCount() + 1);
        }
        messageTypeAdapter.notifyDataSetChanged();
    }

    public void queryMessages() {
        try {
            // The stored userid goes into both the header list and the JSON body. postRequest
            // reports its outcome to queryMessagesListener.
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid",null);
            List<String> headers = new ArrayList<>();
            headers.add(userid);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid",userid);
            String whatJieKou = "getpushinfo";
            postRequest(queryMessagesListener,whatJieKou, jsonObject.toString(), headers, "http://app.example/api/user/push", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private HttpListener<String> queryMessagesListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {

                // refreshComplete runs first so the header closes even when the parsing or
                // decryption below throws into the catch.
                ptrFrameLayout.refreshComplete();
                String result = response.get();
                // The response tag is a string. Its characters 5 to 20 and 21 to 36 are the two
                // 16-character arguments passed to decrypt, so a tag shorter than 37 characters
                // throws and ends this handler in the catch.
                String miyao = (String) response.getTag();
                ResultWithUrl resultWithUrl = JSON.parseObject(result, ResultWithUrl.class);
                int resultCode = resultWithUrl.getCode();
                if (resultCode == AppConstant.CODE_SUCCESS) {
                    String messageResult = AESOperator.decrypt(resultWithUrl.getResult(), miyao.substring(5, 21), miyao.substring(21, 37));
                    L.e("message="+messageResult);
                    // A null or "[]" result means there is nothing new: a snackbar says so and the
                    // counts stay unchanged.
                    if (messageResult==null||messageResult.equals("[]")){
                        SnackbarUtil.ShortSnackbar(getView(),"无新消息",1).show();
                        return;
                    }
                    List<MessageNet> messageNets = JSON.parseArray(messageResult, MessageNet.class);
                    if (messageNets != null&&messageNets.size()>0) {
                        updateData(messageNets);
                        for (int i = 0; i < messageNets.size(); i++) {
                            addDataToRealm(messageNets.get(i));
                        }
                    }
                } else if (resultCode == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    // On a public-key error, the cached key is cleared and the whole request is
                    // sent again through queryMessages.
                    BaseApplication.publicKey = null;
                    queryMessages();
                } else if (resultCode==AppConstant.CODE_NEED_LOGIN_AGAIN){
                    DisposeErrorCode.needLoginAgain(MessageTypeActivity.this);
                }else {
                    DisposeErrorCode.disPoseUserErrorCode(resultCode,"");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // On a failed request only the header is closed; the counts and stored messages stay
            // as they were.
            ptrFrameLayout.refreshComplete();
        }
    };

    /**
     * Copies the network fields into a Realm Message and writes it in its own transaction.
     * copyToRealmOrUpdate replaces a stored object with the same primary key instead of adding
     * another, so a message fetched again is not stored twice.
     */
    private void addDataToRealm(MessageNet messageNet) {
        final Message message = new Message();
        message.setStatus(messageNet.getStatus());
        message.setUsetype(messageNet.getUsetype());
        message.setContent(messageNet.getContent());
        message.setId(messageNet.getId());
        message.setAddtime(messageNet.getAddtime());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(message);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids closing the Realm instance a second time if it is already closed.
        if (!realm.isClosed())
        realm.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position follows the messageTypes order: row 0 opens messages with usetype "0" and
        // row 1 those with "1". The count is zeroed after the launch, and onRestart redraws it.
        switch (position){
            case 0:
                MessagesActivity.startAction(this,"警报消息", "0");
                messageTypes.get(position).setCount(0);
                break;
            case 1:
                MessagesActivity.startAction(this, "系统消息", "1");
                messageTypes.get(position).setCount(0);
                break;
            default:
                break;
        }
    }
}
