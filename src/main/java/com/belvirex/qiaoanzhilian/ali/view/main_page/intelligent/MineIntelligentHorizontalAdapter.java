/*
 * Shows up to four subscribed packages as icon-and-name items and forwards taps by position to an
 * OnItemClickListener. It follows MineIntelligentAdapter but has no device-count line. setData
 * swaps the list reference and redraws all items.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentBean;

import java.util.ArrayList;
import java.util.List;

public class MineIntelligentHorizontalAdapter extends RecyclerView.Adapter<MineIntelligentHorizontalAdapter.MyHolder> {
    private Context mContext;
    /**
     * This initial empty list is always overwritten by the constructor's argument.
     */
    private List<MineIntelligentBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MineIntelligentHorizontalAdapter(Context context, List<MineIntelligentBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // Caps the item count at four. With 7 packages only positions 0 to 3 are bound; with 2
        // packages both are shown.
        return Math.min(mList.size(), 4);
    }

    public void setData(List<MineIntelligentBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        MineIntelligentBean mineIntelligentBean = mList.get(position);

        // A null entry leaves the recycled item's icon and name as they were, and the click
        // listener below is attached either way.
        if (mineIntelligentBean != null) {
            Glide.with(mContext)
                    .load(mineIntelligentBean.getVas_pkg_icon())
                    .into(holder.nameIv);

            holder.nameTv.setText(mineIntelligentBean.getVas_pkg_name());
        }

        // The listener field is read at tap time, so it may be set after binding. The position
        // passed is the one captured when this item was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_horizontal_intelligent, parent, false);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView nameIv;
        public TextView nameTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            nameIv = itemView.findViewById(R.id.name_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClick(int position);
    }
}
