package com.android.yungching.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewUtils {

    public static void scrollToCenter(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        View child = layoutManager.findViewByPosition(position);
        boolean horizontal = layoutManager.getOrientation() == RecyclerView.HORIZONTAL;
        int parent = horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
        int size = child == null ? 0 : (horizontal ? child.getWidth() : child.getHeight());
        layoutManager.scrollToPositionWithOffset(position, (parent - size) / 2);
    }
}
