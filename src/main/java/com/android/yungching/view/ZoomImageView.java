/*
 * An image view that supports pinch zoom, double-tap zoom and one-finger panning by editing a
 * single image matrix. configureBaseMatrix sets a fit-center starting matrix whenever the drawable
 * or the view size changes, and currentScale then tracks zoom relative to that fit, from 1 to 4.
 * Each scale or pan step posts its change onto the matrix and then calls fixTranslationAndScale.
 * That method centres the image on any axis where it is smaller than the view, and otherwise keeps
 * the image's edges from coming inside the view.
 */
package com.android.yungching.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    /**
     * Zoom relative to the fitted image, so 1 means fully visible. It is compared with MIN_SCALE
     * using a 0.001 tolerance because it is built by repeated float multiplication.
     */
    private float currentScale = MIN_SCALE;
    private float baseScale = 1f;
    /**
     * The last pointer position during a drag, used to turn each move into a delta.
     */
    private final PointF last = new PointF();
    private boolean isDragging = false;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    // =========================================================================
    // Public API
    // =========================================================================

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Posted because the view may not be laid out yet; if the size arrives later,
        // onSizeChanged covers that case.
        post(this::configureBaseMatrix);
    }

    /**
     * 在 View 尺寸改變時重設縮放比例。
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        configureBaseMatrix();
    }

    /**
     * 強制重設回初始縮放狀態。
     */
    public void resetToInitial() {
        configureBaseMatrix();
        invalidate();
    }

    /**
     * 配置基礎矩陣：以「完整顯示 + 置中」為基準，所有縮放與拖曳都在此基礎上累積計算。
     *
     * <p>必須在 View 有合法尺寸（w > 0, h > 0）時才執行；
     * 若 View 尺寸為 0（尚未 layout），則等待 onSizeChanged 觸發後再呼叫。
     */
    private void configureBaseMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;

        float viewW = getWidth();
        float viewH = getHeight();
        float drawW = drawable.getIntrinsicWidth();
        float drawH = drawable.getIntrinsicHeight();

        // View 尚未 layout 完成，等待 onSizeChanged 再重試
        if (viewW <= 0 || viewH <= 0 || drawW <= 0 || drawH <= 0) return;

        matrix.reset();

        // 計算「fitCenter」初始縮放比例：讓圖片完整顯示且不超出邊界
        float initScale = Math.min(viewW / drawW, viewH / drawH);
        // Example: a 540 by 540 image in a 1080 by 1920 view gets initScale min(2, 3.56) = 2 and
        // becomes 1080 by 1080; the translate below then moves it down by 420 to centre it.
        matrix.postScale(initScale, initScale);

        // 置中
        matrix.postTranslate(
                (viewW - drawW * initScale) * 0.5f,
                (viewH - drawH * initScale) * 0.5f
        );

        baseScale = initScale;
        // Resets the zoom level to fitted, so the pinch clamps and the double tap start from a
        // fresh baseline.
        currentScale = MIN_SCALE;
        setImageMatrix(matrix);
    }

    // =========================================================================
    // Touch handling
    // =========================================================================

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event first. Their results are ignored and true is always
        // returned, so this view keeps receiving the rest of the gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                isDragging = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // Drags only while no pinch is running. Because onScaleBegin clears isDragging,
                // panning after a pinch resumes only on the next down action.
                if (!scaleDetector.isInProgress() && isDragging) {
                    float dx = event.getX() - last.x;
                    float dy = event.getY() - last.y;
                    last.set(event.getX(), event.getY());
                    matrix.postTranslate(dx, dy);
                    fixTranslationAndScale();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // At fitted zoom it reports no horizontal scroll, so an enclosing scrolling parent can
        // take the swipe. When zoomed, it can scroll left while the image's left edge is
        // off-screen, and right while its right edge extends past the view width.
        if (Math.abs(currentScale - MIN_SCALE) < 0.001f) return false;

        RectF rect = getImageRect();
        if (direction < 0) return rect.left < 0;
        if (direction > 0) return rect.right > getWidth();
        return false;
    }

    // =========================================================================
    // Inner gesture listeners
    // =========================================================================

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isDragging = false; // Prevent conflicts between drag and pinch
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float newScale = currentScale * scaleFactor;

            // Clamps the step so the result stays in range: at currentScale 3.5, a factor of 1.5
            // would give 5.25, so the factor becomes 4 / 3.5 (about 1.143) and currentScale ends
            // at 4.
            if (newScale < MIN_SCALE) {
                scaleFactor = MIN_SCALE / currentScale;
            }
            if (newScale > MAX_SCALE) {
                scaleFactor = MAX_SCALE / currentScale;
            }

            // Scales around the pinch focus point, so the content under the fingers stays put
            // before the edge correction.
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            currentScale *= scaleFactor;
            fixTranslationAndScale();
            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Toggles between fitted and 2x: from 1 it zooms to 2 around the tap, and from any
            // other level, such as 3, it scales by 1/3 back to fitted.
            float targetScale = Math.abs(currentScale - MIN_SCALE) < 0.001f ? DOUBLE_TAP_SCALE : MIN_SCALE;
            // 直接以「完整顯示」為 MIN_SCALE 基準，不依賴 baseScale 乘法累積
            float needed = targetScale / currentScale;
            matrix.postScale(needed, needed, e.getX(), e.getY());
            currentScale = targetScale;
            fixTranslationAndScale();
            return true;
        }
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        // Returns an empty rectangle when there is no drawable; otherwise it maps the drawable's
        // intrinsic bounds through the matrix to get its on-screen position.
        if (drawable == null) return new RectF();

        RectF drawableRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix tempMatrix = new Matrix();
        tempMatrix.set(matrix);
        return mapRect(tempMatrix, drawableRect);
    }

    private static RectF mapRect(Matrix m, RectF src) {
        RectF dst = new RectF();
        m.mapRect(dst, src);
        return dst;
    }

    private void fixTranslationAndScale() {
        RectF rect = getImageRect();
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float dx = 0;
        float dy = 0;

        // Example: a 1080-wide view showing a 2160-wide image whose left edge is at 100 gets dx =
        // -100, which snaps that edge back to the view's left side.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) * 0.5f - rect.left;
        } else {
            if (rect.left > 0) dx = -rect.left;
            if (rect.right < viewWidth) dx = viewWidth - rect.right;
        }

        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) * 0.5f - rect.top;
        } else {
            if (rect.top > 0) dy = -rect.top;
            if (rect.bottom < viewHeight) dy = viewHeight - rect.bottom;
        }

        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
