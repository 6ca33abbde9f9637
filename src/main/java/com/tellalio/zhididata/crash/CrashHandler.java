/*
 * Writes each uncaught exception to a timestamped log file, then passes it on to the default
 * handler that was installed before. init must be called to install this handler; until then
 * uncaughtException is never reached. The file path comes from MyApplication's webCache, so the
 * application instance must exist when a crash happens.
 */
package com.tellalio.zhididata.crash;

import android.content.Context;
import android.os.Build;

import com.tellalio.zhididata.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 程序崩溃时把异常信息写入 zhidi_crash/ 目录，然后交给原来的处理者 (MyApplication)。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Saved before it is replaced, so that crashes still reach the earlier handler afterwards.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written first because the handler called next normally ends the process.
        saveCrashInfo(ex);
        // Null when no default handler existed before init; the exception then stops here once it
        // is logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        // yyyyMMdd-HHmmss gives one file name per second, so a second crash within the same second
        // truncates the earlier file. Locale.US keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        MyApplication app = MyApplication.getInstance();
        File file = new File(app.webCache.getFullFilePath(app.webCache.crashLogDir + "crash-" + time + ".log"));
        try {
            // Throws if the crash directory cannot be written; the catch below logs that, and the
            // crash still goes on to the earlier handler.
            PrintWriter writer = new PrintWriter(new FileWriter(file));
            writer.println("time: " + time);
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            MyApplication.MyLog("CrashHandler", "saveCrashInfo failed: " + e.getMessage(), MyApplication.logFailure);
        }
    }
}
