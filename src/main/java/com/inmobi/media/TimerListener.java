/*
 * Callback that receives the byte id of a timer whose timeout elapsed.
 */
package com.inmobi.media;

public interface TimerListener {
    void onTimeout(byte id);
}
