// Stand-in for MPAndroidChart's MPPointF: a point on the chart, handed out from a small pool by
// getInstance and given back with recycleInstance.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

public class MPPointF {
    private static final int POOL_SIZE = 32;
    private static final List<MPPointF> POOL = new ArrayList<>();

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static synchronized MPPointF getInstance(float x, float y) {
        if (POOL.isEmpty()) {
            return new MPPointF(x, y);
        }
        MPPointF point = POOL.remove(POOL.size() - 1);
        point.x = x;
        point.y = y;
        return point;
    }

    public static synchronized void recycleInstance(MPPointF point) {
        if (point != null && POOL.size() < POOL_SIZE && !POOL.contains(point)) {
            POOL.add(point);
        }
    }
}
