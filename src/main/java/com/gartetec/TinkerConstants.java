/*
 * Holds the permission name for sending patches, grouped in a nested class.
 */
package com.gartetec;

public final class TinkerConstants {

    public static final class SendPatchPermission {

        public static final String SEND_PATCH_PERMISSION = "com.android.permission.SEND_PATCH";

    }

}
