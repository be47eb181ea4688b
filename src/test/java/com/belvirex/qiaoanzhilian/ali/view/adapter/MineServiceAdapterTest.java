/*
 * Tests MineServiceAdapter's row count and name lookup, and DeviceVasSupportHelper's cloud-storage
 * check, against service lists parsed with Gson. The services helper wraps a JSON array in a data
 * field so that it parses as DeviceSupportVas and returns its list.
 */
package com.belvirex.qiaoanzhilian.ali.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeviceSupportVas;
import com.belvirex.qiaoanzhilian.ali.view.main_page.mine.presenter.DeviceVasSupportHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The "mine" page's services: the collapsed first row, the names by type, and the cloud storage entry. */
@RunWith(RobolectricTestRunner.class)
public class MineServiceAdapterTest {

    private static List<DeviceSupportVas.Vas> services(String json) {
        // A null data array gives a null list, which is the case supportsCloudStorage(null) covers
        // below.
        return new Gson().fromJson("{\"data\":" + json + "}", DeviceSupportVas.class).getData();
    }

    @Test
    public void collapsedShowsTheFirstRowAndExpandedAll() {
        List<DeviceSupportVas.Vas> six = services("[{\"type\":\"cloud_storage\"},{\"type\":\"4g_flow\"},{\"type\":\"ai_analysis\"},"
                + "{\"type\":\"video_vip\"},{\"type\":\"call_reminder\"},{\"type\":\"new_kind\"}]");
        MineServiceAdapter adapter = new MineServiceAdapter();
        // With six services, the collapsed adapter shows COLLAPSED_COUNT rows, and expanding shows
        // all six.
        adapter.setNewInstance(new ArrayList<>(six));
        assertEquals(MineServiceAdapter.COLLAPSED_COUNT, adapter.getItemCount());
        adapter.setExpansion(true);
        assertEquals(6, adapter.getItemCount());
        // With only two services, collapsing again shows both, so the collapsed count is capped by
        // the list size.
        adapter.setNewInstance(new ArrayList<>(six.subList(0, 2)));
        adapter.setExpansion(false);
        assertEquals(2, adapter.getItemCount());

        assertEquals(R.string.cloud_storage, MineServiceAdapter.nameOf("cloud_storage"));
        assertEquals(R.string.service_4g_flow, MineServiceAdapter.nameOf("4g_flow"));
        // An unknown type, or a null one, gives 0 rather than a string resource id.
        assertEquals(0, MineServiceAdapter.nameOf("new_kind"));
        assertEquals(0, MineServiceAdapter.nameOf(null));
    }

    @Test
    public void cloudStorageEntryNeedsASupportedCloudStorageService() {
        // One supported cloud_storage entry is enough, whatever else the list holds. An
        // unsupported entry or a null list gives false.
        assertTrue(DeviceVasSupportHelper.supportsCloudStorage(services("[{\"type\":\"4g_flow\",\"isSupport\":true},{\"type\":\"cloud_storage\",\"isSupport\":true}]")));
        assertFalse(DeviceVasSupportHelper.supportsCloudStorage(services("[{\"type\":\"cloud_storage\",\"isSupport\":false}]")));
        assertFalse(DeviceVasSupportHelper.supportsCloudStorage(null));
    }
}
