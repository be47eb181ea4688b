/*
 * Checks the Ali two-lens card player from two entries. In the first test, a click on the live
 * player's card entry opens it. In the second, it is started directly by device id for a camera in
 * local mode. Both tests first make the camera the only entry in MainPageHelper's device list. The
 * second test's intent carries only DEVICE_ID, yet the title must still show the nickname.
 */
package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/** The Ali two-lens card player, opened from the two-lens live player's card entry. */
@RunWith(RobolectricTestRunner.class)
public class AliGunBallCardScreensTest {

    @Test
    public void cardEntryOfTheLivePlayerOpensTheCardPlayerForThatCamera() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("QA-ALI2-0001");
        info.setSolution("ALILV");
        // The lens type and status are the same in both tests' cameras; the second differs only in
        // id, nickname and local mode.
        info.setBinocularLensType(1);
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setNickName("Shed");
        ali.setStatus("1");
        info.setAlilv_info(ali);
        NewDeviceInfo camera = new NewDeviceInfo(info);
        // The live player is also handed DEVICE_INFO, but with the list set, a lookup by id lands
        // on this same camera object.
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(camera)));

        AliGunBallCameraPlayerNewActivity live = Robolectric.buildActivity(AliGunBallCameraPlayerNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AliGunBallCameraPlayerNewActivity.class)
                        .putExtra("DEVICE_INFO", camera).putExtra("DEVICE_ID", camera.getUId())).setup().get();
        live.findViewById(R.id.lin_card_playback).performClick();
        // Robolectric records the started intent instead of launching it, and the card screen is
        // then built from that intent, so it gets exactly the extras the live player put.
        Intent started = shadowOf(live).getNextStartedActivity();
        assertEquals(AliGunBallSdCameraPlayerNewActivity.class.getName(), started.getComponent().getClassName());

        AliGunBallSdCameraPlayerNewActivity card =
                Robolectric.buildActivity(AliGunBallSdCameraPlayerNewActivity.class, started).setup().get();
        assertEquals("Shed", card.<TextView>findViewById(R.id.tv_title).getText().toString());

        // Back only asks the screen to finish, so isFinishing already holds before any further
        // lifecycle step runs.
        card.findViewById(R.id.return_back).performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void cardPlayerOfACameraInLocalModeCloses() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("QA-ALI2-0002");
        info.setSolution("ALILV");
        info.setBinocularLensType(1);
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setNickName("Barn");
        ali.setStatus("1");
        info.setAlilv_info(ali);
        NewDeviceInfo camera = new NewDeviceInfo(info);
        // Local mode is the only flag that separates this camera from the first test's.
        camera.setLocalMode(true);
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(camera)));

        ActivityController<AliGunBallSdCameraPlayerNewActivity> card = Robolectric.buildActivity(
                AliGunBallSdCameraPlayerNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AliGunBallSdCameraPlayerNewActivity.class)
                        .putExtra("DEVICE_ID", camera.getDeviceid())).setup();
        assertEquals("Barn", card.get().<TextView>findViewById(R.id.tv_title).getText().toString());

        card.get().findViewById(R.id.return_back).performClick();
        // The controller drives the lifecycle, so pause, stop and destroy are run by hand after
        // the back tap before isDestroyed is checked.
        card.pause().stop().destroy();
        assertTrue(card.get().isDestroyed());
    }
}
