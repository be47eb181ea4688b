/*
 * Checks how the Belvirex and Ali picture wrappers step through the static message lists the
 * picture screen reads, reporting each move to a MessagePictureCallback. The Recorder keeps every
 * report in order, so a test can assert both which message came and when an end was hit. Because
 * the lists are static, clearLists resets both after each test so one test's list cannot leak into
 * the next.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.belvirex.biz.msg_list.AliAlarmMessageInfo;
import com.raldatro.lib_common_data.bean.MessageData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stepping through the messages behind the picture screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagePictureWrapperTest {

    /** Records what the wrapper reports. */
    private static class Recorder implements MessagePictureCallback {
        /**
         * Holds the reported messages themselves, plus the strings noPrevious and noNext when an
         * end is reached.
         */
        final List<Object> events = new ArrayList<>();

        @Override
        public void noPrevious() {
            events.add("noPrevious");
        }

        @Override
        public void previousMessage(Object object) {
            events.add(object);
        }

        @Override
        public void nextMessage(Object object) {
            events.add(object);
        }

        @Override
        public void noNext() {
            events.add("noNext");
        }
    }

    private static MessageData message(String imageUrl, String flag) {
        MessageData data = new MessageData();
        data.setImageUrl(imageUrl);
        data.setFlag(flag);
        return data;
    }

    /**
     * The wrappers read their starting index from the position extra.
     */
    private static Intent at(int position) {
        return new Intent().putExtra("position", position);
    }

    @After
    public void clearLists() {
        MessagePictureBelvirexWrapper.mMsgList = null;
        MessagePictureAliWrapper.mAliMsgList = null;
    }

    @Test
    public void belvirexStepsSkipOfflineMessagesAndStopAtTheEnds() {
        MessageData first = message("a.jpg", "0");
        // The middle message has flag -1, and stepping passes over it in both directions.
        MessageData offline = message("", "-1");
        MessageData last = message("c.jpg", "0");
        MessagePictureBelvirexWrapper.mMsgList = Arrays.asList(first, offline, last);
        Recorder recorder = new Recorder();
        MessagePictureBelvirexWrapper wrapper = new MessagePictureBelvirexWrapper(null, at(0), recorder);

        // From index 0, next skips index 1 and lands on 2, which getPosition then reports.
        wrapper.nextMessage();
        assertSame(last, recorder.events.get(0));
        assertEquals(2, wrapper.getPosition());

        wrapper.nextMessage();
        assertEquals("noNext", recorder.events.get(1));

        // From index 2, previous likewise skips index 1 and goes back to 0.
        wrapper.previousMessage();
        assertSame(first, recorder.events.get(2));
        assertEquals(0, wrapper.getPosition());

        wrapper.previousMessage();
        assertEquals("noPrevious", recorder.events.get(3));
    }

    @Test
    public void aliStepsOneMessageAtATimeAndAnEmptyListHasNeither() {
        Recorder recorder = new Recorder();
        // With no list set, each direction reports its end.
        MessagePictureAliWrapper empty = new MessagePictureAliWrapper(null, at(0), recorder);
        empty.nextMessage();
        empty.previousMessage();
        assertEquals(Arrays.asList("noNext", "noPrevious"), recorder.events);

        recorder.events.clear();
        AliAlarmMessageInfo first = new AliAlarmMessageInfo();
        AliAlarmMessageInfo second = new AliAlarmMessageInfo();
        MessagePictureAliWrapper.mAliMsgList = Arrays.asList(first, second);
        // Starting at index 1, the last one, next reports the end and previous steps back to index
        // 0, one message at a time.
        MessagePictureAliWrapper wrapper = new MessagePictureAliWrapper(null, at(1), recorder);
        wrapper.nextMessage();
        wrapper.previousMessage();
        assertEquals("noNext", recorder.events.get(0));
        assertSame(first, recorder.events.get(1));
        assertEquals(0, wrapper.getPosition());
    }
}
