package com.belvirex.qiaoanzhilian.ui.activity.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;

public class ClarityHelperTest {

    @Test
    public void onlyAnotherKnownQualityIsApplied() {
        ClarityHelper helper = new ClarityHelper();
        helper.setCurQuality(3);
        assertFalse(helper.shouldApply(3));
        assertTrue(helper.shouldApply(1));
        assertTrue(helper.shouldApply(2));
        assertFalse(helper.shouldApply(6));
    }

    @Test
    public void qualityCodesMapToTheirLabels() {
        assertEquals(R.string.super_clear, ClarityHelper.nameOf(3));
        assertEquals(R.string.hd, ClarityHelper.nameOf(1));
        assertEquals(R.string.sd, ClarityHelper.nameOf(2));
    }
}
