/*
 * Reads a whole text file into one string, line by line, adding "\n" after every line, including
 * the last one. Read errors are printed and not thrown, so the caller gets whatever was read
 * before the failure.
 */
package com.gartetec.hybrid.ui.driver;

import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextFileReader {
    private static void readInto(@NonNull StringBuffer total, @NonNull String fileName) throws IOException {
        InputStream in = new FileInputStream(fileName);
        BufferedReader bf = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = bf.readLine()) != null) {
            total.append(line);
            total.append("\n");
        }
        bf.close();
        in.close();
    }

    public static String readFile(@NonNull String fileName) {
        StringBuffer total = new StringBuffer();
        try {
            readInto(total, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return total.toString();
    }
}
