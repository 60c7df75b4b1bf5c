/*
 * Runs one-shot timers keyed by a byte id and reports each expiry to the listener on the main
 * thread. Scheduling a busy id cancels its old timer first, and the id-to-timer map lets a stale
 * expiry be ignored.
 */
package com.inmobi.media;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
    private static final String TAG = "do";
    private static byte invalidId = -1;
    private HashMap<Byte, Timer> timers = new HashMap<>();
    TimerListener callback;

    /* Hands the expired timer over to the main thread. */
    class TimeoutTask extends TimerTask {
        final byte timerId;
        final Timer timer;

        TimeoutTask(byte id, Timer timer) {
            this.timerId = id;
            this.timer = timer;
        }

        @Override
        public final void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Compares by identity, so an expiry posted from a cancelled or replaced timer
                    // does nothing.
                    if (timers.get(timerId) == timer) {
                        handleCallback(timerId);
                    }
                }
            });
        }
    }

    public TimerManager(TimerListener listener) {
        this.callback = listener;
    }

    public final boolean scheduleTimer(byte id, long delayMillis) {
        if (this.timers.containsKey(id)) {
            cancelTimer(id);
        }
        try {
            // Each schedule gets its own Timer thread, so cancelling affects only that id.
            Timer timer = new Timer(TAG);
            this.timers.put(id, timer);
            timer.schedule(new TimeoutTask(id, timer), delayMillis);
            return true;
        } catch (OutOfMemoryError unused) {
            InternalLogger.log((byte) 1, TAG, "Could not execute timer due to OutOfMemory.");
            // The listener is told at once, on the calling thread, as if the timer had fired.
            this.callback.onTimeout(id);
            return false;
        }
    }

    public final void cancelTimer(byte id) {
        Timer timer = this.timers.get(id);
        if (timer != null) {
            timer.cancel();
            this.timers.remove(id);
        }
    }

    private void handleCallback(byte id) {
        // Stops the expired Timer's thread and drops the id from the map.
        cancelTimer(id);
        this.callback.onTimeout(id);
    }
}
