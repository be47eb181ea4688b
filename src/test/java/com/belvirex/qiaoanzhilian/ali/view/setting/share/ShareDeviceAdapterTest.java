/*
 * Robolectric test that fills the share adapter with two ShareInfo rows, one with a phone and an
 * alias and one with only an alias. It inflates both rows into a FrameLayout parent and reads each
 * row's account text. It then taps the second row and checks that the listener receives that very
 * object.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDeviceAdapterTest {

    /** A row shows the phone, or the identity alias when an Ali share has none; a tap hands the row's share on. */
    @Test
    public void rowShowsPhoneOrAliasAndTapHandsTheShareOn() {
        ShareListResponse.ShareInfo withPhone = new ShareListResponse.ShareInfo();
        withPhone.setShare_user_phone("13800000000");
        withPhone.setIdentityAlias("alias-a");
        ShareListResponse.ShareInfo aliasOnly = new ShareListResponse.ShareInfo();
        aliasOnly.setIdentityAlias("alias-b");
        // The adapter starts from an empty list and an empty string, and its rows arrive only
        // through upDateAdapter, which is the path under test.
        ShareDeviceAdapter<ShareListResponse.ShareInfo> adapter = new ShareDeviceAdapter<>(
                RuntimeEnvironment.getApplication(), new ArrayList<>(), "");
        adapter.upDateAdapter(new ArrayList<>(Arrays.asList(withPhone, aliasOnly)));
        List<Object> tapped = new ArrayList<>();
        adapter.setListener(new ShareDeviceAdapter.onItemClickListener() {
            @Override public void onItemClick(View view, Object info) { tapped.add(info); }
            @Override public void onItemLongClick(View view, Object info) { }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A null convertView inflates a fresh row on each call, so both rows can be checked side
        // by side.
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        // Row 0 has both a phone and an alias and shows the phone.
        assertEquals("13800000000", ((TextView) first.findViewById(R.id.tv_share_account)).getText().toString());
        assertEquals("alias-b", ((TextView) second.findViewById(R.id.tv_share_account)).getText().toString());
        second.performClick();
        // assertSame requires the listener to get the list's own ShareInfo object, not an equal
        // copy.
        assertSame(aliasOnly, tapped.get(0));
    }
}
