/*
 * Steps through a shared list of cloud recordings to fetch the playback URL of the next or
 * previous one for a player screen. The current index starts from the intent's "position" extra
 * and moves one step before each request. The presenter is then asked for the URL of that entry's
 * file name, and its reply comes back through callBack, which reports a result or a failure to the
 * CloudPlayCallback. mCloudList must be assigned before either navigation method runs.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoInfo;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayAdapterInterface;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayCallback;

import java.util.List;

/*******************************************************************************************
 * 视频回放的接口封装，通过传入的回放视频列表，用于下一个和上一个切换
 ******************************************************************************************/
public class AliCloudVideoListPlayerWrapper implements CloudPlayAdapterInterface {

    private Context mContext;
    private CloudPlayCallback mCallback;
    /**
     * Static, so every wrapper instance shares it, and the caller must fill it before navigating;
     * a null list makes the size() checks throw.
     */
    public static List<AliCloudVideoInfo> mCloudList; // 传入的视频list
    /**
     * Index of the entry being played. It changes before the URL is fetched, so a failed request
     * still leaves it on the new entry.
     */
    private int mPosition;

    public AliCloudVideoInfo mAliCloudVideoInfo;
    private ALiCloudVideoPresenterImpl aliCloudVideoPresenter;

    public AliCloudVideoListPlayerWrapper(Context context, Intent intent, CloudPlayCallback callback) {
        mContext = context;
        mCallback = callback;

        // Defaults to 0 when the intent carries no position.
        mPosition = intent.getIntExtra("position", 0);
        aliCloudVideoPresenter = new ALiCloudVideoPresenterImpl();
    }

    /***********************************************************************
     * Functions
     **********************************************************************/
    private AliCloudVideoInfo getNextCloudVideo() {
        // Increments first, so the result is the entry after the current one, and the index keeps
        // the new value even when null is returned.
        mPosition++;
        if (mPosition >= 0 && mPosition < mCloudList.size()) {
            return mCloudList.get(mPosition);
        }

        return null;
    }

    private AliCloudVideoInfo getPreviousCloudVideo() {
        mPosition--;
        if (mPosition >= 0 && mPosition < mCloudList.size()) {
            return mCloudList.get(mPosition);
        }

        return null;
    }


    /***********************************************************************
     * CloudPlayAdapterInterface
     **********************************************************************/
    @Override
    public void getNextCloudVideoUrl(String deviceId) {
        // Blocks stepping past the last entry: with 3 entries and mPosition 2, 2 >= 2 reports
        // noNextFile and leaves the index unchanged, while mPosition 1 moves on to entry 2. An
        // empty list always ends here.
        if(mPosition >= mCloudList.size() - 1){
            mCallback.noNextFile();
            return;
        }

        // The null branch below runs only when the guard passes but the new index is still out of
        // range, which happens with a start position below -1.
        mAliCloudVideoInfo = getNextCloudVideo();
        if (mAliCloudVideoInfo == null) {
            mCallback.noNextFile();
        } else {
            mCallback.showLoadingDialog();
            // mPosition is sent with the request; getCloudVideoUrlSuccess reads the begin time
            // from the list at the position the reply carries.
            aliCloudVideoPresenter.getCloudVideoUrl(deviceId, mAliCloudVideoInfo.getFileName(), callBack, mPosition);
        }
    }

    @Override
    public void getPreviousCloudVideoUrl(String deviceId) {
        // Stops at the first entry: at index 0 noPreviousFile is reported and the index stays put,
        // while from index 1 it moves to entry 0.
        if(mPosition <= 0){
            mCallback.noPreviousFile();
            return;
        }

        mAliCloudVideoInfo = getPreviousCloudVideo();
        if (mAliCloudVideoInfo == null) {
            mCallback.noPreviousFile();
        } else {
            mCallback.showLoadingDialog();
            aliCloudVideoPresenter.getCloudVideoUrl(deviceId, mAliCloudVideoInfo.getFileName(), callBack, mPosition);
        }
    }

    /***********************************************************************
     * ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack
     **********************************************************************/
    public ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack callBack = new ALiCloudVideoPresenterImpl.GetCloudVideoUrlCallBack(){

        @Override
        public void getCloudVideoUrlSuccess(String videoUrl, String fileName, int position) {
            // An empty URL is reported to mCallback as a failure.
            if(TextUtils.isEmpty(videoUrl)){
                getCloudVideoUrlFail();
                return;
            }

            // The begin time is read from the list entry at the reply's position. The file name
            // is taken from the reply itself.
            AliCloudVideoInfo info = (position >= 0 && position < mCloudList.size()) ? mCloudList.get(position) : null;
            // If the reply's position is outside the list, neither getCloudUrlSuccess nor
            // getCloudUrlFail is called.
            if(info != null){
                CloudVideoInfoData data = new CloudVideoInfoData(videoUrl, fileName, info.getBeginTime(), "cloudlist");
                // The source tag "cloudlist" marks data built by this wrapper. The URL is passed
                // both on its own and inside data.
                mCallback.getCloudUrlSuccess(data.getUrl(), data);
            }

        }

        @Override
        public void getCloudVideoUrlFail() {
            // A presenter failure and an empty URL both end here with the same localized message.
            mCallback.getCloudUrlFail(mContext.getString(R.string.toast_get_data_failed));
        }
    };
}
