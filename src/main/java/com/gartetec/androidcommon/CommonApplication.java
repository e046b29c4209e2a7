/*
 * Stores the Application object in a static field during onCreate; getInstance returns null until
 * that has run.
 */
package com.gartetec.androidcommon;

import android.app.Application;

public class CommonApplication extends Application {

    private static CommonApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CommonApplication getInstance() {
        return instance;
    }

}
