/*
 * getScanService returns the single HmsScanService made when the class loads, so every screen
 * shares it. It keeps no state of its own: each bindRemoteView call wires one RemoteView to one
 * activity. The call sets any given callbacks and creates the view. Then, for a lifecycle-aware
 * activity, it forwards each lifecycle step to the view until destroy.
 */
package com.belvirex.androidmysdk.init;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hms.hmsscankit.OnErrorCallback;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;

/** The SDK's app-wide services besides the live ones (LiveServiceFactory): here the QR scanner. */
public final class ServiceFactory {
    private static final IScanService SCAN_SERVICE = new HmsScanService();

    private ServiceFactory() {
    }

    public static IScanService getScanService() {
        return SCAN_SERVICE;
    }

    /** The scanner on HMS Scan Kit's RemoteView. */
    static final class HmsScanService implements IScanService {
        @Override
        public void bindRemoteView(Activity activity, RemoteView remoteView, @Nullable Bundle savedInstanceState,
                                   @Nullable OnResultCallback resultCallback, @Nullable OnErrorCallback errorCallback) {
            // A null callback leaves whatever the view already had.
            if (resultCallback != null) {
                remoteView.setOnResultCallback(resultCallback);
            }
            if (errorCallback != null) {
                remoteView.setOnErrorCallback(errorCallback);
            }
            // The view is created before the observer is added. Adding an observer to an activity
            // that has already started replays onStart and onResume at once, and they must find
            // the view created.
            remoteView.onCreate(savedInstanceState);
            // Only a lifecycle-aware screen can be followed; any other must drive the view itself.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onStart(@NonNull LifecycleOwner owner) {
                        remoteView.onStart();
                    }

                    @Override
                    public void onResume(@NonNull LifecycleOwner owner) {
                        remoteView.onResume();
                    }

                    @Override
                    public void onPause(@NonNull LifecycleOwner owner) {
                        remoteView.onPause();
                    }

                    @Override
                    public void onStop(@NonNull LifecycleOwner owner) {
                        remoteView.onStop();
                    }

                    @Override
                    public void onDestroy(@NonNull LifecycleOwner owner) {
                        remoteView.onDestroy();
                        // Removing the observer on destroy lets the activity's lifecycle drop this
                        // observer and the view it holds.
                        owner.getLifecycle().removeObserver(this);
                    }
                });
            }
        }
    }
}
