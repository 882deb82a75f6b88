/*
 * A ListView that, once expanded, is measured with a very large AT_MOST height, so it sizes itself
 * to all its rows instead of scrolling. When it is not expanded, the parent's spec applies as
 * usual.
 */
package com.android.yungching.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 放在 ScrollView 內的 ListView：展開時量測全部項目的高度，不自行捲動 */
public class ExpandableListView extends ListView {

    private boolean mExpanded = false;

    public ExpandableListView(Context context) {
        super(context);
    }

    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mExpanded) {
            // Shifting right by two keeps the size clear of the two high bits that MeasureSpec
            // uses for the mode.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
