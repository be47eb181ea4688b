/*
 * Checks how PlayerUtil turns playback recordings into time-line spans, both from PlaybackBean
 * lists and from raw card answer packets. Packets are built by hand in the layout the parser
 * reads. A further test covers turning speed labels into integer multiples.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import static org.junit.Assert.assertEquals;

import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.tutk.IOTC.Packet;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recordings become time-line spans: sorted, with touching or overlapping ones joined. */
public class PlayerUtilTest {

    /**
     * Only the start and end times are set, which is all the span joining reads.
     */
    private static PlaybackBean video(int start, int end) {
        PlaybackBean bean = new PlaybackBean();
        bean.setStartTime(start);
        bean.setEndTime(end);
        return bean;
    }

    private static String spans(List<NewTimeRuleView.TimePart> parts) {
        List<String> out = new ArrayList<>();
        // Each span is written as "start-end" and joined with commas, so an empty list gives "".
        for (NewTimeRuleView.TimePart p : parts) out.add(p.getStartTime() + "-" + p.getEndTime());
        return String.join(",", out);
    }

    @Test
    public void recordingsAreSortedAndTouchingOrOverlappingOnesJoined() {
        // Sorted, the inputs are 0-300, 301-400, 600-900, 850-1000, 2000-2100. Since 300 and 301
        // are one apart, they count as touching and make 0-400. 600-900 overlaps 850-1000, making
        // 600-1000, and 2000-2100 stays alone.
        List<PlaybackBean> videos = Arrays.asList(video(600, 900), video(0, 300), video(301, 400), video(850, 1000), video(2000, 2100));
        assertEquals("0-400,600-1000,2000-2100", spans(PlayerUtil.getTimePartListByPlayBackVideoNew(videos)));
        assertEquals("", spans(PlayerUtil.getTimePartListByPlayBackVideoNew(null)));
    }

    /** A card answer packet: count at 12, then (start, end) pairs of epoch seconds from byte 20. */
    private static byte[] packet(long zero, int... times) {
        // A 20-byte header plus four bytes per time. Two times per recording, so one recording
        // takes 28 bytes.
        byte[] data = new byte[20 + times.length * 4];
        // The count is of pairs, so four times give 2, written little-endian.
        System.arraycopy(Packet.intToByteArray_Little(times.length / 2), 0, data, 12, 4);
        for (int i = 0; i < times.length; i++) {
            // Times are absolute: zero plus the offset, cast to int. 1,700,000,000 + 1000 still
            // fits in an int.
            System.arraycopy(Packet.intToByteArray_Little((int) (zero + times[i])), 0, data, 20 + i * 4, 4);
        }
        return data;
    }

    @Test
    public void cardAnswerPacketsAddUpToTheOlderTimeLine() {
        long zero = 1_700_000_000L;
        // A null list starts a new one. The second call adds its two recordings to the first's,
        // giving three.
        List<PlaybackBean> list = PlayerUtil.getPlayBackVideo(null, packet(zero, 600, 900), zero);
        list = PlayerUtil.getPlayBackVideo(list, packet(zero, 0, 300, 850, 1000), zero);
        PlayerUtil.sort(list);
        // The parsed times come back relative to zero, so the recording at zero + 0 starts at 0.
        assertEquals(0L, list.get(0).getStartTime());
        List<String> out = new ArrayList<>();
        for (TimeRuleView.TimePart p : PlayerUtil.getTimePartListByPlayBackVideo(list)) out.add(p.startTime + "-" + p.endTime);
        // The older time line joins the overlapping 600-900 and 850-1000. It leaves 0-300 apart
        // from them, as they do not touch.
        assertEquals("0-300,600-1000", String.join(",", out));
    }

    @Test
    public void playbackSpeedsBecomeMultiples() {
        // Each "NX" label gives N. A bare "X" with no number gives nothing, so five labels yield
        // four multiples.
        assertEquals(Arrays.asList(1, 2, 4, 16), PlayerUtil.toMultiples(Arrays.asList("1X", "2X", "4X", "16X", "X")));
    }
}
