/*
 * Walks WebGuardActivity's pages under Robolectric. A device list is seeded into MainPageHelper
 * before the activity starts, and the intent's uid picks the device from it. Each step clicks a
 * bound button and then reads whichever fragment now sits in the container. The seeded list is
 * static state shared across tests, so tearDown empties it after each one. The second test passes
 * its device through DeviceMqttRule and checks what was sent to that device.
 */
package com.belvirex.qiaoanzhilian.ui.activity.web_guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.mqttlibrary.DeviceMqttRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.change_pwd.ChangeWebLivePwdFragment;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.main.WebGuardFragment;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.main.WebGuardViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.next_step.NextStepFragment;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The web live guide as the device settings open it (extra "uid"): the address page shows the device's
 * web page, and its bound buttons lead on to the password page, which fetches the device's password, and the
 * change-password form.
 */
@RunWith(RobolectricTestRunner.class)
public class WebGuardScreensTest {
    /**
     * Supplies mqtt.online for the seeded device and mqtt.sent, which the second test searches for
     * the typed password.
     */
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();

    private static NewDeviceInfo device(String uid, String ip) {
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setIp_addr(ip);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(properties);
        belvirex.setDevice_model("QA-C1");
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        NewDeviceInfo device = new NewDeviceInfo(info);
        device.setUId(uid);
        return device;
    }

    @After
    public void tearDown() {
        // Clears the static device list so one test's device cannot be found by the next.
        MainPageHelper.setDeviceListData(new ArrayList<>());
    }

    /**
     * Idles the looper so the last navigation's fragment transaction commits, then returns
     * whatever fragment is in the MVVM container. Callers cast it, so landing on an unexpected
     * page fails the test with a ClassCastException.
     */
    private static Fragment shown(WebGuardActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(com.belvirex.basic.R.id.fl_mvvm_container);
    }

    @Test
    public void guideShowsTheDevicesWebPageThenLeadsToTheChangePasswordForm() {
        // The uid WG01 matches the intent extra below, which is how the activity finds this
        // device.
        MainPageHelper.setDeviceListData(new ArrayList<>(List.of(device("WG01", "camera.local"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebGuardActivity.class).putExtra("uid", "WG01");
        WebGuardActivity a = Robolectric.buildActivity(WebGuardActivity.class, intent).setup().get();

        WebGuardFragment first = (WebGuardFragment) shown(a);
        ViewDataBinding binding = DataBindingUtil.getBinding(first.getView());
        // The address is read from the view model that the page's data binding holds, not from a
        // view.
        WebGuardViewModel model = (WebGuardViewModel) ((com.belvirex.qiaoanzhilian.databinding.WebGuarderBinding) binding).getViewModel();
        // The address is passed as the assertion message, so a failure prints what was actually
        // built.
        assertTrue(model.address.get(), model.address.get().contains("http://camera.local/web_play.html"));

        first.getView().findViewById(R.id.next_stop_btn).performClick();
        NextStepFragment second = (NextStepFragment) shown(a);
        // the shown first page had the device, so the password page asks the device for its password
        assertTrue(LoadingDialog.INSTANCE.isShowing(a));
        second.getView().findViewById(R.id.modify_password).performClick();
        ChangeWebLivePwdFragment form = (ChangeWebLivePwdFragment) shown(a);
        ((EditText) form.getView().findViewById(R.id.ed_password)).setText("12");
        form.getView().findViewById(R.id.tv_confirm).performClick();
        // The toast uses a custom view with its own message field. If no toast was shown,
        // getLatestToast gives null and this line fails.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals(a.getString(R.string.input_correct_format_password), toast.getText().toString());

        // Back from the form returns to the password page. Back from that page and then the
        // address page is expected to finish the activity.
        form.onBackPress();
        assertTrue(shown(a) instanceof NextStepFragment);
        // Uses the page instances held from earlier, not fresh lookups of the container.
        second.onBackPress();
        first.onBackPress();
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordFormSendsAWellFormedPasswordToTheDevice() throws Exception {
        MainPageHelper.setDeviceListData(new ArrayList<>(List.of(mqtt.online(device("WG02", "camera.local")))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebGuardActivity.class).putExtra("uid", "WG02");
        WebGuardActivity a = Robolectric.buildActivity(WebGuardActivity.class, intent).setup().get();
        shown(a).getView().findViewById(R.id.next_stop_btn).performClick();
        shown(a).getView().findViewById(R.id.modify_password).performClick();
        ChangeWebLivePwdFragment form = (ChangeWebLivePwdFragment) shown(a);
        ((EditText) form.getView().findViewById(R.id.ed_password)).setText("abcd1234");
        form.getView().findViewById(R.id.tv_confirm).performClick();
        // The message sent to WG02 under that number must carry the typed password.
        assertTrue(mqtt.sent("WG02", 66441).contains("abcd1234"));
    }
}
