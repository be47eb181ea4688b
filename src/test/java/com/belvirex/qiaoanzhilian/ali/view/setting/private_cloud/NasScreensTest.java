package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListResp;
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigResp;
import com.belvirex.androidmysdk.setting.bean.samba.SambaListBean;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The NAS screens and the steps of the add flow, started as the device settings and each other
 * start them; the device's replies (which come over MQTT) are handed to the screens' reply handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class NasScreensTest {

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

    @Test
    public void addFlowGoesFromTheListToTheCredentialsOfTheChosenNas() {
        NasAddActivity screen = Robolectric.buildActivity(NasAddActivity.class, deviceIntent(NasAddActivity.class, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NasListFragment list = (NasListFragment) screen.getSupportFragmentManager().findFragmentByTag("NasListFragment");
        SambaListBean nas = new SambaListBean();
        nas.setSamba_name("homenas");
        nas.setSamba_ip("nas.local");
        GetSambaServiceListResp reply = new GetSambaServiceListResp();
        reply.setSamba_list(Collections.singletonList(nas));
        list.getSambaServiceListResponse(reply);
        RecyclerView rows = list.recycleview;
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment add = screen.getSupportFragmentManager().findFragmentByTag("NasAddFragment");
        assertEquals("homenas", ((EditText) add.requireView().findViewById(R.id.et_storage_name)).getText().toString());
        add.requireView().findViewById(R.id.return_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("NasListFragment").isVisible());
    }

    @Test
    public void aSavedLocationEndsTheAddFlow() {
        NasAddActivity screen = Robolectric.buildActivity(NasAddActivity.class, deviceIntent(NasAddActivity.class, null)).setup().get();
        screen.addNasSuccess("homenas");
        shadowOf(Looper.getMainLooper()).idle();
        NasAddSetStorageLocationFragment location = (NasAddSetStorageLocationFragment) screen.getSupportFragmentManager().findFragmentByTag("NasSetStorageLocationFragment");
        assertEquals(screen.getString(R.string.nas_please_select_storage_location), location.tx_title.getText().toString());
        location.setSambaStorePathResponse(new com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathResp());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void configScreenShowsTheDevicesConfigAndOpensItsSettings() {
        NasStorageConfigActivity screen = Robolectric.buildActivity(NasStorageConfigActivity.class, deviceIntent(NasStorageConfigActivity.class, null)).setup().get();
        assertEquals(View.GONE, screen.switch_video_storage.getVisibility());
        GetSambaStoreConfigResp config = new GetSambaStoreConfigResp(1, "/rec", "homenas", "ann", "pw123456", 7, 10);
        screen.getSambaStoreConfigResponse(config);
        assertEquals("homenas", screen.tx_nas_name.getText().toString());
        assertEquals(screen.getString(R.string.nas_transmission_normal), screen.tx_transmission_status.getText().toString());
        screen.findViewById(R.id.cl_nas_memory_set).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NasStorageSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/rec", ((GetSambaStoreConfigResp) next.getSerializableExtra("NasStorageConfig")).getNode());
    }

    @Test
    public void storageSetShowsTheDirectoryAndOpensTheLocationChoice() {
        NasStorageSetActivity screen = Robolectric.buildActivity(NasStorageSetActivity.class, deviceIntent(NasStorageSetActivity.class, "/rec")).setup().get();
        assertEquals("/rec", screen.tx_storage_directory.getText().toString());
        screen.findViewById(R.id.cl_modify_storage_directory).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NasModifyStorageLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("homenas", ((GetSambaStoreConfigResp) next.getSerializableExtra("NasStorageConfig")).getSamba_name());
    }

    @Test
    public void modifyShowsTheEntryAndCancelHandsItBack() {
        NasModifyActivity screen = Robolectric.buildActivity(NasModifyActivity.class, deviceIntent(NasModifyActivity.class, "/rec")).setup().get();
        assertEquals("homenas", screen.et_storage_name.getText().toString());
        assertEquals("ann", screen.et_user_name.getText().toString());
        screen.findViewById(R.id.tx_cancel).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ann", ((GetSambaStoreConfigResp) shadowOf(screen).getResultIntent().getSerializableExtra("NasStorageConfig")).getSamba_user_name());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFirstLocationIsAskedForAndNotSavedUnchosen() {
        NasModifyStorageLocationActivity screen = Robolectric.buildActivity(NasModifyStorageLocationActivity.class, deviceIntent(NasModifyStorageLocationActivity.class, "")).setup().get();
        assertEquals(screen.getString(R.string.nas_please_select_storage_location), screen.tx_title.getText().toString());
        assertEquals(screen.getString(R.string.vsaas_txt_done), screen.tx_save.getText().toString());
        screen.tx_save.performClick();
        TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message);
        assertEquals(screen.getString(R.string.nas_not_selected_storage_path), toast.getText().toString());
        assertTrue(!screen.isFinishing());
    }
}
