/*
 * A single Robolectric test starts the Ali cloud recording list with an intent shaped like the
 * player's, carrying an ALILV device and a time in milliseconds. It then checks the date label the
 * list shows. The expected text is built by CalendarUtil.FormatDateYMD from the same day, so the
 * test follows that formatter rather than a fixed string.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.video_list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belvirex.lib_common_ui.view.datepicker.CalendarUtil;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** The Ali-platform cloud recording list opens on the day the player was showing. */
@RunWith(RobolectricTestRunner.class)
public class AliCloudVideoScreensTest {

    @Test
    public void listOpensOnThePlayersDay() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("ALI1");
        info.setSolution("ALILV");
        info.setAlilv_info(new AliLVDeviceInfo());
        // Noon in GMT+08:00 keeps the chosen day clear of midnight in that zone. The instant
        // passed on is 04:00 UTC on 15 March.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        day.set(2026, Calendar.MARCH, 15, 12, 0, 0);
        // As PlayerInteractor.onCloudVideoSeeMoreClick starts it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AliCloudVideoListActivity.class)
                .putExtra("DEVICE_INFO", new NewDeviceInfo(info))
                .putExtra("TIMEINMILLIS", day.getTimeInMillis());
        AliCloudVideoListActivity list = Robolectric.buildActivity(AliCloudVideoListActivity.class, start).setup().get();
        // FormatDateYMD turns the yyyy-MM-dd string into the label format, so the comparison holds
        // whatever that format is.
        assertEquals(CalendarUtil.FormatDateYMD("2026-03-15"), ((TextView) list.findViewById(R.id.tv_cloud_video_time)).getText().toString());
    }
}
