/*
 * Covers two static helpers of the cloud event list. A comparator orders HH:mm slot keys latest
 * first and treats unparsable keys as equal, and a helper takes the time album entries out of a
 * thumbnail page, returning the first of them.
 */
package com.belvirex.qiaoanzhilian.ali.data.repo.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The cloud event list's rules: time slots newest first, and the day's time album taken out of a page. */
public class CloudVideoListModelImplTest {

    @Test
    public void timeSlotsSortByTheirHourLargestFirstAndBadKeysCompareEqual() {
        List<String> keys = new ArrayList<>(Arrays.asList("09:00", "14:30", "10:15"));
        // The list starts out of order, so a comparator that did nothing would fail the next
        // assertion.
        keys.sort(new CloudVideoListModelImpl.MapKeyComparator());
        assertEquals(Arrays.asList("14:30", "10:15", "09:00"), keys);
        // A key with no parsable hour compares as 0 instead of throwing.
        assertEquals(0, new CloudVideoListModelImpl.MapKeyComparator().compare("x", "09"));
    }

    @Test
    public void theFirstTimeAlbumEntryIsReturnedAndEveryAlbumEntryLeavesThePage() {
        // Entries with imageType 001 are the time album ones; the page has two of them mixed in
        // with two ordinary events.
        CloudThumbnailListRsp rsp = new Gson().fromJson("{\"image_info\":["
                + "{\"event_id\":\"e1\"},{\"event_id\":\"a1\",\"imageType\":\"001\"},"
                + "{\"event_id\":\"e2\"},{\"event_id\":\"a2\",\"imageType\":\"001\"}]}", CloudThumbnailListRsp.class);

        CloudThumbnailListRsp.EventImageInfo album = CloudVideoListModelImpl.getAndFilterTimeAlumVideo(rsp);

        // Only the first album entry, a1, is returned, but both a1 and a2 are removed in place,
        // which leaves e1 and e2 in their order.
        assertEquals("a1", album.getEvent_id());
        assertEquals(2, rsp.getImage_info().size());
        assertEquals("e2", rsp.getImage_info().get(1).getEvent_id());
        // A response with no image_info gives null instead of failing.
        assertNull(CloudVideoListModelImpl.getAndFilterTimeAlumVideo(new CloudThumbnailListRsp()));
    }
}
