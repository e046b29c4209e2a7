package com.gartetec.androidcommon.utils;

/**
 * Tells the letter sections of an index ("A".."Z") from the others, such as "#" or a Chinese
 * header.
 */
public class SectionUtils {

    /** True when the title is anything but a single letter. */
    public static boolean isSymbol(String title) {
        return title == null || !title.matches("[A-Za-z]");
    }
}
