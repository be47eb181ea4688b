package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/** The chart's Y ticks show only the levels the screen names. */
public class HoursYLineFormatTest {

    @Test
    public void onlyNamedLevelsAreLabelled() {
        HoursYLineFormat format = new HoursYLineFormat();
        format.setXValues(Arrays.asList("0", "20", "2.5"));
        assertEquals("20", format.getFormattedValue(20f, null));
        assertEquals("2.5", format.getFormattedValue(2.5f, null));
        assertEquals("", format.getFormattedValue(10f, null));
        format.setXValues(Arrays.asList("0"));
        assertEquals("", format.getFormattedValue(20f, null));
    }
}
