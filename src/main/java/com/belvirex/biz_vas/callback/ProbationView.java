package com.belvirex.biz_vas.callback;

/**
 * A screen that binds a value-added package (a trial or a bought one) to a device: the outcome.
 */
public interface ProbationView {
    void onBindSuccess(String subscribeId);

    void onBindFailed();

    void onTokenError();

    /** The server answered with another result than success; its code or description. */
    void onBindResultOther(String subscribeId);
}
