/*
 * Lists orders in a swipe-menu RecyclerView inside a pull-to-refresh frame. initView sets the
 * title and back button, then initRv builds the refresh header, the list, ten sample Order items
 * and the adapter, and then initData runs. The orders list and myOrderAdapter are shared state.
 * When a row is swiped and its delete button tapped, the order is removed from the list, the
 * adapter is notified at the same position, and a short snackbar appears on the root view from
 * getView. A pull-down refresh is closed by a refreshComplete call posted 2000 ms after the
 * refresh begins.
 */
package com.kb260.bjtzzbtwo.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.bean.Order;
import com.kb260.bjtzzbtwo.ui.adapter.MyOrderAdapterNew;
import com.kb260.bjtzzbtwo.ui.adapter.OnItemClickListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.ui.widget.ListViewDecoration;
import com.kb260.bjtzzbtwo.ui.widget.MyMaterialHeader;
import com.kb260.bjtzzbtwo.utils.SnackbarUtil;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_myOrder)
    SwipeMenuRecyclerView rvMyOrder;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.my_order_pcf)
    PtrFrameLayout ptrFrameLayout;


    /**
     * The adapter works over the same orders list instance, so every removal must go through
     * orders first and then be reported to this adapter at the same index.
     */
    MyOrderAdapterNew myOrderAdapter;
    List<Order>orders;



    /**
     * Starts this screen from any activity with a fade in / fade out pair;
     * overridePendingTransition has to follow startActivity to apply to this launch.
     */
    public static void startAction(Activity activity){
        Intent intent = new Intent(activity,MyOrderActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public View getView() {
        // The root layout view, used as the snackbar anchor in removeOrder.
        return findViewById(R.id.activity_my_order);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        toolbarTitle.setText(R.string.my_order_toolbar_title);
        initToolbarBack(toolbar, this);

        // initRv creates orders and myOrderAdapter, so it must run before initData and before any
        // swipe can reach removeOrder.
        initRv();

        initData();
    }



    private void initRv() {
        // The wrapper builds a MaterialHeader. It is attached to the frame both as the header view
        // and as a UI handler, so it draws the pull and refresh states.
        MaterialHeader header = new MyMaterialHeader(this).getHeader();

        header.setPtrFrameLayout(ptrFrameLayout);
        //设置下拉刷新剩余时间
        ptrFrameLayout.setLoadingMinTime(1000);
        //设置下拉刷新时间
        ptrFrameLayout.setDurationToCloseHeader(1500);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        // This handler decides when a pull may start a refresh and what a refresh does.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks rvMyOrder instead of the frame's content view, so a pull only starts
                // refreshing when the list cannot scroll further up, that is, when it is at its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvMyOrder, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新逻辑

                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 2000 ms after the refresh begins, which is past the 1000 ms loading
                        // minimum; the header then closes over the 1500 ms set above.
                        frame.refreshComplete();
                    }
                }, 2000);
            }
        });

        rvMyOrder.setLayoutManager(new LinearLayoutManager(this));//创建自定义布局管理器
        // Declares that the RecyclerView's own size does not depend on adapter contents, so item
        // inserts and removals do not force a full re-layout of the view itself.
        rvMyOrder.setHasFixedSize(true);
        rvMyOrder.setItemAnimator(new DefaultItemAnimator());
        rvMyOrder.addItemDecoration(new ListViewDecoration());//添加自定义分割线

        /*
         * 创建1侧滑菜单
         */
        rvMyOrder.setSwipeMenuCreator(swipeMenuCreator);
        /*
         * RecyclerView侧滑菜单点击监听
         */
        rvMyOrder.setSwipeMenuItemClickListener(menuItemClickListener);


        // Fills the list with ten identical sample orders, each holding the same image URL, name,
        // colour, count "3" and price "188", all as strings.
        orders = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Order o = new Order();
            o.setImg("http://img5.duitang.com/uploads/blog/201407/17/20140717113117_mUssJ.thumb.jpeg");
            o.setName("多功能智能插座");
            o.setColor("白色");
            o.setCount("3");
            o.setPrice("188");
            orders.add(o);
        }


        // The adapter receives this very list object, which removeOrder later mutates in place.
        myOrderAdapter = new MyOrderAdapterNew(orders,this);
        myOrderAdapter.setOnItemClickListener(onItemClickListener);
        rvMyOrder.setAdapter(myOrderAdapter);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button's width reuses the item_height dimension, and MATCH_PARENT height
            // makes it fill the swiped row vertically.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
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

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The swiped row is closed for any button tapped, before the list is changed.
            closeable.smoothCloseMenu();
            // Menu index 0 is the delete item, the only one added in swipeMenuCreator. The
            // direction is not consulted because only the right menu has items.
            if (menuPosition == 0){
                removeOrder(adapterPosition);
            }
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
        }
    };

    private void initData() {

    }


    /**
     * Removes the entry at the adapter position and reports that single removal so the adapter
     * animates it. For example, deleting position 3 of 10 leaves 9 items and shifts rows 4 to 9 up
     * by one. The list must shrink before notifyItemRemoved, or the adapter would read a stale
     * count.
     */
    private void removeOrder(int position){
        orders.remove(position);
        myOrderAdapter.notifyItemRemoved(position);
        SnackbarUtil.ShortSnackbar(getView(), "删除成功！", 2).show();
    }

}
