/*
 * Binds the rows of a camera picker in which each row can be switched on or off for the
 * four-picture view. dataBinding sets the name and hands the cover image to the listener to load.
 * It also draws the select icon from the row's isFourSelect flag and overlays one status message
 * chosen by priority. Tapping a row flips that flag on the bean held in the constructor's list,
 * rebinds the row and reports the new value to the listener.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.adapter.CommonBaseAdapter;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.FourPicsResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.utils.DataUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FourPicChoiceDeviceListRecyclerAdapter extends CommonBaseAdapter {
    private String TAG = "FourPicChoiceDeviceListRecyclerAdapter";
    private Context context;
    private List<FourPicsResponse.DataDTO.RowsDTO> newDeviceInfoList;
    private OnListener mOnListener;
    private float fliterPhoneRamMb;
    private long totalRamMb;

    public FourPicChoiceDeviceListRecyclerAdapter(Context context, List<FourPicsResponse.DataDTO.RowsDTO> mlists, long totalRamMb, float fliterPhoneRamMb){
        super(context, mlists);
        this.context = context;
        this.newDeviceInfoList = mlists;
        this.totalRamMb = totalRamMb;
        this.fliterPhoneRamMb = fliterPhoneRamMb;
    }

    /**
     * The cover becomes INVISIBLE rather than GONE, so the row keeps its size while the status
     * text takes its place.
     */
    private void showCameraStatus(RoundedImageView imgCover, TextView statusView, String statusValue) {
        imgCover.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(statusValue);
    }

    @Override
    public void dataBinding(BaseViewHolder helper, int position, Object data) {
        // Returns without touching the views when the list is null or the position falls outside
        // it; an empty list fails the size check for every position.
        if (newDeviceInfoList == null || position < 0 || position >= newDeviceInfoList.size() || newDeviceInfoList.size() == 0) {
            return;
        }
        FourPicsResponse.DataDTO.RowsDTO deviceInfoBean = newDeviceInfoList.get(position);

        TextView deviceNameTv = (TextView) helper.getView(R.id.tv_came_name);
        if (deviceNameTv!=null && deviceInfoBean!=null){
            String deviceName = deviceInfoBean.getDeviceName();
            // An empty name clears the text view.
            if (!TextUtils.isEmpty(deviceName)){
                deviceNameTv.setText(deviceName);
            } else {
                deviceNameTv.setText("");
            }
        }

        // The tag stored under this view's own id holds the position it was last bound to. When a
        // recycled view comes back for another position, the pending Glide request is cleared so
        // the previous camera's image cannot land on the new row.
        RoundedImageView imgCover = (RoundedImageView) helper.getView(R.id.roundiv_bg);
        Object tag = imgCover.getTag(R.id.roundiv_bg);
        if (tag != null && (int) tag != position) {
            Glide.with(context).clear(imgCover);
        }
        // The listener is called with no null check, so setOnListener must run before any row
        // binds.
        mOnListener.showItemBackground(imgCover, imgCover.getWidth(), imgCover.getHeight(), helper.getLayoutPosition());
        imgCover.setTag(R.id.roundiv_bg, position);

        ImageView selectImgView = (ImageView) helper.getView(R.id.img_select);
        RelativeLayout layoutView = (RelativeLayout) helper.getView(R.id.rl_view);

        if(deviceInfoBean.isFourSelect()){
            selectImgView.setImageResource(R.drawable.ic_select_small_20);
        }else{
            selectImgView.setImageResource(R.drawable.ic_unselect_small);
        }

        // The handler captures this bind's bean and position. notifyItemChanged rebinds the row so
        // the icon reflects the flipped flag, and the listener gets the new value with the
        // holder's current layout position.
        layoutView.setOnClickListener(v -> {
            boolean isFourSelect = deviceInfoBean.isFourSelect();
            deviceInfoBean.setFourSelect(!isFourSelect);
            notifyItemChanged(position);
            mOnListener.onClickSelectItem(selectImgView,  deviceInfoBean.isFourSelect(), helper.getLayoutPosition());
        });

        // Rows are recycled, so the status text is hidden and the cover shown before the checks;
        // otherwise a previous row's message would stay.
        TextView tvStatus = (TextView) helper.getView(R.id.view_status);
        tvStatus.setVisibility(View.INVISIBLE);
        imgCover.setVisibility(View.VISIBLE);
        // 判断离线状态
        if ("N".equals(deviceInfoBean.getIsOnline()) && !deviceInfoBean.isLowPowerConsumption()) {
            showCameraStatus(imgCover, tvStatus, mContext.getResources().getString(R.string.device_has_been_offline2) + " " + DataUtils.getOfflineTime(deviceInfoBean.getMqttOfflineTime()));
            // 判断套餐是否未生效
        } else if ("0".equals(deviceInfoBean.getFcPackageStatus())) {
            showCameraStatus(imgCover, tvStatus, mContext.getResources().getString(R.string.fc_pack_not_in_effect));
            // 判断套餐是否耗尽
        } else if (deviceInfoBean.getFcPackageStatus() == null || "2".equals(deviceInfoBean.getFcPackageStatus())
                || "4".equals(deviceInfoBean.getFcPackageStatus())) {
            showCameraStatus(imgCover, tvStatus, mContext.getResources().getString(R.string.fc_pack_exhausted));
            // 判断隐藏状态
        } else if ("2".equals(deviceInfoBean.getPtzHideMode())) {
            showCameraStatus(imgCover, tvStatus, mContext.getResources().getString(R.string.hidden_camera_click_open));
            // 判断视频是否已关闭
        } else if ("1".equals(deviceInfoBean.getVideoOnOffEnable())) {
            showCameraStatus(imgCover, tvStatus, mContext.getResources().getString(R.string.stop_shut_down));
        }
    }

    public void setOnListener(OnListener onListener) {
        this.mOnListener = onListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_four_pic_choice_device_adapter_item;
    }

    public interface OnListener {
        void showItemBackground(ImageView imgCover, int width, int height, int position);
        void onClickSelectItem(ImageView selectImgView, boolean four_select, int position);
    }
}
