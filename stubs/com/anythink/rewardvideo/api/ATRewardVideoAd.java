package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.NoFill;
import java.util.Map;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): a rewarded video; loading answers onRewardedVideoAdFailed (no fill). */
public class ATRewardVideoAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {}

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }

    public void load() {
        ATRewardVideoListener l = listener;
        if (l != null) NoFill.post(l::onRewardedVideoAdFailed);
    }

    public boolean isAdReady() { return false; }

    public void entryAdScenario(String scenario, Map<String, Object> extra) {}

    public void show(Activity activity, ATShowConfig config) {}
}
