package cj.mobile.listener;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): the splash listener. */
public interface CJSplashListener {
    void onLoad();
    void onShow();
    void onClick();
    void onClose();
    void onError(String code, String msg);
}
