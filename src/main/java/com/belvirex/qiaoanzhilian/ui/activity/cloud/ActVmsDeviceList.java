package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_vas.bean.VasListResponse;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.raldatro.lib_common_data.bean.VmsPkgDeviceInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A storage (VMS) package's devices (the package list opens it with the package as extra
 * "VasPackageInfo"): the devices the package can serve, one to be picked, and "use" binds the
 * package to it. A successful bind closes the screen.
 */
public class ActVmsDeviceList extends AppCompatActivity {

    private CloudViewModel cloudViewModel;
    private VasListResponse.VasPackageInfo vasPackageInfo;
    private VmsPkgDeviceInfo selected;
    private DeviceAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vms_device_list);
        vasPackageInfo = (VasListResponse.VasPackageInfo) getIntent().getSerializableExtra("VasPackageInfo");
        TextView title = findViewById(R.id.title_tv);
        title.setText(vasPackageInfo != null && !TextUtils.isEmpty(vasPackageInfo.getVas_pkg_name())
                ? vasPackageInfo.getVas_pkg_name() : getString(R.string.cloud_storage));
        findViewById(R.id.iv_return_back).setOnClickListener(v -> finish());

        adapter = new DeviceAdapter();
        RecyclerView list = findViewById(R.id.rv_device);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            selected = adapter.getItem(position);
            adapter.notifyDataSetChanged();
        });
        TextView empty = findViewById(R.id.tv_empty);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(v -> bindSelected());

        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        cloudViewModel.getVmsPkgDevicesLiveData().observe(this, devices -> {
            adapter.setList(devices == null ? new ArrayList<>() : devices);
            boolean none = devices == null || devices.isEmpty();
            empty.setVisibility(none ? View.VISIBLE : View.GONE);
            confirm.setVisibility(none ? View.GONE : View.VISIBLE);
        });
        cloudViewModel.getVmsPkgBindLiveData().observe(this, success -> {
            if (Boolean.TRUE.equals(success)) {
                ToastUtil.showToast(getString(R.string.bind_success));
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(getString(R.string.bind_fail));
            }
        });
        if (vasPackageInfo != null) {
            cloudViewModel.queryVmsPkgDevices(vasPackageInfo.getVas_type());
        }
    }

    private void bindSelected() {
        if (selected == null || vasPackageInfo == null) {
            ToastUtil.showToast(getString(R.string.cant_use_device));
            return;
        }
        cloudViewModel.vmsPkgBind(selected.getDeviceId(), Collections.singletonList(vasPackageInfo.getVas_pkg_id()));
    }

    /** One check row a device: its name and id; the picked one is checked. */
    private class DeviceAdapter extends BaseQuickAdapter<VmsPkgDeviceInfo, BaseViewHolder> {
        DeviceAdapter() {
            super(R.layout.item_cloud_device_list, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, VmsPkgDeviceInfo item) {
            CheckItemView row = holder.getView(R.id.btn_background);
            row.setTitle(TextUtils.isEmpty(item.getDeviceName()) ? item.getDeviceId() : item.getDeviceName());
            row.setContent(item.getDeviceId());
            row.setClickable(false);
            if (item == selected) {
                row.check();
            } else {
                row.unCheck();
            }
        }
    }
}
