package com.belvirex.qiaoanzhilian.ali.view.picker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.belvirex.qiaoanzhilian.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** The reboot time-slot popup: the slots of assets/timeInfo.json, and which one confirm hands on. */
@RunWith(RobolectricTestRunner.class)
public class TimePopupWindowTest {

    @Test
    public void confirmHandsOnTheSlotTurnedToAndCancelNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeModelInfo info = new Gson().fromJson(new InputStreamReader(activity.getAssets().open("timeInfo.json")), TimeModelInfo.class);
        assertEquals("00:00~03:00", info.data.get(0).bankName);
        assertEquals("21:00~24:00", info.data.get(info.data.size() - 1).bankName);

        List<TimeModel> picked = new ArrayList<>();
        TimePopupWindow popup = new TimePopupWindow(activity);
        popup.setOnBankSelectListener(picked::add);
        popup.setData(info.data);
        popup.setCurPosition(info.data.get(1));
        popup.show();
        popup.getContentView().findViewById(R.id.time_slot_cancel).performClick();
        assertEquals(0, picked.size());

        popup.show();
        popup.getContentView().findViewById(R.id.time_slot_confirm).performClick();
        assertEquals(1, picked.size());
        assertEquals("03:00~06:00", picked.get(0).bankName);

        popup.setCurPosition(null); // a null slot keeps the wheel where it is
        assertEquals("03:00~06:00", popup.getSelectedModel().bankName);
        popup.setData(null);
        assertNull(popup.getSelectedModel());
    }
}
