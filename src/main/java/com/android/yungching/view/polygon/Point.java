package com.android.yungching.view.polygon;

/** 多邊形的頂點 / 測試點（x = 緯度, y = 經度） */
public class Point {

    /**
     * Polygon vertices and tested points must use the same order: x is latitude and y is
     * longitude.
     */
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
