/*
 * Binds each NAS directory row to its name and a ticked or unticked icon. A tap rewrites the
 * select flags of the shared list so that exactly the tapped directory is selected, then redraws
 * every row.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.samba.DirectoryListBean;
import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.adapter.CommonBaseAdapter;
import com.belvirex.qiaoanzhilian.R;

import java.util.List;

/**
 * The NAS directories to store recordings in, one row each with its name; a tap selects that
 * directory alone (the screens save the selected one).
 */
public class NasStorageDirectryAdapter extends CommonBaseAdapter<DirectoryListBean> {

    public NasStorageDirectryAdapter(Context context, List<DirectoryListBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_nas_directory_item;
    }

    @Override
    public void dataBinding(BaseViewHolder holder, int position, DirectoryListBean data) {
        ((TextView) holder.getView(R.id.tx_name)).setText(data.getDirectory_name());
        // Counts anything but true as unselected.
        boolean selected = Boolean.TRUE.equals(data.isSelect());
        ((ImageView) holder.getView(R.id.img_select)).setImageResource(selected ? R.drawable.ic_select_small : R.drawable.ic_unselect_small);
        holder.itemView.setOnClickListener(v -> {
            // Compares by identity, so among directories with equal fields only the tapped object
            // stays selected.
            for (DirectoryListBean bean : mDatas) {
                bean.setSelect(bean == data);
            }
            notifyDataSetChanged();
        });
    }
}
