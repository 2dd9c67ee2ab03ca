// Stand-in for the SwipeRecyclerView 1.0.x library (not served): click on a swipe menu item.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /** direction is SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION. */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
