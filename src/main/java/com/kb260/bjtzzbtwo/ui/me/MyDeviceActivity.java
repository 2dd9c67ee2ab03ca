/*
 * Lists the user's bound devices in a pull-to-refresh RecyclerView whose rows have a right-swipe
 * delete button. initDevices posts a query, and checkDeviceListener decrypts the reply, rebuilds
 * the shared devices list as DeviceMe items and notifies the adapter. Delete records the row's
 * adapter position in longPos, removeDevice posts an unbind for that device, and
 * removeDeviceListener removes the row and sets BaseApplication.deviceIsChange. Both listeners
 * clear the stored public key and resend their request when the server reports a key error.
 */
package com.kb260.bjtzzbtwo.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.Device;
import com.kb260.bjtzzbtwo.bean.DeviceMe;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.adapter.MyDeviceAdapterNew;
import com.kb260.bjtzzbtwo.ui.adapter.OnItemClickListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.ui.widget.ListViewDecoration;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的-所有设备页面
 */
public class MyDeviceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_myDevice1)
    SwipeMenuRecyclerView rvMyDevice1;

    /**
     * The adapter holds this same list instance; the listeners change it in place and then notify,
     * so it is never reassigned after initXRv.
     */
    List<DeviceMe> devices;

    private MyDeviceAdapterNew deviceAdapterNew;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_device;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_my_device);
    }

    @Override
    public void initView() {
        toolbarTitle.setText(R.string.me_home_device);

        initToolbarBack(toolbar, this);
        initXRv();
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyDeviceActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The list and the adapter must exist before initDevices, because its reply fills devices and
     * notifies deviceAdapterNew.
     */
    public void initXRv() {
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // 设置recyclerview
        rvMyDevice1.setLayoutManager(new LinearLayoutManager(this)); // 布局管理器。
        rvMyDevice1.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        rvMyDevice1.setItemAnimator(new DefaultItemAnimator()); // Item默认动画
        rvMyDevice1.addItemDecoration(new ListViewDecoration()); // 添加分割线。

        // 创建Item的侧滑菜单。
        rvMyDevice1.setSwipeMenuCreator(swipeMenuCreator);

        // Item的Menu点击监听。
        rvMyDevice1.setSwipeMenuItemClickListener(menuItemClickListener);

        devices = new ArrayList<>();

        deviceAdapterNew = new MyDeviceAdapterNew(devices, this);
        deviceAdapterNew.setOnItemClickListener(onItemClickListener);

        rvMyDevice1.setAdapter(deviceAdapterNew);

        initDevices();
    }

    /**
     * Tapping a row does nothing; only the swipe menu acts on a device.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

        }
    };

    /**
     * Pull-to-refresh repeats the device query, and both callbacks of checkDeviceListener turn the
     * spinner off.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initDevices();
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The item_height dimension is reused as the width of the delete button.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Only the right menu gets an item, so this delete button is its position 0.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Adapter position of the row being deleted, shared by removeDevice, its resend and
     * removeDeviceListener.
     */
    int longPos;
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * Item的Menu被点击的时候。
         * @param closeable       closeable. 用来关闭菜单，跟Activity的finish();方法类似，只要调用了close就会关闭。
         * @param adapterPosition adapterPosition. 当前Item在Adapter中的position。
         * @param menuPosition    menuPosition. 当前菜单在Item中的Position：如果是左侧菜单，就是在左侧菜单的position；如果是右侧，则是在右侧菜单的position。
         * @param direction       左还是右。1. 对应SwipeMenuRecyclerView的LEFT_DIRECTION；2. 右对应：SwipeMenuRecyclerView的RIGHT_DIRECTION。
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {

            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // The left menu is empty and direction is not checked, so position 0 can only be the
            // right-side delete button.
            if (menuPosition == 0) {
                // "删除菜单"：删除按钮被点击。
                longPos = adapterPosition;
                removeDevice();
            }
        }
    };

    private HttpListener<String> checkDeviceListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // The spinner stops before parsing, so it stops even when parsing or decryption
            // throws.
            mSwipeRefreshLayout.setRefreshing(false);
            String responseString = response.get();
            final String privateKey = (String) response.getTag();
            try {
                L.e("设备:"+responseString);
                Result result = JSON.parseObject(responseString, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    String resultMsg = result.getResult();
                    // These are the same two 16-character key slices as elsewhere, characters 5 to
                    // 20 and 21 to 36.
                    String decResultMsg = AESOperator.decrypt(resultMsg, privateKey.substring(5, 21), privateKey.substring(21, 37));
                    List<Device> device = JSON.parseArray(decResultMsg, Device.class);
                    // Clearing before refilling makes a refresh replace the rows, so 3 shown rows
                    // and a 2-device reply leave 2 rows.
                    devices.clear();
                    for (int i = 0; i < device.size(); i++) {
                        // Only plate number, name, photo URL and device id are copied into each
                        // row item.
                        DeviceMe dev = new DeviceMe();
                        dev.setPlateno(device.get(i).getPlateno());
                        dev.setDevicename(device.get(i).getDevicename());
                        dev.setPhotourl(device.get(i).getPhotourl());
                        dev.setDeviceid(device.get(i).getDeviceid());
                        devices.add(dev);
                    }
                    deviceAdapterNew.notifyDataSetChanged();
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    initDevices();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(MyDeviceActivity.this);
                } else {
                    DisposeErrorCode.disPoseUserErrorCode(code, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // On a transport failure only the spinner stops, and the current rows stay.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * 刷新所有设备
     */
    public void initDevices() {
        try {
            String userId = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            List<String> data = new ArrayList<String>();
            data.add(userId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userId);
            String action = "devicequery";
            // Sends only userid with action "devicequery", and checkDeviceListener handles the
            // reply.
            postRequest(checkDeviceListener, action, jsonObject.toString(), data, "http://appapi.example/api/device/detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除设备
     */
    private void removeDevice() {
        try {
            String userId = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            // The device id is read from the current list at longPos; an out-of-range position
            // throws and is only printed by the catch.
            String deviceId = devices.get(longPos).getDeviceid();
            List<String> data = new ArrayList<String>();
            data.add(userId);
            data.add(deviceId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userId);
            jsonObject.put("deviceid", deviceId);
            String action = "delbind";
            // This uses the same path as the query, and the action "delbind" together with the
            // device id selects the unbind.
            postRequest(removeDeviceListener, action, jsonObject.toString(), data, "http://appapi.example/api/device/detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener<String> removeDeviceListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            String responseString = response.get();
            try {
                Result result = JSON.parseObject(responseString, Result.class);
                int code = result.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    // Removing from the list and then calling notifyItemRemoved with the same
                    // position animates that row away and shifts later rows up one place.
                    devices.remove(longPos);
                    deviceAdapterNew.notifyItemRemoved(longPos);
                    // A flag on the application object for other screens to read; nothing here
                    // resets it.
                    BaseApplication.deviceIsChange = true;
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {
                    BaseApplication.publicKey = null;
                    // The resend reads devices.get(longPos) again, so the list must not change
                    // before the reply arrives.
                    removeDevice();
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(MyDeviceActivity.this);
                } else {
                    DisposeErrorCode.disPoseUserErrorCode(code, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A transport failure leaves the row in place with no message.
        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };
}
