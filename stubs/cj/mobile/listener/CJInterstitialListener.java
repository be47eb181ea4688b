package cj.mobile.listener;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): the interstitial listener. */
public interface CJInterstitialListener {
    void onLoad();
    void onShow();
    void onClick();
    void onClose();
    void onError(String code, String msg);
}
