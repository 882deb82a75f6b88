/*
 * Passes every touch event through to its children unchanged while reporting presses to a callback
 * given at construction. A down action reports true and an up action reports false.
 */
package com.android.yungching.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchableWrapper extends FrameLayout {

    public interface TouchEventCallback {
        /**
         * 收到觸控事件時的 callback
         *
         * @param isPressed true 為點下去; false 為放開
         */

        void onTouchEventTriggered(boolean isPressed);
    }

    private TouchEventCallback mCallback;

    public TouchableWrapper(Context context, TouchEventCallback callback) {
        super(context);
        this.mCallback = callback;
    }

    public TouchableWrapper(Context context, AttributeSet attrs, TouchEventCallback callback) {
        super(context, attrs);
        this.mCallback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the plain down and up actions trigger the callback; moves, cancels and
        // extra-pointer actions reach the children with no callback. The callback must not be
        // null.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCallback.onTouchEventTriggered(true);
                break;
            case MotionEvent.ACTION_UP:
                mCallback.onTouchEventTriggered(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}
