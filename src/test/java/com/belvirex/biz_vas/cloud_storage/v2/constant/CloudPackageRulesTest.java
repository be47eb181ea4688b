/*
 * Checks two server strings that the cloud package code turns into booleans: the buy guide counts
 * as a first purchase only for OPEN, and a package may move only when its transfer field is Y.
 */
package com.belvirex.biz_vas.cloud_storage.v2.constant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.biz_vas.bean.VasListResponse;

import org.junit.Test;

/** The buy guide and transfer rules the package screens branch on. */
public class CloudPackageRulesTest {

    @Test
    public void onlyTheOpenGuideIsAFirstPurchase() {
        assertTrue(CSOperation.firstOpened("OPEN"));
        assertFalse(CSOperation.firstOpened("RENEW"));
        assertFalse(CSOperation.firstOpened(null));
    }

    @Test
    public void aPackageMovesOnlyWhenTheServerSaysY() {
        VasListResponse.VasPackageInfo info = new VasListResponse.VasPackageInfo();
        info.setCan_transfer("Y");
        assertTrue(info.isCanTransfer());
        info.setCan_transfer("N");
        assertFalse(info.isCanTransfer());
        // Null is treated like any other value that is not Y.
        info.setCan_transfer(null);
        assertFalse(info.isCanTransfer());
    }
}
