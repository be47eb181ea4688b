/*
 * RecyclerView adapter showing one text row per string in the given list and highlighting the row
 * equal to the name set by setWifiName. Taps are reported by position through an optional
 * OnItemClickListener.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;

import java.util.List;

public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.MyHolder> {
    private List<String> list;
    private final String TAG = WifiAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Name to highlight; empty or null highlights nothing.
     */
    private String mWifiName;

    public WifiAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller's changes appear once the adapter is
        // notified.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Does not refresh rows itself; rows already bound keep their highlight until they are
     * rebound.
     */
    public void setWifiName(String wifiName) {
        mWifiName = wifiName;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        String text = list.get(position);
        holder.text.setText(text);
        // Reset first because a recycled holder may still carry the previous row's selected state.
        holder.text.setSelected(false);
        if (!TextUtils.isEmpty(mWifiName) && mWifiName.equals(text)) {
            holder.text.setSelected(true);
        }
        // The listener gets the position captured at bind time; with no listener set, taps are
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_ap_list_item, parent, false);
        return new MyHolder(view);
    }

    public interface OnItemClickListener {
        void setOnItemClick(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

}
