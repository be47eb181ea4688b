package com.belvirex.qiaoanzhilian.ali.view.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeviceSupportVas;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The value-added services of the "mine" page, four to a row: collapsed it shows the first row
 * only, expanded all of them. Each shows its name (by its type; an unknown type shows the type).
 */
public class MineServiceAdapter extends BaseQuickAdapter<DeviceSupportVas.Vas, BaseViewHolder> {

    /** Services shown while collapsed. */
    public static final int COLLAPSED_COUNT = 4;

    private boolean expansion;

    public MineServiceAdapter() {
        super(R.layout.item_mine_service);
    }

    public void setExpansion(boolean expansion) {
        this.expansion = expansion;
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemCount() {
        int count = super.getDefItemCount();
        return expansion ? count : Math.min(COLLAPSED_COUNT, count);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceSupportVas.Vas vas) {
        TextView name = holder.getView(R.id.tv_service_name);
        int nameRes = nameOf(vas.getType());
        if (nameRes != 0) {
            name.setText(nameRes);
        } else {
            name.setText(vas.getType());
        }
    }

    /** The name of a service type; 0 for an unknown one. */
    static int nameOf(String type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "cloud_storage":
                return R.string.cloud_storage;
            case "4g_flow":
                return R.string.service_4g_flow;
            case "ai_analysis":
                return R.string.ai_analysis;
            case "wechat_video_call":
                return R.string.service_wechat_video_call;
            case "call_reminder":
                return R.string.service_call_reminder;
            case "video_vip":
                return R.string.service_video_vip;
            default:
                return 0;
        }
    }
}
