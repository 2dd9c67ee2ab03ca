// Stand-in for the SwipeRecyclerView 1.0.x library (not served): a row whose swipe menu can be closed.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    /** Slides the row back so no menu shows. */
    void smoothCloseMenu();
}
