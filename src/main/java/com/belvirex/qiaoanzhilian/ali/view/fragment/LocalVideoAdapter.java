/*
 * Shows a list of RecordBean rows that the caller sets, each bound to a Holder of five views. Two
 * flags set the mode: inEditPage hides the delete icon and turns a row tap into a selection, while
 * showSelect alone shows the tick icon. Neither the list setter nor the flag setters notify the
 * adapter, so a change shows only when rows bind again. Row taps go to LocalVideoCallback and
 * delete-icon taps to the position listener.
 */
package com.belvirex.qiaoanzhilian.ali.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.local_file.LocalVideoCallback;
import com.belvirex.common.bean.base.RecordBean;
import com.belvirex.qiaoanzhilian.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The videos saved on the phone: thumbnail, name and time. Outside the edit page a tap plays the
 * video and the delete icon asks to delete it; on the edit page a tap ticks it for deleting.
 */
public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.Holder> {

    private final Context context;
    /**
     * Never null: setmList puts in an empty list for null, so getItemCount and binding need no
     * check.
     */
    private List<RecordBean> mList = new ArrayList<>();
    private LocalVideoCallback localVideoCallback;
    private Function1<Integer, Unit> onButtonOkListener;
    private boolean inEditPage;
    private boolean showSelect;

    public LocalVideoAdapter(Context context) {
        this.context = context;
    }

    public void setmList(List<RecordBean> list) {
        // The given list is kept as is, not copied, so the caller's later changes to it reach rows
        // that bind afterwards.
        mList = list == null ? new ArrayList<>() : list;
    }

    public void setLocalVideoCallback(LocalVideoCallback localVideoCallback) {
        this.localVideoCallback = localVideoCallback;
    }

    /** Told the position of a video whose delete icon was tapped. */
    public void setOnButtonOkListener(Function1<Integer, Unit> onButtonOkListener) {
        this.onButtonOkListener = onButtonOkListener;
    }

    public void setInEditPage(boolean inEditPage) {
        this.inEditPage = inEditPage;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final TextView time;
        final ImageView select;
        final ImageView delete;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_video_thumb);
            name = view.findViewById(R.id.tv_video_name);
            time = view.findViewById(R.id.tv_video_time);
            select = view.findViewById(R.id.iv_video_select);
            delete = view.findViewById(R.id.iv_video_delete);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The constructor's context may be null; the parent's context then inflates the row.
        return new Holder(LayoutInflater.from(context != null ? context : parent.getContext()).inflate(R.layout.item_local_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RecordBean bean = mList.get(position);
        holder.name.setText(bean.getFileName());
        holder.time.setText(bean.getFileTime());
        Glide.with(holder.thumb).load(bean.getThumbPath()).into(holder.thumb);
        // showSelect and inEditPage are separate: the tick icon follows only showSelect, and the
        // delete icon only inEditPage.
        holder.select.setVisibility(showSelect ? View.VISIBLE : View.GONE);
        holder.select.setImageResource(bean.isSelect() ? R.drawable.ic_select_small : R.drawable.ic_unselect_small);
        holder.delete.setVisibility(inEditPage ? View.GONE : View.VISIBLE);
        // Listeners are set again on each bind because holders are reused. The position is read at
        // tap time, so it follows rows that moved since binding.
        holder.delete.setOnClickListener(v -> {
            if (onButtonOkListener != null) {
                onButtonOkListener.invoke(holder.getBindingAdapterPosition());
            }
        });
        // With no LocalVideoCallback set, a row tap does nothing in either mode.
        holder.itemView.setOnClickListener(v -> {
            if (localVideoCallback == null) {
                return;
            }
            int pos = holder.getBindingAdapterPosition();
            if (inEditPage) {
                // selectDeleteVideo first gets the row's bean, its tick view and its position, so
                // onIsSelectVideo runs after the selection has been handed over.
                localVideoCallback.selectDeleteVideo(mList.get(pos), holder.select, pos);
                localVideoCallback.onIsSelectVideo();
            } else {
                localVideoCallback.videoPlay(mList.get(pos).getFilePath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
