/*
 * Tests whether a point lies inside a polygon by casting a ray to the right and counting the edges
 * it crosses; an odd count means inside. Edges are taken between consecutive vertices, with the
 * last vertex joined back to the first.
 */
package com.gartetec.amap.locate;

import android.support.annotation.NonNull;

public class PointInPolygonChecker {

    private final GeoPoint[] vertices;

    /**
     * The array is kept as given, so later changes to it affect this checker.
     */
    public PointInPolygonChecker(GeoPoint[] vertices) {
        this.vertices = vertices;
    }

    /**
     * 射线法判断点在多边形内
     */
    public boolean contains(@NonNull GeoPoint point) {
        // Parity of crossings (0 = even, 1 = odd)
        int intersectionCount = 0;
        // neighbour bound vertices
        int i, j;
        // current vertex
        GeoPoint p1;
        // previous vertex
        GeoPoint p2;

        // 只有边跨过目标点所在水平线时才需要判断是否存在交点z
        // 给定p3(目标点)
        // z = p1.x+（p3.y-p1.y）*（p2.x-p1.x）/（p2.y-p1.y） ,|p1.y|!=|p2.y|
        // 当z大于p3.x(射线向右) 则有交点，交点奇偶性翻转
        for (i = 0, j = vertices.length - 1; i < vertices.length; j = i++) {
            // j starts at the last index, so the first edge tested closes the polygon. An empty
            // array skips the loop and returns false.
            p1 = vertices[i];
            p2 = vertices[j];
            // p3在(p1, p2)线段的y范围内，即p1、p2在目标点水平线两侧
            boolean direction1 = p1.y > point.y;
            boolean direction2 = p2.y > point.y;
            // Edges whose ends lie on the same side of the point's horizontal line, horizontal
            // edges included, are skipped, so the divisor p2.y - p1.y is never zero. For the
            // square (0,0),(2,0),(2,2),(0,2) and the point (1,1), the crossings are x=0 and x=2;
            // only 1<2 counts, giving one crossing, so the point is inside.
            if (direction1 != direction2) {
                // 只有右侧和线段相交才算交点
                if (point.x < (p2.x - p1.x) * (point.y - p1.y) / (p2.y - p1.y) + p1.x) {
                    if (intersectionCount == 0) {
                        intersectionCount = 1;
                    } else {
                        intersectionCount = 0;
                    }
                }
            }

        }
        return intersectionCount != 0;
    }

}
