/*
 * Only crashes after init are recorded, and a second init is ignored, so the saved previous
 * handler is never replaced by this object itself. Each crash adds a time and thread-name line
 * followed by the stack trace.
 */
package com.zalravan.law.utils;

import android.content.Context;

import com.zalravan.law.utils.storage.StorageUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃日志收集：未捕获的异常写到应用目录下的 log/crash.log，再交给原来的处理器
 */
public class LogCollection implements Thread.UncaughtExceptionHandler {

    private static LogCollection instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized LogCollection getInstance() {
        if (instance == null) {
            instance = new LogCollection();
        }
        return instance;
    }

    public void init(Context context) {
        if (mContext != null) {
            return;
        }
        // The application context is kept so a long-lived singleton does not hold an activity.
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(StorageUtil.getAppDirectory(mContext), "log");
        if (dir.exists() || dir.mkdirs()) {
            // FileWriter in append mode keeps earlier crashes; try-with-resources closes the
            // writer even if printing fails.
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash.log"), true))) {
                writer.println(TimeUtils.formartToYMDHHMMSS(System.currentTimeMillis()) + " " + thread.getName());
                ex.printStackTrace(writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
