/*
 * A full-width popup that lists devices through MyAdapter and reports which device the user picks.
 * Tapping the row that is already selected dismisses the popup and reports null. Tapping another
 * row shows a loading dialog and asks the presenter for that device's details; the adapter's
 * selection moves, and the first returned NewDeviceInfo is passed to the listener, only on
 * success. setAdapter must be called before setDataList, setNotify or any item click, because
 * those use myAdapter directly. The context must be a FragmentActivity for the loading dialog.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private MItemSelectListener mItemSelectListener;
    private Context mContext;
    private ListView mListView;
    private MyAdapter myAdapter;
    private String TAG = "SpinnerPopWindow";
    private List<SearchDeviceResponse.DataBean.RowsBean> mList;

    private SearchDevicePresenterImpl mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();

    public SpinnerPopWindow(Context context, List<SearchDeviceResponse.DataBean.RowsBean> list) {
        super(context);
        mContext = context;
        mList = list;
        init();

    }

    //初始化
    private void init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.spinner_popwindow, null);
        this.setContentView(view);
        mListView = view.findViewById(R.id.spinner_list);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
        // With four or more rows the list is capped at 618 px and scrolls. Otherwise it wraps its
        // content. setDataList repeats this rule when the data changes.
        if (mList != null && mList.size() >= 4) {
            layoutParams.height = 618;

        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The popup takes no focus and ignores outside touches, so it stays open until a row is
        // tapped or code dismisses it.
        this.setFocusable(false);
        // 0x99 alpha over a dark color gives a translucent backdrop behind the list.
        ColorDrawable cd = new ColorDrawable(0x991B2730);
        this.setBackgroundDrawable(cd);
        this.setOutsideTouchable(false);
        //进入退出的动画
        this.setAnimationStyle(android.R.style.Animation_Toast);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes mList, so mList must be the same list the adapter shows.
        // setDataList keeps the two in step.
        String deviceId = mList.get(position).getDeviceId();
        // Re-tapping the current selection skips the network query. The null passed to the
        // listener signals that nothing changed.
        if (myAdapter.getSelectPos() == position){
            dismiss();

            if (mItemSelectListener != null) {
                mItemSelectListener.onItemClick(null);
            }
            return;
        }

        LoadingDialog.show((FragmentActivity) mContext, mContext.getResources().getString(R.string.dialog_loading));
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        mSearchDevicePresenterImpl.queryDeviceDetail(list,
                new SearchDevicePresenterImpl.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailFail(String errorCode) {
                        // On failure the selection and the listener are left untouched. Only the
                        // loading dialog and the popup are closed.
                        ToastUtil.showToast("获取设备信息失败！");
                        LoadingDialog.dismiss((FragmentActivity) mContext);
                        dismiss();
                    }

                    @Override
                    public void getDeviceDetailSuccess(List<NewDeviceInfo> newDeviceInfoList) {
                        LoadingDialog.dismiss((FragmentActivity) mContext);
                        // The checked row changes only after the details arrive, so a failed query
                        // leaves the previous device highlighted.
                        myAdapter.setSelectPos(deviceId);

                        if (mItemSelectListener != null) {
                            // Only the first returned element is forwarded, since the query was
                            // made for a single device id.
                            mItemSelectListener.onItemClick(newDeviceInfoList.get(0));
                        }
                        dismiss();
                    }
                });
    }

    public void setAdapter(MyAdapter adapter) {
        this.myAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    /**
     * Swaps the list for both this popup and the adapter, then re-applies the 618 px or
     * wrap-content height rule to the list.
     */
    public void setDataList(List<SearchDeviceResponse.DataBean.RowsBean> dataList) {
        this.mList = dataList;
        myAdapter.setDeviceList(mList);
        ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
        if (mList != null && mList.size() >= 4) {
            layoutParams.height = 618;

        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Sizes the popup to fill from the anchor view's top edge on screen to the bottom of the
     * display, minus a margin. The margin is 30 px when the view is below y=90 and 60 px
     * otherwise. For example, a 2340 px tall display with viewY 200 gives 2340-200-30 = 2110.
     * viewHeight is only logged.
     */
    public void setHeight(Activity activity, View view) {
        //获取位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //获取View的高度
        int viewY = location[1];
        int viewHeight = view.getHeight();
        Log.i(TAG, "viewY = " + viewY + ", viewHeight = " + viewHeight);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;

        int resultH;
        if (viewY > 90) {
            resultH = height - viewY - 30;
        } else {
            resultH = height - viewY - 60;
        }
        //V1924A 机型额外减去 50
        if (TextUtils.equals("V1924A", Build.MODEL)) {
            resultH = resultH - 50;
        }
        // This calls PopupWindow's setHeight(int); this method is an overload with a different
        // signature.
        setHeight(resultH);
    }

    //声明一个适配器的选中点击事件的接口
    public interface MItemSelectListener {
        /**
         * deviceInfo is null when the user re-tapped the already selected device.
         */
        public void onItemClick(NewDeviceInfo deviceInfo);
    }

    //设置点击监听事件方法
    public void setItemSelectListener(MItemSelectListener mItemSelectListener) {
        this.mItemSelectListener = mItemSelectListener;
    }

    //进行mAdapter更新处理
    public void setNotify() {
        // Redraws the list after the rows' check flags have been changed from outside.
        myAdapter.notifyDataSetChanged();

    }

    //使此popupWindow消失
    public void setup() {
        // Only dismisses the popup.
        dismiss();
    }


}
