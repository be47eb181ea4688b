/*
 * Shows the preset popup over a player activity and records each listener call as text. A normal
 * tap on a preset image asks to turn to that preset and hands over a callback, which the test
 * keeps. In edit mode a tap only selects a preset, and the delete button hands over the selected
 * ones. A refused turn reported through the kept callback ends in a fail toast.
 */
package com.belvirex.lib_common_ui.view.new_preaet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetResp;
import com.belvirex.lib_common_ui.R;
import com.raldatro.lib_common_data.bean.PresetPositionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The player's preset popup: a tap asks to turn to that preset; in edit mode taps pick presets to delete. */
@RunWith(RobolectricTestRunner.class)
public class PresetPositionViewPopTest {
    private final List<Object> seen = new ArrayList<>();
    /**
     * The result callback handed over by the latest seePresetPosition call, used to answer the
     * turn request.
     */
    private PresetPositionViewPop.OnPresetPositionResultCallback moved;

    private final PresetPositionViewPop.onClickListener recorder = new PresetPositionViewPop.onClickListener() {
        @Override public void close() { seen.add("close"); }
        @Override public void seePresetPosition(PresetPositionBean p, PresetPositionViewPop.OnPresetPositionResultCallback c) { seen.add("see " + p.getName()); moved = c; }
        @Override public void addPresetPosition(List<PresetPositionBean> list) { seen.add("add"); }
        @Override public void modifyPresetPositionName(PresetPositionBean p) { seen.add("rename " + p.getName()); }
        @Override public void deletPresetPosition(List<PresetPositionBean> list) { seen.add("delete " + list.get(0).getName() + " of " + list.size()); }
    };

    /**
     * The popup's content is measured at 720 pixels wide and up to 1280 high and then laid out,
     * because a RecyclerView creates its view holders only during layout. Without that step the
     * holder for the position would be null.
     */
    private static void tapImage(PresetPositionViewPop pop, int position) {
        View root = pop.getContentView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        pop.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_img).performClick();
    }

    @Test
    public void tapTurnsToAPresetAndEditModePicksPresetsToDelete() {
        FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<PresetPositionBean> presets = new ArrayList<>(List.of(
                new PresetPositionBean(1, "Gate", ""), new PresetPositionBean(2, "Yard", "")));
        PresetPositionViewPop pop = new PresetPositionViewPop(player, presets, 600, (zoom, isLS) -> { });
        pop.showAtLocation(player.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        pop.setListener(recorder);
        pop.notifyDataSetChanged(presets);
        assertEquals(View.VISIBLE, pop.tx_edit.getVisibility());

        tapImage(pop, 0);
        pop.tx_edit.performClick();
        assertTrue(pop.isEdit);
        // In edit mode the tap on Yard selects it without a turn request, so only Gate's tap shows
        // up as see.
        tapImage(pop, 1);
        pop.tx_delete.performClick();
        // Delete hands over a list of one, the selected Yard, and no close, add or rename call
        // happens.
        assertEquals(List.of("see Gate", "delete Yard of 1"), seen);
    }

    @Test
    public void aRefusedTurnIsNotReportedAsDone() {
        FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<PresetPositionBean> presets = new ArrayList<>(List.of(new PresetPositionBean(1, "Gate", "")));
        PresetPositionViewPop pop = new PresetPositionViewPop(player, presets, 600, (zoom, isLS) -> { });
        pop.showAtLocation(player.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        pop.setListener(recorder);
        pop.notifyDataSetChanged(presets);
        tapImage(pop, 0);

        MovePresetResp refused = new MovePresetResp();
        // Status 1 is an answer that the popup shows as a failure.
        refused.status = 1;
        moved.onResultCallback(refused);
        // The main looper runs for one second before the latest toast is read; the toast's custom
        // view carries the set_fail text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals(player.getString(R.string.set_fail), toast.getText().toString());
    }
}
