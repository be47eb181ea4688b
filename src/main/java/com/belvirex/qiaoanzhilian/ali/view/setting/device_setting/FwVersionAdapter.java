/*
 * Shows one row per firmware component in a RecyclerView, each with an icon, a name, the installed
 * version and a marker for a pending update. Items are held in a generic list, but each is cast to
 * a SubVersionBean when bound, and its component code picks the label and the icon through two
 * parallel switches. The isLockMa2 flag given to the constructor chooses between two row styles.
 * One is a white row with small margins and no click handling. The other is a rounded grey row
 * that reports taps on updatable components to the registered listener.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.lib_common_ui.callback.OnItemClickListener;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockResUtil;

import java.util.ArrayList;
import java.util.List;

public class FwVersionAdapter<T> extends RecyclerView.Adapter<FwVersionAdapter.ViewHolder> {
    /**
     * Elements must be SubVersionBean instances, because onBindViewHolder casts each one.
     */
    private List<T> mList = new ArrayList<>();
    private Context mContext;
    private FirmwareUpdateResponse.MCUVersionBean mMcuUpgrade;
    private boolean isLockMa2;

    /**
     * Returns the adapter's own list, so changes made to it affect the rows directly.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * Replaces the reference without any notify call, so RecyclerView shows the new list only
     * after a notify call is made.
     */
    public void setList(List<T> list) {
        mList = list;
    }

    public FwVersionAdapter(Context application, boolean isLockMa2) {
        this.mContext = application;
        this.isLockMa2 = isLockMa2;
    }

    public void setmMcuUpgrade(FirmwareUpdateResponse.MCUVersionBean mMcuUpgrade) {
        this.mMcuUpgrade = mMcuUpgrade;
    }

    @Override
    public FwVersionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycle_fw_version, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(FwVersionAdapter.ViewHolder holder, final int position) {
        FirmwareUpdateResponse.SubVersionBean subVersionBean = (FirmwareUpdateResponse.SubVersionBean) (mList.get(position));
        // The component code arrives as a string and is parsed here; a value that is not a decimal
        // integer makes Integer.parseInt throw.
        holder.tv_name.setText(getComponentText(Integer.parseInt(subVersionBean.getComponent())));
        RequestManager glide = Glide.with(mContext);
        glide.load(getComponentIcon(Integer.parseInt(subVersionBean.getComponent())))
                .into(holder.iv);
        // An empty device version shows the subversion_new text instead of a blank.
        holder.tv_version.setText(TextUtils.isEmpty(subVersionBean.getDeviceVersion()) ? mContext.getResources().getString(R.string.subversion_new) : subVersionBean.getDeviceVersion());
        // Only the exact string "Y" marks an update; any other value, including null, hides the
        // marker. INVISIBLE keeps the marker's space, so the row layout does not shift.
        boolean needUpdate = "Y".equals(subVersionBean.getNeedUpdate());
        holder.view_need_update.setVisibility(needUpdate ? View.VISIBLE : View.INVISIBLE);

        if (isLockMa2) {
            // In this style this method sets no click listener on the row.
            holder.cl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            LockResUtil.setViewMargin(holder.cl, QMUIDisplayHelper.dp2px(mContext, 5), QMUIDisplayHelper.dp2px(mContext, 1), QMUIDisplayHelper.dp2px(mContext, 5), QMUIDisplayHelper.dp2px(mContext, 1));
        } else {
            holder.cl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_f4f4f4_12));
            // The listener is cleared in the else branch because holders are reused. Without that,
            // a row that no longer needs an update would keep the handler from an earlier binding.
            if (onItemClickListener != null && needUpdate) {
                // The callback receives the position and the item captured when the row was bound.
                holder.cl.setOnClickListener(v -> onItemClickListener.onClick(v, position, subVersionBean));
            } else {
                holder.cl.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    //自定义ViewHolder内部类
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private TextView tv_name;
        private TextView tv_version;
        private View view_need_update;

        private ConstraintLayout cl;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_version = itemView.findViewById(R.id.tv_version);
            view_need_update = itemView.findViewById(R.id.view_need_update);

            cl = itemView.findViewById(R.id.cl);
        }
    }

    /**
     * Receives the clicked view, its position and the SubVersionBean. Binding reads this field, so
     * it must be set before rows are bound to take effect.
     */
    private OnItemClickListener<FirmwareUpdateResponse.SubVersionBean> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<FirmwareUpdateResponse.SubVersionBean> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * This maps a component code to its label. Only -1, -2 and 1 to 6 have a label; any other code
     * gives an empty string.
     */
    private String getComponentText(int component) {
        int resId = -1;
        switch (component) {
            case -1:
                resId = R.string.fw_soc;
                break;
            case 1:
                resId = R.string.fw_mcu;
                break;
            case 2:
                resId = R.string.fw_front_lock;
                break;
            case 3:
                resId = R.string.fw_rear_lock;
                break;
            case 4:
                resId = R.string.fw_wifi;
                break;
            case 5:
                resId = R.string.fw_cam;
                break;
            case 6:
                resId = R.string.fw_face;
                break;
            case -2:
                resId = R.string.fw_cat_cam;
                break;
        }
        if (resId == -1) {
            return "";
        }
        return mContext.getResources().getString(resId);
    }

    /**
     * Uses the same codes as getComponentText; an unknown code returns -1 rather than a drawable
     * id.
     */
    private int getComponentIcon(int component) {
        int resId = -1;
        switch (component) {
            case -1:
                resId = R.drawable.fw_soc;
                break;
            case 1:
                resId = R.drawable.fw_mcu;
                break;
            case 2:
                resId = R.drawable.fw_front_lock;
                break;
            case 3:
                resId = R.drawable.fw_rear_lock;
                break;
            case 4:
                resId = R.drawable.fw_wifi;
                break;
            case 5:
                resId = R.drawable.fw_cam;
                break;
            case 6:
                resId = R.drawable.fw_face;
                break;
            case -2:
                resId = R.drawable.fw_cat_cam;
                break;
        }
        return resId;
    }
}
