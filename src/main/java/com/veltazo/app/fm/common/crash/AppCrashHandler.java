/*
 * Writes each uncaught exception's stack trace to a timestamped text file in a crash folder under
 * the app cache, then passes the exception to the handler that was the default before. Creating
 * the single instance through getInstance is what installs it, so getInstance must run once early
 * in the app's life; later calls return the same object and ignore their context argument.
 */
package com.veltazo.app.fm.common.crash;

import android.content.Context;

import com.veltazo.app.fm.common.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常：把堆栈写进缓存目录的 crash 文件夹，再交给系统默认处理
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static AppCrashHandler instance;
    private final Context context;
    /**
     * Captured before this handler replaces it; when it is null the crash is only written to file.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrashHandler(Context context) {
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        File dir = new File(context.getCacheDir(), "crash");
        // The mkdirs result is ignored; if the folder can't be made, opening the FileWriter fails
        // and only an error line is logged.
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".txt")))) {
            e.printStackTrace(writer);
        } catch (Exception ex) {
            LogUtil.e("AppCrashHandler", "保存崩溃日志失败");
        }
        // Called after the file is closed, so the trace is saved before the default handling runs.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
