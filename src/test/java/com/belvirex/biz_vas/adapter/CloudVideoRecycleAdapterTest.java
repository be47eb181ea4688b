package com.belvirex.biz_vas.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.common.bean.cloud.CloudVideoData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The cloud video grid: day headers and videos; a tap plays, in edit mode it ticks. */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoRecycleAdapterTest {

    @Test
    public void tapPlaysOutsideEditModeAndTicksInIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudVideoData day = new CloudVideoData();
        day.setTimeTitle("2026-12-17");
        CloudVideoData.VideoContent video = new CloudVideoData.VideoContent();
        List<Object> items = new ArrayList<>();
        items.add(day);
        items.add(video);
        CloudVideoRecycleAdapter adapter = new CloudVideoRecycleAdapter(activity, items, new NewDeviceInfo(new DeviceInfo()));
        assertEquals(CloudVideoRecycleAdapter.TITLE, adapter.getItemViewType(0));
        assertEquals(CloudVideoRecycleAdapter.DATA, adapter.getItemViewType(1));

        List<String> calls = new ArrayList<>();
        adapter.setOnItemClickListener(new CloudVideoRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                calls.add("play " + position);
            }

            @Override
            public void onIsSelect() {
                calls.add("select");
            }
        });
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list, new FrameLayout.LayoutParams(800, 800));
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        adapter.setEdit(true);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(List.of("play 1", "select"), calls);
        assertTrue(video.isSelect());
    }
}
