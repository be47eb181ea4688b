package com.tp.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.tp.adx.sdk.bean.TPPayloadInfo;

/** Stand-in for the TradPlus ad SDK (not served): the base of the SDK's ad views: keeps the context and the bid, and builds its views through initView. */
public abstract class BaseAdView extends FrameLayout {
    protected Context context;
    protected TPPayloadInfo.SeatBid.BidCn bidCn;
    protected int interactType;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public abstract void initView();
}
