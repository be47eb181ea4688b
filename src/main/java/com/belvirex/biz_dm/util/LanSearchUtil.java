package com.belvirex.biz_dm.util;

import com.belvirex.common.bean.base.SearchResult;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOwnerResponse;

import java.util.List;

/** Marks the cameras found on the LAN with what the server says of their owners. */
public class LanSearchUtil {

    /**
     * Each found camera whose uid the owner list names is marked bound (isOwner 1, owner: the
     * owner's phone) when the server says device_bound "true", else free to bind (isOwner 0).
     */
    public static void checkOwner(List<SearchResult> results, List<QueryDeviceOwnerResponse.DeviceOwnerInfo> owners) {
        if (results == null || owners == null) return;
        for (SearchResult result : results) {
            for (QueryDeviceOwnerResponse.DeviceOwnerInfo owner : owners) {
                if (result.UID != null && result.UID.equals(owner.getDevice_id())) {
                    if ("true".equals(owner.getDevice_bound())) {
                        result.isOwner = 1;
                        result.owner = owner.getOwner_phone();
                    } else {
                        result.isOwner = 0;
                    }
                    break;
                }
            }
        }
    }
}
