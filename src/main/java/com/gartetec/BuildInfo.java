/*
 * Compile-time constants describing a release build: application id, version code and name,
 * channel and a Tinker patch id. The compiler inlines these values into any code that reads them.
 */
package com.gartetec;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.gartetec";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 31;
    public static final String VERSION_NAME = "3.1.0";
    public static final String MESSAGE = "I am the base apk";
    public static final String CHANNEL = "all";

    public static final String TINKER_ID = "tinker_id_1234";
}
