/*
 * Shows, in two list views, the accounts and devices set as left and right call targets of the
 * device passed in under the "DEVICE_INFO" extra. onCreate binds the layout and wires the header
 * and the two modify buttons. initData then builds keyList1 and keyList2 through getList and sizes
 * each list view to its content. Each modify button opens VideoCallSettingActivity. When that
 * screen returns, mDeviceInfo is replaced and the lists are rebuilt in place. Going back hands
 * mDeviceInfo to the caller.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.belvirex.common.AccountManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting.AddAccountsAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting.CallAccountOrDeviceInfo;
import com.belvirex.qiaoanzhilian.databinding.ActivityVideoCallBinding;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.ali.ScreenBean;

import java.util.ArrayList;
import java.util.List;

public class VideoCallActivity extends BelvirexBaseActivity {

    /**
     * Device whose ScreenBean feeds both lists. onActivityResult replaces it when the settings
     * screen returns a device, and it is returned to the caller on back press.
     */
    public NewDeviceInfo mDeviceInfo = null;
    private String mUsername = "";
    private ActivityVideoCallBinding binding;
    /**
     * Entries for listviewAccounts1. The list is created once in initData, then cleared and
     * refilled in place rather than replaced.
     */
    public List<CallAccountOrDeviceInfo> keyList1;
    /**
     * Entries for listviewAccounts2. Device entries on this side are marked checked.
     */
    public List<CallAccountOrDeviceInfo> keyList2;
    private AddAccountsAdapter keyAdapter1;
    private AddAccountsAdapter keyAdapter2;
    private String TAG = "VideoCallActivity";
    @Override
    public boolean useEvenusetBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view comes from data binding here, so binding must exist before initView and
        // initData reach its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_call);

        initView();
        initData();
    }




    private void initData() {
        // Without a device extra, the lists and adapters stay null and neither list view gets an
        // adapter.
        mDeviceInfo= (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo==null){
            return;
        }
        keyList1= new ArrayList<>();
        // mUsername must be set before getList, which uses it as the fallback entry for a side
        // with no accounts and no devices.
        mUsername = AccountManager.getPhone();
        keyList2= new ArrayList<>();

        getList();
        keyAdapter1=new AddAccountsAdapter(this,keyList1,0);
        binding.listviewAccounts1.setAdapter(keyAdapter1);
        setListViewHeightBasedOnChildren(binding.listviewAccounts1);

        keyAdapter2=new AddAccountsAdapter(this,keyList2,0);
        binding.listviewAccounts2.setAdapter(keyAdapter2);
        setListViewHeightBasedOnChildren(binding.listviewAccounts2);
    }

    /**
     * 组合集合
     */
    private void getList() {
        // For each side, the configured call accounts come first, then the call device names. A
        // side with neither gets one mUsername entry. Example: left accounts empty and left
        // devices [A, B] gives keyList1 = [A, B]. Accounts [x] with devices [A] gives [x, A]. Both
        // empty gives [mUsername]. The method only appends, so callers clear the lists first.
        if (mDeviceInfo.getScreenBean()!=null){
            // One fallback entry serves both sides, so if both fall back, keyList1 and keyList2
            // hold the same instance.
            CallAccountOrDeviceInfo callAccountOrDeviceInfo1=new CallAccountOrDeviceInfo();
            callAccountOrDeviceInfo1.setAccount(mUsername);

                Log.e(TAG,"mDeviceInfo.getScreenBean():"+mDeviceInfo.getScreenBean() +"  "+mDeviceInfo.getScreenBean().getLeft_call_device()+"   "+mDeviceInfo.getScreenBean().getRight_call_device());
            if (mDeviceInfo.getScreenBean().getLeft_call_account()!=null&&mDeviceInfo.getScreenBean().getLeft_call_account().size()>0){//按键呼叫
                for (int i = 0; i < mDeviceInfo.getScreenBean().getLeft_call_account().size(); i++) {
                    CallAccountOrDeviceInfo callAccountOrDeviceInfo = new CallAccountOrDeviceInfo();
                    callAccountOrDeviceInfo.setAccount(mDeviceInfo.getScreenBean().getLeft_call_account().get(i).getAccount());
                    keyList1.add(callAccountOrDeviceInfo);
                }
            }else {
                // The fallback is added only when the device list is also null or empty; otherwise
                // the device loop below fills this side.
                if (mDeviceInfo.getScreenBean().getLeft_call_device()==null){
                    keyList1.add(callAccountOrDeviceInfo1);
                }else {
                    if (mDeviceInfo.getScreenBean().getLeft_call_device().size()==0){
                        keyList1.add(callAccountOrDeviceInfo1);
                    }
                }
            }

            if (mDeviceInfo.getScreenBean().getRight_call_account()!=null&&mDeviceInfo.getScreenBean().getRight_call_account().size()>0){//按键呼叫
                for (int i = 0; i < mDeviceInfo.getScreenBean().getRight_call_account().size(); i++) {
                    CallAccountOrDeviceInfo callAccountOrDeviceInfo = new CallAccountOrDeviceInfo();
                    callAccountOrDeviceInfo.setAccount(mDeviceInfo.getScreenBean().getRight_call_account().get(i).getAccount());
                    keyList2.add(callAccountOrDeviceInfo);
                }
            }else {
                if (mDeviceInfo.getScreenBean().getRight_call_device()==null){
                    keyList2.add(callAccountOrDeviceInfo1);
                }else {
                    if (mDeviceInfo.getScreenBean().getRight_call_device().size()==0){
                        keyList2.add(callAccountOrDeviceInfo1);
                    }
                }
            }

            if (mDeviceInfo.getScreenBean().getLeft_call_device()!=null){
                for (int i = 0; i < mDeviceInfo.getScreenBean().getLeft_call_device().size(); i++) {
                    CallAccountOrDeviceInfo callAccountOrDeviceInfo = new CallAccountOrDeviceInfo();
                    callAccountOrDeviceInfo.setAccount(mDeviceInfo.getScreenBean().getLeft_call_device().get(i).getDevice_name());
                    keyList1.add(callAccountOrDeviceInfo);
                }
            }

            if (mDeviceInfo.getScreenBean().getRight_call_device()!=null){
                for (int i = 0; i < mDeviceInfo.getScreenBean().getRight_call_device().size(); i++) {
                    CallAccountOrDeviceInfo callAccountOrDeviceInfo = new CallAccountOrDeviceInfo();
                    callAccountOrDeviceInfo.setAccount(mDeviceInfo.getScreenBean().getRight_call_device().get(i).getDevice_name());
                    callAccountOrDeviceInfo.setCheck(true);
                    keyList2.add(callAccountOrDeviceInfo);
                }
            }
        }else{
            // With no ScreenBean, both lists get this same single mUsername entry.
            CallAccountOrDeviceInfo callAccountOrDeviceInfo=new CallAccountOrDeviceInfo();
            callAccountOrDeviceInfo.setAccount(mUsername);
            keyList1.add(callAccountOrDeviceInfo);
            keyList2.add(callAccountOrDeviceInfo);
        }
    }



    private void initView() {
        binding.layoutHead.returnBack.setOnClickListener(view -> onBackPressedSupport());
        binding.layoutHead.titleTv.setText(getString(R.string.video_call));

        // The first list's button uses request code 1 and key "key1", and the second uses 2 and
        // "key2". onActivityResult handles both codes alike and rebuilds both lists.
        binding.tvModify1.setOnClickListener(view -> {
            Intent intent = new Intent(VideoCallActivity.this, VideoCallSettingActivity.class);
            intent.putExtra("DEVICE_INFO",mDeviceInfo);
            intent.putExtra("key","key1");
            startActivityForResult(intent,1);
        });
        binding.tvModify2.setOnClickListener(view -> {
            Intent intent = new Intent(VideoCallActivity.this, VideoCallSettingActivity.class);
            intent.putExtra("DEVICE_INFO",mDeviceInfo);
            intent.putExtra("key","key2");
            startActivityForResult(intent,2);
        });
    }

    /**
     * Sets a ListView's height to the sum of its item heights plus the dividers between items, so
     * every row shows without inner scrolling. Each item is built through getView and measured
     * with measure(0, 0), an unspecified size in both directions. Example: three 48 px items and a
     * 2 px divider give 144 + 2 * 2 = 148. With no items Math.max keeps the divider count at 0, so
     * the height is 0. The adapter must be an AddAccountsAdapter because of the cast.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        AddAccountsAdapter listAdapter = (AddAccountsAdapter) listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }



    @Override
    public boolean enableButter() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG,"requestCode="+requestCode+"  resultCode:"+resultCode);

        // Only request codes 1 or 2, with result codes 17, 18 or 19 and a non-null intent, trigger
        // a rebuild; any other result leaves the lists unchanged.
        if ((requestCode == 1 || requestCode ==2) && (resultCode==17 ||resultCode==18||resultCode==19)) {
            if (data != null) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                // If the result carries no device, the current mDeviceInfo is kept and the lists
                // are still rebuilt from it.
                if (deviceInfo != null) {
                    mDeviceInfo = deviceInfo;
                }
                Log.e(TAG,"按键呼叫设置页面返回");
                // Clearing is needed because getList appends; without it the old entries would
                // stay ahead of the new ones.
                if (keyList1!=null){
                    keyList1.clear();
                }
                if (keyList2!=null){
                    keyList2.clear();
                }
                getList();
                keyAdapter1.setStringList(keyList1);
                // The height is recomputed because the entry count may have changed and the height
                // is fixed to the content.
                VideoCallActivity.setListViewHeightBasedOnChildren(binding.listviewAccounts1);

                keyAdapter2.setStringList(keyList2);
                VideoCallActivity.setListViewHeightBasedOnChildren(binding.listviewAccounts2);
            }

        }
    }

    @Override
    public void onBackPressedSupport() {
        Log.e(TAG,"按系统返回键");
        Intent intent = new Intent();
        // Returns the possibly updated device as RESULT_OK, so the caller sees changes made on the
        // settings screen.
        intent.putExtra("DEVICE_INFO",mDeviceInfo);
        setResult(Activity.RESULT_OK,intent);
        finish();
        super.onBackPressedSupport();
    }


}
