/*
 * List adapter for call accounts or devices with check marks, where mType picks how a row is
 * drawn: types 0 and 1 show the account and tag the user's own phone, types 2 and 3 show the
 * device name, and every type except 0 shows a check image. Tapping a row's check area flips that
 * item's check flag in the shared list and reports it to the listener, while mCount tracks how
 * many are checked and caps it at five. The caller should seed mCount with setListCount before any
 * taps. Tapping delete only forwards the position.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.common.AccountManager;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;

import java.util.List;

public class AddAccountsAdapter extends BaseAdapter {

    private List<CallAccountOrDeviceInfo> stringList;
    private Context context;
    private onItemClick listener;
    /**
     * Row mode from the constructor: 0 and 1 are accounts, 2 and 3 are devices; 0 hides the check
     * image.
     */
    private int mType;
    /**
     * Number of checked items as tracked by taps; the limit check is skipped while it is negative.
     */
    public int mCount = 0;

    public interface onItemClick {
        void onCheckClick(int position,boolean isCheck);
        void onDeleteClick(int position);
    }

    public AddAccountsAdapter(Context context, List<CallAccountOrDeviceInfo> stringList,int type) {
        this.context = context;
        this.stringList = stringList;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    /**
     * Returns the tap-tracked checked count, not the list size (that is getCount).
     */
    public int getListCount() {
        return mCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<CallAccountOrDeviceInfo> getStringList() {
        return stringList;
    }

    public class ViewHolder {
        public ImageView img_check;
        public TextView tv_phone;
        public ImageView img_delete;
        public RelativeLayout rl_check;

        public ViewHolder(View rootView) {
            img_check = rootView.findViewById(R.id.img_check);
            tv_phone = rootView.findViewById(R.id.tv_phone);
            img_delete = rootView.findViewById(R.id.img_delete);
            rl_check = rootView.findViewById(R.id.rl_check);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_accounts, null);
            viewHolder = new ViewHolder(convertView);
            // The tag is set only when a row is first inflated, so a recycled view keeps the
            // position it was created for.
            viewHolder.tv_phone.setTag(position);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mType==0||mType==1){
            String casOrPhone = AccountManager.getPhone();
            // Compares the item's account with the logged-in phone from AccountManager; a match
            // gets the "this account" suffix.
            if (stringList.get(position).getAccount().equals(casOrPhone)){
                viewHolder.tv_phone.setText(stringList.get(position).getAccount()+"  "+context.getResources().getString(R.string.this_account));
            }else {
                viewHolder.tv_phone.setText(stringList.get(position).getAccount());
            }
        }
        else if (mType==2||mType==3){
            viewHolder.tv_phone.setText(stringList.get(position).getDevice_name());
        }

        if (mType==0){
            viewHolder.img_check.setVisibility(View.GONE);
        }else {
            viewHolder.img_check.setVisibility(View.VISIBLE);
            if (stringList.get(position).isCheck()){
                viewHolder.img_check.setImageResource(R.mipmap.img_selected);
            }else {
                viewHolder.img_check.setImageResource(R.mipmap.img_no_selected);
            }
        }

        // Taps do nothing until setOnItemClick has supplied a listener.
        viewHolder.rl_check.setOnClickListener(v ->{
            if (listener!=null){
                // Example: with mCount at 5, checking another item raises it to 6, shows the
                // toast, drops it back to 5 and returns before the flag changes; unchecking lowers
                // it by one.
                if (mCount>=0){
                    if (!stringList.get(position).isCheck()){
                        mCount++;
                        if (mCount>5){
                            ToastUtil.showToast(context.getResources().getString(R.string.select_up_to_5_accounts));
                            mCount--;
                            return;
                        }
                    }else{
                        mCount--;
                    }
                }
                Log.e("TAG","mCountaaa:"+mCount);

                boolean isCheck;
                // Updates the image directly as well as the model, so the row shows the change
                // without a full refresh.
                if (!stringList.get(position).isCheck()){
                    viewHolder.img_check.setImageResource(R.mipmap.img_selected);
                    stringList.get(position).setCheck(true);
                    isCheck = true;
                }else{
                    viewHolder.img_check.setImageResource(R.mipmap.img_no_selected);
                    stringList.get(position).setCheck(false);
                    isCheck = false;
                }
                listener.onCheckClick(position,isCheck);
            }
        });

        viewHolder.img_delete.setOnClickListener(v ->{
            if (listener!=null){
                listener.onDeleteClick(position);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list and redraws, but leaves mCount as it was.
     */
    public void setStringList(List<CallAccountOrDeviceInfo> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    /**
     * Seeds the checked counter, for example with the number of items already checked in the list.
     */
    public void setListCount(int connt) {
        mCount=connt;
        Log.e("TAG","setListCount--mCount:"+mCount);
    }

    public void setOnItemClick(onItemClick listener){
        this.listener = listener;
    }

}
