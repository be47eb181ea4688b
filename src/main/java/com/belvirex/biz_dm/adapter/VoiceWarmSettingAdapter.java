/*
 * The list is shown as given. Which sound is selected comes from each entry's own flag, not from
 * this adapter, so moving the mark means changing the flags and redrawing. Taps and long presses
 * pass the listener the entry bound to the row and the row's position at tap time. They do nothing
 * while no listener is set.
 */
package com.belvirex.biz_dm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_dm.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.AddVoicePacketResponse;

import java.util.List;

/**
 * The alarm sounds a camera can play (built-in and recorded): each row shows its alias (or name)
 * and a mark on the selected one; a tap chooses it, a long press offers to change or delete it.
 */
public class VoiceWarmSettingAdapter extends RecyclerView.Adapter<VoiceWarmSettingAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(AddVoicePacketResponse.WarnVoicePacketInfo voiceWarmData, int position);

        void onLongClick(AddVoicePacketResponse.WarnVoicePacketInfo voiceWarmData, int position);
    }

    private final Context mContext;
    private final NewDeviceInfo mDevice;
    private final List<AddVoicePacketResponse.WarnVoicePacketInfo> mList;
    private OnItemClickListener mListener;

    public VoiceWarmSettingAdapter(Context context, NewDeviceInfo device, List<AddVoicePacketResponse.WarnVoicePacketInfo> list) {
        mContext = context;
        mDevice = device;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_warm_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddVoicePacketResponse.WarnVoicePacketInfo info = mList.get(position);
        // An empty or null alias falls back to the packet's name, so a sound that was never
        // renamed still shows its name.
        holder.tv_voice_name.setText(TextUtils.isEmpty(info.getAlias()) ? info.getName() : info.getAlias());
        // INVISIBLE keeps the mark's space so the names line up. It is set on every bind because
        // holders are reused.
        holder.iv_voice_select.setVisibility(info.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it can be -1 while the row is being removed.
            // The entry is the one captured when the row was bound.
            if (mListener != null) mListener.onClick(info, holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) mListener.onLongClick(info, holder.getAdapterPosition());
            // Returning true consumes the long press, so a click does not also fire after it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_voice_name;
        final ImageView iv_voice_select;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder rather than on each bind.
            tv_voice_name = itemView.findViewById(R.id.tv_voice_name);
            iv_voice_select = itemView.findViewById(R.id.iv_voice_select);
        }
    }
}
