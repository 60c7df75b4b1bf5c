package com.inmobi.media;

import android.util.Log;

public class InternalLogger {
    /* Level 1 is an error. */
    public static void log(byte level, String tag, String message) {
        Log.println(level == 1 ? Log.ERROR : Log.DEBUG, tag, message);
    }
}
