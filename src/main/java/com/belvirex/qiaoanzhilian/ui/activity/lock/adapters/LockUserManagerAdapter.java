/*
 * Lists lock users as RecyclerView rows showing the name, a role label and the credential kinds
 * the user holds, and passes the tapped user's LockUserInfo to a LockUserManagerListener. setData
 * swaps the list and rebinds all rows, and a null or empty list yields no rows. The credential
 * text comes from the list returned by CollectionUtil.getPrintInfoList, joined with "、". When the
 * user has no entries, or that call returns none, a "no password" string is shown instead.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.CollectionUtil;

import java.util.List;

public class LockUserManagerAdapter extends RecyclerView.Adapter<LockUserManagerAdapter.UserManagerViewHold> {
    private List<LockUserListResponse.LockUserInfo> mUserList;
    private Context mContext;
    private LockUserManagerListener mListener;
    private final LayoutInflater layoutInflater;

    public LockUserManagerAdapter(Context mContext, LockUserManagerListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Receives the bound user object of the tapped row.
     */
    public interface LockUserManagerListener {
        /**
         * item条目点击事件  查看权限
         */
        void onItemClick(LockUserListResponse.LockUserInfo userInfo);
    }

    @Override
    public int getItemCount() {
        if (mUserList != null && !mUserList.isEmpty()) {
            return mUserList.size();
        }
        return 0;
    }

    public void setData(List<LockUserListResponse.LockUserInfo> userList) {
        this.mUserList = userList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull UserManagerViewHold holder, int position) {
        if (mUserList != null && !mUserList.isEmpty()) {
            LockUserListResponse.LockUserInfo data = mUserList.get(position);
            holder.mNameTv.setText(data.getUserName());
            //设置用户类型
            if (data.getType() == 1) {//普通用户
                holder.mUserTypeTv.setText(mContext.getString(R.string.lock_type_normal_user));
                holder.mUserTypeTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {//2 管理员
                holder.mUserTypeTv.setText(mContext.getString(R.string.lock_type_manager));
                holder.mUserTypeTv.setTextColor(mContext.getResources().getColor(R.color.color_3794FD));
            }
            List<LockUserListResponse.LockUserPrintInfo> lockUserPrintInfoList = data.getSmartLockFingerprintList();
            if (lockUserPrintInfoList != null && !lockUserPrintInfoList.isEmpty()) {
                // The user's raw entry list is passed through CollectionUtil.getPrintInfoList, and
                // only its result decides the text. An empty result falls to the no-password text
                // below.
                List<LockUserListResponse.LockUserPrintInfo> printInfoList = CollectionUtil.INSTANCE.getPrintInfoList(lockUserPrintInfoList);
                if (!printInfoList.isEmpty()) {
                    // Visibility is only ever set to VISIBLE in this adapter, so the two
                    // no-password branches rely on the view's current state.
                    holder.mPwdTv.setVisibility(View.VISIBLE);
                    //设置用户密码 指纹 人脸
                    StringBuffer buffer = new StringBuffer();
                    // Types 1 to 6 each append one label. Any other type appends nothing but still
                    // gets a separator. For example, types [1, 9, 2] give the password label, "、",
                    // an empty entry, "、", then the fingerprint label.
                    for (int i = 0; i < printInfoList.size(); i++) {
                        if (printInfoList.get(i).getType() == 1) {
                            buffer.append(mContext.getString(R.string.lock_user_pwd));
                        } else if (printInfoList.get(i).getType() == 2) {
                            buffer.append(mContext.getString(R.string.lock_user_finger_print));
                        } else if (printInfoList.get(i).getType() == 3) {
                            buffer.append(mContext.getString(R.string.lock_user_face));
                        } else if (printInfoList.get(i).getType() == 4) {
                            buffer.append(mContext.getString(R.string.lock_user_palm_vein));
                        } else if (printInfoList.get(i).getType() == 5) {
                            buffer.append(mContext.getString(R.string.lock_user_door_card));
                        } else if (printInfoList.get(i).getType() == 6) {
                            buffer.append(mContext.getString(R.string.lock_user_force_finger_print_tip));
                        }
                        // A separator follows every entry except the last. Types [1, 2] give
                        // password label, "、", fingerprint label.
                        if (i != printInfoList.size() - 1) {
                            buffer.append("、");
                        } else {
                            buffer.append("");
                        }
                    }
                    holder.mPwdTv.setText(buffer);
                } else {
                    // Reached when the user has entries but CollectionUtil.getPrintInfoList leaves
                    // none.
                    holder.mPwdTv.setText(mContext.getString(R.string.lock_no_pwd));
                }
            } else {
                // Reached when the user's entry list is null or empty.
                holder.mPwdTv.setText(mContext.getString(R.string.lock_no_pwd));
            }
            // The lambda captures the bound data object rather than the position, so a tap reports
            // the user shown at bind time.
            holder.parentLayout.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(data);
                }
            });
        }
    }

    @NonNull
    @Override
    public UserManagerViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserManagerViewHold(layoutInflater.inflate(R.layout.item_lock_user_manager, parent, false));
    }

    public static class UserManagerViewHold extends RecyclerView.ViewHolder {
        public AppCompatTextView mNameTv;
        public AppCompatTextView mUserTypeTv;//普通用户/管理员
        public AppCompatTextView mPwdTv;//密码/指纹/人脸
        public View parentLayout;

        public UserManagerViewHold(@NonNull View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.user_name_tv);
            mUserTypeTv = itemView.findViewById(R.id.tv_user_type);
            mPwdTv = itemView.findViewById(R.id.user_pwd_type_tv);
            // The whole row is the click target.
            parentLayout = itemView;
        }
    }
}
