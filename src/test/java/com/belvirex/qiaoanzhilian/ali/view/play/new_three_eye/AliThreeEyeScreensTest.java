package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The Ali three-lens live player and its card player, opened with the extras their starters put. */
@RunWith(RobolectricTestRunner.class)
public class AliThreeEyeScreensTest {

    private static final String UID = "QA-ALI3-0001";

    /** An Ali (LinkVisual) three-lens camera named "Gate", in the home list. */
    private static NewDeviceInfo aliCamera() {
        DeviceInfo info = new DeviceInfo();
        info.setUId(UID);
        info.setSolution("ALILV");
        info.setBinocularLensType(9);
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setNickName("Gate");
        ali.setStatus("1");
        info.setAlilv_info(ali);
        NewDeviceInfo device = new NewDeviceInfo(info);
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(device)));
        return device;
    }

    @Test
    public void livePlayerNamesTheCameraAndItsCardEntryOpensTheCardPlayer() {
        NewDeviceInfo camera = aliCamera();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliGunBallCameraPlayerNewThreeActivity.class)
                .putExtra("DEVICE_INFO", camera)
                .putExtra("DEVICE_ID", camera.getUId())
                .putExtra("isBindDevice", false)
                .putExtra("ptz_calibrate", false);
        AliGunBallCameraPlayerNewThreeActivity activity =
                Robolectric.buildActivity(AliGunBallCameraPlayerNewThreeActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("Gate", activity.<TextView>findViewById(R.id.tv_title).getText().toString());

        activity.findViewById(R.id.lin_card_playback).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliGunBallSdCameraPlayerNewThreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UID, next.getStringExtra("DEVICE_ID"));
    }

    @Test
    public void cardPlayerOpensForTheDeviceItIsHandedAndBackHandsItBack() {
        aliCamera();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliGunBallSdCameraPlayerNewThreeActivity.class)
                .putExtra("DEVICE_ID", UID);
        AliGunBallSdCameraPlayerNewThreeActivity activity =
                Robolectric.buildActivity(AliGunBallSdCameraPlayerNewThreeActivity.class, intent).setup().get();
        assertEquals("Gate", activity.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals(UID, activity.mDeviceInfo.getUId());

        activity.findViewById(R.id.return_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(UID, ((NewDeviceInfo) shadowOf(activity).getResultIntent().getSerializableExtra("DEVICE_INFO")).getUId());
    }
}
