package com.belvirex.common.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (usually an Activity) only weakly, so pending
 * messages do not keep a finished screen alive.
 */
public class WeakReferenceHandler<T> extends Handler {

    private final WeakReference<T> mReference;

    public WeakReferenceHandler(T reference) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(reference);
    }

    /** The owner, or null once it has been collected. */
    public T getReference() {
        return mReference.get();
    }
}
