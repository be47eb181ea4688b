package com.belvirex.qiaoanzhilian.ali.view.setting.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a device is shared with, one row each with the account: the phone number, or for an
 * Ali-platform share without one its identity alias. A tap opens the user's share settings, a
 * long press asks to remove the share. T is ShareListResponse.ShareInfo (Ali platform) or
 * QueryDeviceShareUsersResponse.DeviceShareInfo.
 */
public class ShareDeviceAdapter<T> extends BaseAdapter {

    public interface onItemClickListener {
        void onItemClick(View view, Object info);

        void onItemLongClick(View view, Object info);
    }

    private final Context mContext;
    private List<T> mList;
    private onItemClickListener mListener;

    /** solution: the device's platform solution; the rows look the same for every one. */
    public ShareDeviceAdapter(Context context, List<T> list, String solution) {
        this.mContext = context;
        this.mList = list == null ? new ArrayList<>() : list;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }

    /** Shows the given list, which replaces the one held. */
    public void upDateAdapter(List<T> list) {
        this.mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static String accountOf(Object info) {
        if (info instanceof ShareListResponse.ShareInfo) {
            ShareListResponse.ShareInfo ali = (ShareListResponse.ShareInfo) info;
            return TextUtils.isEmpty(ali.getShare_user_phone()) ? ali.getIdentityAlias() : ali.getShare_user_phone();
        }
        if (info instanceof QueryDeviceShareUsersResponse.DeviceShareInfo) {
            return ((QueryDeviceShareUsersResponse.DeviceShareInfo) info).getShare_user_phone();
        }
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_share_device, parent, false);
        T info = getItem(position);
        ((TextView) view.findViewById(R.id.tv_share_account)).setText(accountOf(info));
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, info);
            }
        });
        view.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onItemLongClick(v, info);
            }
            return true;
        });
        return view;
    }
}
