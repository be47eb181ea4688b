package com.belvirex.lib_common_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A one-row-type list: each item is shown in getLayoutId() and filled by dataBinding. The list is
 * the caller's; changes to it show after notifyDataSetChanged().
 */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    public CommonBaseAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public abstract int getLayoutId();

    public abstract void dataBinding(BaseViewHolder holder, int position, T data);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        dataBinding(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** The list shown. */
    public List<T> getDataList() {
        return mDatas;
    }

    /** Replaces the backing list; the caller notifies. */
    public void setmList(List<T> list) {
        mDatas = list;
    }
}
