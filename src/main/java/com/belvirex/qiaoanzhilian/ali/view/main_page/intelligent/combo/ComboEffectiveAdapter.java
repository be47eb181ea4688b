/*
 * Adapts a list of package plans for a RecyclerView. Each row shows an icon, a name, a description
 * built from fee type and product name, and a purchase date. The list passed in, or later given to
 * setData, is used as is, and its size drives getItemCount. A tap on a row's use button reports
 * the row position to the registered OnItemClickListener, and the caller maps that position back
 * to its own list.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.ComboDetailsResponse;

import java.util.List;

/**
 * @Description 可生效套餐Adapter
 */
public class ComboEffectiveAdapter extends RecyclerView.Adapter<ComboEffectiveAdapter.MyHolder> {
    private Context mContext;
    /**
     * Held by reference, so changes the owner makes show on the next notify; it must not be null,
     * since getItemCount reads its size.
     */
    private List<ComboDetailsResponse.VasAiProductInfosBean> mList;
    private OnItemClickListener onItemClickListener;

    public ComboEffectiveAdapter(Context context, List<ComboDetailsResponse.VasAiProductInfosBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView nameIv;
        public TextView nameTv;
        public TextView descTv;
        public TextView toUseTv;
        public TextView purchaseTimeTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            nameIv = itemView.findViewById(R.id.name_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            descTv = itemView.findViewById(R.id.desc_tv);
            toUseTv = itemView.findViewById(R.id.to_use_tv);
            purchaseTimeTv = itemView.findViewById(R.id.purchase_time_tv);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_combo_effective, parent, false);
        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Swaps in the list and redraws every row, since no per-item change is reported.
     */
    public void setData(List<ComboDetailsResponse.VasAiProductInfosBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ComboDetailsResponse.VasAiProductInfosBean vasAiProductInfosBean = mList.get(position);
        if (vasAiProductInfosBean != null) {
            Glide.with(mContext).load(vasAiProductInfosBean.getVas_pkg_icon()).into(holder.nameIv);
            holder.nameTv.setText(vasAiProductInfosBean.getVas_pkg_name());
            String desc = getFeeType(vasAiProductInfosBean);
            // Appends the part after the first hyphen. Fee type "0" with product name
            // "AI-Monthly-Plus" gives "免费使用 | Monthly". The -1 limit keeps trailing empty strings,
            // so a name like "AI-" still has an empty element at index 1 instead of giving a
            // one-element array.
            if (vasAiProductInfosBean.getProduct_name() != null && !TextUtils.isEmpty(vasAiProductInfosBean.getProduct_name()) && vasAiProductInfosBean.getProduct_name().contains("-")) {
                desc = desc + vasAiProductInfosBean.getProduct_name().split("-", -1)[1];
            }
            holder.descTv.setText(desc);
            // The item's time is turned into a Long and shown as year-month-day through TimeUtil.
            holder.purchaseTimeTv.setText(TimeUtil.timestampToString(Long.valueOf(vasAiProductInfosBean.getTime()), "yyyy-MM-dd"));
        }
        // The listener is attached even when the item is null. It reads onItemClickListener at
        // click time, so a listener registered after binding still receives clicks.
        holder.toUseTv.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.toUseClick(position);
            }
        });
    }

    /**
     * Maps fee_type to a description prefix: "3" gives the trial label, "0" gives the free label,
     * and any other value, or a null item, gives an empty prefix.
     */
    private String getFeeType(ComboDetailsResponse.VasAiProductInfosBean src) {
        if (src != null) {
            switch (src.getFee_type()) {
                case "3":
                    return "0元试用 | ";
                case "0":
                    return "免费使用 | ";
                default:
                    return "";
            }
        }
        return "";
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implemented by the owner to act on the tapped row's position.
     */
    public interface OnItemClickListener {
        void toUseClick(int position);
    }
}
