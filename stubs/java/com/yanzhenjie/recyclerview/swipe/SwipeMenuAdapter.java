// Stand-in for the SwipeRecyclerView 1.0.x library (not served): adapter that wraps each row with its menus.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** realContentView is the row: the content wrapped with its menus when the list has a creator. */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        SwipeMenuCreator creator = parent instanceof SwipeMenuRecyclerView
                ? ((SwipeMenuRecyclerView) parent).menuCreator : null;
        if (creator != null) {
            SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
            creator.onCreateMenu(left, right, viewType);
            if (!left.getMenuItems().isEmpty() || !right.getMenuItems().isEmpty())
                content = new SwipeMenuLayout(content, left, right);
        }
        return onCompatCreateViewHolder(content, viewType);
    }

    @Override
    public void onViewRecycled(VH holder) {
        // a reused row starts closed
        if (holder.itemView instanceof SwipeMenuLayout) holder.itemView.scrollTo(0, 0);
    }
}
