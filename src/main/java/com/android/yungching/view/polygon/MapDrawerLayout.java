/*
 * Lets the user draw a closed shape over a map with one finger and turns it into map coordinates.
 * Touches are captured only in the DRAWING state: the finger's path is stroked on screen and each
 * touch point recorded, and on lift the shape is size-checked and every point converted through
 * the map's projection. onMapReady must supply the map and result callback first; without a map a
 * finished drawing is reported as too small.
 */
package com.android.yungching.view.polygon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.yungching.data.enum_.DrawingStates;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

/** 蓋在地圖上的手繪圈選層：手指畫出範圍，放開後把軌跡換算成經緯度頂點回傳 */
public class MapDrawerLayout extends FrameLayout {

    public interface OnDrawResult {
        void onDrawSuccess(ArrayList<LatLng> vertexList);

        void onDrawTooSmall();
    }

    /**
     * Smallest allowed width and height of the drawn shape's bounding box, in dp.
     */
    private static final float MIN_SIZE_DP = 40f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final ArrayList<android.graphics.Point> mScreenPoints = new ArrayList<>();
    private final ArrayList<LatLng> mVertexList = new ArrayList<>();
    private GoogleMap mGoogleMap;
    private OnDrawResult mOnDrawResult;
    private DrawingStates mDrawStatus = DrawingStates.NORMAL;
    private LatLngBounds mDrawerLatLngBounds;
    /**
     * When true, onDraw wipes the path instead of stroking it; each touch-down sets it false so
     * the new drawing shows.
     */
    private boolean mIsClearPaint = true;

    public MapDrawerLayout(Context context) {
        this(context, null);
    }

    public MapDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it on so the path gets painted.
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFFFFC400);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void onMapReady(GoogleMap googleMap, OnDrawResult onDrawResult) {
        mGoogleMap = googleMap;
        mOnDrawResult = onDrawResult;
    }

    public void setDrawStatus(DrawingStates status) {
        mDrawStatus = status;
        // Leaving DRAWING discards any half-drawn path and points; the converted vertex list is
        // kept until clearDrawerVertexList.
        if (status != DrawingStates.DRAWING) {
            mPath.reset();
            mScreenPoints.clear();
        }
    }

    public void setIsClearPaint(boolean isClearPaint) {
        mIsClearPaint = isClearPaint;
    }

    public void clearDrawerVertexList() {
        mVertexList.clear();
        mScreenPoints.clear();
        mPath.reset();
    }

    public LatLngBounds getDrawerLatLngBounds() {
        return mDrawerLatLngBounds;
    }

    public void setDrawerLatLngBounds(LatLngBounds bounds) {
        mDrawerLatLngBounds = bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsClearPaint) {
            mPath.reset();
        } else {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrawStatus != DrawingStates.DRAWING) {
            // Outside drawing mode the normal FrameLayout handling applies.
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsClearPaint = false;
                mPath.reset();
                mScreenPoints.clear();
                mPath.moveTo(x, y);
                // Points are stored as whole pixels because the map projection takes integer
                // screen points.
                mScreenPoints.add(new android.graphics.Point((int) x, (int) y));
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                mScreenPoints.add(new android.graphics.Point((int) x, (int) y));
                break;
            case MotionEvent.ACTION_UP:
                // Closing the path joins the last point back to the first, so the outline shows as
                // a closed shape.
                mPath.close();
                finishDrawing();
                break;
        }
        invalidate();
        // Returning true from the down event keeps the following move and up events coming to this
        // view.
        return true;
    }

    private void finishDrawing() {
        RectF bounds = new RectF();
        mPath.computeBounds(bounds, true);
        // At density 3, 40dp is 120px, so a shape 100px wide fails however many points it has.
        float minSize = MIN_SIZE_DP * getResources().getDisplayMetrics().density;
        // Fewer than three points cannot enclose an area; a missing map also ends here as too
        // small.
        if (mScreenPoints.size() < 3 || bounds.width() < minSize || bounds.height() < minSize || mGoogleMap == null) {
            mPath.reset();
            mScreenPoints.clear();
            if (mOnDrawResult != null) mOnDrawResult.onDrawTooSmall();
            return;
        }
        mVertexList.clear();
        for (android.graphics.Point point : mScreenPoints) {
            // Each screen point becomes a LatLng, in drawing order, using the map's current
            // camera.
            mVertexList.add(mGoogleMap.getProjection().fromScreenLocation(point));
        }
        // The listener gets a copy, so clearing mVertexList later does not empty the list it
        // holds.
        if (mOnDrawResult != null) mOnDrawResult.onDrawSuccess(new ArrayList<>(mVertexList));
    }
}
