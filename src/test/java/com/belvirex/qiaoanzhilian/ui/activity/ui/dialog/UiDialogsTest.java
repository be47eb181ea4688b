package com.belvirex.qiaoanzhilian.ui.activity.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.raldatro.lib_common_data.bean.MultiFaceInfo;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.AliasNameResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message, download and record screens' dialogs and popups, as those screens open them. */
@RunWith(RobolectricTestRunner.class)
public class UiDialogsTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Object> seen = new ArrayList<>();

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    @Test
    public void algorithmGuideOfTheInstalledTabShowsItsPageAndOnlyConfirmClosesIt() {
        // Built as showGuide builds it: its once-only flags are process statics that other tests may have set.
        AlgorithmInstallGuideDialog guide = new AlgorithmInstallGuideDialog(activity, false);
        guide.show();
        assertTrue(guide.isShowing());
        guide.onBackPressed();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.tv_confirm).performClick();
        assertFalse(guide.isShowing());
    }

    private static MultiFaceInfo face(String name) {
        MultiFaceInfo f = new MultiFaceInfo();
        f.setFace_name(name);
        f.setUnknown(1);
        f.setFace_file_url("");
        return f;
    }

    @Test
    public void pickingAFaceClosesTheSheetAndHandsThatFaceOn() {
        NewDeviceInfo device = new NewDeviceInfo(new DeviceInfo());
        device.setUId("D1");
        List<MultiFaceInfo> faces = List.of(face("Ann"), face("Bob"));
        FaceMoreBottomDialog sheet = new FaceMoreBottomDialog(activity, device, faces, seen::add);
        sheet.show();
        RecyclerView list = sheet.findViewById(R.id.rv_face);
        layOut(list);
        View bob = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_name)).getText().toString());
        bob.performClick();
        assertEquals(List.of(faces.get(1)), seen);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void downloadToastOpensTheLoadingPageOfLocalVideosAndADoneToastClosesItself() {
        ToastLikeDialog toast = DownloadVideoMonitor.INSTANCE.getToastLikeDialog(activity, true);
        assertTrue(toast.isShowing());
        assertEquals(activity.getString(R.string.video_downloading), toast.getTitleString());
        toast.findViewById(R.id.tv_click_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LocalVideoActivity.TO_LOADING_PAGE, next.getStringExtra(LocalVideoActivity.PAGE_KEY));
        assertFalse(toast.isShowing());

        DownloadVideoMonitor.updateDialogStatus(activity, toast, true);
        assertEquals(activity.getString(R.string.video_download_success), toast.getTitleString());
        assertTrue(toast.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ToastLikeDialog.TOAST_LONG));
        assertFalse(toast.isShowing());
    }

    private static AliasNameResponse.AliasName alias(String id, String name) {
        AliasNameResponse.AliasName a = new AliasNameResponse.AliasName();
        a.setDeviceId(id);
        a.setAliasName(name);
        return a;
    }

    @Test
    public void devicePopupMovesTheSelectionToTheTappedAlias() {
        List<AliasNameResponse.AliasName> names = List.of(alias("A", "Front door"), alias("B", "Back door"));
        DevicePopWindow pop = new DevicePopWindow(activity, names, seen::add);
        pop.setSelectItem(names.get(0));
        pop.showAsDropDown(activity.getWindow().getDecorView());
        RecyclerView list = pop.getContentView().findViewById(R.id.mRecyclerView);
        layOut(pop.getContentView());
        View back = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Back door", ((TextView) back.findViewById(R.id.tvDeviceName)).getText().toString());
        back.performClick();
        assertEquals(List.of(names.get(1)), seen);
        assertTrue(names.get(1).isSelect());
        assertFalse(names.get(0).isSelect());
    }
}
