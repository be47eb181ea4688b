/*
 * Binds a list of playback recording types, each shown as an icon, a title and a selection marker.
 * mList holds one type code string per row, and itemSelectList holds a parallel "0"/"1" selection
 * flag. Both must be set before the adapter is attached, with itemSelectList at least as long as
 * mList, and the setters do not notify the RecyclerView. A tap on a row is passed with the row
 * position to the OnItemClickListener, if one is set.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;

import java.util.List;

public class GunBallPlayBackTypeListAdapter extends RecyclerView.Adapter<GunBallPlayBackTypeListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private List<String> itemSelectList;
    public OnItemClickListener mOnItemClickListener;

    public GunBallPlayBackTypeListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // mList must be set through setList first; a null list makes this throw
        // NullPointerException.
        return mList.size();
    }

    public List<String> getItemSelectList() {
        // Returns the stored list itself, so changes the caller makes to it are read on the next
        // bind.
        return itemSelectList;
    }

    public void setItemSelectList(List<String> itemSelectList) {
        this.itemSelectList = itemSelectList;
    }

    public void setList(List<String> mList) {
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Codes "6", "7", "8" and "1" choose the icon and title, and "7" and "1" share the
        // humanoid icon with different titles. Any other code sets neither, so the views keep
        // whatever a recycled holder showed.
        if (mList.get(position).equals("6")) {//手机侦测录像
            holder.img_icon.setBackgroundResource(R.mipmap.img_mobile_detection);
            holder.tv_title.setText(R.string.mobile_detection_video);
        } else if (mList.get(position).equals("7")) {
            holder.img_icon.setBackgroundResource(R.mipmap.img_humanoid_detection);
            holder.tv_title.setText(R.string.mobile_tracking_video);
        } else if (mList.get(position).equals("8")) {
            holder.img_icon.setBackgroundResource(R.mipmap.img_sound_detection);
            holder.tv_title.setText(R.string.sound_detection_video);
        } else if (mList.get(position).equals("1")) {//人形检测
            holder.img_icon.setBackgroundResource(R.mipmap.img_humanoid_detection);
            holder.tv_title.setText(R.string.human_form_detection_video);
        }

        // The flag at the same position controls the marker; values other than "0" and "1" leave
        // its visibility unchanged.
        if (itemSelectList.get(position).equals("0")) {//未选中
            holder.view_item_select.setVisibility(View.GONE);
        } else if (itemSelectList.get(position).equals("1")) {//选中
            holder.view_item_select.setVisibility(View.VISIBLE);
        }

        //回调点击事件
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position reported is the one captured at bind time, not the holder's
                    // current adapter position.
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView adds the item view
        // itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.gun_ball_playback_type_item_adapter, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view_item_select;
        public RelativeLayout rl_item;
        public ImageView img_icon;
        public TextView tv_title;

        /**
         * The child views are looked up once here, so binding does not search the layout again.
         */
        public ViewHolder(View view) {
            super(view);
            rl_item = view.findViewById(R.id.rl_item);
            img_icon = view.findViewById(R.id.img_icon);
            tv_title = view.findViewById(R.id.tv_title);
            view_item_select = view.findViewById(R.id.view_item_select);
        }
    }

    //定义一个点击的回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
