/*
 * Lists a device's fortification records page by page, with pull-to-refresh and load-more at the
 * bottom. The page field is shared state: refresh sets it to 1, reaching the bottom increments it,
 * and the reply handler reads it to decide between replacing and appending. The refresh spinner
 * doubles as an in-flight flag. getFortifyLogData turns it on, both listener callbacks turn it
 * off, and the scroll listener asks for a new page only while it is off. Tapping a record opens
 * MapDetailActivity at that record's coordinates.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.bean.FortifyLog;
import com.kb260.bjtzzbtwo.bean.Result;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.adapter.FortifyLogAdapterNew;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.ui.widget.ListViewDecoration;
import com.kb260.bjtzzbtwo.utils.AESOperator;
import com.kb260.bjtzzbtwo.utils.DisposeErrorCode;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FortifyLogActivity extends BaseActivity {//设防记录界面

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.srl_fortifyLog)
    SwipeRefreshLayout srl_fortifyLog;

    @BindView(R.id.rv_fortifyLog)
    SwipeMenuRecyclerView rv_fortifyLog;

    FortifyLogAdapterNew fortifyLogAdapterNew;

    List<FortifyLog> fortifyLogs;

    String deviceid;

    public static void startAction(Activity activity, String id) {
        Intent intent = new Intent(activity, FortifyLogActivity.class);
        intent.putExtra("deviceid", id);
        // Request code 504 is shared with DeviceDetailActivity. This screen never calls setResult.
        activity.startActivityForResult(intent, 504);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);// fade动画效果（在xml文件中）
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fortify_log;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_fortify_log);
    }

    @Override
    public void initView() {
        toolbarTitle.setText(R.string.device_fortifyLog_tb);
        initToolbarBack(toolbar, this);
        initIntent();
        initXRV();
    }

    private void initIntent() {
        deviceid = getIntent().getStringExtra("deviceid");
    }

    private void initXRV() {
        srl_fortifyLog.setOnRefreshListener(mOnRefreshListener);//设置下拉刷新Listener
        rv_fortifyLog.setLayoutManager(new LinearLayoutManager(this));//设置布局管理器
        rv_fortifyLog.setHasFixedSize(true);
        rv_fortifyLog.setItemAnimator(new DefaultItemAnimator());
        rv_fortifyLog.addItemDecoration(new ListViewDecoration());// 添加分割线。

        // 监听RecyclerView滑动到底部
        rv_fortifyLog.addOnScrollListener(mOnScrollListener);

        // The handler only ever clears and appends this list, never reassigns it, and follows each
        // change with an adapter notify call.
        fortifyLogs = new ArrayList<>();
        fortifyLogAdapterNew = new FortifyLogAdapterNew(fortifyLogs, this);
        rv_fortifyLog.setAdapter(fortifyLogAdapterNew);
        // 点击记录在地图上查看位置
        fortifyLogAdapterNew.setOnItemClickListener(position -> MapDetailActivity.startAction(this,
                Double.parseDouble(fortifyLogs.get(position).getLatitude()), Double.parseDouble(fortifyLogs.get(position).getLongitude())));

        // page is a field initializer, so it already holds 1 here even though it is declared
        // below.
        getFortifyLogData(page);
    }

    int page = 1;

    /**
     * The parameter shadows the field. Every caller passes the field itself, and the reply handler
     * reads the field, not this value.
     */
    private void getFortifyLogData(int page) {
        try {
            // Turning the spinner on marks a request as in flight. mOnScrollListener checks this
            // before asking for another page.
            if (srl_fortifyLog != null) {
                if (!srl_fortifyLog.isRefreshing()) {
                    srl_fortifyLog.setRefreshing(true);
                }
            }
            String strPage = String.valueOf(page);
            String userid = SharePrefHelper.getInstance(BaseApplication.getAppContext()).getAsString("userid", null);
            List<String> list = new ArrayList<>();
            list.add(userid);
            list.add(deviceid);
            // The list order is user id, device id, page, the same as the JSON body.
            list.add(strPage);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userid);
            jsonObject.put("deviceid", deviceid);
            jsonObject.put("page", strPage);

            String apiName = "querydefence";
            String publicApiUrl = "http://appapi.example/api/device/detail";//获取设防记录的接口

            postRequest(getFortifyLogDataListener, apiName, jsonObject.toString(), list, publicApiUrl, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes the reply handler replace the current records instead of
            // appending to them.
            page = 1;  // 刷新从第一页重新加载
            getFortifyLogData(page);
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list can't move further down. For example,
            // with page 1 loaded, scrolling to the end requests page 2, and later scroll events
            // are ignored until its reply turns the spinner off.
            if (!recyclerView.canScrollVertically(1) && !srl_fortifyLog.isRefreshing()) {  // 上一页加载中不再翻页
                page++;
                getFortifyLogData(page);
            }
        }
    };

    private HttpListener<String> getFortifyLogDataListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // The spinner is turned off first in both callbacks, so the next bottom scroll can
            // load again even if parsing below fails.
            if (srl_fortifyLog != null) {
                if (srl_fortifyLog.isRefreshing()) {
                    srl_fortifyLog.setRefreshing(false);
                }
            }
            String result = response.get();
            String miyao = (String) response.getTag();
            try {
                L.e("设防记录：" + result);
                Result fortifyLogBean = JSON.parseObject(result, Result.class);
                int code = fortifyLogBean.getCode();
                if (code == AppConstant.CODE_SUCCESS) {
                    String fortifyLogJson = AESOperator.decrypt(fortifyLogBean.getResult(), miyao.substring(5, 21), miyao.substring(21, 37));
                    L.e("设防记录==：" + fortifyLogJson);
                    List<FortifyLog> beans = JSON.parseArray(fortifyLogJson, FortifyLog.class);
                    // Only page 1 clears the list. The clear is reported at once so the range
                    // insert below starts from position 0.
                    if (page == 1) {  // 第一页（首次加载或刷新）替换原有记录
                        fortifyLogs.clear();
                        fortifyLogAdapterNew.notifyDataSetChanged();
                    }
                    // With 20 records shown and 10 received, this reports items 20 to 29 as
                    // inserted. An empty page reports nothing, but page stays incremented.
                    int currentSize = fortifyLogs.size();
                    for (int i = 0; i < beans.size(); i++) {
                        fortifyLogs.add(beans.get(i));
                    }
                    fortifyLogAdapterNew.notifyItemRangeInserted(currentSize, beans.size());
                } else if (code == AppConstant.CODE_PUBLIC_KEY_ERROR) {//公钥有误
                    BaseApplication.publicKey = null;
                    // The same page is requested again after the cached key is cleared.
                    getFortifyLogData(page);
                } else if (code == AppConstant.CODE_NEED_LOGIN_AGAIN) {
                    DisposeErrorCode.needLoginAgain(FortifyLogActivity.this);
                } else {
                    DisposeErrorCode.disPoseUserErrorCode(code, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // On failure page is not rolled back, so the next bottom scroll asks for the page
            // after the failed one.
            if (srl_fortifyLog != null) {
                if (srl_fortifyLog.isRefreshing()) {
                    srl_fortifyLog.setRefreshing(false);
                }
            }
        }
    };

}
