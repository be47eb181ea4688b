/*
 * RecyclerView adapter showing preset wallpapers loaded by URL with Glide, with a single selection
 * kept in each item's select flag. Binding draws the selected or unselected marker from that flag.
 * Tapping a row clears the flag on every item, sets it on the tapped one, gives the position to
 * the listener and redraws the whole list so each row re-reads its flag.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceScreenImageResponse;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 用户默认显示预设壁纸的adapter
 */
public class UserDefaultScreenAdapter extends RecyclerView.Adapter<UserDefaultScreenAdapter.MyHolder> {

    private String TAG = "UserDefaultScreenAdapter";

    private Context mContext;
    /**
     * Public list whose items' select flags hold the selection; they are changed in place by taps.
     */
    public List<QueryDeviceScreenImageResponse.AuthInfo> mDefaultImage;
    private OnItemClickListener onItemClickListener;

    /**
     * Wallpaper id passed in at construction and stored.
     */
    private String mLcdwWallpaperId;

    public UserDefaultScreenAdapter(Context context, List<QueryDeviceScreenImageResponse.AuthInfo> defaultImage, String lcdwWallpaperId) {
        this.mContext = context;
        this.mDefaultImage = defaultImage;
        this.mLcdwWallpaperId = lcdwWallpaperId;
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        public RoundedImageView img_default;// 选择显示默认图片
        public RelativeLayout rl_userDefaultScreen;// 使用默认
        public View view_select;// 默认壁纸选择状态

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rl_userDefaultScreen = itemView.findViewById(R.id.rl_userDefaultScreen);
            img_default = itemView.findViewById(R.id.img_default);
            view_select = itemView.findViewById(R.id.view_select);
        }
    }

    @Override
    public int getItemCount() {
        return mDefaultImage.size();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_user_default_screen, parent, false);
        return new MyHolder(mView);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") final int position) {

        Log.e(TAG, "mDefaultImage.get(position).getUrl():" + mDefaultImage.get(position).getUrl());
        Glide.with(mContext).load(mDefaultImage.get(position).getUrl()).into(holder.img_default);

        // Both marker backgrounds are set explicitly because a recycled holder keeps the
        // background of its previous item.
        if (mDefaultImage.get(position).isSelect()){
            holder.view_select.setBackgroundResource(R.drawable.ic_select_small);
            mDefaultImage.get(position).setSelect(true);
        }else{
            holder.view_select.setBackgroundResource(R.drawable.ic_unselect_small);
            mDefaultImage.get(position).setSelect(false);
        }

        // position is the one captured at bind time; the full refresh below rebinds rows, so it
        // stays current.
        holder.rl_userDefaultScreen.setOnClickListener((view) ->{
            // The loop clears every model flag; the marker change it makes touches only this
            // holder, and other rows are repainted by the refresh below.
            for (int i = 0; i < mDefaultImage.size(); i++) {
                holder.view_select.setBackgroundResource(R.drawable.ic_unselect_small);
                mDefaultImage.get(i).setSelect(false);
            }
            mDefaultImage.get(position).setSelect(true);
            if (onItemClickListener != null) {
                onItemClickListener.setOnItemClick(position);
            }
            Log.e(TAG, "rl_userDefaultScreen--点击");

            // A full refresh is needed because the previously selected item is bound to another
            // holder; rebinding repaints it from its cleared flag.
            notifyDataSetChanged();
        });
    }

    /**
     * Replaces the list and redraws; the selection shown is whatever flags the new items already
     * carry.
     */
    public void setDefaultImage(List<QueryDeviceScreenImageResponse.AuthInfo> defaultImage) {
        this.mDefaultImage = defaultImage;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void setOnItemClick(int position);
    }
}
