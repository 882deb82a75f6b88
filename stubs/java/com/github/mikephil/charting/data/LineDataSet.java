// Stand-in for the MPAndroidChart library (not served by any registry): one line of entries and its style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineDataSet {
    private final List<Entry> values;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private List<Integer> circleColors = colors;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawValues = true, drawHorizontalHighlightIndicator = true;
    private float lineWidth = 1f, circleRadius = 8f;
    private DashPathEffect dashPathEffect;

    public LineDataSet(List<Entry> yVals, String label) {
        this.values = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    public List<Entry> getValues() { return values; }

    public int getEntryCount() { return values.size(); }

    public void setColor(int color) { colors = Collections.singletonList(color); }

    public int getColor() { return colors.get(0); }

    public void setCircleColors(List<Integer> colors) { circleColors = colors; }

    public int getCircleColor(int index) { return circleColors.get(index % circleColors.size()); }

    /**
     * Stored but never read, so value labels are never drawn, while MPAndroidChart draws them when
     * enabled.
     */
    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public void setHighLightColor(int color) { highLightColor = color; }

    public int getHighLightColor() { return highLightColor; }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlightIndicator = enabled; }

    public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlightIndicator; }

    /** Radius in dp, as the library takes it. */
    public void setCircleRadius(float radius) { circleRadius = radius; }

    public float getCircleRadius() { return circleRadius; }

    /** Width in dp, as the library takes it. */
    public void setLineWidth(float width) { lineWidth = width; }

    /**
     * Gives the width as set, where MPAndroidChart's setter clamps it to 0 to 10 dp.
     */
    public float getLineWidth() { return lineWidth; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() { return dashPathEffect; }
}
