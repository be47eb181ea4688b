/*
 * Counts elapsed recording time on its own thread. Once at least a second has passed since the
 * last tick, it adds the gap to recordTime, formats it as minutes:seconds and sends message 518 to
 * the handler, with recordTime and showStr in a Bundle. stopThread ends the loop and clears the
 * count.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;

import com.belvirex.common.handler.WeakReferenceHandler;

/**
 * 计时器对象
 */
public class ThreadTimer extends Thread {
    public WeakReferenceHandler localHandler;
    public long recordTime = 0L;
    public long currentTime = 0L;
    public long lastTime = 0L;
    public volatile boolean isRunning = false;
    public Time timeFormator = new Time();
    public String showStr;

    public ThreadTimer(WeakReferenceHandler handler) {
        localHandler = handler;
    }

    @Override
    public void run() {
        isRunning = true;
        while (isRunning) {
            currentTime = System.currentTimeMillis();
            if (currentTime - lastTime >= 1000) {
                // Gaps of 2 s or more add nothing, and that includes the first tick, since
                // lastTime starts at 0. So a 1.3 s gap adds 1300 ms, while a 2.5 s stall adds
                // none.
                if (currentTime - lastTime >= 2000) {
                    recordTime += 0;
                } else {
                    recordTime += (currentTime - lastTime);
                }
                timeFormator.set(recordTime);
                showStr = timeFormator.format("%M:%S");
                if (localHandler != null) {
                    Message msg = localHandler.obtainMessage();
                    Bundle data = new Bundle();
                    data.putLong("recordTime", recordTime);
                    data.putString("showStr", showStr);
                    msg.setData(data);
                    msg.what = 518;
                    msg.sendToTarget();
                }

                lastTime = currentTime;
            }
        }
    }

    public void stopThread() {
        isRunning = false;
        recordTime = 0;
        localHandler.removeMessages(518);
    }
}
