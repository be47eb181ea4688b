/*
 * Fetches the device's Samba (NAS) service list and shows it in a RecyclerView, passing a tapped
 * entry to the host through OnAddClickListener. onAttach must run first: it reads the device from
 * the fragment arguments and builds the SettingHelp that getNasList uses. onCreate then starts the
 * request, and onCreateView binds the views and the adapter. For Belvirex devices the SettingHelp
 * reply goes straight to getSambaServiceListResponse. For Ali devices the IPC panel reply is
 * parsed on the UI thread and sent to the same method, which refills the shared mList.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListResp;
import com.belvirex.androidmysdk.setting.bean.samba.SambaListBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class NasListFragment extends Fragment {

    /**
     * Read from the "DEVICE_INFO" argument in onAttach; getNasList chooses the request path from
     * its platform.
     */
    public NewDeviceInfo mDevice;
    public TextView tx_title;
    public RecyclerView recycleview;

    /**
     * 设置页的Helper类
     */
    private SettingHelp mSettingHelp;
    private NasListAdapter mAdapter;
    /**
     * The adapter is built around this same list object, so getSambaServiceListResponse changes it
     * in place and then notifies the adapter.
     */
    private List<SambaListBean> mList = new ArrayList<>();
    /**
     * This is the host context cast in onAttach; item taps and the back button both report through
     * it.
     */
    private OnAddClickListener addClickListener;


    /**
     * Belvirex devices answer through SettingHelp; Ali devices go through the IPC panel call and show
     * a loading dialog until a list arrives.
     */
    private void getNasList() {
        // If the device matches neither platform, no request is sent and the list stays empty.
        if(mDevice.isPlatformBelvirex()) {
            mSettingHelp.getSambaServiceList(this::getSambaServiceListResponse);
        }
        else if (mDevice.isPlatformAli()) {
            LoadingDialog.show(getActivity(), LoadingConfig.create(getString(R.string.loading), true));
            IPCManager.getInstance().getDevice(mDevice.getUId()).getNasList(iPanelCallback);
        }
    }

    /**
     * The reply is handed to the UI thread before the dialog is closed or the list touched. If the
     * fragment is no longer attached (getActivity() is null), the reply is dropped and the dialog
     * is not dismissed here.
     */
    public IPanelCallback iPanelCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, @Nullable Object reply) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is closed whatever the reply holds.
                    LoadingDialog.dismiss(activity);
                    if (success) {
                        if (reply != null) {
                            try {
                                // The reply must be a JSON object whose "data" object holds
                                // "samba_list". That value is read as a string and parsed by Gson
                                // into GetSambaServiceListResp. Any parse failure is caught and
                                // printed, and the list keeps its old entries.
                                JSONObject jsonObject = JSON.parseObject(reply.toString()).getJSONObject("data");
                                if (jsonObject.containsKey("samba_list")) {
                                    String config = jsonObject.getString("samba_list");
                                    GetSambaServiceListResp sambaConfigParams = new Gson().fromJson(config, GetSambaServiceListResp.class);
                                    getSambaServiceListResponse(sambaConfigParams);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }
    };

    private void initView() {
        tx_title.setText(R.string.nas_network_storage);
        mAdapter = new NasListAdapter(getActivity(), mList);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleview.setAdapter(mAdapter);

        // The position indexes mList directly, so the adapter's rows must follow mList order.
        mAdapter.setOnItemClick(new NasListAdapter.onItemClick() {
            @Override
            public void onClick(int position) {
                addClickListener.onAddNasClick(mList.get(position));
            }
        });
    }

    /**
     * The list is replaced only when status is 0 and the list is non-null; any other reply leaves
     * the current entries. Clearing before addAll stops repeated fetches from duplicating rows.
     */
    public void getSambaServiceListResponse(GetSambaServiceListResp event) {
        if (event != null && event.status == 0) {
            if (event.getSamba_list() != null) {
                mList.clear();
                mList.addAll(event.getSamba_list());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the device under "DEVICE_INFO", the key onAttach reads back.
     */
    public static NasListFragment newInstance(NewDeviceInfo device) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEVICE_INFO", device);
        NasListFragment fragment = new NasListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnAddClickListener, or this cast throws
        // ClassCastException.
        addClickListener = (OnAddClickListener) context;
        mDevice = (NewDeviceInfo) getArguments().getSerializable("DEVICE_INFO");
        //设置页的Helper类
        mSettingHelp = new SettingHelp(mDevice);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after onAttach, so mDevice and mSettingHelp are already set when the request
        // starts.
        getNasList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nas_list, container, false);
        tx_title = (TextView) view.findViewById(R.id.title_tv);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        view.findViewById(R.id.return_back).setOnClickListener(v -> addClickListener.exitNasListFragment());
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Implemented by the host: onAddNasClick receives the tapped entry, and exitNasListFragment is
     * called from the back button.
     */
    public interface OnAddClickListener {
        void onAddNasClick(SambaListBean sambaListBean);

        void exitNasListFragment();
    }
}
