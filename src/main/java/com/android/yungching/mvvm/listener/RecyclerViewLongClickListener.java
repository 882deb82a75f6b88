/*
 * Reports a long-clicked list row by its index.
 */
package com.android.yungching.mvvm.listener;

public interface RecyclerViewLongClickListener {
    void onLongClicked(int index);
}
