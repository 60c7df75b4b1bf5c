/*
 * Robolectric tests for TimerManager that record every id given to the listener in heard. Each
 * test schedules timers, sleeps real time, then drains the main looper so queued callbacks run.
 */
package com.inmobi.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest {
    private final List<Byte> heard = new ArrayList<>();
    private TimerManager manager = new TimerManager(heard::add);

    private void waitThenRunMainLooper() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeoutsReachListenerOnMainThread() throws Exception {
        assertTrue(manager.scheduleTimer((byte) 1, 20));
        assertTrue(manager.scheduleTimer((byte) 2, 200));
        Thread.sleep(500);
        // Both delays have passed, but nothing is heard because the main looper has not run yet.
        assertTrue(heard.isEmpty());
        // Rescheduling id 2 still yields a single delivery of 2 below.
        manager.scheduleTimer((byte) 2, 20);
        waitThenRunMainLooper();
        assertEquals(List.of((byte) 1, (byte) 2), heard);
    }

    @Test
    public void cancelledTimerNeverFires() throws Exception {
        manager.scheduleTimer((byte) 1, 100);
        manager.scheduleTimer((byte) 2, 100);
        manager.cancelTimer((byte) 1);
        // Cancelling an id that was never scheduled must have no effect.
        manager.cancelTimer((byte) 9);
        waitThenRunMainLooper();
        assertEquals(List.of((byte) 2), heard);
    }

    @Test
    public void rescheduleReplacesAndListenerMaySchedule() throws Exception {
        manager = new TimerManager(id -> {
            heard.add(id);
            // Only the first callback reschedules, so deliveries stop after two.
            if (heard.size() == 1) {
                manager.scheduleTimer(id, 20);
            }
        });
        manager.scheduleTimer((byte) 3, 20);
        // The second call replaces the first, so id 3 is heard once.
        manager.scheduleTimer((byte) 3, 20);
        waitThenRunMainLooper();
        assertEquals(List.of((byte) 3), heard);
        waitThenRunMainLooper();
        assertEquals(List.of((byte) 3, (byte) 3), heard);
    }
}
