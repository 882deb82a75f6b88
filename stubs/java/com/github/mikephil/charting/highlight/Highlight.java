// Stand-in for the MPAndroidChart library (not served by any registry): a selected value and where it sits on screen.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x, y, xPx, yPx;
    private final int dataSetIndex;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    /** Pixel position of the value inside the chart view. */
    public float getXPx() { return xPx; }

    public float getYPx() { return yPx; }

    public int getDataSetIndex() { return dataSetIndex; }
}
