/*
 * Shows a listing image that, once marked off, is drawn in grayscale with a translucent dark layer
 * on top. isHouseOff sets the flag and swaps the color filter, and onDraw reads the same flag to
 * paint the layer over the image.
 */
package com.android.yungching.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** 物件圖片：物件已下架時以灰階加暗色遮罩顯示 */
public class HouseImageView extends AppCompatImageView {

    private static final int OFF_MASK_COLOR = 0x66000000;

    private boolean mIsHouseOff = false;

    public HouseImageView(Context context) {
        super(context);
    }

    public HouseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void isHouseOff(boolean isHouseOff) {
        mIsHouseOff = isHouseOff;
        if (isHouseOff) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every pixel gray; the filter acts on the drawable only, so the
            // dark layer added in onDraw keeps its own color.
            matrix.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsHouseOff) {
            // Drawn after super.onDraw so the partly transparent black covers the grayscale image
            // rather than sitting under it.
            canvas.drawColor(OFF_MASK_COLOR);
        }
    }
}
