package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.FourPicsResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.ui.FourPicturesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The device picker of the multi-picture screen, shown as the screen shows it on the device list's reply. */
@RunWith(RobolectricTestRunner.class)
public class FourPicsPopupTest {

    @Test
    public void unselectingAllThenConfirmingClosesWithNoDeviceMarked() {
        FourPicturesActivity activity = Robolectric.buildActivity(FourPicturesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FourPicturesActivity.class)).setup().get();
        List<FourPicsResponse.DataDTO.RowsDTO> rows = new ArrayList<>();
        for (String id : new String[]{"QA-4P-01", "QA-4P-02"}) {
            FourPicsResponse.DataDTO.RowsDTO row = new FourPicsResponse.DataDTO.RowsDTO();
            row.setDeviceId(id);
            row.setDeviceName("Cam " + id);
            row.setSelectedScreenNos(new ArrayList<>(Collections.singletonList("1")));
            row.setAllSelected("true");
            rows.add(row);
        }
        FourPicsResponse.DataDTO reply = new FourPicsResponse.DataDTO();
        reply.setRows(rows);
        activity.getUserAllMultiScreenResult(null, reply, false);

        FourPicsPopupWindowRight popup = activity.getSelectWindow(activity, 0, rows);
        assertTrue(popup.isShowing());
        assertEquals(2, popup.recyle_view.getAdapter().getItemCount());
        assertTrue(rows.get(0).isFourSelect());

        popup.view_cb.performClick();
        assertEquals("N", popup.getAllSelStatus());
        popup.tv_comfirm.performClick();

        assertFalse(popup.isShowing());
        assertFalse(rows.get(0).isFourSelect());
        assertFalse(rows.get(1).isFourSelect());
    }
}
