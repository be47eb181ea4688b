package cj.mobile.listener;

import android.view.View;

/** Stand-in for the CJ mobile ad SDK (LingYe) (not served): the express feed listener. */
public interface CJNativeExpressListener {
    void loadSuccess(View view);
    void onShow(View view);
    void onClick(View view);
    void onClose(View view);
    void onError(String code, String msg);
}
