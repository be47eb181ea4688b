package com.belvirex.qiaoanzhilian.ui.activity.cloud.vas_open;

/**
 * The outcome of opening a value-added package (IVasOpenModel.vasOpen).
 */
public interface OnVasOpenListener {
    void onSuccess();

    /** The server refused; result is the text to show for its error code. */
    void onOpenFailureResult(String result);

    /** The request failed (network or server). */
    void onOpenFailure();

    /** No subscription id was given, so nothing was sent. */
    void onSubscribeIdError();
}
