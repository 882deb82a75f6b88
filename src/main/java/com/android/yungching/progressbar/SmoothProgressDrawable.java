/*
 * Draws a horizontal line split into four moving sections. A self-rescheduling runnable advances
 * an offset by 0.01 every 16 ms and redraws, and draw maps each section's span through the
 * interpolator onto the bounds. start and stop add and remove that runnable, and the Builder sets
 * the stroke width and the gap from screen density.
 */
package com.android.yungching.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Own compact take on the SmoothProgressBar drawable (castorflex API): an indeterminate horizontal bar of
 * sections that run from left to right, their positions eased by the interpolator.
 */
public class SmoothProgressDrawable extends Drawable implements Animatable {
    private static final long FRAME_DELAY = 16;
    /**
     * At 0.01 per 16 ms frame, one full cycle takes 100 frames, about 1.6 seconds.
     */
    private static final float STEP = 0.01f;
    private static final int SECTIONS_COUNT = 4;
    private static final int COLOR = 0xFF33B5E5;

    private final Interpolator mInterpolator;
    private final float mSeparatorLength;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mOffset;
    private boolean mRunning;

    private final Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            mOffset += STEP;
            // Wrapping by 1 keeps mOffset in [0, 1); a shift of one whole section looks the same
            // as no shift, so the motion stays seamless.
            if (mOffset >= 1f) {
                mOffset -= 1f;
            }
            invalidateSelf();
            // Scheduling goes through the drawable's callback, which the hosting view supplies;
            // the runnable keeps itself going until stop unschedules it.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    };

    private SmoothProgressDrawable(Interpolator interpolator, float strokeWidth, float separatorLength) {
        mInterpolator = interpolator;
        mSeparatorLength = separatorLength;
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(COLOR);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float width = bounds.width();
        float y = bounds.centerY();
        for (int i = -1; i < SECTIONS_COUNT; i++) { // -1: the part of the last section that wrapped round
            // Span in the range 0..1, clamped at both ends: with mOffset 0.5, section -1 covers 0
            // to 0.125, section 0 covers 0.125 to 0.375, and section 3 covers 0.875 to 1.
            float start = Math.max(0f, (i + mOffset) / SECTIONS_COUNT);
            float end = Math.min(1f, (i + 1 + mOffset) / SECTIONS_COUNT);
            // The interpolator warps positions, so with the default accelerating curve sections
            // look shorter near the left and longer near the right.
            float left = bounds.left + width * mInterpolator.getInterpolation(start);
            // The gap between sections is taken off each right end; a section narrower than the
            // gap is not drawn.
            float right = bounds.left + width * mInterpolator.getInterpolation(end) - mSeparatorLength;
            if (right > left) {
                canvas.drawLine(left, y, right, y, mPaint);
            }
        }
    }

    @Override
    public void start() {
        // A second start would schedule a second runnable and double the speed, so it returns
        // early.
        if (mRunning) {
            return;
        }
        mRunning = true;
        scheduleSelf(mUpdater, SystemClock.uptimeMillis() + FRAME_DELAY);
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(mUpdater);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private Interpolator mInterpolator = new AccelerateInterpolator();
        private final float mDensity;

        public Builder(Context context) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }

        public Builder interpolator(Interpolator interpolator) {
            mInterpolator = interpolator;
            return this;
        }

        public SmoothProgressDrawable build() {
            // Stroke width and gap are both 4 dp: at density 2 each is 8 pixels.
            return new SmoothProgressDrawable(mInterpolator, 4 * mDensity, 4 * mDensity);
        }
    }
}
