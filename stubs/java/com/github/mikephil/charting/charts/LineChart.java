// Stand-in for the MPAndroidChart library (not served by any registry): a plain view that draws its
// LineData as polylines, and on a tap (or highlightValue) selects the nearest entry and reports it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Extends View where MPAndroidChart's chart is a ViewGroup, and onDraw paints only the lines,
 * filled point circles without the library's default hole, and the highlight lines; it draws no
 * axes, grid, legend, description or value labels, all of which the library draws by default.
 */
public class LineChart extends View {
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public LineData getData() { return mData; }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public boolean isEmpty() { return mData == null || mData.getEntryCount() <= 0; }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    public void highlightValue(float x, int dataSetIndex) { highlightValue(x, dataSetIndex, true); }

    /** Selects the entry of the given data set nearest to x (none if the index is out of range). */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        LineDataSet set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        Entry best = null;
        if (set != null)
            for (Entry e : set.getValues())
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        select(best, dataSetIndex, callListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || isEmpty()) return true;
        Entry best = null;
        int bestSet = -1;
        float bestDist = Float.MAX_VALUE;
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++)
            for (Entry e : sets.get(i).getValues()) {
                // Distance in x is weighted a thousand times distance in y, so the nearest column
                // wins and y only breaks ties. Unlike MPAndroidChart, a tap here always selects,
                // even the value already highlighted, which the library clears on a second tap,
                // and touches never drag or zoom the chart.
                float d = Math.abs(xPx(e.getX()) - event.getX()) * 1000f + Math.abs(yPx(e.getY()) - event.getY());
                if (d < bestDist) { bestDist = d; best = e; bestSet = i; }
            }
        select(best, bestSet, true);
        return true;
    }

    private void select(Entry e, int dataSetIndex, boolean callListener) {
        mHighlight = e == null ? null : new Highlight(e.getX(), e.getY(), xPx(e.getX()), yPx(e.getY()), dataSetIndex);
        if (callListener && mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, mHighlight);
        }
        invalidate();
    }

    private float inset() { return 10f * getResources().getDisplayMetrics().density; }

    private float xPx(float x) {
        float left = getPaddingLeft() + inset(), w = getWidth() - getPaddingRight() - inset() - left;
        float min = mData.getXMin(), range = mData.getXMax() - min;
        return left + (range == 0 ? w / 2 : (x - min) / range * w);
    }

    private float yPx(float y) {
        float top = getPaddingTop() + inset(), h = getHeight() - getPaddingBottom() - inset() - top;
        float min = mData.getYMin(), range = mData.getYMax() - min;
        return top + h - (range == 0 ? h / 2 : (y - min) / range * h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        if (isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12f * dp);
            if (mNoDataText != null) canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            List<Entry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                if (i == 0) path.moveTo(xPx(e.getX()), yPx(e.getY()));
                else path.lineTo(xPx(e.getX()), yPx(e.getY()));
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * dp);
            mPaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < values.size(); i++) {
                mPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(xPx(values.get(i).getX()), yPx(values.get(i).getY()), set.getCircleRadius() * dp, mPaint);
            }
        }
        LineDataSet set = mHighlight == null ? null : mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set != null) {
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(dp);
            canvas.drawLine(mHighlight.getXPx(), 0, mHighlight.getXPx(), getHeight(), mPaint);
            if (set.isHorizontalHighlightIndicatorEnabled())
                canvas.drawLine(0, mHighlight.getYPx(), getWidth(), mHighlight.getYPx(), mPaint);
        }
    }
}
