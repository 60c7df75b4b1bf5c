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

        TimeoutTask(byte b) {
            this.timerId = b;
            this.timer = timers.get(b);
        }

        @Override
        public final void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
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

    public final boolean scheduleTimer(byte b, long j) {
        // Only one timer per id: rescheduling cancels the pending one first, so the old timeout
        // never fires.
        if (this.timers.containsKey(b)) {
            cancelTimer(b);
        }
        try {
            Timer timer = new Timer(TAG);
            this.timers.put(b, timer);
            timer.schedule(new TimeoutTask(b), j);
            return true;
        } catch (OutOfMemoryError unused) {
            InternalLogger.log((byte) 1, TAG, "Could not execute timer due to OutOfMemory.");
            // If no timer can be made, the listener still gets the timeout at once, on the calling
            // thread.
            this.callback.onTimeout(b);
            return false;
        }
    }

    public final void cancelTimer(byte b) {
        Timer timer = this.timers.get(b);
        if (timer != null) {
            timer.cancel();
            this.timers.remove(b);
        }
    }

    private void handleCallback(byte b) {
        // Cancelling ends the fired Timer's thread and frees the id before the listener runs, so
        // it may schedule that id again.
        cancelTimer(b);
        this.callback.onTimeout(b);
    }
}
