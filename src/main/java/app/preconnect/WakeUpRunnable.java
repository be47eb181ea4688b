/*
 * Repeating task for the wake-up loop: notifies the service's listener, swallowing any exception
 * it throws, then reposts itself on the service handler every 3 s until cancelWakeUpVisibleDevices
 * removes it.
 */
package app.preconnect;

import android.os.Handler;

public final class WakeUpRunnable implements Runnable {
    public final PreConnectService service;

    public WakeUpRunnable(PreConnectService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            if (service.awakeListener != null) {
                service.awakeListener.onAwakeVisibleDevices();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (service.handler == null) {
            service.handler = new Handler();
        }
        service.handler.removeCallbacks(service.wakeUpTask);
        service.handler.postDelayed(service.wakeUpTask, 3000);
    }

}
