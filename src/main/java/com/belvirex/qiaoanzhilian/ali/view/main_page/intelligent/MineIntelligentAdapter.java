/*
 * Binds each subscribed package to a row that shows its icon, its name and a two-coloured line
 * giving how many devices can use it. Row taps are reported by position to an OnItemClickListener.
 * The list reference comes from the constructor; setData swaps it wholesale and redraws every row.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent;

import android.content.Context;
import android.text.Html;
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

import java.util.List;

public class MineIntelligentAdapter extends RecyclerView.Adapter<MineIntelligentAdapter.MyHolder> {
    private Context mContext;
    private List<MineIntelligentBean> mList;
    private OnItemClickListener onItemClickListener;

    /**
     * Stores the given list reference, not a copy, so the caller and this adapter work on one list
     * object.
     */
    public MineIntelligentAdapter(Context context, List<MineIntelligentBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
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

        // A null entry skips binding, so the recycled row keeps its previous icon and text, though
        // the click listener below is still set.
        if (mineIntelligentBean != null) {
            Glide.with(mContext)
                    .load(mineIntelligentBean.getVas_pkg_icon())
                    .into(holder.nameIv);

            holder.nameTv.setText(mineIntelligentBean.getVas_pkg_name());

            // Html.fromHtml turns the font tags into coloured spans. The count from
            // getSupportDeviceNum is placed in red between two grey phrases; a count of 3 shows as
            // a red 3 between them.
            String supportDeviceNum = "<font color='#666666'>您有</font> <font color='#EF4340'>"
                    + mineIntelligentBean.getSupportDeviceNum() + "</font> <font color='#666666'>台设备可使用</font> ";

            holder.descTv.setText(Html.fromHtml(supportDeviceNum));
        }

        // The listener field is read at tap time, so a listener set after binding is still used.
        // The position passed is the one captured when this row was bound.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.setOnItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_intelligent, parent, false);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView nameIv;
        public TextView nameTv;
        public TextView descTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            nameIv = itemView.findViewById(R.id.name_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            descTv = itemView.findViewById(R.id.desc_tv);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClick(int position);
    }
}
