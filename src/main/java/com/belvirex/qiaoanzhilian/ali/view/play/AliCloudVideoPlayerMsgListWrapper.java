/*
 * Steps through a shared list of alarm messages to fetch the cloud recording URL for the next or
 * previous message. The index starts from the intent's "position" extra and moves one step. The
 * presenter is then asked for the URL by that message's event ID, and its answer returns through
 * callBack, which builds the playback data and passes it, or a failure message, to the
 * CloudPlayCallback. mAliMsgList must be set before navigating.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import android.content.Context;
import android.content.Intent;

import com.belvirex.biz.msg_list.AliAlarmMessageInfo;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliAlarmPushMessgePresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayAdapterInterface;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayCallback;

import java.util.List;

/*******************************************************************************************
 * 告警消息云存视频播放的接口封装，通过传入的告警消息列表，用于下一个和上一个切换
 ******************************************************************************************/
public class AliCloudVideoPlayerMsgListWrapper implements CloudPlayAdapterInterface {

    private Context mContext;
    private CloudPlayCallback mCallback;

    /**
     * Static and shared across instances. The caller must fill it before use, because each
     * navigation call reads its size.
     */
    public static List<AliAlarmMessageInfo> mAliMsgList; // 传入的告警消息list
    /**
     * Index of the current message. It moves before each request and is not restored if the
     * request fails.
     */
    private int mPosition;
    private AliAlarmPushMessgePresenterImpl alarmPushMessgePresenter;

    public AliCloudVideoPlayerMsgListWrapper(Context context, Intent intent, CloudPlayCallback callback) {
        this.mContext = context;
        this.mCallback = callback;

        // Falls back to 0 when the intent has no position.
        mPosition = intent.getIntExtra("position", 0);
        alarmPushMessgePresenter = new AliAlarmPushMessgePresenterImpl();
    }
    /***********************************************************************
     * Functions
     **********************************************************************/
    private AliAlarmMessageInfo getNextBackupCloudVideo() {
        // Returns null when the new index is out of range, but the index still keeps the new
        // value.
        mPosition++;
        if (mPosition >= 0 && mPosition < mAliMsgList.size()) {
            return mAliMsgList.get(mPosition);
        }

        return null;
    }

    private AliAlarmMessageInfo getPreviousBackupCloudVideo() {
        mPosition--;
        if (mPosition >= 0 && mPosition < mAliMsgList.size()) {
            return mAliMsgList.get(mPosition);
        }

        return null;
    }

    /**
     * Only the event ID is sent; the file name, begin time and end time arrive in the callback's
     * arguments.
     */
    private void aliGetCloudVideoUrl(String deviceId, AliAlarmMessageInfo msgInfo){
        // 获取云存视频地址
        alarmPushMessgePresenter.getCloudVideoUrlByEventId(deviceId, msgInfo.getEventId(), callBack);
    }


    /***********************************************************************
     * CloudPlayAdapterInterface
     **********************************************************************/
    @Override
    public void getNextCloudVideoUrl(String deviceId) {
        // With 4 messages, index 3 reports noNextFile because 3 >= 3, while index 2 moves to
        // message 3. An empty list always reports noNextFile.
        if(mPosition >= mAliMsgList.size() - 1){
            mCallback.noNextFile();
        } else {
            AliAlarmMessageInfo messageInfo = getNextBackupCloudVideo();
            // The message can be null only when the start position is below -1; in that case the
            // index moves but no callback is made at all.
            if(messageInfo != null){
                mCallback.showLoadingDialog();
                aliGetCloudVideoUrl(deviceId, messageInfo);
            }
        }
    }

    @Override
    public void getPreviousCloudVideoUrl(String deviceId) {
        // At index 0 noPreviousFile is reported and the index stays put; from index 1 it moves to
        // message 0.
        if(mPosition <= 0){
            mCallback.noPreviousFile();
        } else {
            AliAlarmMessageInfo messageInfo = getPreviousBackupCloudVideo();
            if(messageInfo != null){
                mCallback.showLoadingDialog();
                aliGetCloudVideoUrl(deviceId, messageInfo);
            }
        }
    }

    /***********************************************************************
     * AliAlarmPushMessgePresenterImpl.GetCloudVideoUrlCallBack
     **********************************************************************/
    public AliAlarmPushMessgePresenterImpl.GetCloudVideoUrlCallBack callBack =
            new AliAlarmPushMessgePresenterImpl.GetCloudVideoUrlCallBack(){
                @Override
                public void getCloudVideoUrlSuccess(String videoUrl, String fileName, String beginTime, String endTime) {
                    // The begin time comes from the reply, not from the list, and the URL is not
                    // checked for emptiness. endTime is not passed on, and "msglist" tags the
                    // data's source.
                    CloudVideoInfoData data = new CloudVideoInfoData(videoUrl, fileName, beginTime, "msglist");
                    mCallback.getCloudUrlSuccess(videoUrl, data);
                }

                @Override
                public void getCloudVideoUrlFail() {
                    // The failure carries no detail from the presenter, so the user sees a generic
                    // localized message.
                    mCallback.getCloudUrlFail(mContext.getString(R.string.toast_get_data_failed));
                }
            };
}
