/*
 * Installs a process-wide default handler for uncaught exceptions. For each one it writes the
 * thread name and stack trace to a new timestamped text file under the app's files/crash
 * directory, then hands the same throwable to the handler that was set before init.
 */
package com.gartetec.core.crashreport;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃日志收集（debug 版本）：未捕获的异常写入应用目录下的 crash 文件夹，再交给原来的处理器
 */
public class CrashReportManager {

    private static final String TAG = "CrashReport";
    private static final CrashReportManager instance = new CrashReportManager();

    private CrashReportManager() {
    }

    public static CrashReportManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        final File crashDir = new File(application.getFilesDir(), "crash");
        // Captured before the replacement so the chain continues; a second init call would wrap
        // the first wrapper, writing one report per call for each crash.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Uses the existing directory or creates it; if both fail, no report is written
                // but the earlier handler still runs.
                if (crashDir.isDirectory() || crashDir.mkdirs()) {
                    // Named by the current millisecond; a second crash in the same millisecond
                    // would overwrite the file.
                    File report = new File(crashDir, "crash_" + System.currentTimeMillis() + ".txt");
                    // try-with-resources closes and flushes the file before the earlier handler
                    // runs, which on Android usually ends the process.
                    try (PrintWriter writer = new PrintWriter(new FileWriter(report))) {
                        writer.println("thread: " + thread.getName());
                        throwable.printStackTrace(writer);
                    } catch (IOException e) {
                        Log.e(TAG, "failed to write crash report", e);
                    }
                }
                // Null when no handler was set before; then only the report is written.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
