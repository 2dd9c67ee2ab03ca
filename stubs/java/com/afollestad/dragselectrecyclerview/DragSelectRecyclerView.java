// Stand-in for the drag-select-recyclerview 0.x library (not served): the RecyclerView that shows a DragSelectRecyclerViewAdapter.
package com.afollestad.dragselectrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** Selection lives in the adapter; this list only shows it. */
public class DragSelectRecyclerView extends RecyclerView {

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
