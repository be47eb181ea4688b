package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): posts the no-fill answer of a load on the main thread, as the SDK answers asynchronously. */
public final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {}

    public static void post(Answer answer) {
        MAIN.post(() -> answer.noAd(AdError.noFill()));
    }

    public interface Answer {
        void noAd(AdError error);
    }
}
