/*
 * Draws a ring with a progress arc and centered multi-line text. Colors and stroke widths are read
 * from XML attributes once in the constructor, onSizeChanged fits a square ring inside the
 * padding, and onDraw paints the full rim, then an arc of mProgress degrees from the top, then the
 * text lines.
 */
package com.android.yungching.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import veldedex.housefun.R;

/** 圓環進度（0~360 度）與中央文字，API 同 Todd-Davies ProgressWheel */
public class ProgressWheel extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();
    private int mProgress = 0;
    private String[] mSplitText = {};

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        mBarPaint.setColor(a.getColor(R.styleable.ProgressWheel_barColor, 0xFFFFC400));
        // Default stroke widths are 20dp turned into pixels with the screen density, e.g. 40px at
        // density 2.
        mBarPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_barWidth, 20 * density));
        mRimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, 0xFFDDDDDD));
        mRimPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_rimWidth, 20 * density));
        a.recycle();
        mBarPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(16 * density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the thicker stroke is inset on every side, because a stroke is centered on its path
        // and would otherwise be clipped at the view's edge.
        float inset = Math.max(mBarPaint.getStrokeWidth(), mRimPaint.getStrokeWidth()) / 2;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // The square is centered in the padded area: w=300, h=200 and no padding give size 200,
        // left 50 and top 0; with 40px strokes the bounds become 70,20 to 230,180.
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        mCircleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A full 360-degree sweep draws the whole rim, so the start angle makes no difference
        // here.
        canvas.drawArc(mCircleBounds, 360, 360, false, mRimPaint);
        // Angle -90 is the top of the circle, and the arc sweeps clockwise by mProgress degrees.
        canvas.drawArc(mCircleBounds, -90, mProgress, false, mBarPaint);
        float lineHeight = mTextPaint.descent() - mTextPaint.ascent();
        // Places the first baseline so the block of lines is centered: half of the extra line
        // heights lifts it up, and subtracting (descent+ascent)/2, a negative sum, pushes the
        // baseline down so glyphs sit centered; with one line only the second term applies.
        float y = getHeight() / 2f - lineHeight * (mSplitText.length - 1) / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        for (String line : mSplitText) {
            canvas.drawText(line, (getWidth() - mTextPaint.measureText(line)) / 2, y, mTextPaint);
            y += lineHeight;
        }
    }

    /** 進度加 1 度，超過 360 度從 0 開始 */
    public void incrementProgress() {
        mProgress++;
        // The value runs 0 to 360: 359 becomes 360 and is drawn as a full arc, and the next call
        // turns 361 into 0.
        if (mProgress > 360) mProgress = 0;
        postInvalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // postInvalidate lets these setters be called from a background thread.
        postInvalidate();
    }

    public void setText(String text) {
        // Lines are split on newline characters and drawn one below another at the next redraw.
        mSplitText = text.split("\n");
    }
}
