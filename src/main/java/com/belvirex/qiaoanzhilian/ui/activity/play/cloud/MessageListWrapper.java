/*
 * Steps forward and backward through a static message list from a start position read from the
 * intent, resolving each message's cloud video URL and reporting the outcome to CloudPlayCallback.
 * mPosition is the cursor, and a null list means there is no next or previous file. The first time
 * an upload-failed message (empty image URL and flag "-1") is reached, isPromptCloudUpLoadFail is
 * set, and from then on later steps skip such messages. A resolved reply passes one main URL, a
 * BackupCsData built from the message, and up to three stream URLs.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.MessageData;

import java.util.List;

public class MessageListWrapper implements CloudPlayAdapterInterface {

    private Context mContext;
    private CloudPlayCallback mCallback;
    private int mPosition;
    /**
     * Static, so every instance shares it; it is assigned outside this class.
     */
    public static List<MessageData> mMsgList;
    private CloudVideoURLModelImpl mMsgListModelImpl;
    private boolean isPromptCloudUpLoadFail = false;

    public MessageListWrapper(Context context, Intent intent, CloudPlayCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        // The position defaults to 0 when the intent has no "position" extra.
        this.mPosition = intent.getIntExtra("position", 0);
        this.mMsgListModelImpl = new CloudVideoURLModelImpl();
    }

    /**
     * mPosition is advanced before any check, so on a null return it has still moved one step.
     * Example with size 5 and position 3: it becomes 4 and item 4 is returned.
     */
    private MessageData getNextCloudVideo() {
        if (mMsgList == null) {
            return null;
        }
        mPosition++;
        if (!isPromptCloudUpLoadFail) {//isPromptCloudUpLoadFail为false时直接取下一条
            if (mPosition >= 0 && mPosition < mMsgList.size()) {
                return mMsgList.get(mPosition);
            }
        } else {
            boolean isReportFile;
            //isPromptCloudUpLoadFail为true时跳过上传失败的消息
            for (int i = mPosition; i < mMsgList.size(); i++) {
                MessageData messageData = mMsgList.get(i);
                // A message counts as an upload failure when its image URL is empty and its flag
                // equals "-1", ignoring case.
                isReportFile = TextUtils.isEmpty(messageData.getImageUrl()) && "-1".equalsIgnoreCase(messageData.getFlag());
                if (!isReportFile) {
                    // In skip mode the cursor jumps straight to the first message that is not an
                    // upload failure.
                    mPosition = i;
                    return messageData;
                }
            }
        }
        return null;
    }

    private MessageData getPreviousCloudVideo() {
        if (mMsgList == null) {
            return null;
        }
        // Mirrors getNextCloudVideo: mPosition is decremented first and the scan in skip mode runs
        // toward index 0.
        mPosition--;
        if (!isPromptCloudUpLoadFail) { //isPromptCloudUpLoadFail为false时直接取上一条
            if (mPosition >= 0 && mPosition < mMsgList.size()) {
                return mMsgList.get(mPosition);
            }
        } else {
            //isPromptCloudUpLoadFail为true时跳过上传失败的消息
            boolean isReportFile;
            for (int i = mPosition; i >= 0; i--) {
                MessageData messageData = mMsgList.get(i);
                isReportFile = TextUtils.isEmpty(messageData.getImageUrl()) && "-1".equalsIgnoreCase(messageData.getFlag());
                if (!isReportFile) {
                    mPosition = i;
                    return messageData;
                }
            }
        }
        return null;
    }

    @Override
    public void getNextCloudVideoUrl(String uid) {
        // Checked before moving: with 5 messages and mPosition 4, noNextFile is reported and the
        // cursor stays put.
        if (mMsgList == null || mPosition >= mMsgList.size() - 1) {
            mCallback.noNextFile();
            return;
        }

        MessageData messageData = getNextCloudVideo();
        if (messageData == null) {
            mCallback.noNextFile();
            return;
        }

        if (!TextUtils.isEmpty(messageData.getImageUrl())) {
            mCallback.showLoadingDialog();
            getCloudVideoUrl(messageData, uid);
        } else if (messageData.getFlag() == null) {
            getNextCloudVideoUrl(uid);
        } else {
            // For a "-1" message the cursor stays on it and only the failure text is reported,
            // with no loading dialog shown.
            if ("-1".equalsIgnoreCase(messageData.getFlag())) {
                //视频上传失败，之后的查找跳过此类消息
                isPromptCloudUpLoadFail = true;
                mCallback.getCloudUrlFail(mContext.getString(R.string.cloud_video_upload_exception));
            } else {
                // Other flags still send a request, but without an image URL getCloudVideoUrl
                // reports data_get_fail at once.
                mCallback.showLoadingDialog();
                getCloudVideoUrl(messageData, uid);
            }
        }
    }

    @Override
    public void getPreviousCloudVideoUrl(String userId) {
        // Position 0 or below has no earlier message, so the cursor is left unchanged.
        if (mPosition <= 0) {
            mCallback.noPreviousFile();
            return;
        }
        MessageData messageData = getPreviousCloudVideo();
        if (messageData == null) {
            mCallback.noPreviousFile();
            return;
        }
        if (!TextUtils.isEmpty(messageData.getImageUrl())) {
            mCallback.showLoadingDialog();
            getCloudVideoUrl(messageData, userId);
        } else if (messageData.getFlag() == null) {
            getPreviousCloudVideoUrl(userId);
        } else {
            if ("-1".equalsIgnoreCase(messageData.getFlag())) {
                //视频上传失败，之后的查找跳过此类消息
                isPromptCloudUpLoadFail = true;
                mCallback.getCloudUrlFail(mContext.getString(R.string.cloud_video_upload_exception));
            } else {
                mCallback.showLoadingDialog();
                getCloudVideoUrl(messageData, userId);
            }
        }
    }

    private void getCloudVideoUrl(MessageData messageData, String uid) {
        // Both an event id and an image URL are required. Otherwise this reports failure to the
        // callback and returns.
        if (TextUtils.isEmpty(messageData.getEvent_id())) {
            mCallback.getCloudUrlFail(mContext.getString(R.string.data_get_fail));
            return;
        }
        if (TextUtils.isEmpty(messageData.getImageUrl())) {
            mCallback.getCloudUrlFail(mContext.getString(R.string.data_get_fail));
            return;
        }

        // Success builds backup data from the message and chooses a callback overload by how many
        // stream URLs the response holds.
        mMsgListModelImpl.getVideoURLByEventId(messageData, uid, new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLSuccess(EventVideoRsp eventVideoRsp) {
                EventVideoIndexInfo eventVideoIndexInfo = eventVideoRsp.getIndex_info();
                if (eventVideoIndexInfo != null) {
                    // Concatenating with an empty string produces the text "null" when getPlay_url
                    // returns null.
                    String url = "" + eventVideoIndexInfo.getPlay_url();
                    // The endpoint, date and event id are written to both the source_ fields and
                    // the plain fields.
                    BackupCsData backupCsData = new BackupCsData();
                    backupCsData.setSource_bucket_name(messageData.getBucket_name());
                    backupCsData.setSource_date(messageData.getEvent_date());
                    backupCsData.setSource_endpoint(messageData.getEnd_point());
                    backupCsData.setSource_event_id_list(messageData.getEvent_id());
                    backupCsData.setImage_url(messageData.getImageUrl());
                    backupCsData.setBackup_flag(eventVideoRsp.getBackup_flag());
                    backupCsData.setEnd_point(messageData.getEnd_point());
                    backupCsData.setEvent_id(messageData.getEvent_id());
                    backupCsData.setDate(messageData.getEvent_date());

                    if (eventVideoRsp.getVideo_info() != null) {
                        List<EventGunVideoIndexInfo> lists = eventVideoRsp.getVideo_info();
                        if (lists != null && !lists.isEmpty()) {
                            Log.i("MessageListWrapper", "video_info = " + lists.size());
                            // One entry passes one stream URL, two pass an in/out pair, and three
                            // or more pass only the first three.
                            if (lists.size() == 1) {
                                String playUrl = "" + lists.get(0).getPlay_url();
                                mCallback.getCloudUrlSuccess(url, backupCsData, playUrl);
                            } else if (lists.size() == 2) {
                                String in = lists.get(0).getPlay_url();
                                String out = lists.get(1).getPlay_url();
                                mCallback.getCloudUrlSuccess(url, backupCsData, in, out);
                            } else {
                                String in = lists.get(0).getPlay_url();
                                String out = lists.get(1).getPlay_url();
                                String fish = lists.get(2).getPlay_url();
                                mCallback.getCloudUrlSuccess(url, backupCsData, in, out, fish);
                            }
                        } else {
                            // An empty video list shows a toast and dismisses the loading dialog
                            // directly without calling the callback; the cast needs mContext to be
                            // a FragmentActivity.
                            ToastUtil.showLong(mContext.getResources().getString(R.string.vas_upload_failed));
                            LoadingDialog.dismiss((FragmentActivity) mContext);
                        }
                    } else {
                        Log.d("TAG", "messageData.getEnd_point():" + messageData.getEnd_point() + "  backupCsData:" + backupCsData.getEnd_point());
                        // With no video_info, the main URL is passed with a null stream URL.
                        mCallback.getCloudUrlSuccess(url, backupCsData, null);
                    }
                } else {
                    // A response without index info is reported as a data failure.
                    mCallback.getCloudUrlFail(mContext.getString(R.string.data_get_fail));
                }
            }

            @Override
            public void onGetURLFailed() {
                // A failed request without a result code is reported as a network error.
                mCallback.getCloudUrlFail(mContext.getString(R.string.net_error_try_again_later));
            }

            @Override
            public void onGetURLFailedResult(String desc) {
                // The token error code closes the loading and routes to login without reporting
                // failure to the callback.
                if ("E_012_001".equalsIgnoreCase(desc)) {
                    // E_012_001 and E_008_041 are compared ignoring case and each maps to its own
                    // message string.
                    mCallback.getCloudUrlFail(mContext.getString(R.string.E_012_001));
                } else if ("E_008_041".equalsIgnoreCase(desc)) {
                    mCallback.getCloudUrlFail(mContext.getString(R.string.no_flow_cloud_storage_stop));
                } else if ("E_000_003".equals(desc)) {
                    //token error
                    LoadingDialog.dismiss((FragmentActivity) mContext);
                    // E_000_003 is matched case-sensitively and never reaches getCloudUrlFail.
                    Router.tokenErrorToLogin(mContext);
                } else {
                    // Every other code falls back to the generic data failure text.
                    mCallback.getCloudUrlFail(mContext.getString(R.string.data_get_fail));
                }
            }
        });
    }
}
