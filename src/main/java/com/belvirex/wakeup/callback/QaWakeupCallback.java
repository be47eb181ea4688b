package com.belvirex.wakeup.callback;

import org.jetbrains.annotations.NotNull;

/**
 * Receives session events from the native layer. Every callback carries the sessionId, so one
 * implementation can serve several sessions.
 */
public interface QaWakeupCallback {

    /**
     * 设备就绪
     *
     * @param sessionId 会话ID
     */
    void onReady(int sessionId);

    /**
     * 唤醒状态变化
     *
     * @param sessionId 会话ID
     * @param status 状态
     */
    void onWakeupStatus(int sessionId, int status);

    /**
     * 设备状态变化
     *
     * @param sessionId 会话ID
     * @param status 状态
     */
    void onDeviceStatus(int sessionId, int status);

    /**
     * 错误回调
     *
     * @param sessionId 会话ID
     * @param code 错误码
     * @param message 错误信息
     */
    void onError(int sessionId, int code, @NotNull String message);
}
