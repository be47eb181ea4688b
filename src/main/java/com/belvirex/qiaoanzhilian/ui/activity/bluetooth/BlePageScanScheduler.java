/*
 * Runs a repeating BLE scan session for one page. start() wraps the page's BluBase listener and
 * launches round 1. Each round ends on a scan-finished, ignore-click or no-permission callback, or
 * on a 5500ms fallback timer, and the next round is then posted up to 20000ms later. Rounds stop
 * once 600000ms have passed since start, or when stop() is called, which halts discovery and can
 * put the page's own listener back. Every callback is forwarded to the page listener, and before
 * each round the scheduler picks whether the device dialog may show.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.sdk.logger.LogUtils;

/**
 * 页面级 BLE 扫描调度器。
 * <p>
 * 补扫周期基于扫底完成回调，而非起扫时刻。
 * 会话总时长 600000ms，两轮扫描间隔 20000ms。
 */
public class BlePageScanScheduler {
    private static final String TAG = "BlePageScanScheduler";
    public static final String PAGE_QUERY_PARAM = " page=";
    public static final String ROUND_QUERY_PARAM = " round=";

    /**
     * 扫底完成事件优先；该 fallback 只处理部分 SDK 回调缺失的情况。
     */
    private static final long SCAN_CYCLE_FALLBACK_MS = 5500L;

    /**
     * Bound to the main looper, so the next-round and fallback runnables run on the main thread,
     * and stop() can drop all of them with one removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BluBase bluBase;
    private BleScanScheduleConfig config;
    private BluBase.BluListener pageListener;

    private boolean running;
    private boolean isFirstScanInSession;
    /**
     * True from triggerScan until the first completion signal of that round; onScanCycleComplete
     * ignores signals while false, so a late SDK callback after the fallback fired cannot queue a
     * second next round.
     */
    private boolean scanCyclePending;
    /**
     * Set once the user taps ignore and kept for the rest of the session; start and stop reset it.
     */
    private boolean dialogSuppressedByUser;

    private int scanRound;
    private long sessionStartTime;

    private Runnable scanCycleFallbackRunnable;

    /**
     * Kept as a single instance so handleBluetoothOn can remove a pending next round by reference.
     */
    private final Runnable triggerScanRunnable = this::triggerScan;

    public boolean isRunning() {
        return running;
    }

    /**
     * stop(false) first ends any previous session without restoring its listener, because the new
     * wrapped listener replaces it right after.
     */
    public void start(BluBase bluBase, BleScanScheduleConfig config,
                      BluBase.BluListener pageListener) {
        stop(false);
        this.bluBase = bluBase;
        this.config = config;
        this.pageListener = pageListener;
        this.sessionStartTime = System.currentTimeMillis();
        this.running = true;
        this.isFirstScanInSession = true;
        this.scanCyclePending = false;
        this.scanRound = 0;
        this.dialogSuppressedByUser = false;

        LogUtils.i(TAG, "start session page=" + config.getPageType()
                + " totalDuration=600000ms"
                + " interval=20000ms");

        if (config.getPageType() == BleScanScheduleConfig.PageType.ADD_DEVICE) {
            bluBase.setAddDeviceActivity(true);
        }

        // The wrapper must be in place before the first triggerScan, or round 1's completion
        // callback would never reach onScanCycleComplete.
        bluBase.setBluListener(createWrappedListener());
        triggerScan();
    }

    public void stop() {
        stop(true);
    }

    /**
     * Resets every field, so later calls see running false and a null bluBase. triggerScan and
     * handleClickIgnore then do nothing, and getPageTypeName returns "unknown".
     */
    private void stop(boolean restoreListener) {
        if (running) {
            // A sessionStartTime of 0 means no session was started, so elapsed is logged as 0.
            long elapsed = sessionStartTime > 0 ? System.currentTimeMillis() - sessionStartTime : 0L;
            LogUtils.i(TAG, "stop session page=" + getPageTypeName()
                    + " elapsed=" + elapsed + "ms"
                    + " scanRound=" + scanRound
                    + " restoreListener=" + restoreListener);
        }
        running = false;
        scanCyclePending = false;
        handler.removeCallbacksAndMessages(null);
        cancelScanCycleFallback();

        if (bluBase != null) {
            IBleManagerAdapter bleManager = bluBase.bleManager;
            if (bleManager != null) {
                bleManager.stopDiscoveryDevice();
            }
            if (restoreListener && pageListener != null) {
                bluBase.setBluListener(pageListener);
            }
        }
        bluBase = null;
        config = null;
        pageListener = null;
        sessionStartTime = 0;
        scanRound = 0;
        dialogSuppressedByUser = false;
    }

    /**
     * Each round runs, in order: the guard, the expiry check, the round count, the dialog mode,
     * the scan start and the fallback arming. The next round is scheduled only from
     * onScanCycleComplete.
     */
    private void triggerScan() {
        if (!running || bluBase == null || config == null) {
            LogUtils.d(TAG, "triggerScan skipped running=" + running);
            return;
        }

        // If the session started at time T and this runs at T+600000, remaining is 0. The session
        // is then stopped and the page listener restored instead of scanning.
        if (isSessionExpired()) {
            LogUtils.i(TAG, "triggerScan aborted: session expired"
                    + " elapsed=" + (System.currentTimeMillis() - sessionStartTime) + "ms"
                    + " page=" + getPageTypeName());
            stop(true);
            return;
        }

        // Rounds are numbered from 1; round 1 is the scan launched by start().
        scanRound++;
        scanCyclePending = true;

        String dialogMode = applyDialogMode();
        long remaining = getRemainingSessionTime();
        LogUtils.i(TAG, "triggerScan round=" + scanRound
                + " page=" + getPageTypeName()
                + " dialogMode=" + dialogMode
                + " remainingSession=" + remaining + "ms");

        bluBase.startSearchBtDevice();

        // Cleared only after applyDialogMode has run, so round 1 sees true and every later round
        // sees false.
        isFirstScanInSession = false;
        // Armed after the scan starts, so a round whose SDK never reports completion still ends
        // 5500ms later.
        scheduleScanCycleFallback();
    }

    /**
     * The first matching rule wins: ADD_DEVICE pages, then user suppression, then an already
     * visible dialog, then the first-scan-only config. "default" changes nothing on bluBase, so
     * the previous round's dialog setting carries over.
     */
    private String applyDialogMode() {
        if (config.getPageType() == BleScanScheduleConfig.PageType.ADD_DEVICE) {
            bluBase.setNoShowBleDialog();
            return "silent";
        }

        if (dialogSuppressedByUser) {
            bluBase.setNoShowBleDialog();
            return "silentIgnored";
        }

        if (bluBase.isBleDeviceDialogShowing()) {
            bluBase.setShowBleDialog(true);
            return "dialogVisible";
        }

        // With first-scan-only set, round 1 shows the dialog, and rounds 2 and later are silent
        // unless a dialog is already on screen.
        if (config.isShowDialogOnFirstScanOnly()) {
            if (isFirstScanInSession) {
                bluBase.setShowBleDialog(true);
                return "dialogFirstScan";
            }
            bluBase.setNoShowBleDialog();
            return "silent";
        }

        return "default";
    }

    private void scheduleScanCycleFallback() {
        cancelScanCycleFallback();
        // The check makes the timer a no-op if a real callback already completed the round or the
        // session stopped.
        scanCycleFallbackRunnable = () -> {
            if (running && scanCyclePending) {
                LogUtils.d(TAG, "scanCycleFallback round=" + scanRound
                        + " page=" + getPageTypeName());
                onScanCycleComplete("fallback");
            }
        };
        handler.postDelayed(scanCycleFallbackRunnable, SCAN_CYCLE_FALLBACK_MS);
    }

    private void cancelScanCycleFallback() {
        if (scanCycleFallbackRunnable != null) {
            handler.removeCallbacks(scanCycleFallbackRunnable);
            scanCycleFallbackRunnable = null;
        }
    }

    /**
     * Only the first completion signal per round counts: it clears pending, disarms the fallback
     * and posts the next round.
     */
    private void onScanCycleComplete(String reason) {
        if (!running || !scanCyclePending) {
            LogUtils.d(TAG, "onScanCycleComplete ignored"
                    + " reason=" + reason
                    + " running=" + running
                    + " pending=" + scanCyclePending);
            return;
        }
        scanCyclePending = false;
        cancelScanCycleFallback();
        LogUtils
                .d(TAG, "onScanCycleComplete reason=" + reason
                        + " round=" + scanRound
                        + " page=" + getPageTypeName());
        scheduleNextScan();
    }

    private void scheduleNextScan() {
        if (!running) {
            return;
        }
        long remaining = getRemainingSessionTime();
        if (remaining <= 0) {
            LogUtils.i(TAG, "scheduleNextScan aborted: no remaining session time"
                    + " round=" + scanRound
                    + " page=" + getPageTypeName());
            stop(true);
            return;
        }

        // 两轮扫描间隔 20s，不超过剩余会话时间
        long delay = Math.min(20000L, remaining);
        LogUtils.i(TAG, "scheduleNextScan round=" + (scanRound + 1)
                + " delay=" + delay + "ms"
                + " remainingSession=" + remaining + "ms"
                + " page=" + getPageTypeName());
        handler.postDelayed(triggerScanRunnable, delay);
    }

    // ===== 会话时间（总时长 600000ms） =====

    private long getRemainingSessionTime() {
        // Measured from wall-clock time at start; the result goes negative after the session
        // length has passed.
        long elapsed = System.currentTimeMillis() - sessionStartTime;
        return 600000L - elapsed;
    }

    private boolean isSessionExpired() {
        return getRemainingSessionTime() <= 0;
    }

    // ===== BluBase 回调包装 =====

    private BluBase.BluListener createWrappedListener() {
        // Each callback logs, forwards to the page listener, and then, where it applies, drives
        // the schedule.
        return new BluBase.BluListener() {
            @Override
            public void onBluetoothStateON() {
                logBluetoothState("onBluetoothStateON");
                notifyPageListenerBluetoothOn();
                // When Bluetooth comes back on, a new round starts at once instead of waiting for
                // the pending delay.
                handleBluetoothOn();
            }

            @Override
            public void onBluetoothStateOFF() {
                logBluetoothState("onBluetoothStateOFF");
                notifyPageListenerBluetoothOff();
            }

            @Override
            public void getBleDevice(BLEDevice device) {
                logDeviceFound(device);
                notifyPageListenerDeviceFound(device);
            }

            @Override
            public void getIgnore() {
                logSimpleEvent("onIgnore");
                notifyPageListenerIgnore();
            }

            @Override
            public void getClickIgnore() {
                logSimpleEvent("onClickIgnore");
                // Suppression is set before forwarding and before completing the round, so the
                // next round already runs silent.
                handleClickIgnore();
                notifyPageListenerClickIgnore();
                onScanCycleComplete("clickIgnore");
            }

            @Override
            public void getBluDeviceIsNull(boolean isNull) {
                logDeviceStatus("onScanFinished", "deviceIsNull=" + isNull);
                notifyPageListenerDeviceNull(isNull);
                // A finished scan ends the round whether or not a device was found.
                onScanCycleComplete("scanFinished");
            }

            @Override
            public void getNoPermission(int type) {
                logDeviceStatus("onScanSkipped", "permissionType=" + type);
                notifyPageListenerNoPermission(type);
                // A missing permission also ends the round, so the session keeps retrying every
                // interval until it expires or stops.
                onScanCycleComplete("noPermission");
            }
        };
    }

    /**
     * Removes any queued next round and the fallback, and clears pending so triggerScan starts a
     * fresh round. The expiry check happens inside triggerScan.
     */
    private void handleBluetoothOn() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(triggerScanRunnable);
        scanCyclePending = false;
        cancelScanCycleFallback();
        triggerScan();
    }

    private void handleClickIgnore() {
        dialogSuppressedByUser = true;
        // bluBase is null after stop, and clicks can still arrive then.
        if (bluBase != null) {
            bluBase.setNoShowBleDialog();
        }
    }

    // ===== 日志 =====

    private String getPageTypeName() {
        // config is null outside a session, so log lines use "unknown".
        return config != null ? config.getPageType().name() : "unknown";
    }

    private String getDeviceName(BLEDevice device) {
        // Falls back to "null" when either the device or its BluetoothDevice is missing; a present
        // device may still report a null name.
        return device != null && device.getBluetoothDevice() != null
                ? device.getBluetoothDevice().getName()
                : "null";
    }

    private void logDeviceFound(BLEDevice device) {
        LogUtils.d(TAG, "onDeviceFound name=" + getDeviceName(device)
                + " round=" + scanRound
                + " page=" + getPageTypeName());
    }

    private void logBluetoothState(String event) {
        LogUtils.i(TAG, event + " round=" + scanRound
                + " page=" + getPageTypeName());
    }

    private void logDeviceStatus(String event, String detail) {
        LogUtils.d(TAG, event + " " + detail
                + " round=" + scanRound
                + " page=" + getPageTypeName());
    }

    private void logSimpleEvent(String event) {
        LogUtils.d(TAG, event
                + " round=" + scanRound
                + " page=" + getPageTypeName());
    }

    // ===== 回调转发 =====

    private void notifyPageListenerBluetoothOn() {
        // pageListener is cleared by stop, so each forwarder checks for null before calling it.
        if (pageListener != null) {
            pageListener.onBluetoothStateON();
        }
    }

    private void notifyPageListenerBluetoothOff() {
        if (pageListener != null) {
            pageListener.onBluetoothStateOFF();
        }
    }

    private void notifyPageListenerDeviceFound(BLEDevice device) {
        if (pageListener != null) {
            pageListener.getBleDevice(device);
        }
    }

    private void notifyPageListenerIgnore() {
        if (pageListener != null) {
            pageListener.getIgnore();
        }
    }

    private void notifyPageListenerClickIgnore() {
        if (pageListener != null) {
            pageListener.getClickIgnore();
        }
    }

    private void notifyPageListenerDeviceNull(boolean isNull) {
        if (pageListener != null) {
            pageListener.getBluDeviceIsNull(isNull);
        }
    }

    private void notifyPageListenerNoPermission(int type) {
        if (pageListener != null) {
            pageListener.getNoPermission(type);
        }
    }
}
