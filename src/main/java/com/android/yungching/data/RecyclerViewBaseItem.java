package com.android.yungching.data;

/** Item of a data-bound RecyclerView list: its layout and the DiffUtil checks. */
public abstract class RecyclerViewBaseItem<T> {

    /**
     * True when both describe the same entry, even if its fields changed.
     */
    public abstract boolean areItemsSame(T item);

    public abstract boolean areContentsSame(T item);

    public abstract int getRecyclerViewItemLayout();
}
