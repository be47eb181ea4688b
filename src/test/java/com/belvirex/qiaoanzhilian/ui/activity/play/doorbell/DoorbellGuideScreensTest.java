/*
 * Walks the three-step install guide of a just-bound doorbell and checks that its last step hands
 * over to the cloud playback transition page. The device is first registered in MainPageHelper's
 * list, because the guide is started with only its id.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.DoorbellCloudPlayBackTransitionActivity;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The install guide of a doorbell just bound, opened as the home page's router opens it. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellGuideScreensTest {

    @Test
    public void threeStepsThenTheCloudPlaybackOfTheBoundBell() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("QA-L2-0009");
        info.setBinocularLensType(2);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        belvirex.setDevice_model("QA-C1");
        info.setBelvirex_info(belvirex);
        NewDeviceInfo bell = new NewDeviceInfo(info);
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(bell)));

        // The extras are the ones the home page's router sends: the device id, the bound flag and
        // no PTZ calibration.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorbellInstallStepOneActivity.class)
                .putExtra("DEVICE_ID", bell.getDeviceid())
                .putExtra("isBindDevice", true)
                .putExtra("ptz_calibrate", false);
        DoorbellInstallStepOneActivity activity =
                Robolectric.buildActivity(DoorbellInstallStepOneActivity.class, intent).setup().get();
        activity.findViewById(R.id.nextStepTv).performClick();
        activity.findViewById(R.id.nextStepTv).performClick();
        // No start after two taps means the first two taps advance inside the guide; because
        // getNextStartedActivity removes what it reads, the next check sees only the third tap's
        // start.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.nextStepTv).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorbellCloudPlayBackTransitionActivity.class.getName(), next.getComponent().getClassName());
        // The transition page receives the same id, and the isBindDevice flag is passed through as
        // true.
        assertEquals("QA-L2-0009", next.getStringExtra("DEVICE_ID"));
        assertTrue(next.getBooleanExtra("isBindDevice", false));
        // The guide finishes itself once it has handed over.
        assertTrue(activity.isFinishing());
    }
}
