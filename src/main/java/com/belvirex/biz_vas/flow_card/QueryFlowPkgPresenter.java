package com.belvirex.biz_vas.flow_card;

/**
 * Queries the data package of a 4G device's SIM card.
 */
public interface QueryFlowPkgPresenter {
    void queryFlowPkg(String deviceId, String iccid);

    /** As queryFlowPkg; times counts the queries this screen made (sent along, for retries). */
    void queryFlowPkg(String deviceId, String iccid, int times);
}
