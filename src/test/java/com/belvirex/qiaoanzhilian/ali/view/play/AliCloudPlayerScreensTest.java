/*
 * Starts the Ali cloud clip player for a LinkVisual device and one clip, then checks the title bar
 * and the voice toggle. setup runs onCreate, onStart and onResume before any view is read.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Ali cloud clip player, opened as AliCloudVideoListActivity opens it for a clip. */
@RunWith(RobolectricTestRunner.class)
public class AliCloudPlayerScreensTest {

    @Test
    public void playerNamesTheCameraAndTheVoiceButtonMutes() {
        // The title assertion below expects the nickname set on the AliLVDeviceInfo block, not the
        // uid, so both the solution and the Ali block are filled.
        DeviceInfo info = new DeviceInfo();
        info.setUId("QA-ALI-0007");
        info.setSolution("ALILV");
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setNickName("Hall");
        info.setAlilv_info(ali);
        // The player receives the device, the clip, the clip's place in the list and the cloud
        // play type, as the list screen passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliCloudVideoPLayerActivity.class)
                .putExtra("DEVICE_INFO", new NewDeviceInfo(info))
                .putExtra("CLOUD_VIDEO_INFO", new CloudVideoInfoData("http://localhost/clip.m3u8", "clip-1",
                        "2026-12-17 08:00:00", "cloudlist"))
                .putExtra("position", 0)
                .putExtra("cloud_play_type", 1);
        AliCloudVideoPLayerActivity activity = Robolectric.buildActivity(AliCloudVideoPLayerActivity.class, intent).setup().get();
        assertEquals("Hall", activity.<TextView>findViewById(R.id.title_tv).getText().toString());

        View voice = activity.findViewById(R.id.cloud_play_voice);
        // The voice button starts selected, and one click clears the selection, which the test
        // name reads as muting.
        assertTrue(voice.isSelected());
        voice.performClick();
        assertFalse(voice.isSelected());
    }
}
