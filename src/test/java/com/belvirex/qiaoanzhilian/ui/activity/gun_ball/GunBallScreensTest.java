package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewMotionDetectSenseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gun-ball (multi-lens) cloud players and detection settings, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class GunBallScreensTest {

    /** An own-platform two-lens camera named "Yard". */
    private static NewDeviceInfo gunBall() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("QA-GB-0001");
        info.setBinocularLensType(1);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        belvirex.setDevice_model("QA-C1");
        info.setBelvirex_info(belvirex);
        NewDeviceInfo device = new NewDeviceInfo(info);
        device.setNickName("Yard");
        return device;
    }

    /** The extras CloudVideoListActivity.toSimpleCloudPlayerActivity puts for a cloud clip. */
    private static Intent cloudClip(Class<?> player) {
        BackupCsData backup = new BackupCsData();
        backup.setSource_event_id_list("ev-7");
        return new Intent(RuntimeEnvironment.getApplication(), player)
                .putExtra("cloud_play_type", 1)
                .putExtra("url", "http://localhost/ball.m3u8")
                .putExtra("gun_url", "http://localhost/gun.m3u8")
                .putExtra("activity", "CloudVideoList")
                .putExtra("DEVICE_INFO", gunBall())
                .putExtra("BackupCsData", backup)
                .putExtra("support_backup", "1")
                .putExtra("position", 0);
    }

    @Test
    public void twoLensCloudPlayerNamesTheCameraAndBackCloses() {
        GunBallCloudPlayerActivity activity =
                Robolectric.buildActivity(GunBallCloudPlayerActivity.class, cloudClip(GunBallCloudPlayerActivity.class)).setup().get();
        assertEquals("Yard", activity.<TextView>findViewById(R.id.title_tv).getText().toString());

        activity.findViewById(R.id.return_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void threeLensCloudPlayerNamesTheCameraAndBackCloses() {
        Intent intent = cloudClip(GunBallCloudPlayerThreeActivity.class).putExtra("gun_url2", "http://localhost/gun2.m3u8");
        GunBallCloudPlayerThreeActivity activity =
                Robolectric.buildActivity(GunBallCloudPlayerThreeActivity.class, intent).setup().get();
        assertEquals("Yard", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.return_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detectionSettingsOpenMotionSensitivityForTheCamera() {
        DeviceSettingEntity entity = new DeviceSettingEntity(gunBall());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GunBallDetectionAlarmActivity.class)
                .putExtra("DEVICE_SETTING_ENTITY", entity)
                .putExtra("DEVICE_INFO", entity.mDevice);
        GunBallDetectionAlarmActivity activity =
                Robolectric.buildActivity(GunBallDetectionAlarmActivity.class, intent).setup().get();

        activity.findViewById(R.id.move_sensitivity_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMotionDetectSenseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("detectionType", -1));
        assertEquals("QA-GB-0001", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_SETTING_ENTITY")).getUId());
    }
}
