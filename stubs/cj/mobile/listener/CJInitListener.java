package cj.mobile.listener;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): the init callback. */
public interface CJInitListener {
    void initSuccess();

    void initFailed(String error);
}
