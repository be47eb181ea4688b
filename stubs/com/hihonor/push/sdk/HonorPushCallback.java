// Stand-in for the Honor Push SDK (com.hihonor.mcs:push, not served): the callback of its token request.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage);
}
