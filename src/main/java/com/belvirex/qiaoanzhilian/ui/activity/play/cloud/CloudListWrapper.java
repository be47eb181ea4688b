/*
 * Navigates a shared list of cloud video entries and fetches play URLs for the chosen one,
 * choosing one of two back ends by the entry's cloud type. Next and previous move mPosition,
 * record the direction in loadNextVideo, show the loading dialog and start an asynchronous request
 * whose result reaches CloudPlayCallback. When an event-id reply holds no usable video data, the
 * wrapper calls the navigation method for the same direction again. Empty entries are thus skipped
 * until a playable one, a request failure or a list end stops the chain.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.GetALiCloudUrl;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CloudListWrapper implements CloudPlayAdapterInterface{

    private String TAG = "CloudListWrapper";

    /**
     * Static and shared by all instances, and filled outside this class. While it is null, next
     * still moves mPosition and then reports no file.
     */
    public static List<CloudVideoData.VideoContent> mCloudList;
    private Context mContext;
    private CloudPlayCallback mCallback;

    private int mPosition;

    private CloudVideoURLModelImpl mCloudVideoMessageModel;

    /**
     * Direction of the last navigation: true after next, false after previous. The success
     * callback reads it so that skipping an empty entry continues the same way.
     */
    public boolean loadNextVideo = true;

    public CloudListWrapper(Context context, Intent intent, CloudPlayCallback callback) {
        this.mContext = context;
        this.mPosition = intent.getIntExtra("position", 0);
        this.mCallback = callback;
        this.mCloudVideoMessageModel = new CloudVideoURLModelImpl();
    }

    private void getCloudVideoUrl(CloudVideoData.VideoContent videoContent, String uid){

        // Type 1 goes through the Ali helper, which is passed 0 as the position and returns one
        // URL; its success passes null as the extra URL. Every other type uses the event-id
        // request.
        if(videoContent.getCloudType() == 1) {
            AliDevice2RtcDeviceHelper.getAliCloudDetail(uid, videoContent, 0, new GetALiCloudUrl() {
                @Override
                public void onFailure() {
                    mCallback.getCloudUrlFail( mContext.getString(R.string.data_get_fail));
                }

                @Override
                public void onSuccess(@NotNull BackupCsData backupCsData, @NotNull String playUrl,  int position) {
                    mCallback.getCloudUrlSuccess(playUrl, backupCsData, null);
                }
            });
        }else {
            mCloudVideoMessageModel.getVideoURLByEventId(videoContent, uid, new CloudVideoURLModel.URLCallback() {
                @Override
                public void onGetURLFailed() {
                    mCallback.getCloudUrlFail( mContext.getString(R.string.net_error_try_again_later));
                }

                @Override
                public void onGetURLFailedResult(String code) {
                    // E_012_001 shows its own message, and unlisted codes fall back to
                    // data_get_fail. E_000_003 closes the loading but never calls the failure
                    // callback.
                    if("E_012_001".equalsIgnoreCase(code)) {
                        mCallback.getCloudUrlFail(mContext.getString(R.string.E_012_001));
                    }else if("E_008_041".equalsIgnoreCase(code)){
                        mCallback.getCloudUrlFail(mContext.getString(R.string.no_flow_cloud_storage_stop));
                    }else if("E_000_003".equals(code)){
                        LoadingDialog.dismiss((FragmentActivity) mContext);
                        Router.tokenErrorToLogin(mContext);
                    }else {
                        mCallback.getCloudUrlFail( mContext.getString(R.string.data_get_fail));
                    }
                }

                @Override
                public void onGetURLSuccess(EventVideoRsp eventVideoRsp) {
                    LogUtils.i(TAG,"onGetURLSuccess()");
                    EventVideoIndexInfo index_info = eventVideoRsp.getIndex_info();
                    // With no index stream there is nothing to play, so the next or previous entry
                    // is tried instead. Each retry changes mPosition and calls showLoadingDialog
                    // again. At a list end the chain stops with noNextFile or noPreviousFile.
                    if(index_info == null){
                        LogUtils.i(TAG,"球机数据为空,加载下一条");
                        if (loadNextVideo) {
                            getNextCloudVideoUrl(uid);
                        } else {
                            getPreviousCloudVideoUrl(uid);
                        }
                        return;
                    }
                    // A video_info list that is present but empty is also skipped, in the same
                    // direction.
                    if(eventVideoRsp.getVideo_info() != null) {
                        List<EventGunVideoIndexInfo> list = eventVideoRsp.getVideo_info();
                        if (list == null || list.isEmpty()){
                            LogUtils.i(TAG,"枪机数据为空,加载下一条");
                            if (loadNextVideo) {
                                getNextCloudVideoUrl(uid);
                            } else {
                                getPreviousCloudVideoUrl(uid);
                            }
                            return;
                        }
                    }
                    // A null play URL becomes the text "null" through the + "".
                    String indexFilePlayUrl = index_info.getPlay_url() + "";
                    // The entry's date, endpoint and event id are written twice, once as source
                    // fields and once as plain fields. The duration comes from the index stream,
                    // and the backup flag comes from the reply.
                    BackupCsData backupCsData = new BackupCsData();
                    backupCsData.setSource_bucket_name(videoContent.getBucket_name());
                    backupCsData.setSource_date(videoContent.getDate());
                    backupCsData.setSource_endpoint(videoContent.getEnd_point());

                    backupCsData.setSource_event_id_list(videoContent.getEvent_id());
                    backupCsData.setImage_url(videoContent.getImage_url());

                    backupCsData.setPlay_duration(index_info.getPlay_duration());
                    backupCsData.setBackup_flag(eventVideoRsp.getBackup_flag());
                    backupCsData.setEnd_point(videoContent.getEnd_point());
                    backupCsData.setEvent_id(videoContent.getEvent_id());
                    backupCsData.setDate(videoContent.getDate());
                    // A null video_info means a single stream with a null extra URL. Otherwise a
                    // size of 1 passes one extra URL, 2 passes two, and 3 or more passes the first
                    // three.
                    if(eventVideoRsp.getVideo_info() == null){
                        LogUtils.i(TAG,"走单目播放");
                        mCallback.getCloudUrlSuccess(indexFilePlayUrl, backupCsData, null);
                    }else {
                        LogUtils.i(TAG,"走双目播放");
                        List<EventGunVideoIndexInfo> list = eventVideoRsp.getVideo_info();
                        if (list == null || list.isEmpty()){
                            LogUtils.i(TAG,"这里应该是不会进来");
                            ToastUtil.showLong(mContext.getResources().getString(R.string.vas_upload_failed));
                            LoadingDialog.dismiss((FragmentActivity) mContext);
                            return;
                        }
                        if(list.size() == 1){
                            mCallback.getCloudUrlSuccess(indexFilePlayUrl, backupCsData, list.get(0).getPlay_url() + "");
                        }else if(list.size() == 2){
                            mCallback.getCloudUrlSuccess(indexFilePlayUrl, backupCsData, list.get(0).getPlay_url(), list.get(1).getPlay_url());
                        }else {
                            mCallback.getCloudUrlSuccess(indexFilePlayUrl, backupCsData, list.get(0).getPlay_url(), list.get(1).getPlay_url(), list.get(2).getPlay_url());
                        }
                    }
                }
            });
        }


    }

    private CloudVideoData.VideoContent getNextCloudVideo(){
        // Moves before validating, so a null result still leaves the new index in place.
        mPosition++;
        if(mCloudList != null && mPosition >= 0 && mPosition < mCloudList.size()){
            return mCloudList.get(mPosition);
        }
        return null;
    }

    private CloudVideoData.VideoContent getPreviousCloudVideo(){
        mPosition--;
        if(mCloudList != null && mPosition >= 0 && mPosition < mCloudList.size()){
            return mCloudList.get(mPosition);
        }
        return null;
    }

    @Override
    public void getNextCloudVideoUrl(String uid) {
        LogUtils.i(TAG,"mPosition = " + mPosition);
        // The bound is only checked when the list exists. Example: in a list of 3, position 2
        // gives 2 >= 2, so there is no next file; position 1 moves to 2 and loads.
        if(mCloudList != null && mPosition >= mCloudList.size() - 1){
            mCallback.noNextFile();
            return;
        }
        CloudVideoData.VideoContent nextCloudVideo = getNextCloudVideo();
        if(nextCloudVideo == null){
            mCallback.noNextFile();
        }else {
            mCallback.showLoadingDialog();
            // Set before the request so that skipping an empty entry keeps going forward.
            loadNextVideo = true;
            getCloudVideoUrl(nextCloudVideo, uid);
        }
    }

    @Override
    public void getPreviousCloudVideoUrl(String uid) {
        LogUtils.i(TAG,"mPosition = " + mPosition);
        // There is no null check on the list here. A null list makes getPreviousCloudVideo return
        // null, which still ends in noPreviousFile.
        if(mPosition <= 0){
            mCallback.noPreviousFile();
            return;
        }

        CloudVideoData.VideoContent previousCloudVideo = getPreviousCloudVideo();

        if(previousCloudVideo == null){
            mCallback.noPreviousFile();
        }else {
            mCallback.showLoadingDialog();
            loadNextVideo = false;
            getCloudVideoUrl(previousCloudVideo, uid);
        }
    }

}
