/*
 * Thread factory that wraps each task in a new thread named "CheckThread".
 */
package com.tutk.IOTC;

import java.util.concurrent.ThreadFactory;

public final class CheckThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread result = new Thread(r);
        result.setName("CheckThread");
        return result;
    }
}
