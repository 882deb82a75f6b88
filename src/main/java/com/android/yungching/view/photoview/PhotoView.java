/*
 * Adds no behavior of its own: both constructors pass straight to ZoomImageView, so its handling
 * applies unchanged.
 */
package com.android.yungching.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.yungching.view.ZoomImageView;

/** 可縮放的圖片（雙指縮放、雙擊放大、拖曳），縮放行為沿用 ZoomImageView */
public class PhotoView extends ZoomImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
