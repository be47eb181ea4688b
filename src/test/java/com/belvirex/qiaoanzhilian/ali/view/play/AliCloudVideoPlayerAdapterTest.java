/*
 * Drives AliCloudVideoPlayerAdapter with a CloudPlayCallback that appends a fixed word per
 * callback to answers, so each test asserts the exact sequence of callbacks. The lists the adapter
 * walks sit in static fields of the two wrappers. The tests fill those fields directly, and
 * tearDown resets them to null. Positions come from the "position" intent extra. The cloud type
 * passed to the constructor picks which static list is consulted.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Ali cloud player walks the list its cloud type names: the cloud video list (1) or the alarm
 * messages (3); at either end of the list it answers that there is no further file.
 */
@RunWith(RobolectricTestRunner.class)
public class AliCloudVideoPlayerAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Ordered record of callbacks. All four getCloudUrlSuccess overloads record the same word, so
     * a test can tell that a URL arrived but not through which overload.
     */
    private final List<String> answers = new ArrayList<>();

    private final CloudPlayCallback callback = new CloudPlayCallback() {
        @Override
        public void getCloudUrlSuccess(String url, CloudVideoInfoData cloudVideoInfoData) {
            answers.add("url");
        }

        @Override
        public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url) {
            answers.add("url");
        }

        @Override
        public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2) {
            answers.add("url");
        }

        @Override
        public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2, String four_camera_gun_url) {
            answers.add("url");
        }

        @Override
        public void getCloudUrlFail(String error) {
            answers.add("fail");
        }

        @Override
        public void noNextFile() {
            answers.add("no next");
        }

        @Override
        public void noPreviousFile() {
            answers.add("no previous");
        }

        @Override
        public void showLoadingDialog() {
            answers.add("loading");
        }
    };

    /**
     * The static lists outlive a test within the same process, so clearing them here keeps one
     * test's list out of the next.
     */
    @After
    public void tearDown() {
        AliCloudVideoListPlayerWrapper.mCloudList = null;
        AliCloudVideoPlayerMsgListWrapper.mAliMsgList = null;
    }

    @Test
    public void cloudListAndAlarmMessagesStopAtTheirEnds() {
        // Null elements suffice because the expected answers follow from the positions against the
        // list sizes: two clips and three messages.
        AliCloudVideoListPlayerWrapper.mCloudList = Arrays.asList(null, null);
        AliCloudVideoPlayerMsgListWrapper.mAliMsgList = Arrays.asList(null, null, null);

        // Type 1 at position 1 is the last of the two cloud clips, so the answer is "no next".
        new AliCloudVideoPlayerAdapter(context, new Intent().putExtra("position", 1), 1, callback).getNextCloudVideoUrl("dev");
        // Type 3 at position 2 is the last of the three alarm messages, so this also answers "no
        // next".
        new AliCloudVideoPlayerAdapter(context, new Intent().putExtra("position", 2), 3, callback).getNextCloudVideoUrl("dev");
        // Without a position extra, the expected answer is "no previous", so a missing position
        // counts as the start of the list.
        new AliCloudVideoPlayerAdapter(context, new Intent(), 3, callback).getPreviousCloudVideoUrl("dev");

        assertEquals(Arrays.asList("no next", "no next", "no previous"), answers);
    }

    @Test
    public void anEmptyCloudListUrlIsAFailure() {
        // Feeds the wrapper's callBack field an empty URL directly. The single "fail" shows that
        // an empty URL is reported through getCloudUrlFail and not passed on as a success.
        new AliCloudVideoListPlayerWrapper(context, new Intent(), callback).callBack.getCloudVideoUrlSuccess("", "clip", 0);

        assertEquals(Arrays.asList("fail"), answers);
    }

    @Test
    public void otherCloudTypeHasNoList() {
        // Type 2 names neither list, so both directions must end without any callback, not even
        // loading.
        AliCloudVideoPlayerAdapter adapter = new AliCloudVideoPlayerAdapter(context, new Intent(), 2, callback);
        adapter.getNextCloudVideoUrl("dev");
        adapter.getPreviousCloudVideoUrl("dev");

        assertEquals(0, answers.size());
    }
}
