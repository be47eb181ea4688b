package com.belvirex.ads

/** Runnable that invokes [callback]; used by runAdCallbackOnMain. */
class RunAdCallbackOnMain(
    private val callback: () -> Unit
) : Runnable {
    /**
     * Runs on whichever thread executes it; the caller chooses that thread.
     */
    override fun run() {
        callback.invoke()
    }
}
