package com.gartetec.amap.locate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PointInPolygonCheckerTest {

    /** An L-shaped ring: a point in its notch is outside though it lies inside the bounding box. */
    @Test
    public void containsFollowsTheRingNotItsBoundingBox() {
        PointInPolygonChecker checker = new PointInPolygonChecker(new GeoPoint[]{
                new GeoPoint(0, 0), new GeoPoint(4, 0), new GeoPoint(4, 2),
                new GeoPoint(2, 2), new GeoPoint(2, 4), new GeoPoint(0, 4)});
        assertTrue(checker.contains(new GeoPoint(1, 3)));
        assertTrue(checker.contains(new GeoPoint(3, 1)));
        assertFalse(checker.contains(new GeoPoint(3, 3)));
        assertFalse(checker.contains(new GeoPoint(5, 1)));
        assertFalse(new PointInPolygonChecker(new GeoPoint[0]).contains(new GeoPoint(0, 0)));
    }
}
