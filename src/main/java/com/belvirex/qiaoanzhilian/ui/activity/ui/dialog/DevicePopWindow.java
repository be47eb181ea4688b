/*
 * Shows a popup list of device alias names in a vertical RecyclerView and reports the one the user
 * taps through OnItemClickListener. The popup and its inner DeviceAdapter share one list and the
 * mLastDevice reference. Selection lives in each bean's select flag: choosing an item clears the
 * flag on the previous one and sets it on the new one. setSelectItem lets the caller preselect a
 * device from outside. After the first layout pass, the list height is capped at three rows.
 */
package com.belvirex.qiaoanzhilian.ui.activity.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.ui.adapter.BelvirexLinearLayoutManager;
import com.raldatro.lib_common_data.bean.v3.AliasNameResponse;

import java.util.ArrayList;
import java.util.List;

public class DevicePopWindow extends PopupWindow {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<AliasNameResponse.AliasName> mDeviceList;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the entry whose select flag was last set to true, either by setSelectItem or by a tap.
     * It is kept so that flag can be cleared when another entry is chosen.
     */
    private AliasNameResponse.AliasName mLastDevice;
    /**
     * Records the last non-null value passed to setSelectItem, even when that value is not found
     * in the list.
     */
    private AliasNameResponse.AliasName selectItem;

    public DevicePopWindow(Context context, List<AliasNameResponse.AliasName> mDeviceList, OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.mDeviceList = mDeviceList;
        // A null list is replaced with an empty one, so the adapter and the height check can call
        // size() safely.
        if (null == mDeviceList) {
            this.mDeviceList = new ArrayList<>();
        }
        this.onItemClickListener = listener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow_device_list, null);
        setContentView(view);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // The adapter gets the same list instance, so select flags changed by the popup are seen
        // when rows bind.
        DeviceAdapter adapter = new DeviceAdapter(mDeviceList);
        mRecyclerView.setLayoutManager(new BelvirexLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        // Only the width is fixed here. The height follows the content until the posted runnable
        // caps it.
        setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dp_165));

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setElevation(mContext.getResources().getDimension(R.dimen.dp_10));

        // Limit the visible list to three rows once the items are laid out
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // With three or fewer devices, the list keeps its natural height.
                if (mDeviceList.size() <= 3) {
                    return;
                }
                // The cap is the first row's height times three. For example, 48 px rows give a
                // 144 px list, and the rest scroll. This assumes all rows have the same height.
                View firstItemView = mRecyclerView.getChildAt(0);
                int itemHeight = firstItemView.getHeight();
                int totalHeight = itemHeight * 3;
                ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                layoutParams.height = totalHeight;
                mRecyclerView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * A null argument is ignored. The match uses indexOf, so AliasName.equals decides which entry
     * is found. When no entry matches, no select flag changes and no scroll happens.
     */
    public void setSelectItem(AliasNameResponse.AliasName aliasName) {
        if (null == aliasName) {
            return;
        }
        selectItem = aliasName;
        if (null == mDeviceList || mDeviceList.isEmpty()) {
            return;
        }
        int selectIndex = mDeviceList.indexOf(selectItem);
        if (selectIndex < 0 || selectIndex >= mDeviceList.size()) {
            return;
        }
        if (null != mLastDevice) {
            mLastDevice.setSelect(false);
        }
        aliasName.setSelect(true);
        mLastDevice = aliasName;
        // Scrolling brings the preselected entry into view, even when it sits below the three
        // visible rows.
        mRecyclerView.scrollToPosition(selectIndex);
    }

    /**
     * This is an inner, non-static class, so it shares mContext, mLastDevice and
     * onItemClickListener with the popup.
     */
    public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

        private List<AliasNameResponse.AliasName> mDeviceList;

        public DeviceAdapter( List<AliasNameResponse.AliasName> mDeviceList) {
            this.mDeviceList = mDeviceList;
            if (null == this.mDeviceList) {
                this.mDeviceList = new ArrayList<>();
            }
        }

        @Override
        public int getItemCount() {
            return mDeviceList.size();
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < 0 || position >= mDeviceList.size()) {
                return;
            }
            AliasNameResponse.AliasName deviceName = mDeviceList.get(position);
            // On a tap, the previous entry's flag is cleared and its row is rebound. The tapped
            // entry then becomes mLastDevice and is passed to the listener before its own flag is
            // set and its row is rebound. The listener therefore sees the bean while isSelect is
            // still false.
            holder.itemView.setOnClickListener(v -> {
                if (null != mLastDevice) {
                    mLastDevice.setSelect(false);
                    notifyItemChanged(mDeviceList.indexOf(mLastDevice));
                }
                mLastDevice = deviceName;
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(deviceName);
                }
                deviceName.setSelect(true);
                notifyItemChanged(position);
            });
            holder.tvDeviceName.setText(deviceName.getAliasName());
            // The view's selected state mirrors the bean flag, so rebinding after a flag change
            // refreshes the highlight.
            holder.tvDeviceName.setSelected(deviceName.isSelect());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_select_item, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView tvDeviceName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDeviceName = findViewById(R.id.tvDeviceName);
            }

            public <T extends View> T findViewById(@IdRes int id) {
                return itemView.findViewById(id);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AliasNameResponse.AliasName aliasName);
    }


}
