package com.belvirex.qiaoanzhilian.ui.activity.play;

/**
 * Fetches the banner of one banner type for a device; vasType is sent only when isNeedVas.
 */
public interface IBannerPresenter {
    void getBannerContent(int type, int vasType, String csDisplay, String cid, boolean isNeedVas);
}
