/*
 * Tests whether a point lies in a polygon by counting how many edges a horizontal ray from the
 * point crosses; an odd count means inside. Vertices are added in order through Builder, and the
 * closing edge from last to first is implied.
 */
package com.android.yungching.view.polygon;

import java.util.ArrayList;
import java.util.List;

/** 使用者在地圖上圈選的多邊形，以射線法（ray casting）判斷點是否在內 */
public class Polygon {

    private final List<Point> mVertexes;

    private Polygon(List<Point> vertexes) {
        mVertexes = vertexes;
    }

    public boolean contains(Point point) {
        boolean inside = false;
        // j trails i by one, starting at the last vertex, so every edge including last-to-first is
        // visited once; with no vertices the loop is skipped and the result is false.
        for (int i = 0, j = mVertexes.size() - 1; i < mVertexes.size(); j = i++) {
            Point a = mVertexes.get(i);
            Point b = mVertexes.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {

        private final List<Point> mVertexes = new ArrayList<>();

        public Builder addVertex(Point point) {
            mVertexes.add(point);
            return this;
        }

        public Polygon build() {
            // The list is copied, so vertices added after build do not change a polygon already
            // built.
            return new Polygon(new ArrayList<>(mVertexes));
        }
    }
}
