/*
 * Binds a list of installed algorithm packages into rows that show an icon, a name and a status
 * line. The status text and color come from the expire flag first, then from status codes 8 and
 * 10, and otherwise from the expiry date. setData swaps the list and redraws every row, and the
 * optional click listener receives the tapped position.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;

import java.util.List;

public class AlgorithmInstalledAdapter extends RecyclerView.Adapter<AlgorithmInstalledAdapter.MyHolder>{

    private Context mContext;
    /**
     * Must be non-null, since getItemCount reads its size directly; rows that are null still get a
     * click handler but show no data.
     */
    private List<AlgorithmInstallResponse.InstallProductBean> mList;
    private OnItemClickListener onItemClickListener;

    public AlgorithmInstalledAdapter(Context context, List<AlgorithmInstallResponse.InstallProductBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * A null bean or a null flag counts as expired; otherwise only the exact string "Y" does, so
     * "N" or "y" returns false.
     */
    private boolean isExpireFlag(AlgorithmInstallResponse.InstallProductBean bean) {
        if (bean == null || bean.getExpire_flag() == null) {
            return true;
        }
        return bean.getExpire_flag().equals("Y");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<AlgorithmInstallResponse.InstallProductBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void setOnItemClick(int position) ;
    }

    public void setOnItemClickListener(AlgorithmInstalledAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        AlgorithmInstallResponse.InstallProductBean bean = mList.get(position);
        if (bean != null) {
            holder.nameTv.setText(bean.getVas_pkg_name());
            Glide.with(mContext).load(bean.getVas_pkg_icon()).into(holder.algorithmIv);
            // The checks run in priority order: a bean with flag "Y" and status 8 shows the
            // expired text in red, not the refunded text.
            if (isExpireFlag(bean)) {
                holder.detailsTv.setText(mContext.getResources().getString(R.string.cloud_expire));
                holder.detailsTv.setTextColor(Color.parseColor("#FD0100"));
            } else if (bean.getStatus() == 8) {
                holder.detailsTv.setText(mContext.getResources().getString(R.string.refunded));
                holder.detailsTv.setTextColor(Color.parseColor("#FD0100"));
            } else if (bean.getStatus() == 10) {
                holder.detailsTv.setText(mContext.getResources().getString(R.string.expired2));
                holder.detailsTv.setTextColor(Color.parseColor("#FD0100"));
            } else {
                // Every other case shows the valid_until text followed by expire_time formatted as
                // yyyy-MM-dd, in grey.
                holder.detailsTv.setText(mContext.getString(R.string.valid_until)+ TimeUtil.timestampToString(Long.valueOf(bean.getExpire_time()), "yyyy-MM-dd"));
                holder.detailsTv.setTextColor(Color.parseColor("#999999"));
            }

        }
        // The position is captured when the row is bound, and the listener is read at click time,
        // so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.setOnItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_algorithm_installed, parent, false);
        return new MyHolder(inflate);
    }


    public class MyHolder extends RecyclerView.ViewHolder{

        public ImageView algorithmIv;
        public TextView nameTv;
        public TextView detailsTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            algorithmIv = itemView.findViewById(R.id.algorithm_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            detailsTv = itemView.findViewById(R.id.details_tv);
        }




    }



}
