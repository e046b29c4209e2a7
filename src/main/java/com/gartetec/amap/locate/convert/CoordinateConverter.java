/*
 * Converts points between the GCJ-02 and BD-09 coordinate systems and tests a point against a
 * polygon. toBd09 and toGcj02 turn a point into polar form, nudge its radius and angle by small
 * sin and cos terms, and shift it by fixed offsets. convertObject walks an object graph by
 * reflection: convertFields descends through fields and list elements to classes marked
 * @LatLngInside. There convertAnnotatedClass pairs the @Lat and @Lng double fields, and
 * convertLatLngFields overwrites them in place.
 */
package com.gartetec.amap.locate.convert;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.gartetec.amap.locate.GeoPoint;
import com.gartetec.amap.locate.PointInPolygonChecker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 坐标系转换工具
 */
public class CoordinateConverter {

    /**
     * Every sin and cos term, in both directions, multiplies a coordinate by this same factor.
     */
    private static final double ANGLE_FACTOR = 52.35987755982988;

    /**
     * 将火星坐标(GCJ-02)转换成百度坐标系
     */
    @NonNull
    public static LatLng toBd09(@NonNull LatLng gcjLatlng) {
        // x is longitude and y is latitude. Worked: lat 0, lng 0 gives z = 0 and theta = 0.000003,
        // so the result is lat 0.006, lng 0.0065.
        double x = gcjLatlng.longitude, y = gcjLatlng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * ANGLE_FACTOR);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * ANGLE_FACTOR);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new LatLng(bdLat, bdLng);
    }

    /**
     * 将火星坐标(GCJ-02)的 LatLonPoint 转换成百度坐标系
     */
    @NonNull
    public static LatLng toBd09(@NonNull LatLonPoint gcjLatlng) {
        double x = gcjLatlng.getLongitude(), y = gcjLatlng.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * ANGLE_FACTOR);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * ANGLE_FACTOR);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new LatLng(bdLat, bdLng);
    }

    /**
     * Runs toBd09's steps in the opposite order: it removes the offsets first, then the nudges,
     * which are computed from the shifted values. Worked: lat 0.006, lng 0.0065 gives x = y = 0,
     * so z = 0 and the result is lat 0, lng 0.
     */
    @NonNull
    public static LatLng toGcj02(double latitude, double longitude) {
        double x = longitude - 0.0065, y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * ANGLE_FACTOR);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * ANGLE_FACTOR);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        return new LatLng(gcjLat, gcjLng);
    }

    /**
     * 判断一个点是否在给定的区域多边形内
     */
    public static boolean isInsideRegion(@NonNull List<LatLng> region,
                                         double latitude, double longitude) {
        // Region points are copied with latitude first, the same order as the tested point;
        // PointInPolygonChecker applies the containment rule.
        GeoPoint point = new GeoPoint(latitude, longitude);
        List<GeoPoint> geoPointRegion = new ArrayList<>();
        for (LatLng latLng : region) {
            geoPointRegion.add(new GeoPoint(latLng.latitude, latLng.longitude));
        }

        GeoPoint[] gdRegion = geoPointRegion.toArray(new GeoPoint[geoPointRegion.size()]);
        PointInPolygonChecker checker = new PointInPolygonChecker(gdRegion);
        return checker.contains(point);
    }

    /**
     * 只处理对象中的 @Lat和 @Lng
     */
    public static void convertAnnotated(Object object) {
        // Delegates unchanged to convertObject.
        convertObject(object);
    }

    public static void convertObject(Object object) {
        try {
            // Only IllegalAccessException is caught. The RuntimeException for a non-double @Lat or
            // @Lng field propagates, and any fields rewritten before it stay rewritten.
            convertFields(object, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归去遍历对象，找到带有注解的处理
     */
    private static void convertFields(@Nullable Object object, @Nullable Class<?> objectClass)
            throws IllegalAccessException {
        // Recursion stops at null, at String, whether the value is a String or the declared
        // field type is, and at every other java.* value but a list (boxed numbers, dates): they
        // hold no coordinates.
        if (object == null
                || object instanceof String
                || objectClass != null && objectClass.getName().equals(String.class.getName())
                || !(object instanceof List) && object.getClass().getName().startsWith("java.")) {
            return;
        }
        // With no declared type, at the top level and for list elements, the runtime class
        // decides. In an unannotated class every declared field, private and static included, is
        // passed on with its declared type. Inherited fields are never seen.
        if (objectClass == null) {
            if (object.getClass().isAnnotationPresent(LatLngInside.class)) {
                convertAnnotatedClass(object, object.getClass());
            } else {
                Field[] fields = object.getClass().getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    if (!field.isAccessible()) {
                        continue;
                    }
                    Object fieldObject = field.get(object);
                    convertFields(fieldObject, field.getType());
                }
            }
        } else if (List.class.isAssignableFrom(objectClass)) {
            // Elements are recursed with no class, so each element's own runtime class decides.
            List<?> list = (List<?>) object;
            for (Object o : list) {
                convertFields(o, null);
            }
        } else {
            // Here the declared field type decides, not the value's class. For example, a field
            // declared as Object has no declared fields to walk, so its value is never converted.
            if (objectClass.isAnnotationPresent(LatLngInside.class)) {
                convertAnnotatedClass(object, objectClass);
            } else {
                Field[] fields = objectClass.getDeclaredFields();
                for (Field field : fields) {
                    // Only public instance fields, those of the data classes, are walked: a static
                    // field may hold its own class, as enum constants do, and a library's inner
                    // fields may link back, as a gson tree's nodes do; both would recurse for ever.
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object fieldObject = field.get(object);
                    convertFields(fieldObject, field.getType());
                }
            }
        }
    }

    /**
     * for annotated class
     */
    private static void convertAnnotatedClass(Object object, @NonNull Class<?> objectClass)
            throws IllegalAccessException {
        ConvertTo convertTo = objectClass.getAnnotation(LatLngInside.class).convertTo();
        Field[] fields = objectClass.getDeclaredFields();
        Field fieldLat = null;
        Field fieldLng = null;
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.getType().isPrimitive()) {
                // 基本类型的 @Lat/@Lng 与已找到的另一半配对后直接转换坐标
                if (field.isAnnotationPresent(Lat.class)) {
                    if (field.getType() != double.class) {
                        throw new RuntimeException("class field with Lat annotation "
                                + "can only be double type -> " + field.getName());
                    }
                    // Pairing works in either field order: whichever of @Lat and @Lng comes second
                    // meets the remembered other half and triggers the conversion. A boxed Double
                    // with @Lat takes the non-primitive branch and is left unchanged.
                    convertLatLngFields(object, convertTo, field, fieldLng);
                    fieldLat = field;
                } else if (field.isAnnotationPresent(Lng.class)) {
                    if (field.getType() != double.class) {
                        throw new RuntimeException("class field with Lng annotation "
                                + "can only be double type -> " + field.getName());
                    }
                    fieldLng = field;
                    convertLatLngFields(object, convertTo, fieldLat, fieldLng);
                }
            } else {
                // 非基本类型，有可能是 string 直接忽略；有可能仅是 list，也有可能含有其他类型
                //   如果是list 需要从每个 list 取出转换；如果是其他类需要看其他类有没有指定 @LatLngInside
                if (List.class.isAssignableFrom(field.getType())) {
                    List<?> list = (List<?>) field.get(object);
                    if (list != null) {
                        for (Object o : list) {
                            convertFields(o, null);//可能是list，可能是字符串，可能是其他类
                        }
                    }
                } else {
                    // 任何非基本类型，非list，都需要继续找有没有 @LatLngInside/@Lat/@Lng
                    convertFields(field.get(object), field.getType());
                }
            }
        }
    }

    /**
     * Both fields must be non-null; with one half missing, nothing is read or written.
     */
    private static void convertLatLngFields(Object object, ConvertTo convertTo,
                                            @Nullable Field fieldLat, @Nullable Field fieldLng)
            throws IllegalAccessException {
        if (fieldLat == null || fieldLng == null) {
            return;
        }
        double lat = fieldLat.getDouble(object);
        double lng = fieldLng.getDouble(object);
        // Zero in either value means unset and nothing is written, so a point exactly on the
        // equator or the prime meridian keeps its values.
        if (lat == 0 || lng == 0) {
            return;
        }
        LatLng converted = null;
        // BD reads the pair as GCJ-02 and writes BD-09; GD reads it as BD-09 and writes GCJ-02.
        // Both values are written only after both are computed.
        if (convertTo == ConvertTo.BD) {
            converted = toBd09(new LatLng(lat, lng));
        } else if (convertTo == ConvertTo.GD) {
            converted = toGcj02(lat, lng);
        }
        if (converted != null) {
            fieldLat.setDouble(object, converted.latitude);
            fieldLng.setDouble(object, converted.longitude);
        }
    }

}
