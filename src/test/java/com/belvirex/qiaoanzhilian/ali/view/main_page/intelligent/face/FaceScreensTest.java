/*
 * Robolectric tests for a camera's face library screens: the manager, adding and naming a face,
 * push switches, renaming a detected face, and the library grid. Before each test, one online
 * camera, DEV1, that supports the new cloud is put in the static home device list, and a plain
 * settings activity is made to host each start helper. The started helper takes the next intent
 * that settings launched and builds it into the screen. Each test then checks the request the
 * MainServerRule recorded or the screen opened next. After each test the camera is removed from
 * the list again.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.lib_common_ui.adapter.CommonAdapter;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityFaceManagerBinding;
import com.belvirex.qiaoanzhilian.databinding.ActivityFacePushSettingBinding;
import com.belvirex.qiaoanzhilian.databinding.ActivityFaceRemarkBinding;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.bean.FaceItem2;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The face library of an online camera that supports the new cloud faces: manage, name, push switches. */
@RunWith(RobolectricTestRunner.class)
public class FaceScreensTest {
    /**
     * A fresh rule for each test; the replies it serves are set in each test.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();
    /**
     * The camera placed in the shared list, kept so that it can be removed after the test.
     */
    private NewDeviceInfo device;
    /**
     * The host that each start helper is called on, so its started intents are where the screens
     * come from.
     */
    private Activity settings;

    @Before
    public void cameraInTheHomeList() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("DEV1");
        info.setSupportNewCloud(true);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setIs_online("Y");
        belvirex.setDevice_model("JA-C10T");
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        // Push settings for the faces: push_all is -1 and only face 2 has a push_en entry, with 0.
        // The push switch test reads these back.
        properties.setPush_all(-1);
        properties.setPush_en("[{\"face_id\":2,\"face_push_en\":0}]");
        belvirex.setProperties(properties);
        info.setBelvirex_info(belvirex);
        device = new NewDeviceInfo(info);
        // The face screens look the camera up in this static list by DEV1, so it must be there
        // before any screen is built.
        MainPageHelper.getDeviceListData().add(device);
        settings = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void leaveTheHomeList() {
        // The list is static, so without this removal the camera would remain for other test
        // classes.
        MainPageHelper.getDeviceListData().remove(device);
    }

    private <T extends Activity> T started(Class<T> type) {
        // Takes the next intent settings started, so successive calls return the screens in the
        // order they were started. If nothing was started, start is null and the next line fails.
        Intent start = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(type, start).setup().get();
    }

    @Test
    public void managerLoadsTheLibraryAndAddsAFaceByCamera() {
        server.answer = "{\"error_code\":\"0\",\"faceFeatureInfoDTOList\":[{\"faceNo\":\"1\",\"faceName\":\"Grandma\"}]}";
        FaceManagerActivity.Companion.start(settings, "DEV1", "B1", true);
        FaceManagerActivity manager = started(FaceManagerActivity.class);
        // The first load asks for page 1 of the face library.
        assertEquals(1, server.request("/v3/vas/face/get_face_page").get("page_num").getAsInt());

        // Camera permission is granted before the click, so the add button can start the add
        // screen at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityFaceManagerBinding views = DataBindingUtil.getBinding(((ViewGroup) manager.findViewById(android.R.id.content)).getChildAt(0));
        views.tvAddFace.performClick();
        Intent camera = shadowOf(manager).getNextStartedActivity();
        assertEquals(FaceAddActivity.class.getName(), camera.getComponent().getClassName());
    }

    @Test
    public void takenFaceIsNamedAndSubmitted() {
        server.answer = "{\"error_code\":\"0\"}";
        // As FaceAddActivity starts it with the uploaded picture.
        FaceCreateActivity.start(settings, "DEV1", "OBJ1", "/data/face.jpg");
        // The create screen receives the object key OBJ1 of the uploaded picture, and sends it
        // back with the name.
        FaceCreateActivity create = started(FaceCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_remark)).setText("Grandma");
        // Save is throttled against the last click anywhere in the process (a static time).
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // Thanks to the one-hour clock advance, the throttle lets this click through and the add
        // request goes out.
        create.findViewById(R.id.tv_save).performClick();
        JsonObject sent = server.request("/v3/vas/face/add_face");
        assertEquals("Grandma", sent.get("face_name").getAsString());
        assertEquals("OBJ1", sent.get("object_key").getAsString());
    }

    @Test
    public void pushSwitchesFollowTheCamerasSetting() {
        server.answer = "{\"error_code\":\"0\",\"faceFeatureInfoDTOList\":[{\"faceNo\":\"1\",\"faceName\":\"Grandma\"},{\"faceNo\":\"2\",\"faceName\":\"Courier\"}]}";
        FacePushSettingActivity.Companion.start(settings, "DEV1");
        // The push setting screen is started for a result, so its intent comes from the for-result
        // record.
        Intent start = shadowOf(settings).getNextStartedActivityForResult().intent;
        FacePushSettingActivity push = Robolectric.buildActivity(FacePushSettingActivity.class, start).setup().get();
        ActivityFacePushSettingBinding views = DataBindingUtil.getBinding(((ViewGroup) push.findViewById(android.R.id.content)).getChildAt(0));
        // getAdapter returns a raw adapter, so casting it to the typed CommonAdapter needs an
        // unchecked cast.
        @SuppressWarnings("unchecked")
        List<FaceItem2> faces = ((CommonAdapter<FaceItem2>) views.rvFace.getAdapter()).getDataList();
        assertTrue(faces.get(0).isSelected());
        // Face 1 has no entry in push_en and shows as on; face 2 has face_push_en 0 and shows as
        // off.
        assertFalse(faces.get(1).isSelected());
    }

    @Test
    public void detectedFaceGetsANewName() {
        server.answer = "{\"error_code\":\"0\"}";
        FaceItem2 detected = new FaceItem2();
        detected.setFaceNo("7");
        FaceItem2 similar = new FaceItem2();
        similar.setFaceName("Grandpa");
        ArrayList<FaceItem2> similarFaces = new ArrayList<>(List.of(similar));
        // As FaceManagerActivity.getSimilarFaceList starts it for an unknown face.
        FaceRemarkActivity.Companion.start(settings, "DEV1", detected, similarFaces, 0);
        FaceRemarkActivity remark = started(FaceRemarkActivity.class);
        ActivityFaceRemarkBinding views = DataBindingUtil.getBinding(((ViewGroup) remark.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView grid = views.rvFace;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // The grid lists the similar faces passed to start, so it shows their names and not the
        // detected face's.
        assertEquals("Grandpa", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        views.tvNewRemark.performClick();
        // The new-name action opens a dialog, which is taken as the most recent one Robolectric
        // recorded.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.input_up_camera_name_et)).setText("Uncle");
        name.findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject sent = server.request("/v3/vas/face/correction_face");
        assertEquals("Uncle", sent.get("face_name").getAsString());
        assertEquals("7", sent.get("face_no").getAsString());
        // A new name sends correction_type 1, with the detected face's number 7 as face_no.
        assertEquals(1, sent.get("correction_type").getAsInt());
    }

    /** The face library of a camera (opened through its own start; nothing in the app opens it) shows its known faces and opens their manager. */
    @Test
    public void faceLibraryShowsTheKnownFacesAndOpensTheirManager() {
        server.answer = "{\"error_code\":\"0\",\"faceFeatureInfoDTOList\":[{\"faceNo\":\"1\",\"faceName\":\"Grandma\"}]}";
        // No third argument is given; the library still loads for DEV1.
        FaceKnowActivity.start(settings, "DEV1", null);
        FaceKnowActivity library = started(FaceKnowActivity.class);
        JsonObject sent = server.request("/v3/vas/face/get_face_page");
        // The device id travels in a nested header object, while page_num sits at the top level.
        assertEquals("DEV1", sent.getAsJsonObject("header").get("device_id").getAsString());
        assertEquals(1, sent.get("page_num").getAsInt());
        RecyclerView grid = library.findViewById(R.id.rv_face);
        // Exact specs give the grid a real width, so its columns lay out and the first cell
        // exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals("Grandma", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        library.findViewById(R.id.tv_manager).performClick();
        Intent manager = shadowOf(library).getNextStartedActivity();
        assertEquals(FaceManagerActivity.class.getName(), manager.getComponent().getClassName());
        // The manager receives the same device id under the deviceId extra.
        assertEquals("DEV1", manager.getStringExtra("deviceId"));
    }
}
