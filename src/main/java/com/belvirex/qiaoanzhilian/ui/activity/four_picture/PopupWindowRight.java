/*
 * A side popup, sized to the screen width and the activity content height, lists devices so the
 * user can choose several. It acts as the listener of its ChoiceDeviceListRecyclerAdapter, which
 * lets it load each row's image and keep the select-all button in step. Select-all and row taps
 * change isFourSelect on the row list passed in, which is held by reference, so the caller sees
 * the changes. Confirm gathers the selected ids other than mDeviceInfo's UId and fetches their
 * details. It adds any device not yet known to MainPageHelper's list, then gives the whole row
 * list to the onClickListener, which must be set before any button is tapped.
 */
package com.belvirex.qiaoanzhilian.ui.activity.four_picture;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.WrapContentLinearLayoutManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowRight extends PopupWindow implements ChoiceDeviceListRecyclerAdapter.OnListener,  View.OnClickListener {
    private WrapContentLinearLayoutManager mDeviceContentLinearLayoutManager;
    public ChoiceDeviceListRecyclerAdapter choiceDeviceListRecyclerAdapter;
    public RecyclerView recyle_view;
    private List<SearchDeviceResponse.DataBean.RowsBean> mNewDeviceInfoList;
    public  NewDeviceInfo mDeviceInfo;
    public Context mContext;
    private onClickListener listener;
    public TextView tv_cancel, tv_comfirm, tv_select_all;
    public ImageView close_iv;
    private static final String TAG = "PopupWindowRight";
    public List<NewDeviceInfo> mNewDeviceInfoListSelectShar;

    /**
     * True means the next select-all tap selects every row; false means the next tap clears them.
     */
    private boolean isSelectAll = true;
    public SearchDevicePresenterImpl mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();

    /**
     * The context is cast to Activity here and to FragmentActivity on confirm, so it must be a
     * FragmentActivity. If the content view has not been laid out yet, its height reads as 0.
     */
    public PopupWindowRight(Context context, int screenWidth, List<SearchDeviceResponse.DataBean.RowsBean> newDeviceInfoList, NewDeviceInfo deviceInfo) {
        this.mContext = context;
        mNewDeviceInfoList = newDeviceInfoList;
        this.mDeviceInfo = deviceInfo;
        //设置布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.activity_choice_device_list_pop, null);
        setContentView(view);
        recyle_view = view.findViewById(R.id.recyle_view);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_select_all = view.findViewById(R.id.tv_select_all);
        tv_comfirm = view.findViewById(R.id.tv_comfirm);
        close_iv = view.findViewById(R.id.close_iv);
        // Runs after the findViewById calls because it attaches click listeners to those views.
        initView();

        int height = ((Activity) context).findViewById(android.R.id.content).getHeight();

        //为弹出窗口设置宽度
        setWidth(screenWidth);
        //为弹出窗口设置高度
        setHeight(height);
        //设置弹出窗口焦点
        setFocusable(false);
        //设置弹出窗口可触摸否，负责窗口外部无法触摸到
        setOutsideTouchable(false);
        //是不是支持全选
        checkSelectAllStatus();

    }

    //check是不是要choice
    private void checkSelectAllStatus() {
        // Only the all-selected case changes state here. An empty list also counts as all
        // selected, since 0 equals 0, and switches the button to unselect mode.
        int mTmepSelectSize = 0;
        for (int i = 0; i < mNewDeviceInfoList.size(); i++) {
            if (mNewDeviceInfoList.get(i).isFourSelect()) {
                mTmepSelectSize++;
            }
        }

        if (mTmepSelectSize == mNewDeviceInfoList.size()) {
            tv_select_all.setText(mContext.getString(R.string.totally_unselected));
            isSelectAll = false;
        }
    }


    public interface onClickListener {
        void setOnComfirm(List<SearchDeviceResponse.DataBean.RowsBean> deviceBeans);

        void setOnCancel();
    }


    //转化方法
    public static int dp2px(final float dpValue) {
        // Rounds to the nearest pixel: 10dp at density 2.0 gives 10 * 2.0 + 0.5 = 20.5, which
        // truncates to 20.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * 初始化界面控件
     */
    private void initView() {

        // During construction this list has not been assigned, so nothing is cleared then.
        if (mNewDeviceInfoListSelectShar != null) {
            mNewDeviceInfoListSelectShar.clear();
        }

        choiceDeviceListRecyclerAdapter = new ChoiceDeviceListRecyclerAdapter(mContext, mNewDeviceInfoList, mDeviceInfo);
        if (null != recyle_view) {
            // Drops views cached in the recycled view pool before the adapter is attached.
            recyle_view.getRecycledViewPool().clear();
            recyle_view.setItemAnimator(new DefaultItemAnimator());
            recyle_view.setAdapter(choiceDeviceListRecyclerAdapter);
            mDeviceContentLinearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recyle_view.setLayoutManager(mDeviceContentLinearLayoutManager);
        }

        choiceDeviceListRecyclerAdapter.setOnListener(this);
        tv_cancel.setOnClickListener(this);
        close_iv.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        tv_comfirm.setOnClickListener(this);
        tv_comfirm.setText(mContext.getString(R.string.ok));
    }



    /**
     * Row lookups from adapter callbacks use this to skip stale or out-of-range positions.
     */
    private boolean validPosition(int position) {
        if (null == mNewDeviceInfoList || position < 0 || position >= mNewDeviceInfoList.size()) {
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        // Close and cancel share one path, and both call the listener without a null check.
        switch (v.getId()) {
            case R.id.close_iv:
            case R.id.tv_cancel:
                listener.setOnCancel();
                break;

            case R.id.tv_select_all:
                if (isSelectAll) {
                    for (int i = 0; i < mNewDeviceInfoList.size(); i++) {
                        mNewDeviceInfoList.get(i).setFourSelect(true);
                    }
                    tv_select_all.setText(mContext.getString(R.string.totally_unselected));
                    isSelectAll = false;
                } else {

                    // Clears every flag except on the row whose device id equals mDeviceInfo's
                    // UId, so that device stays as it was.
                    for (int i = 0; i < mNewDeviceInfoList.size(); i++) {
                        if (!mNewDeviceInfoList.get(i).getDeviceId().equals(mDeviceInfo.getUId())) {
                            mNewDeviceInfoList.get(i).setFourSelect(false);
                        }
                    }
                    tv_select_all.setText(mContext.getString(R.string.select_all));
                    isSelectAll = true;
                }
                choiceDeviceListRecyclerAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_comfirm:

                // Ids are collected only for selected rows other than the current device, so the
                // detail query never includes it.
                List<String> deviceIds = new ArrayList<>();
                for (SearchDeviceResponse.DataBean.RowsBean tempDateBean : mNewDeviceInfoList) {
                    if (tempDateBean.isFourSelect() && !tempDateBean.getDeviceId().equals(mDeviceInfo.getUId())) {
                        deviceIds.add(tempDateBean.getDeviceId());
                    }
                }
                Log.i(TAG, "deviceIds = " + deviceIds);
                // With nothing extra selected there is nothing to fetch, so confirm goes through
                // at once without a loading dialog.
                if (deviceIds.isEmpty()) {
                    listener.setOnComfirm(mNewDeviceInfoList);
                    return;
                }
                // The loading dialog is dismissed in both the success and the failure callback.
                LoadingDialog.show((FragmentActivity) mContext, mContext.getResources().getString(R.string.dialog_loading));
                mSearchDevicePresenterImpl.queryDeviceDetail(deviceIds, new SearchDevicePresenterImpl.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(List<NewDeviceInfo> list) {
                        LoadingDialog.dismiss((FragmentActivity) mContext);
                        // A device is added only if no entry with the same UId is already known,
                        // so repeated confirms do not add duplicates.
                        for (NewDeviceInfo newDeviceInfo : list) {
                            //先判断下之前有没有
                            NewDeviceInfo testPreInfo = MainPageHelper.getNewDeviceBeanById(newDeviceInfo.getUId());
                            if (testPreInfo == null) {
                                //不包含时候保存
                                MainPageHelper.getDeviceListData().add(newDeviceInfo);
                            }
                        }
                        // Passes the full row list, not only the ids, so the receiver reads each
                        // row's isFourSelect flag.
                        listener.setOnComfirm(mNewDeviceInfoList);
                    }

                    @Override
                    public void getDeviceDetailFail(String error) {
                        // On failure the listener is not called, so the popup stays open for
                        // another attempt.
                        ToastUtil.showToast("获取设备信息失败！");
                        LoadingDialog.dismiss((FragmentActivity) mContext);
                    }
                });

                break;
            default:
                break;
        }
    }








    @Override
    public void onClinckSelectItem(ImageView img, int position) {
        Log.e(TAG, "position:" + position);
        // Re-checks after each row toggle, which can only move the button into unselect mode,
        // never out of it.
        checkSelectAllStatus();
    }


    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // 设置显示位置和动画效果
        ObjectAnimator.ofFloat(getContentView(), "translationX", this.getWidth(), 0).setDuration(500).start();
    }


    @Override
    public void showItemBackground(ImageView roundiv_bg, int radious, int pixel, int position) {
        if (!validPosition(position)) {
            return;
        }
        SearchDeviceResponse.DataBean.RowsBean rowsBean = mNewDeviceInfoList.get(position);
        try {
            MyBitmapUtil.getHeadPath(rowsBean.getDeviceId(), new MyBitmapUtil.HeadPathListener() {
                @Override
                public void getHeadPath(String path) {
                    // A non-empty path is loaded into the row's image. Otherwise any pending load
                    // is cleared and the default drawable is set as a stretched background.
                    if (!TextUtils.isEmpty(path)) {
                        Glide.with(mContext).load(path).into(roundiv_bg);
                    } else {
                        Glide.with(mContext).clear(roundiv_bg);
                        roundiv_bg.setScaleType(ImageView.ScaleType.FIT_XY);
                        roundiv_bg.setBackgroundResource(R.drawable.menu_item_large_bg);
                    }
                }

                @Override
                public void getHeadBitmap(Bitmap bitmap) {

                }
            });
        } catch (Exception e) {
            // Any exception from the head-path lookup is only printed, and the row keeps whatever
            // image it had.
            e.printStackTrace();
        }
    }
}
