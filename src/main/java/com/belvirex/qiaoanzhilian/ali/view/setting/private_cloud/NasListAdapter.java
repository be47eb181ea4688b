/*
 * Shows each SambaListBean's samba name in a list_nas_item row and reports row taps by position to
 * an optional onItemClick listener.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.samba.SambaListBean;
import com.belvirex.lib_common_ui.adapter.BaseViewHolder;
import com.belvirex.lib_common_ui.adapter.CommonBaseAdapter;
import com.belvirex.qiaoanzhilian.R;

import java.util.List;

public class NasListAdapter extends CommonBaseAdapter<SambaListBean> {

    private onItemClick onItemClick;

    public NasListAdapter(Context context, List<SambaListBean> mList) {
        super(context, mList);
    }


    /**
     * Swaps in a new list and redraws every row.
     */
    public void setList(List<SambaListBean> lists) {
        setmList(lists);
        notifyDataSetChanged();
    }

    public void setOnItemClick(NasListAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void dataBinding(BaseViewHolder mHodler, int position, SambaListBean data) {
        TextView tx_name = (TextView) mHodler.getView(R.id.tx_name);

        tx_name.setText(data.getSamba_name());

        // The position is captured at bind time, but the listener is read at click time. The
        // listener can therefore be set after rows are bound, and taps do nothing while it is
        // null.
        mHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null){
                    onItemClick.onClick(position);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.list_nas_item;
    }

    public interface onItemClick {
        void onClick(int position);
    }
}
