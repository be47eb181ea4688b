/*
 * Lists search results and leaves the drawing of each row's picture and online state to the screen
 * through OnListener, which gets the row's views and data on every bind. setmList swaps in a new
 * list and redraws; getDataList returns the list in use, not a copy.
 */
package com.belvirex.biz.main_page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.R;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices a search found: name, picture and online state; the screen draws the picture and
 * the state (OnListener) and opens a device when its row is tapped.
 */
public class SearchDeviceRecyclerAdapter extends RecyclerView.Adapter<SearchDeviceRecyclerAdapter.ViewHolder> {

    public interface OnListener {
        void onItemClick(View view, SearchDeviceResponse.DataBean.RowsBean rowsBean);

        void onPlayStatusShow(TextView view, int position, TextView tv_offline, SearchDeviceResponse.DataBean.RowsBean rowsBean);

        void showItemBackground(ImageView view, int width, int height, int position, SearchDeviceResponse.DataBean.RowsBean rowsBean);
    }

    private final Context mContext;
    private List<SearchDeviceResponse.DataBean.RowsBean> mList;
    private OnListener mListener;

    public SearchDeviceRecyclerAdapter(Context context, List<SearchDeviceResponse.DataBean.RowsBean> list) {
        mContext = context;
        // Null becomes an empty list, so getItemCount and getDataList never see null.
        mList = list != null ? list : new ArrayList<>();
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public void setmList(List<SearchDeviceResponse.DataBean.RowsBean> list) {
        mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<SearchDeviceResponse.DataBean.RowsBean> getDataList() {
        return mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchDeviceResponse.DataBean.RowsBean row = mList.get(position);
        holder.tv_device_name.setText(row.getDeviceName());
        // Without a listener, only the name is set.
        if (mListener != null) {
            mListener.onPlayStatusShow(holder.tv_play, position, holder.tv_offline, row);
            // These are the picture view's layout parameters, so width and height can be
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than sizes in pixels.
            ViewGroup.LayoutParams lp = holder.iv_device_bg.getLayoutParams();
            mListener.showItemBackground(holder.iv_device_bg, lp.width, lp.height, position, row);
        }
        // The row is captured at bind time, but the listener is read at tap time, so a listener
        // set later still gets the tap.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v, row);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_device_bg;
        final TextView tv_play, tv_device_name, tv_offline;

        ViewHolder(View itemView) {
            super(itemView);
            iv_device_bg = itemView.findViewById(R.id.iv_device_bg);
            tv_play = itemView.findViewById(R.id.tv_play);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_offline = itemView.findViewById(R.id.tv_offline);
        }
    }
}
