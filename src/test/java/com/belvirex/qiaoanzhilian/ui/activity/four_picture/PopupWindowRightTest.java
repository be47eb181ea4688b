package com.belvirex.qiaoanzhilian.ui.activity.four_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The right-side device picker (nothing in the app shows it), over a plain screen, opened from the device A1
 * with the other device B2 in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowRightTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    private static SearchDeviceResponse.DataBean.RowsBean row(String id, boolean selected) {
        SearchDeviceResponse.DataBean.RowsBean r = new SearchDeviceResponse.DataBean.RowsBean();
        r.setDeviceId(id);
        r.setDeviceName("Camera " + id);
        r.setFourSelect(selected);
        return r;
    }

    /** Select all picks every device and confirming fetches the added ones; clearing keeps the current device, which needs no fetch. */
    @Test
    public void selectAllFetchesTheAddedDevicesAndClearingKeepsTheCurrentOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceInfo info = new DeviceInfo();
        info.setUId("A1");
        info.setBelvirex_info(new BelvirexDeviceInfo());
        List<SearchDeviceResponse.DataBean.RowsBean> rows = List.of(row("A1", true), row("B2", false));
        List<Object> confirmed = new ArrayList<>();
        PopupWindowRight pop = new PopupWindowRight(host, 600, rows, new NewDeviceInfo(info));
        pop.setOnClickListener(new PopupWindowRight.onClickListener() {
            @Override public void setOnComfirm(List<SearchDeviceResponse.DataBean.RowsBean> deviceBeans) { confirmed.add(deviceBeans); }
            @Override public void setOnCancel() { confirmed.add("cancel"); }
        });
        pop.showAtLocation(host.getWindow().getDecorView(), Gravity.END, 0, 0);
        TextView selectAll = pop.getContentView().findViewById(R.id.tv_select_all);

        selectAll.performClick();
        assertTrue(rows.get(1).isFourSelect());
        assertEquals(host.getString(R.string.totally_unselected), selectAll.getText().toString());
        server.answer = "{\"error_code\":\"E_003\",\"error_msg\":\"no device\"}";
        pop.tv_comfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject sent = server.request("/v5/da/queryDeviceInfo");
        assertEquals("[\"B2\"]", sent.getAsJsonObject("header").get("device_list").toString());
        assertTrue(confirmed.isEmpty());

        selectAll.performClick();
        assertTrue(rows.get(0).isFourSelect());
        assertFalse(rows.get(1).isFourSelect());
        pop.tv_comfirm.performClick();
        assertEquals(List.of(rows), confirmed);
    }
}
