/*
 * Binds device rows in a selection list, and each row shows a name, a background image and a
 * selected or unselected marker and border taken from the row's isFourSelect flag. The listener
 * loads the background image and is told after each toggle. A tap flips the flag, except on the
 * row whose device id matches mDeviceInfo's, which shows a toast instead. Binding and clicks call
 * mOnListener without a null check, so setOnListener must be called before the list is shown.
 */
package com.belvirex.qiaoanzhilian.ui.activity.four_picture;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.adapter.CommonBaseAdapter;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ChoiceDeviceListRecyclerAdapter extends CommonBaseAdapter {
    private String TAG = "ChoiceDeviceListRecyclerAdapter";
    private Context context;
    private OnListener mOnListener;
    private List<SearchDeviceResponse.DataBean.RowsBean> newDeviceInfoList;
    public NewDeviceInfo mDeviceInfo;

    public ChoiceDeviceListRecyclerAdapter(Context context, List<SearchDeviceResponse.DataBean.RowsBean> mSdCardRecordBeans, NewDeviceInfo deviceInfo) {
        super(context, mSdCardRecordBeans);
        this.context = context;
        newDeviceInfoList = mSdCardRecordBeans;
        this.mDeviceInfo = deviceInfo;
    }


    @Override
    public void dataBinding(BaseViewHolder holder, final int position, Object o) {
        Log.e(TAG, "dataBinding");
        // Reads rows from its own list reference and ignores the bound object o, so out-of-range
        // positions are skipped.
        if (newDeviceInfoList == null
                || position < 0 || position >= newDeviceInfoList.size()) {
            return;
        }
        int count = newDeviceInfoList.size();
        final SearchDeviceResponse.DataBean.RowsBean rowsBean = newDeviceInfoList.get(position);
        //摄像头名字
        TextView tv_came_name = (TextView) holder.getView(R.id.tv_came_name);
        if (tv_came_name != null && rowsBean != null) {
            final String name = rowsBean.getDeviceName();
            if (!TextUtils.isEmpty(name)) {
                tv_came_name.setText(name);
            } else {
                tv_came_name.setText("");
            }
        }

        //设备背景图片
        final RoundedImageView roundiv_bg = (RoundedImageView) holder.getView(R.id.roundiv_bg);

        // The view carries the position it was last bound to. A differing tag means it now shows
        // another row, so a pending image request is cleared before a new one starts.
        Object tag = roundiv_bg.getTag(R.id.roundiv_bg);
        if (tag != null) {
            int tagPos = (int) tag;
            //如果tag与当前加载的position不相等，说明该View已经被回收了
            if (tagPos != position) {
                //清除图片。这一步很重要
                Glide.with(context).clear(roundiv_bg);
            }
        }

        // Width and height may still be 0 if the view has not been laid out yet. The layout
        // position is what the listener uses to look up the row.
        mOnListener.showItemBackground(roundiv_bg, roundiv_bg.getWidth(), roundiv_bg.getHeight(), holder.getLayoutPosition());
        // Recorded after the image request, so the next bind of this recycled view can compare
        // positions.
        roundiv_bg.setTag(R.id.roundiv_bg, position);

        //是否被选
        final ImageView select = (ImageView) holder.getView(R.id.img_select);
        final RelativeLayout rlView = (RelativeLayout) holder.getView(R.id.rl_view);
        // The marker image and the border drawable both follow the same flag, so they always agree
        // for a row.
        if (rowsBean.isFourSelect()) {
            select.setImageResource(R.drawable.ic_select_small);
            rlView.setBackgroundResource(R.drawable.bg_r8_4a4a4a_stoke_theme);
        } else {
            select.setImageResource(R.drawable.ic_unselect_small);
            rlView.setBackgroundResource(R.drawable.bg_r8_4a4a4a);
        }


        rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device that matches mDeviceInfo can never be toggled from here.
                if (mDeviceInfo.getDeviceid().equals(rowsBean.getDeviceId())) {
                    ToastUtil.showToast(context.getResources().getString(R.string.device_cannot_delete));
                } else {
                    // The flag is flipped on the shared row object itself, then this row is
                    // rebound to redraw its marker, and the listener is told so it can re-check
                    // the select-all state.
                    rowsBean.setFourSelect(!rowsBean.isFourSelect());
                    notifyItemChanged(position);
                    mOnListener.onClinckSelectItem(select, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setOnListener(OnListener onListener) {
        this.mOnListener = onListener;
    }

    /**
     * Callbacks the adapter needs from its host: one after each toggle and one to load a row's
     * background image.
     */
    public interface OnListener {
        public void onClinckSelectItem(ImageView img, int position);

        public void showItemBackground(ImageView img, int imageWidth, int imageHeight, int position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_device_adapter_item;
    }
}
