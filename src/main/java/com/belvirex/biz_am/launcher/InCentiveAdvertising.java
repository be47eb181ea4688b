package com.belvirex.biz_am.launcher;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.belvirex.basic.setting.Global;
import com.belvirex.config.helper.AdConfigHelper;
import com.belvirex.sdk.logger.LogUtils;

/**
 * The rewarded video that extends a device's free cloud time: loaded as the screen opens; a reward
 * is handed on with the time the video started and the time of the reward, a close as such.
 */
public class InCentiveAdvertising {
    private static final String TAG = "InCentiveAdvertising";

    public interface OnClickListener {
        void onReward(ATAdInfo atAdInfo, String trackTime, String eventTime);

        void onRewardedVideoAdClosed();
    }

    private final ATRewardVideoAd rewardVideoAd;
    private long playStartTime;

    /** deviceId / agentCode: the device the reward is for (the screen reports it with them). */
    public InCentiveAdvertising(Activity activity, Context context, String deviceId, String agentCode, OnClickListener listener) {
        rewardVideoAd = new ATRewardVideoAd(activity.getApplicationContext(), AdConfigHelper.getRewardedAdId(Global.sTestEnv));
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.d(TAG, "loaded for " + deviceId);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                LogUtils.e(TAG, "load failed for " + deviceId + " " + agentCode);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                playStartTime = System.currentTimeMillis();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo adInfo) {
                LogUtils.e(TAG, "play failed");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                listener.onRewardedVideoAdClosed();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                listener.onReward(adInfo, String.valueOf(playStartTime), String.valueOf(System.currentTimeMillis()));
            }
        });
        rewardVideoAd.load();
    }
}
