/*
 * Shows a guide screen for the phone reminder feature of one device. newInstance stores the device
 * as a serializable argument, and onAttach reads it back along with the host activity. If the
 * layout has the "open now" view, a tap on it passes that activity and device to
 * VasProvisionModelImpl.phoneReminderH5.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class PhoneRemindGuideFragment extends Fragment {

    private NewDeviceInfo mDevice;

    private Activity mActivity;

    public static PhoneRemindGuideFragment newInstance(NewDeviceInfo device) {
        PhoneRemindGuideFragment fragment = new PhoneRemindGuideFragment();
        Bundle args = new Bundle();
        args.putSerializable("DEVICE_INFO", device);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be hosted by an Activity, or onAttach throws
        // ClassCastException.
        mActivity = (Activity)context;
        // getArguments() is null unless the fragment came from newInstance, so any other
        // construction throws here.
        mDevice = (NewDeviceInfo) getArguments().getSerializable("DEVICE_INFO");
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_reminder_guide, container, false);
        View tx_open = view.findViewById(R.id.tx_open_now);
        // The null check lets a layout without tx_open_now inflate without a click handler instead
        // of crashing.
        if (tx_open != null){
            tx_open.setOnClickListener(v ->
                    VasProvisionModelImpl.getInstance().phoneReminderH5(mActivity, mDevice));
        }
        return view;
    }
}
