package com.qq.e.comm.pi;

import java.util.Map;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): win and loss notices of the bidding. */
public interface IBidding {
    void sendWinNotification(Map<String, Object> info);

    void sendLossNotification(Map<String, Object> info);
}
