/*
 * Thin logging helpers over the Logger library. dd writes a debug message under a given tag, or
 * under "DD" when no tag is given, and json pretty-prints a JSON string under the "JSON" tag.
 * initALog should run once at startup, because it registers the Logcat adapter that Logger prints
 * through.
 */
package com.zennolor.alliantune.common.utils;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class DD {
    public static void dd(String content) {
        dd("DD", content);
    }

    public static void dd(String tag, String content) {
        Logger.t(tag).d(content);
    }

    public static void json(String content) {
            Logger.t("JSON").json(content);
    }
    public static void initALog(Application application) {

        // Each entry shows thread info and two stack frames, skips seven frames so the helper
        // calls above are not shown, and writes to Logcat under the "Alog" tag.
        final PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(7)
                .logStrategy(new LogcatLogStrategy())
                .tag("Alog")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

}
