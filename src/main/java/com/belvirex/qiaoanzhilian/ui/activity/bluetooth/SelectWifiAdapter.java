package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;

import java.util.List;

/**
 * The networks of the select-Wi-Fi dialog (ApConnectActivity, BleConnectSendWifiActivity). The
 * list is the page's own list, refilled in place. The network typed in the page is marked; 5G
 * networks carry a label and are dimmed for a device that can't pick the band by itself
 * (setAutoWifiTypeFeature(false)).
 */
public class SelectWifiAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<WifiListBean> mWifiList;
    private String mCurrentWifi;
    private boolean mAutoWifiType;

    public SelectWifiAdapter(Context context, List<WifiListBean> wifiList) {
        mContext = context;
        mWifiList = wifiList;
    }

    /** Marks the network of this name as the chosen one. */
    public void currentWifi(String ssid) {
        mCurrentWifi = ssid;
        notifyDataSetChanged();
    }

    public void setAutoWifiTypeFeature(boolean autoWifiType) {
        mAutoWifiType = autoWifiType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mWifiList == null ? 0 : mWifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_wifi, parent, false);
        }
        WifiListBean wifi = mWifiList.get(position);
        TextView nameTv = convertView.findViewById(R.id.tv_wifi_name);
        nameTv.setText(wifi.getSsid());
        boolean current = wifi.getSsid() != null && wifi.getSsid().equals(mCurrentWifi);
        nameTv.setTextColor(ContextCompat.getColor(mContext, current ? R.color.mainThemeColor : R.color.textColorMain));
        convertView.findViewById(R.id.tv_wifi_5g).setVisibility(wifi.isIs5G() ? View.VISIBLE : View.GONE);
        convertView.setAlpha(wifi.isIs5G() && !mAutoWifiType ? 0.5f : 1f);
        return convertView;
    }
}
