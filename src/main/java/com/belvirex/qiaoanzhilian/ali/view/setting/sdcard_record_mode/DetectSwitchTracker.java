/*
 * Tracks one batch of detection-switch commands, with one entry per type 1, 2, 4, 6, 8 and 14, and
 * fires at most one of two callbacks for the batch. A caller runs init, marks each sent type with
 * markDetectTypeCalled, starts the timer, then reports replies with markDetectTypeSuccess or
 * markDetectTypeFailed. The first failure, or the timer ending with types still in flight, fires
 * the failure callback. Success fires when no type is left called-but-unanswered. After either
 * one, callbackTriggered makes every later mark a no-op until init or reset. A single lock guards
 * the map, flags and timer, and because the tracker is a singleton, overlapping batches share this
 * state.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_mode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DetectSwitchTracker {
    // 指令状态常量
    private static final int STATUS_UNCALLED = 0;
    /**
     * CALLED means sent and awaiting a reply. UNCALLED entries never hold back the success
     * callback.
     */
    private static final int STATUS_CALLED = 1;
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FAILED = 3;

    // 全局超时时间（默认5秒，可配置）
    private long timeoutMs = 5000;
    // 全局超时定时器
    private Timer timeoutTimer;
    // 是否已触发回调（防止重复触发）
    private boolean callbackTriggered = false;
    // 是否已启动超时定时器
    private boolean timerStarted = false;

    // 指令类型常量
    public static final int DETECTION_VALUE_1 = 1;
    public static final int DETECTION_VALUE_2 = 2;
    public static final int DETECTION_VALUE_4 = 4;
    public static final int DETECTION_VALUE_6 = 6;
    public static final int DETECTION_VALUE_8 = 8;
    public static final int DETECTION_VALUE_14 = 14;

    // 单例实例
    private static volatile DetectSwitchTracker instance;
    // 指令状态存储：key=指令类型（int），value=状态（int）
    private final Map<Integer, Integer> detectTypeStatusMap = new HashMap<>();
    // 所有CALLED指令都成功的回调
    private Runnable onAllSuccessCallback;
    // 失败回调
    private Runnable onFailedCallback;
    // 线程安全锁
    private final Lock lock = new ReentrantLock();

    /**
     * 取消超时定时器（内部方法）
     */
    private void cancelTimeoutTimer() {
        // The lock is reentrant, so this works when triggerSuccessCallback or
        // triggerFailedCallback reaches it while already holding the lock.
        lock.lock();
        try {
            if (timeoutTimer != null) {
                // Cancelling drops the pending task. Nulling the field also makes a task already
                // waiting on the lock fail its identity check and skip handleTimeout.
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            timerStarted = false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 检查所有已发送指令是否全部成功（内部方法，调用前需加锁）
     */
    private void checkAllCalledTypesSuccess() {
        // 若回调已触发，不再检查
        if (callbackTriggered) {
            return;
        }

        // 只要有一个是CALLED或FAILED就不触发成功回调
        boolean allSuccess = true;
        // Only CALLED and FAILED block success; UNCALLED and SUCCESS pass. Example: types 1 and 4
        // are called and 1 succeeds, so 4 is still CALLED and nothing fires. When 4 succeeds, the
        // other four are UNCALLED and the success callback runs.
        for (Map.Entry<Integer, Integer> entry : detectTypeStatusMap.entrySet()) {
            int status = entry.getValue();
            if (status == STATUS_CALLED || status == STATUS_FAILED) {
                allSuccess = false;
                break;
            }
        }

        if (allSuccess) {
            triggerSuccessCallback();
        }
    }

    /**
     * 单例获取方法
     */
    public static DetectSwitchTracker getInstance() {
        // Double-checked locking on the volatile field, so only one instance is created across
        // threads.
        if (instance == null) {
            synchronized (DetectSwitchTracker.class) {
                if (instance == null) {
                    instance = new DetectSwitchTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 全局超时处理
     */
    private void handleTimeout() {
        lock.lock();
        try {
            // A result already reported ends the batch, and the timer must not override it.
            if (callbackTriggered) {
                return;
            }

            // 标记所有CALLED状态指令为FAILED
            for (Map.Entry<Integer, Integer> entry : detectTypeStatusMap.entrySet()) {
                // Only in-flight types turn FAILED and SUCCESS entries keep their value, so
                // getFailedDetectTypeCount afterwards counts exactly the types that timed out.
                if (entry.getValue() == STATUS_CALLED) {
                    entry.setValue(STATUS_FAILED);
                }
            }

            // 触发失败回调
            triggerFailedCallback();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 触发失败回调
     */
    private void triggerFailedCallback() {
        // The flag is set before the callback runs, so mark calls made from inside the callback
        // are ignored. The callback runs while the lock is held, on the timer thread for a timeout
        // and on the reporting thread otherwise.
        callbackTriggered = true;
        cancelTimeoutTimer();

        if (onFailedCallback != null) {
            onFailedCallback.run();
        }
    }

    /**
     * 触发成功回调
     */
    private void triggerSuccessCallback() {
        callbackTriggered = true;
        cancelTimeoutTimer();

        if (onAllSuccessCallback != null) {
            onAllSuccessCallback.run();
        }
    }

    /**
     * 获取失败的指令类型数量
     */
    public int getFailedDetectTypeCount() {
        // Useful after the failure callback. A timeout with types 4 and 8 still in flight gives 2.
        // A markDetectTypeFailed gives 1, because any marks after it are ignored.
        int count = 0;
        lock.lock();
        try {
            for (Map.Entry<Integer, Integer> entry : detectTypeStatusMap.entrySet()) {
                if (entry.getValue() == STATUS_FAILED) {
                    count++;
                }
            }
        } finally {
            lock.unlock();
        }
        return count;
    }

    /**
     * 初始化跟踪器：重置所有状态
     * @param timeoutMs 超时时间
     * @param onAllSuccess 所有指令都成功时回调
     * @param onFailed 失败或超时时回调
     */
    public void init(long timeoutMs, Runnable onAllSuccess, Runnable onFailed) {
        lock.lock();
        try {
            // 重置所有状态
            reset();

            this.timeoutMs = timeoutMs;
            this.onAllSuccessCallback = onAllSuccess;
            this.onFailedCallback = onFailed;

            // 初始化指令状态（默认未下发）
            detectTypeStatusMap.put(DETECTION_VALUE_1, STATUS_UNCALLED);
            // All six start UNCALLED. Success or failure reports for a type outside this list find
            // no entry and are ignored.
            detectTypeStatusMap.put(DETECTION_VALUE_2, STATUS_UNCALLED);
            detectTypeStatusMap.put(DETECTION_VALUE_4, STATUS_UNCALLED);
            detectTypeStatusMap.put(DETECTION_VALUE_6, STATUS_UNCALLED);
            detectTypeStatusMap.put(DETECTION_VALUE_8, STATUS_UNCALLED);
            detectTypeStatusMap.put(DETECTION_VALUE_14, STATUS_UNCALLED);

        } finally {
            lock.unlock();
        }
    }

    /**
     * 标记指令已发送（UNCALLED → CALLED）
     * @param setType 指令常量（DETECTION_VALUE_*）
     */
    public void markDetectTypeCalled(int setType) {
        lock.lock();
        try {
            // 若已触发回调，不再更新状态
            if (callbackTriggered) {
                return;
            }
            // 只有UNCALLED状态才转为CALLED
            if (detectTypeStatusMap.get(setType) == STATUS_UNCALLED) {
                detectTypeStatusMap.put(setType, STATUS_CALLED);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 设置指令失败（CALLED → FAILED），触发失败回调
     * @param setType 指令常量
     */
    public void markDetectTypeFailed(int setType) {
        lock.lock();
        try {
            // 若已触发回调，不再更新状态
            if (callbackTriggered) {
                return;
            }

            // 只有CALLED状态才转为FAILED
            if (Integer.valueOf(STATUS_CALLED).equals(detectTypeStatusMap.get(setType))) {
                detectTypeStatusMap.put(setType, STATUS_FAILED);
                triggerFailedCallback();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 设置指令成功（CALLED → SUCCESS），全部成功时触发成功回调
     * @param setType 指令常量（DETECTION_VALUE_*）
     */
    public void markDetectTypeSuccess(int setType) {
        lock.lock();
        try {
            // 若已触发回调，不再更新状态
            if (callbackTriggered) {
                return;
            }

            // 只有CALLED状态才转为SUCCESS
            if (Integer.valueOf(STATUS_CALLED).equals(detectTypeStatusMap.get(setType))) {
                detectTypeStatusMap.put(setType, STATUS_SUCCESS);
                checkAllCalledTypesSuccess();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 重置所有状态：清空指令状态、取消超时定时器、重置回调标记
     */
    public void reset() {
        // Clearing the callbacks means nothing can fire after reset until init supplies new ones;
        // timeoutMs keeps its last value.
        lock.lock();
        try {
            // 清空指令状态
            detectTypeStatusMap.clear();
            // 重置回调
            onAllSuccessCallback = null;
            onFailedCallback = null;
            // 重置标记
            callbackTriggered = false;
            timerStarted = false;
            // 取消超时定时器
            cancelTimeoutTimer();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 启动全局超时定时器
     */
    public void startTimeoutTimer() {
        lock.lock();
        try {
            // 若已触发回调或已启动定时器，不再重复启动
            if (callbackTriggered || timerStarted) {
                return;
            }

            // 先取消已有定时器
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }

            // 创建新定时器
            final Timer timer = new Timer();
            timeoutTimer = timer;
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    lock.lock();
                    try {
                        // 仅当该定时器仍属于当前周期时才处理超时
                        if (timeoutTimer == timer) {
                            handleTimeout();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            }, timeoutMs);

            timerStarted = true;
        } finally {
            lock.unlock();
        }
    }
}
