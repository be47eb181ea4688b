package com.belvirex.qiaoanzhilian.ali.view.play;

import android.content.Context;
import android.content.Intent;

import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayAdapterInterface;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayCallback;

/**
 * Picks the Ali cloud-video list walker by cloud type: 1 for the cloud video list, 3 for the alarm
 * messages.
 */
public class AliCloudVideoPlayerAdapter implements CloudPlayAdapterInterface {

    private CloudPlayAdapterInterface mAdapter;

    /**
     * Any other type leaves no walker, so both navigation calls do nothing.
     */
    public AliCloudVideoPlayerAdapter(Context context, Intent intent, int cloudType, CloudPlayCallback callback) {
        if (cloudType == 1) {
            mAdapter = new AliCloudVideoListPlayerWrapper(context, intent, callback);
        } else if (cloudType == 3) {
            mAdapter = new AliCloudVideoPlayerMsgListWrapper(context, intent, callback);
        }
    }

    @Override
    public void getNextCloudVideoUrl(String uid) {
        if (mAdapter != null) {
            mAdapter.getNextCloudVideoUrl(uid);
        }
    }

    @Override
    public void getPreviousCloudVideoUrl(String uid) {
        if (mAdapter != null) {
            mAdapter.getPreviousCloudVideoUrl(uid);
        }
    }
}
