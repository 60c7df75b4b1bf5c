/*
 * Sends messages to Android's log: level 1 becomes error priority, anything else debug.
 */
package com.inmobi.media;

import android.util.Log;

public class InternalLogger {
    public static void log(byte level, String tag, String message) {
        Log.println(level == 1 ? Log.ERROR : Log.DEBUG, tag, message);
    }
}
