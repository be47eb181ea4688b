package com.belvirex.androidmysdk.init;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.huawei.hms.hmsscankit.OnErrorCallback;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;

/** The QR-code scanner: ties a customised scanning view to the screen that shows it. */
public interface IScanService {
    /**
     * Creates the scanning view with the screen's saved state and follows the screen's lifecycle
     * (start, resume, pause, stop, destroy); the screen also pauses and resumes the scan around its
     * dialogs. A non-null callback replaces the one already set on the view.
     */
    void bindRemoteView(Activity activity, RemoteView remoteView, @Nullable Bundle savedInstanceState,
                        @Nullable OnResultCallback resultCallback, @Nullable OnErrorCallback errorCallback);
}
