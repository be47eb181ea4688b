/*
 * Opens each ali.view screen with the intent extras or stored preferences its caller would set,
 * performs one click or load, and checks the view state, the saved preference or the next started
 * activity. Preferences are written through SharedPrefsManager before the screen is built, so the
 * screen reads them as it is set up. The main looper is idled where a screen does its work after
 * setup, as in the pager move, media preparation and the ad-setting load.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.service.CacheLogManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.DoorbellPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.AccountSecurityActivity;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * The settings, local-video and doorbell-call screens of ali.view, each started as its
 * caller starts it and run through one action of its purpose.
 */
@RunWith(RobolectricTestRunner.class)
public class AliViewScreensTest {

    /** A device of the given equipment type (2: doorbell), named as the user named it. */
    private static NewDeviceInfo device(int equipmentType) {
        // The cloud info carries empty properties and a model name, and the uid and nickname are
        // set on the wrapper after it is built.
        BelvirexDeviceInfo cloudInfo = new BelvirexDeviceInfo();
        cloudInfo.setProperties(new BelvirexDeviceProperties());
        cloudInfo.setDevice_model("JA-QA1");
        DeviceInfo info = new DeviceInfo();
        info.setBinocularLensType(equipmentType);
        info.setBelvirex_info(cloudInfo);
        NewDeviceInfo device = new NewDeviceInfo(info);
        // The doorbell test expects this uid as dev_uid in the player intent and the nickname as
        // the shown name.
        device.setUId("QA-CALL-0001");
        device.setNickName("Front door");
        return device;
    }

    @Test
    public void aboutUsShowsTheTitleAndOpensAccountSecurity() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(screen.getString(R.string.about_app), ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        screen.findViewById(R.id.rl_account_security_new).performClick();
        assertEquals(AccountSecurityActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cacheSettingTurnsTheLocalLogOnOnceConfirmed() {
        // Starting with the switch off keeps the clear-log button hidden, so the test sees it
        // appear only after confirmation.
        SharedPrefsManager.putBoolean("cache_setting_switch", false);
        CacheSettingActivity screen = Robolectric.buildActivity(CacheSettingActivity.class).setup().get();
        View clear = screen.findViewById(R.id.btnClearLogCache);
        assertEquals(View.GONE, clear.getVisibility());
        screen.findViewById(R.id.cacheSettingSwitch).performClick();
        // Turning the switch on first shows a dialog. The local log turns on, and the clear button
        // appears, only after bt_confirm is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_confirm).performClick();
        assertTrue(CacheLogManager.INSTANCE.getLocalOpen());
        assertEquals(View.VISIBLE, clear.getVisibility());
    }

    @Test
    public void doorbellCallShowsTheDoorbellAndAnswersIntoItsPlayer() {
        Intent call = new Intent(RuntimeEnvironment.getApplication(), DoorbellOneTouchCallActivity.class)
                .putExtra("DEVICE_INFO", device(2));
        DoorbellOneTouchCallActivity screen = Robolectric.buildActivity(DoorbellOneTouchCallActivity.class, call).setup().get();
        assertEquals("Front door", screen.tx_name.getText().toString());
        assertEquals(View.VISIBLE, screen.tv_content.getVisibility());
        screen.findViewById(R.id.iv_call_answer).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(DoorbellPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("QA-CALL-0001", player.getStringExtra("dev_uid"));
        // The false default makes the assertion fail if the extra is missing, not only if it is
        // false.
        assertTrue(player.getBooleanExtra("isOnTouchCall", false));
        // Answering also finishes the call screen, so it does not stay behind the player.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void localVideoOpensOnTheDownloadsPageWhenAsked() {
        // TO_LOADING_PAGE under PAGE_KEY asks for the second tab, index 1 of vp_content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoActivity.class)
                .putExtra(LocalVideoActivity.PAGE_KEY, LocalVideoActivity.TO_LOADING_PAGE);
        LocalVideoActivity screen = Robolectric.buildActivity(LocalVideoActivity.class, intent).setup().get();
        // Runs pending main-thread work before the pager's current page and the title are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager2) screen.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(screen.getString(R.string.local_files), screen.titleTv.getText().toString());
    }

    @Test
    public void localVideoPlayPreparesThePickedFileAndPauses() throws IOException {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qa_clip.mp4");
        // An empty file is enough, because ShadowMediaPlayer takes the 5000 ms duration and zero
        // preparation delay from the media info registered for this path.
        video.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoPlayActivity.class)
                .putExtra("videoPath", video.getAbsolutePath());
        LocalVideoPlayActivity screen = Robolectric.buildActivity(LocalVideoPlayActivity.class, intent).setup().get();
        // Preparation completes on the main looper, so it is idled before isInPlaybackState is
        // asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mijkVideoView.isInPlaybackState());
        // Tapping play on the prepared video pauses it, which swaps play_player for play_restart.
        screen.findViewById(R.id.play_player).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play_restart).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.play_player).getVisibility());
    }

    @Test
    public void moreSettingOpensThePrivacyPolicyPage() {
        MoreSettingActivity screen = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        screen.findViewById(R.id.privacy_policy_rl).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonProblemActvity.class.getName(), next.getComponent().getClassName());
        assertEquals(screen.getString(R.string.privacy_policy), next.getStringExtra("title"));
    }

    @Test
    public void newAboutUsShowsTheTitleAndOpensTheAdSetting() {
        NewAboutUsActivity screen = Robolectric.buildActivity(NewAboutUsActivity.class).setup().get();
        assertEquals(screen.getString(R.string.about_app), ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        screen.findViewById(R.id.other_set).performClick();
        assertEquals(OtherSetActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newAboutUsZipsTheLogWhereItSharesItFrom() throws IOException {
        // The cache switch is on and a non-empty log file exists before the screen is built. The
        // assertion below expects LOG_FILE in the external files folder right after setup.
        SharedPrefsManager.putBoolean("cache_setting_switch", true);
        File log = new File(com.belvirex.common.config.PathConfig.PATH_ROOT, "log/app.log");
        // mkdirs creates the log folder under PATH_ROOT, without which Files.write would throw.
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), "started".getBytes());
        NewAboutUsActivity screen = Robolectric.buildActivity(NewAboutUsActivity.class).setup().get();
        // Five taps on the logo share log.zip from the app's external files folder.
        assertTrue(new File(screen.getExternalFilesDir(null), NewAboutUsActivity.LOG_FILE).isFile());
    }

    @Test
    public void otherSetSavesTheAdChoiceOnlyOnSave() {
        // Starting from true lets the test tell a saved false apart from the default.
        SharedPrefsManager.putBoolean("is_show_ad", true);
        OtherSetActivity screen = Robolectric.buildActivity(OtherSetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing adClose must leave the stored value as it was. Only tx_save writes false.
        screen.findViewById(R.id.adClose).performClick();
        assertTrue(SharedPrefsManager.getBoolean("is_show_ad", true));
        screen.findViewById(R.id.tx_save).performClick();
        assertFalse(SharedPrefsManager.getBoolean("is_show_ad", true));
    }
}
