/*
 * Shows a list of items, each with an icon, a name, a description and a fee label, as rows in a
 * RecyclerView. The list is held by reference and can be replaced through setData, which redraws
 * every row. Each row forwards two kinds of tap to an optional OnItemClickListener: a tap on the
 * whole row and a tap on the fee label.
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
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentAlgorithmBean;

import java.util.List;

public class IntelligentAlgorithmAdapter extends RecyclerView.Adapter<IntelligentAlgorithmAdapter.MyHolder> {
    private Context mContext;
    private List<IntelligentAlgorithmBean> mList;

    public IntelligentAlgorithmAdapter(Context context, List<IntelligentAlgorithmBean> goodsList) {
        this.mContext = context;
        this.mList = goodsList;

    }


    /**
     * The new list replaces the old reference and is not copied, so it must be non-null for
     * getItemCount.
     */
    public void setData(List<IntelligentAlgorithmBean> goodsList) {
        this.mList = goodsList;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_intelligent_algorithm, parent, false);
        return new MyHolder(itemView);
    }

    /**
     * Maps the fee_type code to a label: "0", "2" and "3" give fixed texts, and "1" gives the
     * price. A null item, product definition or code, or any other code, gives an empty string.
     */
    private String getFeeType(IntelligentAlgorithmBean item){
        if(item!=null&&item.getPayProductDef()!=null&&item.getPayProductDef().getFee_type()!=null){
            String fee_type=item.getPayProductDef().getFee_type();
            switch (fee_type){
                case "0":
                    return  "免费使用";
                case "1":
                    // For example, a price of 9.9 shows as "￥9.9".
                    return  "￥"+item.getPayProductDef().getPrice();
                case "2":
                    return  "敬请期待";
                case "3":
                    return  "0元试用";

            }
        }
        return  "";

    }
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The click listeners capture the position as it was when this row was bound.
        final int p = position;
        final IntelligentAlgorithmBean item = mList.get(position);
        // For a null item, the views keep whatever a recycled holder last showed, but the click
        // listeners are still replaced.
        if (item != null) {
        Glide.with(mContext).load(item.getVas_pkg_icon()).into(holder.nameIv);
            holder.nameTv.setText(item.getVas_pkg_name().replace("车型","车形"));
            holder.descTv.setText(item.getVas_pkg_desc());
            holder.useTypeTv.setText(getFeeType(item));
            // Hides the divider on the last row only; the else branch restores it on recycled
            // holders that once held the last row.
            if(position==mList.size()-1){
                holder.lineView.setVisibility(View.GONE);
            }else{
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClick(p);
                }
            }
        });
        // The fee label has its own listener, so a tap on it reports setStateClick rather than the
        // row click.
        holder.useTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.setStateClick(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView nameIv;
        public TextView nameTv;
        public TextView descTv;
        public TextView useTypeTv;
        public View lineView;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            this.nameIv = (ImageView) itemView.findViewById(R.id.name_iv);
            this.nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            this.descTv = (TextView) itemView.findViewById(R.id.desc_tv);
            this.useTypeTv = (TextView) itemView.findViewById(R.id.use_type_tv);
            this.lineView = itemView.findViewById(R.id.line_view);

        }
    }

    /**
     * Both callbacks receive the adapter position that was bound to the tapped row.
     */
    public interface OnItemClickListener {
        //item 跳转点击
        void setOnItemClick(int position);

        //状态点击
        void setStateClick(int position);

    }

}
