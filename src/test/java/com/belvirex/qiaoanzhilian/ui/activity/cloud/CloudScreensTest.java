/*
 * Drives the cloud package screens against MainServerRule. server.answer is the default reply and
 * server.answers holds replies by path; each is set before the action that calls the server, and
 * request(path) reads back what was sent. Every test builds the next screen from the intent the
 * previous one started, so the chain of extras is checked end to end. firstRow lays out a
 * RecyclerView so its first row exists to click. ownedDevice builds device DEV1 for the Router
 * entry into the cloud video list, which loads a web page for radical devices and a native list
 * otherwise.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz_vas.bean.VasListResponse;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.SimpleCloudPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The package screens: my packages, picking the device a package binds to, and the trial confirm. */
@RunWith(RobolectricTestRunner.class)
public class CloudScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * A RecyclerView creates child views only after layout. Measuring with unspecified specs and
     * laying it out at 1080 by 1920 produces at least the first row.
     */
    private static View firstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void unusedPackageIsBoundToThePickedDevice() {
        // One package, S1 (vas_type 0, status "0"), is shown with a use-on-bind button.
        server.answer = "{\"error_code\":\"0\",\"vas_list\":[{\"device_id\":\"DEV1\",\"subscribe_id\":\"S1\",\"vas_type\":\"0\",\"status\":\"0\",\"vas_pkg_name\":\"Year pack\"}]}";
        List<String> devices = new ArrayList<>(List.of("DEV1"));
        // As NewMineFragment's package entry starts it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CloudStorageSetActivity.class).putStringArrayListExtra("device_list", (ArrayList<String>) devices);
        CloudStorageSetActivity packages = Robolectric.buildActivity(CloudStorageSetActivity.class, start).setup().get();
        // The package query sends the device_list extra as device_list.
        assertEquals("DEV1", server.request("/v5/vas/queryVasList").getAsJsonArray("device_list").get(0).getAsString());
        firstRow(packages.findViewById(R.id.lv_cloud_storage)).findViewById(R.id.btn_use_onbind).performClick();
        // Confirming the dialog opens the device picker with pkg_type 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        Intent pick = shadowOf(packages).getNextStartedActivity();
        assertEquals(CloudDeviceListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("pkg_type", -1));

        // The picker's query returns one row, DEV1.
        server.answer = "{\"error_code\":\"0\",\"data\":{\"rows\":[{\"deviceId\":\"DEV1\",\"deviceAliasName\":\"Porch\",\"deviceModel\":\"JA-C10T\"}]}}";
        CloudDeviceListActivity picker = Robolectric.buildActivity(CloudDeviceListActivity.class, pick).setup().get();
        // The picker asks for the devices of the package chosen in the first screen.
        assertEquals("S1", server.request("/v5/am/queryPkgBindDeviceList").get("subscribe_id").getAsString());
        // Tapping the row's background selects it, and the foot button then submits the choice.
        firstRow(picker.findViewById(R.id.lv_cloud_device_list)).findViewById(R.id.btn_background).performClick();
        server.answer = "{\"error_code\":\"0\"}";
        picker.findViewById(R.id.tv_cloud_device_foot).performClick();
        // Lets the vas_open reply reach the picker before the next screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The chosen package is opened by its subscribe_id, and the picker then goes to the device
        // list.
        assertEquals("S1", server.request("/v2/vas/vas_open").get("subscribe_id").getAsString());
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(NewMainDeviceListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refreshThatLeavesOnlyAnExpiredPackageEmptiesTheList() {
        server.answer = "{\"error_code\":\"0\",\"vas_list\":[{\"device_id\":\"DEV1\",\"subscribe_id\":\"S1\",\"vas_type\":\"0\",\"status\":\"0\",\"vas_pkg_name\":\"Year pack\"}]}";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CloudStorageSetActivity.class).putStringArrayListExtra("device_list", new ArrayList<>(List.of("DEV1")));
        CloudStorageSetActivity packages = Robolectric.buildActivity(CloudStorageSetActivity.class, start).setup().get();
        RecyclerView list = packages.findViewById(R.id.lv_cloud_storage);
        assertEquals(1, list.getAdapter().getItemCount());

        // The same package comes back with status "2"; after the refresh the adapter holds no
        // rows.
        server.answer = "{\"error_code\":\"0\",\"vas_list\":[{\"device_id\":\"DEV1\",\"subscribe_id\":\"S1\",\"vas_type\":\"0\",\"status\":\"2\",\"vas_pkg_name\":\"Year pack\"}]}";
        // As CloudDeviceListActivity's bind result asks once a package has changed.
        packages.onSuccessFresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pickerAsksForTheDevicesOfAPackageTiedToItsDeviceAsFreeAndShowsTheEmptyPageOnARefusal() {
        // Package S2: vas_type 4, can_transfer N, is_free 0.
        VasListResponse.VasPackageInfo pkg = new Gson().fromJson("{\"device_id\":\"DEV1\",\"subscribe_id\":\"S2\",\"vas_type\":\"4\","
                + "\"can_transfer\":\"N\",\"is_free\":0}", VasListResponse.VasPackageInfo.class);
        // The server refuses the picker's query with E_006_001.
        server.answer = "{\"error_code\":\"E_006_001\"}";
        // As CloudStorageSetActivity starts it for a cloud storage package.
        CloudDeviceListActivity picker = Robolectric.buildActivity(CloudDeviceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudDeviceListActivity.class).putExtra("VasPackageInfo", pkg).putExtra("pkg_type", 1)).setup().get();
        JsonObject request = server.request("/v5/am/queryPkgBindDeviceList");
        assertEquals("4", request.get("vas_type").getAsString());
        // For this package, opened with pkg_type 1, the query sends is_free "Y" and is_mifi "N"
        // along with the package's vas_type and device_id.
        assertEquals("Y", request.get("is_free").getAsString());
        assertEquals("N", request.get("is_mifi").getAsString());
        assertEquals("DEV1", request.get("device_id").getAsString());
        // On the refusal, the error page shows and the foot button is hidden.
        assertEquals(View.VISIBLE, picker.rl_data_error.getVisibility());
        assertEquals(View.GONE, picker.tv_cloud_device_foot.getVisibility());
    }

    @Test
    public void trialFlowPackageIsUsedOnTheDevice() {
        // Every request succeeds, including use_flow_card_pkg.
        server.answer = "{\"error_code\":\"0\"}";
        DeviceInfo info = new DeviceInfo();
        info.setUId("DEV1");
        info.setBelvirex_info(new BelvirexDeviceInfo());
        // As CardTicketExchangeModelImpl.toProbationActivity starts it for a flow card.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProbationActivity.class)
                .putExtra("dev_uid", "DEV1")
                .putExtra("service_code", "PWD1")
                .putExtra("service_name", "Flow 10G")
                .putExtra("service_expire_time", "2027-01-01")
                .putExtra("subscribe_id", "S9")
                .putExtra("DEVICE_INFO", new NewDeviceInfo(info))
                .putExtra("card_type", 1)
                .putExtra("service_expire_day", "30");
        ProbationActivity screen = Robolectric.buildActivity(ProbationActivity.class, start).setup().get();
        // The title is service_name, and the effective-date line ends with service_expire_time.
        assertEquals("Flow 10G", ((TextView) screen.findViewById(R.id.tv_cloud_probation_title)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_cloud_probation_effectiveDate)).getText().toString().endsWith("2027-01-01"));

        screen.findViewById(R.id.tv_cloud_probation_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming uses the package by its subscribe_id, then opens the device list with the
        // OnRefresh extra.
        assertEquals("S9", server.request("/v3/fc/use_flow_card_pkg").get("subscribe_id").getAsString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewMainDeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OnRefresh", next.getStringExtra("OnRefresh"));
    }

    @Test
    public void radicalDevicesWebListClosesThroughItsBridge() {
        // RADICAL_INFO holds JSON whose videoListUrl is the page the radical device's list loads.
        SharedPrefsManager.putString(CommonConstant.RADICAL_INFO, "{\"videoListUrl\":\"https://h5.example.com/videos\"}");
        NewDeviceInfo device = ownedDevice(true);
        device.setCSDisplay("UN_OPEN");
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // The Router starts the list from a plain activity, and the started intent is reused to
        // build the list.
        Router.toCloudVideoListActivity(player, device);
        Intent start = shadowOf(player).getNextStartedActivity();
        assertEquals(CloudVideoListActivity.class.getName(), start.getComponent().getClassName());

        CloudVideoListActivity list = Robolectric.buildActivity(CloudVideoListActivity.class, start).setup().get();
        WebView web = list.findViewById(R.id.webView);
        // The web view loads videoListUrl as stored, with nothing appended.
        assertEquals("https://h5.example.com/videos", shadowOf(web).getLastLoadedUrl());
        ((CloudVideoListActivity.NewAndroidJsInterface) shadowOf(web).getJavascriptInterface("webkit")).appleCloseWebPage();
        assertTrue(list.isFinishing());
    }

    @Test
    public void cloudVideoListPlaysATappedVideoAndTicksItInEditMode() {
        server.answer = "{\"error_code\":\"0\"}";
        // One event, ev-1, so the list holds a date header and one video row.
        server.answers.put("/v2/vas/get_event_image", "{\"error_code\":\"0\",\"marker\":\"\",\"image_info\":[{\"event_id\":\"ev-1\","
                + "\"date\":\"2026-12-17\",\"time\":\"10:20:30\",\"time_slot\":\"10\",\"flag\":\"1\"}]}");
        NewDeviceInfo device = ownedDevice(false);
        // A non-radical device with cloud storage OPEN gets the native list.
        device.setCSDisplay("OPEN");
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        Router.toCloudVideoListActivity(player, device);
        CloudVideoListActivity list = Robolectric.buildActivity(CloudVideoListActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        // Lets the event-image reply fill the list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView videos = list.findViewById(R.id.rv_cloud_video_list);
        // Exact 1080 by 1920 specs make the list bind view holders, so position 1 can be looked
        // up.
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 1920);
        assertEquals(2, videos.getAdapter().getItemCount()); // the day's header, then its video

        // Set before the tap, because the tap asks for the event's video.
        server.answers.put("/v2/vas/get_event_video", "{\"error_code\":\"0\",\"index_info\":{\"play_url\":\"https://cloud.example/ev-1.m3u8\",\"play_duration\":\"20\"}}");
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The video request names ev-1, and the player receives play_url under "url".
        assertTrue(server.request("/v2/vas/get_event_video").toString().contains("ev-1"));
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(SimpleCloudPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://cloud.example/ev-1.m3u8", play.getStringExtra("url"));

        list.findViewById(R.id.iv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Laid out again after edit mode is switched on, so the rows are rebound before the tap.
        videos.layout(0, 0, 1080, 1920);
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        // With the day's only video ticked, the select-all label reads totally_unselected.
        assertEquals(list.getString(R.string.totally_unselected), ((TextView) list.findViewById(R.id.tx_select_all)).getText().toString());
    }

    /** The account's own device DEV1 (relation type 1); radical, one whose cloud videos are a web list. */
    private static NewDeviceInfo ownedDevice(boolean radical) {
        // Builds DEV1 with relation_type 1 and empty properties; the radical flag decides which
        // kind of list the Router opens.
        DeviceInfo info = new DeviceInfo();
        info.setUId("DEV1");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        belvirex.setRelation_type(1);
        info.setBelvirex_info(belvirex);
        info.setRadical(radical);
        return new NewDeviceInfo(info);
    }
}
