/*
 * A ListView that stops intercepting a gesture once it becomes mostly horizontal, leaving it to
 * the touched child. Each ACTION_DOWN records the start point, and each move is compared against
 * it. Anything else falls through to the normal ListView interception.
 */
package com.android.yungching.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/** 列表頭部有橫向滑動的廣告 ViewPager：橫向手勢不攔截，交給子 View 處理 */
public class HandleTouchEventListView extends ListView {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public HandleTouchEventListView(Context context) {
        this(context, null);
    }

    public HandleTouchEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop from the system is scaled to the screen, so small jitters do not count as
        // a horizontal drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // For example, with a slop of 16 px, dx 30 and dy 10 leave that move to the child.
                // With dx 30 and dy 40, super decides, and it may start scrolling the list.
                if (dx > mTouchSlop && dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
