/*
 * Checks the message list adapter in a Robolectric context. A header view adds one row at position
 * 0 with its own view type. setAllSelect writes the select flag into the MessageData objects the
 * test handed to setList. A null list counts zero rows. Each test builds the adapter with both
 * trailing constructor arguments null.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.raldatro.lib_common_data.bean.MessageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainPageMessageListAdapterTest {

    /**
     * Robolectric's application context is enough to build the adapter and a bare header View
     * without an Activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void headerTakesTheFirstPositionAndCountsOnce() {
        MainPageMessageListAdapter adapter = new MainPageMessageListAdapter(context, null, null);
        adapter.setList(new ArrayList<>(Arrays.asList(new MessageData(), new MessageData())));
        assertEquals(2, adapter.getItemCount());
        // The header is added after setList, and the count goes from 2 to 3, so the header counts
        // once on top of the two messages.
        adapter.addHeaderView(new View(context));
        assertEquals(3, adapter.getItemCount());
        // Position 0 is the header and positions 1 and 2 are both messages, so only the first view
        // type differs.
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
        assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
    }

    @Test
    public void allSelectSetsAndClearsEveryMessage() {
        List<MessageData> list = new ArrayList<>(Arrays.asList(new MessageData(), new MessageData()));
        MainPageMessageListAdapter adapter = new MainPageMessageListAdapter(context, null, null);
        adapter.setList(list);
        adapter.setAllSelect(true);
        // The checks read the test's own list, so they pass only if the adapter marks the same
        // MessageData objects it was handed.
        assertTrue(list.get(0).isSelect() && list.get(1).isSelect());
        adapter.setAllSelect(false);
        assertFalse(list.get(0).isSelect() || list.get(1).isSelect());
    }

    @Test
    public void noListCountsNothing() {
        MainPageMessageListAdapter adapter = new MainPageMessageListAdapter(context, null, null);
        adapter.setList(null);
        assertEquals(0, adapter.getItemCount());
        // No assertion follows: the call passes as long as selecting all with no list throws
        // nothing.
        adapter.setAllSelect(true);
    }
}
