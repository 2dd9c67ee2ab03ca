// Stand-in for multitype 2.x's ItemViewProvider (2.x not served): the served 3.0.1 ItemViewBinder under its old name.
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;

/** Same two abstract methods (onCreateViewHolder, onBindViewHolder) as ItemViewBinder, so MultiTypeAdapter takes it. */
public abstract class ItemViewProvider<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
}
