package com.belvirex.biz_vas.flow_card;

/**
 * Queries the SIM-card information of a 4G device.
 */
public interface QueryAliCardInfoPresenter {
    void queryAliCardInfo(String deviceId);
}
