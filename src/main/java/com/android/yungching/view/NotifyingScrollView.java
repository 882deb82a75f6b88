/*
 * Relays each scroll-position change of this ScrollView to one optional listener, passing the view
 * itself plus the new and old offsets in pixels.
 */
package com.android.yungching.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 捲動時通知 listener 的 ScrollView（Cyril Mottier 的 NotifyingScrollView） */
public class NotifyingScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener mOnScrollChangedListener;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept; a second call replaces the first, and null turns relaying off.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            // Called after super; l and t are the new horizontal and vertical offsets, oldl and
            // oldt the previous ones.
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
