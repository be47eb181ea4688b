/*
 * Runs a three-step NAS setup inside the single container R.id.fl_content: a list of Samba
 * services, then a user name and password form for the chosen service, then a storage location
 * picker. Each step replaces the container and is pushed onto the back stack. Every fragment
 * receives the device read from the "DEVICE_INFO" extra. The fragments report back through the
 * listener interfaces this activity implements: leaving the form or the picker pops one step,
 * while leaving the list or finishing the picker closes the activity.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.setting.bean.samba.SambaListBean;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class NasAddActivity extends BaseActivity implements NasListFragment.OnAddClickListener, NasAddFragment.NasAddOrModifyListener, NasAddSetStorageLocationFragment.NasSetStorageLocationListener {

    private NewDeviceInfo mDevice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        nasListFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_nas_add;
    }

    /**
     * The device must arrive as a Serializable extra under "DEVICE_INFO"; without it the activity
     * is asked to finish.
     */
    private void initData() {
        mDevice = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDevice == null) {
            finish();
        }
    }

    /**
     * 添加点击事件
     */
    @Override
    public void onAddNasClick(SambaListBean mSambaListBean) {
        nasAddFragment(mSambaListBean);
    }

    /**
     * 点击后的添加页面
     */
    private void nasAddFragment(SambaListBean mSambaListBean) {
        NasAddFragment fragment = NasAddFragment.newInstance(mDevice,mSambaListBean);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, "NasAddFragment")
                .addToBackStack(NasAddFragment.class.getSimpleName()).commit();
    }

    /**
     * This is the first step, and onCreate calls it after initData so the fragment receives the
     * device.
     */
    private void nasListFragment() {
        NasListFragment nasListFragment = NasListFragment.newInstance(mDevice);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, nasListFragment, "NasListFragment")
                .addToBackStack(NasListFragment.class.getSimpleName()).commit();
    }

    @Override
    public void addNasSuccess(String sambaName) {
        showSetStorageLocationFragment(sambaName);
    }

    /**
     *退出添加修改界面
     */
    @Override
    public void exitNasAddOrModifyFragment() {
        // Popping the form's entry brings back the service list that the form replaced.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * 退出列表界面
     */
    @Override
    public void exitNasListFragment() {
        finish();
    }

    /**
     * 退出设置存储路径界面
     */
    @Override
    public void exitNasSetStorageFragment() {
        // Popping the picker's entry brings back the credential form that the picker replaced.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * 成功添加并且成功设置存储路径
     */
    @Override
    public void nasAddSetStorageLocationSuccess() {
        ToastUtil.showShort(R.string.add_success);
        // finish() closes the activity together with all three stacked steps.
        finish();
    }

    private void showSetStorageLocationFragment(String samba_name) {
        NasAddSetStorageLocationFragment fragment = NasAddSetStorageLocationFragment.newInstance(mDevice);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, "NasSetStorageLocationFragment")
                .addToBackStack(NasAddSetStorageLocationFragment.class.getSimpleName()).commit();
    }
}
