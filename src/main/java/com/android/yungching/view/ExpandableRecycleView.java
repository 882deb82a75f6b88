/*
 * Always measured with a very large AT_MOST height, whatever the parent asks, so it grows to fit
 * every item.
 */
package com.android.yungching.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** 放在 ScrollView 內的 RecyclerView：量測全部項目的高度，不自行捲動 */
public class ExpandableRecycleView extends RecyclerView {

    public ExpandableRecycleView(Context context) {
        this(context, null);
    }

    public ExpandableRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With nested scrolling off, scroll gestures go to the enclosing scroll view.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
