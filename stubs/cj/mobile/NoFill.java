package cj.mobile;

import android.os.Handler;
import android.os.Looper;
import java.util.function.BiConsumer;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): posts the no-fill answer of a load on the main thread. */
final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {}

    static void post(BiConsumer<String, String> onError) {
        MAIN.post(() -> onError.accept("-1", "no ad: the ad network is not part of this build"));
    }
}
