package com.octopus.ad;

import android.os.Handler;
import android.os.Looper;
import java.util.function.IntConsumer;

/** Stand-in for the Octopus ad SDK (not served): posts the no-fill answer (error 40001) of a load on the main thread. */
final class NoFill {
    private static final int CODE = 40001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {}

    static void post(IntConsumer answer) { MAIN.post(() -> answer.accept(CODE)); }
}
