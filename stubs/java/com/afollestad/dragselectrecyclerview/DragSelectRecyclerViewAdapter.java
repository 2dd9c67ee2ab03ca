// Stand-in for the drag-select-recyclerview 0.x library (not served): an adapter keeping a set of selected positions.
package com.afollestad.dragselectrecyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.TreeSet;

/** Subclasses show isIndexSelected(position) when binding; every change rebinds the row and tells the listener. */
public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface SelectionListener {
        void onDragSelectionChanged(int count);
    }

    private final TreeSet<Integer> selected = new TreeSet<>();
    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setSelected(int index, boolean select) {
        if (select ? selected.add(index) : selected.remove(index)) {
            notifyItemChanged(index);
            fireSelectionChanged();
        }
    }

    public boolean toggleSelected(int index) {
        setSelected(index, !selected.contains(index));
        return selected.contains(index);
    }

    public void clearSelected() {
        if (selected.isEmpty()) return;
        selected.clear();
        notifyDataSetChanged();
        fireSelectionChanged();
    }

    public boolean isIndexSelected(int index) {
        return selected.contains(index);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** Selected positions, lowest first. */
    public Integer[] getSelectedIndices() {
        return selected.toArray(new Integer[0]);
    }

    private void fireSelectionChanged() {
        if (selectionListener != null) selectionListener.onDragSelectionChanged(selected.size());
    }
}
