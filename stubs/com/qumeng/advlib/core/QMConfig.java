package com.qumeng.advlib.core;

import android.content.Context;

/** Stand-in for the QuMeng ad SDK (not served): the start-up config. */
public class QMConfig {
    public static class Builder {
        public Builder customControl(QMCustomControl control) { return this; }

        public QMConfig build(Context context) { return new QMConfig(); }
    }
}
