/*
 * Downloads a cloud-stored recording for a device. cloudVideoDown first asks the URL presenter for
 * a download link. Its callback then either starts downloadFile with that link, asks again while
 * the server reports transcoding, or forwards the failure to the CloudVideoDownCallBack given at
 * construction. Download results go to the same callback, and a successful download also reports
 * an event.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.video_down;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.sdk.http.DownloadUtils;
import com.belvirex.sdk.http.listener.NoProgressDownloadListener;

import java.io.File;

public class CloudVideoDownPresenterImpl implements CloudVideoDownPresenter {

    private static final String TAG = CloudVideoDownPresenterImpl.class.getSimpleName();

    /**
     * Receives every outcome; when it implements LifecycleOwner it is also the owner handed to the
     * download.
     */
    private CloudVideoDownCallBack cloudVideoDownCallBack;
    private CloudVideoDownUrlPresenter cloudVideoDownUrlPresenter;
    private String iotId;
    private String fileName;


    public CloudVideoDownPresenterImpl(CloudVideoDownCallBack cloudVideoDownCallBack) {
        this.cloudVideoDownCallBack = cloudVideoDownCallBack;
        cloudVideoDownUrlPresenter = new CloudVideoDownUrlPresenterImpl();
    }

    /**
     * Returns null when the callback is not a LifecycleOwner, so the download then gets no owner.
     */
    private LifecycleOwner getOwner() {
        if (cloudVideoDownCallBack instanceof LifecycleOwner) {
            return (LifecycleOwner) cloudVideoDownCallBack;
        }
        return null;
    }

    @Override
    public void cloudVideoDown(String iotId, String fileName, String downloadSavePath) {
        // Stored in fields, but the anonymous callback below uses the method parameters directly.
        this.iotId = iotId;
        this.fileName = fileName;

        cloudVideoDownUrlPresenter.getCloudVideoDownUrl(iotId, fileName, new CloudVideoDownUrlPresenterImpl.GetCloudVideoDownUrlCallBack() {
            @Override
            public void getCloudVideoDownUrlSuccess(String url) {
                downloadFile(url, downloadSavePath);
            }

            @Override
            public void getCloudVideoDownUrlTranscoding() {
                // Passes this same callback again, so the request repeats at once, with no wait,
                // until the status is no longer transcoding.
                cloudVideoDownUrlPresenter.getCloudVideoDownUrl(iotId, fileName, this);
            }

            @Override
            public void getCloudVideoDownUrlError() {
                cloudVideoDownCallBack.downCloudVideoFail();
            }

            @Override
            public void getCloudVideoDownNetworkError() {
                cloudVideoDownCallBack.downCloudVieoNetworkError();
            }
        });
    }

    @Override
    public void downloadFile(String url, String downloadSavePath) {
        DownloadUtils.downloadFile(getOwner(), false, url, downloadSavePath, new NoProgressDownloadListener() {

            @Override
            public void onError(@NonNull Throwable t) {
                // Any download failure is reported as a network error, not as the plain failure
                // used for a bad URL response.
                cloudVideoDownCallBack.downCloudVieoNetworkError();
            }

            @Override
            public void onSuccess(@NonNull File result) {
                // Reports the requested save path rather than the returned File, then logs the
                // download event.
                cloudVideoDownCallBack.downCloudVieoSuccess(downloadSavePath);
                //上报数据
                MainEventClsLogger.reportEvent("2", "cloud_replay_download", "cloud_replay");
            }
        });
    }

    public interface CloudVideoDownCallBack {
        void downCloudVieoSuccess(String downloadFileSaveUrl);
        void downCloudVideoFail();
        void downCloudVieoNetworkError();
    }
}
