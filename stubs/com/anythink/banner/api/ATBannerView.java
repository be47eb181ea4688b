package com.anythink.banner.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.NoFill;
import java.util.Map;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): a banner view; loading answers onBannerFailed (no fill). */
public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) { super(context); }

    /** From a layout (the mine page holds one). */
    public ATBannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    private String placementId;

    public String getPlacementId() { return placementId; }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setBannerAdListener(ATBannerListener listener) { this.listener = listener; }

    public void setLocalExtra(Map<String, Object> extra) {}

    public void setShowConfig(ATShowConfig config) {}

    /** Releases the banner: its listener is let go, so nothing reports after it. */
    public void destroy() { listener = null; }

    public void loadAd() {
        ATBannerListener l = listener;
        if (l != null) NoFill.post(l::onBannerFailed);
    }
}
