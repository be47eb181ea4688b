/*
 * Shows live camera views in a RecyclerView, either one per page or four per page in a two-by-two
 * grid. Each bind sizes the item from the attached RecyclerView's current size, falling back to
 * the constructor's size. In grid mode it then maps the adapter position to a data index. It
 * either shows an add-device placeholder or attaches the device's video monitor for the item's
 * channel and its status view, with one status message picked by priority. Click callbacks report
 * the data index, not the adapter position.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.MonitorData;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.utils.DataUtils;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraStatusView;
import com.warkiz.widget.SizeUtils;

import java.util.List;

public class FourPicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 四分屏间距，px。 */
    public static final int FOUR_PIC_SPACING = 3;
    private final String TAG = "FourPicsAdapter";
    private List<MonitorData> list;
    private int rvWidth;
    private int rvHeight;
    private OnListener onListener;
    /**
     * Chooses between full-page items and the grid; setFourPic alone does not redraw, so callers
     * must notify after changing it.
     */
    private boolean isFourPic;
    private Activity activity;
    private boolean onlyChangeOneOrFour = false;
    /**
     * Together with fliterPhoneRamMb, decides whether a device marked "Y" for model filtering gets
     * the low-memory message; a totalRamMb of zero turns the check off.
     */
    private long totalRamMb;
    private float fliterPhoneRamMb;
    private RecyclerView recyclerView;

    public FourPicsAdapter(Activity activity, List<MonitorData> list, int rvWidth, int rvHeight, boolean isFourPic, long totalRamMb, float fliterPhoneRamMb) {
        this.activity = activity;
        this.list = list;
        this.rvWidth = rvWidth;
        this.rvHeight = rvHeight;
        this.isFourPic = isFourPic;
        this.totalRamMb = totalRamMb;
        this.fliterPhoneRamMb = fliterPhoneRamMb;
    }

    public List<MonitorData> getData() {
        return list;
    }

    public boolean isFourPic() {
        return isFourPic;
    }

    public void setData(List<MonitorData> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, replaces the list without notifying, so the caller must issue its own notify
     * call before the RecyclerView reads the new contents.
     */
    public void setList(List<MonitorData> list) {
        this.list = list;
    }

    public void setFourPic(boolean fourPic) {
        isFourPic = fourPic;
    }

    public void setOnlyChangeOneOrFour(boolean onlyChangeOneOrFour) {
        this.onlyChangeOneOrFour = onlyChangeOneOrFour;
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_one_pic, parent, false);
        return new OneViewHolder(convertView);
    }

    /**
     * 四分屏按 item 位置直接设置宽高，扣除间距后平分页面。
     */
    private void applyFourPicItemSize(OneViewHolder holder, int position) {
        int pageWidth = getPageWidth();
        int pageHeight = getPageHeight();
        int gap = FOUR_PIC_SPACING;

        // The gap is subtracted once and the rest is split, so any odd pixel goes to the right
        // column and the bottom row. Example: a 1080 x 1920 page gives columns of 538 and 539 and
        // rows of 958 and 959.
        int normalColumnWidth = (pageWidth - gap) / 2;
        int rightColumnWidth = pageWidth - gap - normalColumnWidth;
        int topRowHeight = (pageHeight - gap) / 2;
        int bottomRowHeight = pageHeight - gap - topRowHeight;

        // Within each group of four, positions 0 and 1 get the left-column width and 2 and 3 the
        // right. Even positions get the top-row height and odd ones the bottom, so position 1 is
        // the bottom-left cell and position 2 the top-right.
        int column = position % 4;
        int params_w = column >= 2 ? rightColumnWidth : normalColumnWidth;
        int params_h = position % 2 == 0 ? topRowHeight : bottomRowHeight;
        ViewGroup.LayoutParams params = holder.clRoot.getLayoutParams();
        params.width = params_w;
        params.height = params_h;
        holder.clRoot.setLayoutParams(params);
    }
    /**
     * A width above zero means the RecyclerView is attached and laid out; before that, rvWidth
     * from the constructor is used.
     */
    private int getPageWidth() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && recyclerView.getWidth() > 0) {
            return recyclerView.getWidth();
        }
        return rvWidth;
    }
    private int getPageHeight() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && recyclerView.getHeight() > 0) {
            return recyclerView.getHeight();
        }
        return rvHeight;
    }

    /**
     * 四分屏时将 Adapter 位置映射为数据索引：每组 4 个中第 1、2 位互换。
     */
    private int positionToDataIndex(int position, int listSize) {
        // Swaps the bottom-left and top-right cells of each group so data fills rows left to
        // right: data 1 appears top-right and data 2 bottom-left. Example with six items:
        // positions 0..5 map to 0, 2, 1, 3, 4, 5, because position 5 would swap with 6, which is
        // past the end.
        int col = position % 4;
        int rowOffset = (position / 4) * 4;
        if (col == 1) {
            int next = position + 1;
            if (next < listSize && (next / 4) == (rowOffset / 4)) {
                return next;
            }
        } else if (col == 2) {
            // When col is 2, prev is never below rowOffset, so the third cell of a group always
            // maps back to 1. This matches the col 1 case, which swaps whenever the group has a
            // third item.
            int prev = position - 1;
            if (prev >= rowOffset) {
                return prev;
            }
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OneViewHolder vh = (OneViewHolder) holder;
        ViewGroup.LayoutParams params = vh.clRoot.getLayoutParams();
        if (isFourPic) {
            applyFourPicItemSize(vh, position);
        } else {
            params.width = getPageWidth();
            params.height = getPageHeight();
            vh.clRoot.setLayoutParams(params);
        }
        // The mapping runs after sizing, so a cell's size follows the adapter position while its
        // content follows the mapped data index.
        if (isFourPic) {
            position = positionToDataIndex(position, list.size());
        }
        // pos is the data index, so every click callback below reports the position in the list
        // rather than the adapter position.
        final int pos = position;

        MonitorData data = list.get(pos);
        // Holders are recycled, so any monitor or status view left from an earlier bind is removed
        // before new ones are added.
        vh.flRoot.removeAllViews();
        // A showType of 1 marks an empty slot: only the add button stays visible and nothing else
        // is bound.
        if (data.getShowType() == 1) {
            vh.ivAdd.setVisibility(View.VISIBLE);
            vh.ivAdd.setOnClickListener(v -> {
                if (onListener != null) {
                    onListener.clickAddDevice(pos);
                }
            });
            vh.flRoot.setVisibility(View.INVISIBLE);
            vh.tv.setVisibility(View.INVISIBLE);
            vh.ivFullScreen.setVisibility(View.INVISIBLE);
            vh.llEnterPlay.setVisibility(View.INVISIBLE);
            vh.bgBottom.setVisibility(View.INVISIBLE);
            return;
        }
        vh.ivAdd.setVisibility(View.INVISIBLE);
        vh.flRoot.setVisibility(View.VISIBLE);
        vh.tv.setVisibility(View.VISIBLE);
        vh.bgBottom.setVisibility(View.VISIBLE);

        // Text margins in dp are 16 on each side and 13 at the bottom in the grid, and 24 and 22
        // on a full page.
        int textMarginLeftRight = isFourPic ? 16 : 24;
        int textMarginBottom = isFourPic ? 13 : 22;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vh.tv.getLayoutParams();
        layoutParams.setMargins(SizeUtils.dp2px(activity, textMarginLeftRight), layoutParams.topMargin, SizeUtils.dp2px(activity, textMarginLeftRight), SizeUtils.dp2px(activity, textMarginBottom));
        vh.tv.setLayoutParams(layoutParams);

        MYDeviceInfo deviceInfo = data.getMyDeviceInfo();
        // The enter-play button appears only on a full page and the full-screen button only in the
        // grid.
        vh.llEnterPlay.setVisibility(isFourPic ? View.INVISIBLE : View.VISIBLE);
        vh.llEnterPlay.setOnClickListener(v -> {
            if (onListener != null) {
                onListener.clickEnterPlay(pos, deviceInfo.getDeviceId());
            }
        });
        vh.ivFullScreen.setVisibility(isFourPic ? View.VISIBLE : View.INVISIBLE);
        vh.ivFullScreen.setOnClickListener(v -> {
            if (onListener != null) {
                onListener.clickFullScreen(pos);
            }
        });
        vh.tv.setText(deviceInfo.getDeviceName() + getGunOrBallStr(data.getSupportMultiMotor(), data.getBinocularLensType(), deviceInfo, data.getChannel()));
        List<MYVideoMonitor> monitors = LiveServiceFactory.getFourCameraService().getDeviceMonitor(deviceInfo);
        // If the service returns no monitors, or none for this channel, the frame stays empty and
        // no status is set.
        if (monitors != null && !monitors.isEmpty()) {
            if (data.getChannel() >= monitors.size()) {
                return;
            }
            MYVideoMonitor videoMonitor = monitors.get(data.getChannel());
            safelyAddView(vh.flRoot, videoMonitor);
            // The status view is added after the monitor, so the FrameLayout draws it on top of
            // the video.
            if (data.getCameraStatusView() != null) {
                safelyAddView(vh.flRoot, data.getCameraStatusView());
                data.getCameraStatusView().setOnClickListener(null);
            }
            // Only the first matching case is shown. Reboot and data-card switching come before
            // the memory filter, which comes before the offline and package checks. When nothing
            // matches, the status view is not updated here.
            if (DataUtils.isRebootDevice(data)) {
                showCameraStatus(data.getCameraStatusView(), activity.getResources().getString(R.string.four_pic_device_reboot));
            } else if (DataUtils.isDataCardSwitchDevice(data)) {
                showCameraStatus(data.getCameraStatusView(), activity.getResources().getString(R.string.four_pic_device_switch_card));
            } else if ("Y".equals(data.getDeviceModelFilter()) && totalRamMb != 0 && totalRamMb < fliterPhoneRamMb) {
                // Newlines become <br> because showCameraStatus passes the text through
                // Html.fromHtml, which would otherwise fold them into spaces.
                showCameraStatus(data.getCameraStatusView(), activity.getResources().getString(R.string.four_pic_device_ram_fliter).replace("\n", "<br>"));
            } else if ("N".equals(data.getIsOnline()) && !data.isLowPowerConsumption()) {
                showCameraStatus(data.getCameraStatusView(), activity.getResources().getString(R.string.device_has_been_offline2) + " " + DataUtils.getOfflineTime(data.getMqttOfflineTime()));
            } else if ("0".equals(data.getFcPackageStatus())) {
                showCameraStatus(data.getCameraStatusView(), activity.getResources().getString(R.string.fc_pack_not_in_effect));
            } else if (data.getFcPackageStatus() == null || "2".equals(data.getFcPackageStatus())
                    || "4".equals(data.getFcPackageStatus())) {
                showCameraStatus(data.getCameraStatusView(), activity.getResources().getString(R.string.fc_pack_exhausted));
            } else if ("2".equals(data.getPtzHideMode())) {
                showCameraStatus(data.getCameraStatusView(), activity.getResources().getString(R.string.hidden_camera_click_open));
            } else if ("1".equals(data.getVideoOnOffEnable())) {
                showCameraStatus(data.getCameraStatusView(), activity.getResources().getString(R.string.stop_shut_down));
            }
        }
    }

    /**
     * Monitor and status views belong to the data rather than the holder, so one may still sit in
     * another holder's frame. addView throws if the child already has a parent, so it is removed
     * from that parent first.
     */
    public void safelyAddView(ViewGroup parent, View view) {
        ViewGroup tempParent = (ViewGroup) view.getParent();
        if (tempParent != null) {
            tempParent.removeView(view);
        }
        parent.addView(view);
    }

    /**
     * Builds the channel label appended to the device name. Lens type 16 picks one of two
     * lock-camera strings by channel. Lens type 23 maps channels 0, 1 and 2 to the zoom, right and
     * left strings and any other channel to the gun string, then drops the last character and
     * wraps the rest in full-width parentheses. Other devices are labelled by supportMultiMotor
     * and device type below.
     */
    private String getGunOrBallStr(String supportMultiMotor, int binocularLensType, MYDeviceInfo deviceInfo, int channel) {
        if (binocularLensType == 16) {
            return activity.getResources().getString(channel == 0 ? R.string.lock_camera1 : R.string.lock_camera2);
        }
        if (binocularLensType == 23) {
            int sRes;
            switch (channel) {
                case 0:
                    sRes = R.string.camera_zoom_ball_string;
                    break;
                case 2:
                    sRes = R.string.camera_left_ball_string;
                    break;
                case 1:
                    sRes = R.string.camera_right_ball_string;
                    break;
                default:
                    sRes = R.string.camera_gun0_string;
                    break;
            }
            String str = activity.getResources().getString(sRes);
            return "（" + str.substring(0, str.length() - 1) + "）";
        }
        MYDeviceTypeEnum deviceType = deviceInfo.getDeviceType();
        if ("2".equals(supportMultiMotor) || "3".equals(supportMultiMotor)) {
            // Example: supportMultiMotor "3" on a non-single camera with channel 1 fills the ball
            // string with "2"; on CAMERA_SINGLE the argument is empty.
            return String.format(activity.getResources().getString(R.string.ball), deviceType != MYDeviceTypeEnum.CAMERA_SINGLE ? String.valueOf(channel + 1) : "");
        } else {
            // Example: channel 0 always gives the ball string with an empty argument; channel 2 on
            // a single camera gives the gun string with "2", but on CAMERA_DOUBLE or CAMERA_THIRD
            // with an empty argument.
            return channel == 0 ? String.format(activity.getResources().getString(R.string.ball), "") : String.format(activity.getResources().getString(R.string.gun), deviceType == MYDeviceTypeEnum.CAMERA_DOUBLE || deviceType == MYDeviceTypeEnum.CAMERA_THIRD ? "" : String.valueOf(channel));
        }
    }

    /**
     * A null status view is skipped; the message is wrapped in a grey font tag and rendered as
     * HTML.
     */
    private void showCameraStatus(CameraStatusView cameraStatusView, String status) {
        if (cameraStatusView != null) {
            cameraStatusView.showStatus(true, Html.fromHtml("<font color=#999999>" + status + "</font>"), false, true);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    public interface OnListener {
        void clickAddDevice(int position);

        void clickEnterPlay(int position, String deviceId);

        void clickFullScreen(int position);
    }

    /**
     * Caches the child views of item_recycler_one_pic so that binds do not look them up again.
     */
    public static class OneViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout clRoot;
        public FrameLayout flRoot;
        public ImageView ivAdd;
        public TextView tv;
        public ImageView ivFullScreen;
        public LinearLayout llEnterPlay;
        public View bgBottom;

        public OneViewHolder(View itemView) {
            super(itemView);
            clRoot = itemView.findViewById(R.id.cl_root);
            flRoot = itemView.findViewById(R.id.fl_root);
            tv = itemView.findViewById(R.id.tv);
            ivAdd = itemView.findViewById(R.id.add_img);
            ivFullScreen = itemView.findViewById(R.id.full_screen);
            llEnterPlay = itemView.findViewById(R.id.ll_enter_play);
            bgBottom = itemView.findViewById(R.id.view_bottom);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears the reference only when it matches the RecyclerView being detached, so a detach
        // from another RecyclerView keeps the current one.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

}
