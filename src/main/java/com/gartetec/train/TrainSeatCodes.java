/*
 * Holds seat codes as public string fields, plus two lookup tables that a static block fills for
 * indices 0 to 9. seatNumberByIndex gives row-and-letter labels: indices 0 to 4 are row 1 and 5 to
 * 9 are row 2, using the letters A, B, C, D and F. seatLetterByIndex gives the letter alone for
 * the same index, so it repeats every five entries. For example, index 7 maps to "2C" and to "C".
 * None of the fields are final, so any caller can reassign them or change the table entries.
 */
package com.gartetec.train;

import android.support.annotation.NonNull;
import android.util.SparseArray;

public class TrainSeatCodes {

    @NonNull
    public static String seatCodeA = "3";

    @NonNull
    public static String seatCodeB = "4";

    @NonNull
    public static String seatCodeC = "11";

    @NonNull
    public static String seatCodeD = "12";

    @NonNull
    public static String seatCodeE = "5";

    @NonNull
    public static String seatCodeF = "6";

    @NonNull
    public static String seatCodeG = "7";

    @NonNull
    public static String seatCodeH = "8";

    @NonNull
    public static String seatCodeI = "9";

    @NonNull
    public static String seatCodeJ = "14";

    @NonNull
    public static String seatCodeK = "15";

    @NonNull
    public static String seatCodeL = "16";

    @NonNull
    public static String seatCodeM = "17";

    @NonNull
    public static String seatCodeN = "18";

    @NonNull
    public static String seatCodeO = "19";

    @NonNull
    public static String seatCodeP = "20";

    /**
     * 座位号码
     */
    @NonNull
    public static SparseArray<String> seatNumberByIndex = new SparseArray<>();

    @NonNull
    public static SparseArray<String> seatLetterByIndex = new SparseArray<>();

    static {
        // An index outside 0 to 9 has no entry, and SparseArray.get returns null for it.
        seatNumberByIndex.put(0, "1A");
        seatNumberByIndex.put(1, "1B");
        seatNumberByIndex.put(2, "1C");
        seatNumberByIndex.put(3, "1D");
        seatNumberByIndex.put(4, "1F");
        seatNumberByIndex.put(5, "2A");
        seatNumberByIndex.put(6, "2B");
        seatNumberByIndex.put(7, "2C");
        seatNumberByIndex.put(8, "2D");
        seatNumberByIndex.put(9, "2F");

        // 座位字母
        seatLetterByIndex.put(0, "A");
        seatLetterByIndex.put(1, "B");
        seatLetterByIndex.put(2, "C");
        seatLetterByIndex.put(3, "D");
        seatLetterByIndex.put(4, "F");
        seatLetterByIndex.put(5, "A");
        seatLetterByIndex.put(6, "B");
        seatLetterByIndex.put(7, "C");
        seatLetterByIndex.put(8, "D");
        seatLetterByIndex.put(9, "F");
    }
}
