// Stand-in for the MPAndroidChart library (not served by any registry): the data sets of a line chart and their bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData() {
    }

    public void addDataSet(LineDataSet d) {
        if (d != null) dataSets.add(d);
    }

    public List<LineDataSet> getDataSets() { return dataSets; }

    public int getDataSetCount() { return dataSets.size(); }

    public LineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public int getEntryCount() {
        int n = 0;
        for (LineDataSet d : dataSets) n += d.getEntryCount();
        return n;
    }

    public float getXMin() { return bound(true, false); }

    public float getXMax() { return bound(true, true); }

    public float getYMin() { return bound(false, false); }

    public float getYMax() { return bound(false, true); }

    /**
     * Rescans every entry on each call, so bounds track list changes at once; MPAndroidChart
     * caches them until notifyDataChanged.
     */
    private float bound(boolean x, boolean max) {
        float r = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (LineDataSet d : dataSets)
            for (Entry e : d.getValues()) {
                float v = x ? e.getX() : e.getY();
                r = max ? Math.max(r, v) : Math.min(r, v);
            }
        return r;
    }
}
