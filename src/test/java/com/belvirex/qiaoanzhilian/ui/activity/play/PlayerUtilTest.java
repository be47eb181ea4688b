package com.belvirex.qiaoanzhilian.ui.activity.play;

import static org.junit.Assert.assertEquals;

import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recordings become time-line spans: sorted, with touching or overlapping ones joined. */
public class PlayerUtilTest {

    private static PlaybackBean video(int start, int end) {
        PlaybackBean bean = new PlaybackBean();
        bean.setStartTime(start);
        bean.setEndTime(end);
        return bean;
    }

    private static String spans(List<NewTimeRuleView.TimePart> parts) {
        List<String> out = new ArrayList<>();
        for (NewTimeRuleView.TimePart p : parts) out.add(p.getStartTime() + "-" + p.getEndTime());
        return String.join(",", out);
    }

    @Test
    public void recordingsAreSortedAndTouchingOrOverlappingOnesJoined() {
        List<PlaybackBean> videos = Arrays.asList(video(600, 900), video(0, 300), video(301, 400), video(850, 1000), video(2000, 2100));
        assertEquals("0-400,600-1000,2000-2100", spans(PlayerUtil.getTimePartListByPlayBackVideoNew(videos)));
        assertEquals("", spans(PlayerUtil.getTimePartListByPlayBackVideoNew(null)));
    }
}
