/*
 * Shows the stored messages of one category and lets the user delete them by swiping. startAction
 * passes the display title as the Intent type and the usetype filter as the Intent action.
 * initView reads both, queries Realm for Message objects whose usetype equals that action, and
 * hands the results to the adapter. Pull-to-refresh runs the query again, and the single delete
 * button in the right-hand swipe menu removes a message from Realm inside a transaction. The Realm
 * instance opened in initView is closed in onDestroy.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.bean.Message;
import com.kb260.bjtzzbtwo.ui.adapter.MyMessageAdapterNew;
import com.kb260.bjtzzbtwo.ui.adapter.OnItemClickListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.ui.widget.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MessagesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.srl_myMessage)
    SwipeRefreshLayout srlMyMessage;
    @BindView(R.id.rv_myMessage)
    SwipeMenuRecyclerView rvMyMessage;

    /**
     * Holds the Realm results filtered by usetype. The adapter and the delete handler both index
     * into this same ordering.
     */
    List<Message> messages;
    Realm realm;
    String type;
    String action;
    MyMessageAdapterNew messageAdapter;

    /**
     * title is only shown in the toolbar. action must be a usetype value such as "0" or "1",
     * because it becomes the Realm filter.
     */
    public static void startAction(Activity mActivity, String title, String action) {
        Intent intent = new Intent(mActivity, MessagesActivity.class);
        intent.setType(title);
        intent.setAction(action);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_messages;
    }

    @Override
    public View getView() {
        return findViewById(R.id.activity_messages);
    }

    @Override
    public void initView() {
        initToolbarBack(toolbar, this);
        // realm has to be open before queryDataFromRealm runs next, and before initXRv hands the
        // results to the adapter.
        realm = Realm.getDefaultInstance();
        type = getIntent().getType();
        action = getIntent().getAction();
        toolbarTitle.setText(type);
        queryDataFromRealm();
        initXRv();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed()) realm.close();
    }

    private void queryDataFromRealm() {
        // Matches the usetype field exactly; an action that no message carries gives an empty
        // result.
        messages = realm.where(Message.class).equalTo("usetype", action).findAll();
    }

    private void initXRv() {
        srlMyMessage.setOnRefreshListener(mOnRefreshListener);
        rvMyMessage.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize tells RecyclerView that changes to its content do not change its own
        // size, so it can skip measuring again.
        rvMyMessage.setHasFixedSize(true);
        rvMyMessage.setItemAnimator(new DefaultItemAnimator());
        rvMyMessage.addItemDecoration(new ListViewDecoration());
        // 滚动监听。
        rvMyMessage.addOnScrollListener(mOnScrollListener);
        rvMyMessage.setSwipeMenuCreator(swipeMenuCreator);
        rvMyMessage.setSwipeMenuItemClickListener(menuItemClickListener);
        // An empty list stands in if the query gives null, so the adapter never receives null.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messageAdapter = new MyMessageAdapterNew(messages, this);
        messageAdapter.setOnItemClickListener(onItemClickListener);
        rvMyMessage.setAdapter(messageAdapter);
    }

    /**
     * 刷新监听。
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Runs the same query again, redraws the list, and then stops the spinner at once
            // because the query is local.
            messages = realm.where(Message.class).equalTo("usetype", action).findAll();
            messageAdapter.notifyDataSetChanged();
            srlMyMessage.setRefreshing(false);
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };

    /**
     * Item的侧滑菜单。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // The button's width reuses the item_height dimension in pixels.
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

                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * Item的菜单点击。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            // The menu closes first, whichever button was tapped.
            closeable.smoothCloseMenu();
            // menuPosition 0 is the delete button, the only item that swipeMenuCreator adds.
            if (menuPosition == 0){
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The query is repeated inside the transaction and the object at
                        // adapterPosition is deleted. That position must therefore index the same
                        // usetype-filtered results the adapter shows. notifyItemRemoved then
                        // removes only that row, with an animation.
                        messages = realm.where(Message.class).equalTo("usetype",action).findAll();
                        messages.get(adapterPosition).deleteFromRealm();
                        messageAdapter.notifyItemRemoved(adapterPosition);

                    }
                });
            }
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

        }
    };

}
