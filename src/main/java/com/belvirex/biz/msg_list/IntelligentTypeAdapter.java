/*
 * Turns each AI type code into its message-list text through
 * AliAlarmTypeConstant.getAlarmEventRes, one label per code, in list order.
 */
package com.belvirex.biz.msg_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of intelligent (AI) types an alarm message carries, one label each, shown across its list
 * item.
 */
public class IntelligentTypeAdapter extends RecyclerView.Adapter<IntelligentTypeAdapter.ViewHolder> {
    private final Context mContext;
    private final List<Integer> mTypes;

    public IntelligentTypeAdapter(Context context, List<Integer> types) {
        mContext = context;
        // A null list shows no labels; a list that is given is kept, not copied.
        mTypes = types == null ? new ArrayList<>() : types;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_intelligent_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Integer type = mTypes.get(position);
        // A null entry is read as 0, which, like any unknown code, falls to the plain alarm
        // message text. setText here takes the string resource id.
        holder.tvType.setText(AliAlarmTypeConstant.getAlarmEventRes(type == null ? 0 : type));
    }

    @Override
    public int getItemCount() {
        return mTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvType;

        ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_intelligent_type);
        }
    }
}
