/*
 * Checks the page arithmetic of the multi-screen grid, using tiles that all have show type 0. Five
 * tiles are padded to eight, and the padding tiles carry show type 1. In four-per-page mode the
 * count is 2 pages, otherwise it is 5. Zero tiles still give one full page of four, and eight
 * tiles gain no padding.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.utils;

import static org.junit.Assert.assertEquals;

import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.MonitorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The multi-screen page: the grid is padded to whole pages of four, and only device tiles make pages. */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    private static List<MonitorData> tiles(int count) {
        List<MonitorData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new MonitorData(0));
        }
        return list;
    }

    @Test
    public void theGridIsPaddedToWholePagesAndPagesCountDeviceTiles() {
        List<MonitorData> five = DataUtils.addShowPlusData(tiles(5), true);
        // Worked example: 5 tiles round up to the next multiple of four, which is 8. Index 7 is
        // therefore padding, and in four-per-page mode 8 / 4 gives 2 pages.
        assertEquals(8, five.size());
        assertEquals(1, five.get(7).getShowType());
        assertEquals(2, DataUtils.getTotalPage(true, five));
        assertEquals(5, DataUtils.getTotalPage(false, five));
        assertEquals(4, DataUtils.addShowPlusData(tiles(0), true).size());
        assertEquals(8, DataUtils.addShowPlusData(tiles(8), true).size());
    }
}
