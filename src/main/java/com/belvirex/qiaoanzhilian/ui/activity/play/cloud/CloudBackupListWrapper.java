/*
 * Steps through a shared, externally filled list of backup cloud videos and asks the server for
 * each chosen entry's play URLs. Each navigation call moves mPosition first. It then shows the
 * loading dialog through the callback and starts an asynchronous URL request, whose result comes
 * back as a success with one to three stream URLs or as a failure message. The new position is
 * kept even when the request later fails, so the next call steps on from it. While
 * mCloudBackupList is null, next does nothing and previous reports no file.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.ExtUtilsKt;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;

import java.util.List;

public class CloudBackupListWrapper implements CloudPlayAdapterInterface{

    /**
     * Static and shared by every instance, and never assigned in this class, so whoever opens the
     * player must fill it before navigating. Entries are addressed by mPosition.
     */
    public static List<GetBackupVideoListResponse.EventImageInfo> mCloudBackupList;

    private Context mContext;
    private CloudPlayCallback mCallback;
    /**
     * Index of the entry now playing, seeded from the "position" extra (0 if absent). Both helper
     * getters change it before they check bounds.
     */
    private int mPosition;

    private CloudVideoURLModelImpl cloudVideoURLModel;

    public CloudBackupListWrapper(Context context, Intent intent, CloudPlayCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        mPosition = intent.getIntExtra("position", 0);
        cloudVideoURLModel = new CloudVideoURLModelImpl();
    }

    /**
     * Turns the reply for one entry into a single callback. The token-error path and the
     * empty-list path are the exceptions: they dismiss the loading themselves and never reach
     * mCallback.
     */
    private void getCloudVideoUrl(GetBackupVideoListResponse.EventImageInfo eventVideoInfo, String uid) {
        cloudVideoURLModel.getVideoURLByEventId(eventVideoInfo, uid, new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLFailed() {
                mCallback.getCloudUrlFail(mContext.getString(R.string.net_error_try_again_later));
            }

            @Override
            public void onGetURLFailedResult(String code) {
                // E_000_003 closes the loading and redirects, never calling mCallback. Any other
                // code is reported to mCallback as a failure.
                if("E_008_041".equalsIgnoreCase(code)){
                    mCallback.getCloudUrlFail(mContext.getString(R.string.no_flow_cloud_storage_stop));
                }else if("E_000_003".equals(code)){
                    LoadingDialog.dismiss((FragmentActivity) mContext);
                    Router.tokenErrorToLogin(mContext);
                }else {
                    mCallback.getCloudUrlFail(mContext.getString(R.string.net_error_try_again_later));
                }
            }

            @Override
            public void onGetURLSuccess(EventVideoRsp eventVideoRsp) {
                // The + "" turns a null play URL into the text "null" rather than passing null on.
                String indexFilePlayUrl = eventVideoRsp.getIndex_info().getPlay_url() + "";
                BackupCsData backupCsData = ExtUtilsKt.convert2BackupCsData(eventVideoInfo,"");
                // Without video_info there is a single stream, so the extra URL is passed as an
                // empty string.
                if (eventVideoRsp.getVideo_info() == null){
                    mCallback.getCloudUrlSuccess(indexFilePlayUrl, backupCsData, "");
                }else {
                    List<EventGunVideoIndexInfo> list = eventVideoRsp.getVideo_info();
                    if (list == null || list.isEmpty()) {
                        ToastUtil.showLong(mContext.getResources().getString(R.string.vas_upload_failed));
                        LoadingDialog.dismiss((FragmentActivity) mContext);
                        return;
                    }
                    Log.i("CloudBackupListWrapper", "video_info = " + list.size());
                    // With one extra stream, its duration is copied into backupCsData. With two,
                    // both URLs are passed. With three or more, only the first three are used.
                    if (list.size() == 1) {
                        backupCsData.setPlay_duration(list.get(0).getPlay_duration());
                        mCallback.getCloudUrlSuccess(indexFilePlayUrl, backupCsData, list.get(0).getPlay_url() + "");
                    } else if (list.size() == 2) {
                        mCallback.getCloudUrlSuccess(indexFilePlayUrl, backupCsData, list.get(0).getPlay_url(), list.get(1).getPlay_url());
                    } else {
                        mCallback.getCloudUrlSuccess(indexFilePlayUrl, backupCsData, list.get(0).getPlay_url(), list.get(1).getPlay_url(), list.get(2).getPlay_url());
                    }
                }
            }
        });
    }

    private GetBackupVideoListResponse.EventImageInfo getNextBackupCloudVideo(){
        if(mCloudBackupList == null){
            return null;
        }
        // Incremented before the range check, so a null result still leaves mPosition moved.
        // Example: position 4 in a 5-item list becomes 5, which is out of range, so null is
        // returned.
        mPosition++;
        if(mPosition >= 0 && mPosition < mCloudBackupList.size()){
            return mCloudBackupList.get(mPosition);
        }
        return null;
    }

    private GetBackupVideoListResponse.EventImageInfo getPreviousBackupCloudVideo(){
        if(mCloudBackupList == null){
            return null;
        }
        mPosition--;
        if(mPosition >= 0 && mPosition < mCloudBackupList.size()){
            return mCloudBackupList.get(mPosition);
        }
        return null;
    }

    @Override
    public void getNextCloudVideoUrl(String uid) {
        if(mCloudBackupList == null){
            return;
        }
        // At the last index (size - 1) there is nothing to advance to. With an empty list, size -
        // 1 is -1, so any position of -1 or more stops here.
        if(mPosition >= mCloudBackupList.size() - 1){
            mCallback.noNextFile();
            return;
        }
        GetBackupVideoListResponse.EventImageInfo nextBackupCloudVideo = getNextBackupCloudVideo();
        if(nextBackupCloudVideo == null){
            mCallback.noNextFile();
        }else {
            mCallback.showLoadingDialog();
            getCloudVideoUrl(nextBackupCloudVideo, uid);
        }
    }

    @Override
    public void getPreviousCloudVideoUrl(String uid) {
        // Position 0 or less is already the first entry. A position past the list end is not
        // caught here: getPreviousBackupCloudVideo steps down one and returns null if the index is
        // still out of range.
        if(mCloudBackupList == null || mPosition<= 0){
            mCallback.noPreviousFile();
            return;
        }

        // 云录像只有一个，不能显示上一个
        if(mCloudBackupList.size() == 1) {
            mCallback.noPreviousFile();
            return;
        }
        GetBackupVideoListResponse.EventImageInfo previousBackupCloudVideo = getPreviousBackupCloudVideo();
        if(previousBackupCloudVideo == null){
            mCallback.noPreviousFile();
        }else {
            mCallback.showLoadingDialog();
            getCloudVideoUrl(previousBackupCloudVideo, uid);
        }
    }
}
