package com.belvirex.biz_vas.cloud_storage;

import android.content.Context;
import android.os.Bundle;

/**
 * Redeems a card: an old cloud-storage package ("OLD_CS") by its service code, any other by the card
 * ticket exchange.
 */
public interface CloudCardPresenter {
    void onCheckCardPassword(Context mContext, String cs_type, String serviceCode, Bundle bundle);
}
