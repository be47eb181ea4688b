/*
 * Walks the NAS screens: the add flow with its list, credential and location pages, the config
 * screen, the storage setting screen, the credential modify screen and the location choice.
 * deviceIntent() builds each start intent for uid "DEV1" and adds a storage config when a node is
 * given. For screens that talk to the device, the test registers the device with the MQTT rule and
 * queues a canned reply per command code with answer() before the action that sends it.
 * sent(DEVICE, code) reads the published payload, and TestBroker.await polls a condition, because
 * the reply's effect is not yet visible when the click returns. Screens that start others are
 * checked through the recorded intent without being started.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.alink.linksdk.tmp.device.panel.ShadowPanelDevice;
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigResp;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import com.belvirex.mqttlibrary.DeviceMqttRule;
import com.belvirex.mqttlibrary.TestBroker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The NAS screens and the steps of the add flow, started as the device settings and each other
 * start them; the commands go to the device over the app's MQTT (DeviceMqttRule), and its answers come back the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class NasScreensTest {
    /**
     * The uid every intent here uses; sent() looks up published commands by it.
     */
    private static final String DEVICE = "DEV1";
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    /**
     * A null node leaves out "NasStorageConfig". Any other node, "" included, adds a config
     * holding that node, a fixed NAS name, credentials and two numbers.
     */
    private static Intent deviceIntent(Class<? extends Activity> screen, String node) {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("DEV1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DEVICE_INFO", new NewDeviceInfo(info));
        return node == null ? intent : intent.putExtra("NasStorageConfig", new GetSambaStoreConfigResp(1, node, "homenas", "ann", "pw123456", 7, 10));
    }

    /** Lays the list out so that its rows exist, and taps the row at this position. */
    private static void tapRow(RecyclerView rows, int position) {
        // A RecyclerView has no child rows until it is measured and laid out; getChildAt counts
        // laid-out rows only, so the position must fit in 480 by 800.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(position).performClick();
        // Runs what the click posted, such as switching to the next page of the flow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addFlowSendsTheChosenNasWithItsCredentialsAndSavesTheChosenLocation() throws Exception {
        Intent start = deviceIntent(NasAddActivity.class, null);
        // The intent's device is registered before the screen is built, so the list command sent
        // at start is answered.
        mqtt.online((NewDeviceInfo) start.getSerializableExtra("DEVICE_INFO"));
        // Queued before the build because the list is requested as the screen starts; one entry in
        // the reply gives one row.
        mqtt.answer(66497, "{\"status\":0,\"samba_list\":[{\"samba_name\":\"homenas\",\"samba_ip\":\"nas.local\"}]}");
        NasAddActivity screen = Robolectric.buildActivity(NasAddActivity.class, start).setup().get();
        NasListFragment list = (NasListFragment) screen.getSupportFragmentManager().findFragmentByTag("NasListFragment");
        TestBroker.await("the device's NAS list", () -> list.recycleview.getAdapter().getItemCount() == 1);
        tapRow(list.recycleview, 0);

        View add = screen.getSupportFragmentManager().findFragmentByTag("NasAddFragment").requireView();
        // The chosen row fills the name, and the user and password are then typed in.
        assertEquals("homenas", ((EditText) add.findViewById(R.id.et_storage_name)).getText().toString());
        ((EditText) add.findViewById(R.id.et_user_name)).setText("ann");
        ((EditText) add.findViewById(R.id.et_pwd)).setText("pw123456");
        // Both replies are queued before confirming: 66498 answers the credentials, and 66499
        // gives the directories for the location page that follows.
        mqtt.answer(66498, "{\"status\":0}");
        mqtt.answer(66499, "{\"status\":0,\"samba_list\":[{\"directory_name\":\"rec\",\"node\":\"/rec\"}]}");
        add.findViewById(R.id.tx_confirm).performClick();
        // The payload joins the row's name and ip with the typed credentials.
        assertEquals("{\"samba_name\":\"homenas\",\"samba_user_name\":\"ann\",\"samba_user_passwd\":\"pw123456\",\"samba_ip\":\"nas.local\",\"cmd\":66498}",
                mqtt.sent(DEVICE, 66498));

        // The location page's tag is "NasSetStorageLocationFragment", which differs from its class
        // name.
        TestBroker.await("the storage location page", () -> screen.getSupportFragmentManager().findFragmentByTag("NasSetStorageLocationFragment") != null);
        NasAddSetStorageLocationFragment location = (NasAddSetStorageLocationFragment) screen.getSupportFragmentManager().findFragmentByTag("NasSetStorageLocationFragment");
        TestBroker.await("the device's directories", () -> location.mList.size() == 1);
        tapRow(location.recycleview, 0);
        mqtt.answer(66502, "{\"status\":0}");
        location.tx_save.performClick();
        // The tapped directory's node goes out with storeMode 0, and the flow finishes the screen
        // once the reply is handled.
        assertEquals("{\"node\":\"/rec\",\"storeMode\":0,\"cmd\":66502}", mqtt.sent(DEVICE, 66502));
        TestBroker.await("the device's answer", screen::isFinishing);
    }

    @Test
    public void anAliDeviceThatDoesNotListItsNasLeavesTheListUsable() {
        // An "ALILV" device that is never put online, so no NAS list comes back; after idling, the
        // loading dialog must be gone, leaving the list usable.
        DeviceInfo info = new DeviceInfo();
        info.setUId("CAM000000005");
        info.setSolution("ALILV");
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setProductModel("QA-C1");
        info.setAlilv_info(ali);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NasAddActivity.class).putExtra("DEVICE_INFO", new NewDeviceInfo(info));
        NasAddActivity screen = Robolectric.buildActivity(NasAddActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoadingDialog.isShowing(screen));
        // Resets the panel device shadow so this device's state does not reach later tests.
        ShadowPanelDevice.reset();
    }

    @Test
    public void configScreenShowsTheDevicesConfigAndOpensItsSettings() throws Exception {
        Intent start = deviceIntent(NasStorageConfigActivity.class, null);
        mqtt.online((NewDeviceInfo) start.getSerializableExtra("DEVICE_INFO"));
        // Queued before the build because the screen sends 66507 as it starts; the reply's name
        // and state fill the labels checked below.
        mqtt.answer(66507, "{\"status\":0,\"store_switch\":1,\"node\":\"/rec\",\"samba_name\":\"homenas\","
                + "\"samba_user_name\":\"ann\",\"samba_user_passwd\":\"pw123456\",\"store_time\":7,\"interval_time\":10}");
        NasStorageConfigActivity screen = Robolectric.buildActivity(NasStorageConfigActivity.class, start).setup().get();
        // The config query carries only the command code.
        assertEquals("{\"cmd\":66507}", mqtt.sent(DEVICE, 66507));
        TestBroker.await("the device's config", () -> "homenas".equals(screen.tx_nas_name.getText().toString()));
        // For this reply, the status label shows the normal transmission string.
        assertEquals(screen.getString(R.string.nas_transmission_normal), screen.tx_transmission_status.getText().toString());
        screen.findViewById(R.id.cl_nas_memory_set).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NasStorageSetActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen receives the config carrying the node from the reply.
        assertEquals("/rec", ((GetSambaStoreConfigResp) next.getSerializableExtra("NasStorageConfig")).getNode());
    }

    @Test
    public void storageSetShowsTheDirectoryTheLocationChoiceHandsBack() {
        NasStorageSetActivity screen = Robolectric.buildActivity(NasStorageSetActivity.class, deviceIntent(NasStorageSetActivity.class, "/rec")).setup().get();
        assertEquals("/rec", screen.tx_storage_directory.getText().toString());
        screen.findViewById(R.id.cl_modify_storage_directory).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NasModifyStorageLocationActivity.class.getName(), next.getComponent().getClassName());
        GetSambaStoreConfigResp chosen = (GetSambaStoreConfigResp) next.getSerializableExtra("NasStorageConfig");
        chosen.setNode("/new");
        // Hands the changed config back as the location screen would on success, and the directory
        // label then shows "/new".
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("NasStorageConfig", chosen));
        assertEquals("/new", screen.tx_storage_directory.getText().toString());
    }

    @Test
    public void modifySendsTheNewCredentialsAndThenAsksForALocation() throws Exception {
        Intent start = deviceIntent(NasModifyActivity.class, "/rec");
        mqtt.online((NewDeviceInfo) start.getSerializableExtra("DEVICE_INFO"));
        NasModifyActivity screen = Robolectric.buildActivity(NasModifyActivity.class, start).setup().get();
        // The user field is filled in from the passed config.
        assertEquals("ann", screen.et_user_name.getText().toString());
        screen.et_pwd.setText("newpw789");
        mqtt.answer(66500, "{\"status\":0}");
        screen.tx_save.performClick();
        // This command uses camel-case field names, unlike the snake-case names of the add command
        // 66498.
        assertEquals("{\"sambaName\":\"homenas\",\"sambaUserName\":\"ann\",\"sambaUserPasswd\":\"newpw789\",\"cmd\":66500}", mqtt.sent(DEVICE, 66500));

        // peek leaves the intent in place, so the get below can still take it once the reply has
        // arrived.
        TestBroker.await("the device's answer", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NasModifyStorageLocationActivity.class.getName(), next.getComponent().getClassName());
        GetSambaStoreConfigResp config = (GetSambaStoreConfigResp) next.getSerializableExtra("NasStorageConfig");
        assertEquals("newpw789", config.getSamba_user_passwd());
        // The config passed on carries the new password and an empty node, the first-choice case
        // the last test covers.
        assertEquals("", config.getNode());
    }

    @Test
    public void aFirstLocationIsAskedForAndNotSavedUnchosen() {
        // An empty node gives the "please select" title and a done button instead of an existing
        // location.
        NasModifyStorageLocationActivity screen = Robolectric.buildActivity(NasModifyStorageLocationActivity.class, deviceIntent(NasModifyStorageLocationActivity.class, "")).setup().get();
        assertEquals(screen.getString(R.string.nas_please_select_storage_location), screen.tx_title.getText().toString());
        assertEquals(screen.getString(R.string.vsaas_txt_done), screen.tx_save.getText().toString());
        // Saving with no directory chosen shows a toast, and the screen stays open.
        screen.tx_save.performClick();
        TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message);
        assertEquals(screen.getString(R.string.nas_not_selected_storage_path), toast.getText().toString());
        assertTrue(!screen.isFinishing());
    }
}
