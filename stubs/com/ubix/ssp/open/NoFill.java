package com.ubix.ssp.open;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

/** Stand-in for the UBiX ad SDK (not served): posts the no-fill answer of a load on the main thread. */
public final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {}

    public static void post(Consumer<AdError> answer) {
        MAIN.post(() -> answer.accept(new AdError("no ad: the ad network is not part of this build")));
    }
}
