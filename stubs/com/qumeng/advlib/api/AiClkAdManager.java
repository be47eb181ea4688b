package com.qumeng.advlib.api;

import com.qumeng.advlib.core.QMConfig;

/** Stand-in for the QuMeng ad SDK (not served): it loads no ad; start-up does nothing. */
public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    public static AiClkAdManager getInstance() { return INSTANCE; }

    public void init(QMConfig config) {}
}
