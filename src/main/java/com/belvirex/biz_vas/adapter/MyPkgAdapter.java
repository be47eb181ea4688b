/*
 * Feeds a RecyclerView with two kinds of purchased packages in one list. Value-added packages from
 * vasList take the first positions and flow packages from flowPkgList follow them, all drawn with
 * the same item layout. onBindViewHolder picks the list by comparing the position with
 * vasList.size(). It then sets the title, tag, validity, remaining time, usage text, colors and
 * visible action buttons from the package's type and status codes. The action buttons open a
 * confirm dialog or call straight into OnItemClickListener, so the owning screen performs the
 * actual activate, unbind or use request. Because holders are reused, each bind resets views whose
 * state could carry over from an earlier row.
 */
package com.belvirex.biz_vas.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.basic.util.Check;
import com.belvirex.basic.util.ResourceUtil;
import com.belvirex.biz_vas.R;
import com.belvirex.biz_vas.bean.VasListResponse;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CloudStorageSetState;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.drawable.ShapeBuilder;
import com.raldatro.lib_common_data.bean.v3.GetFcFlowPkgResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One view type serves both package kinds. Positions 0 to vasList.size()-1 map to vasList, and the
 * rest map to flowPkgList after subtracting vasList.size(). For example, with 3 value-added and 2
 * flow packages, positions 3 and 4 read flowPkgList indexes 0 and 1.
 */
public class MyPkgAdapter extends RecyclerView.Adapter<MyPkgAdapter.ViewHolder> {

    /**
     * Used to inflate rows, read strings and colors, and build confirm dialogs, so it must be a
     * context that can show a dialog.
     */
    private Context mContext;
    /**
     * Starts empty rather than null, so getItemCount and binding work before any data is set.
     */
    private List<VasListResponse.VasPackageInfo> vasList = new ArrayList<>();
    private List<GetFcFlowPkgResponse.FcUserPkgInfo> flowPkgList = new ArrayList<>();
    /**
     * May stay null; each click path checks it before calling, so a null listener makes the
     * buttons do nothing beyond closing the dialog.
     */
    private MyPkgAdapter.OnItemClickListener onItemClickListener;

    public MyPkgAdapter(Context context) {
        mContext = context;
    }

    /**
     * The count is the sum of both lists, which keeps flow packages after all value-added
     * packages.
     */
    @Override
    public int getItemCount() {
        return vasList.size() + flowPkgList.size();
    }

    /**
     * A null argument is ignored and the previous list is kept. The new list is stored by
     * reference and no notify call is made, so the owner must refresh the adapter after calling
     * this.
     */
    public void setFlowPkgList(List<GetFcFlowPkgResponse.FcUserPkgInfo> flowPkgList) {
        if (flowPkgList != null) {
            this.flowPkgList = flowPkgList;
        }
    }

    public void setOnItemClickListener(MyPkgAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Same rules as setFlowPkgList: null keeps the current list, and the caller must notify the
     * adapter after replacing it.
     */
    public void setVasList(List<VasListResponse.VasPackageInfo> vasList) {
        if (vasList != null) {
            this.vasList = vasList;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The first row gets a 14dp top margin and all other rows get zero. The reset is needed
        // because a holder that once showed row 0 can be rebound to a later position.
        if (position == 0 && holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = CommonUtil.dp2px(14f);
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
        }
        // These two views are shown only in specific value-added branches below, so they are
        // hidden first to clear state left by a recycled holder.
        holder.tv_bind_device_name.setVisibility(View.GONE);
        holder.tv_quota.setVisibility(View.GONE);
        // A position below vasList.size() is a value-added package; everything after it is a flow
        // package.
        if (position < vasList.size()) {
            VasListResponse.VasPackageInfo vasPackageInfo = vasList.get(position);
            // Type codes "13" and "14" get a fixed prefix before the package name, and every other
            // type shows the name as is.
            if (!"13".equals(vasPackageInfo.getVas_type()) && !"14".equals(vasPackageInfo.getVas_type())) {
                holder.tv_title.setText(vasPackageInfo.getVas_pkg_name());
            } else {
                holder.tv_title.setText(String.format("%s%s", "视频VIP ", vasPackageInfo.getVas_pkg_name()));
            }
            // 2.1已绑定设备
            if (!CloudStorageSetState.UNUSE.getValue().equals(vasPackageInfo.getStatus()) && !TextUtils.isEmpty(vasPackageInfo.getDevice_id())) {
                String deviceId = vasPackageInfo.getDevice_id();
                // Long ids are cut to their first 20 characters plus "...". A 24-character id
                // shows 20 characters and the ellipsis, while an id of 20 or fewer is shown whole.
                if (deviceId.length() > 20) {
                    deviceId = deviceId.substring(0, 20) + "...";
                }
                // For types "13" and "14" with a device alias, the alias goes on its own line and
                // tv_bindDevice shows the id with a fixed label. All other cases put the
                // bind_device label and the id together on tv_bindDevice.
                if (Check.isNotEmpty(vasPackageInfo.getDeviceAlias()) &&
                        ("13".equals(vasPackageInfo.getVas_type()) || "14".equals(vasPackageInfo.getVas_type()))) {
                    holder.tv_bind_device_name.setVisibility(View.VISIBLE);
                    holder.tv_bind_device_name.setText(mContext.getString(R.string.bind_device) +vasPackageInfo.getDeviceAlias());
                    holder.tv_bindDevice.setText("设备id："+deviceId);
                }else {
                    holder.tv_bindDevice.setText(mContext.getString(R.string.bind_device)+deviceId);
                }
                // The quota chip appears only for types "13" and "14". Bound rows use the
                // used-title text color on a translucent white fill, while the unbound branch
                // below uses white text on a fainter fill.
                if ("13".equals(vasPackageInfo.getVas_type())|| "14".equals(vasPackageInfo.getVas_type())){
                    holder.tv_quota.setVisibility(View.VISIBLE);
                    holder.tv_quota.setTextColor(ResUtils.getColor(R.color.pkg_used_title_color));
                    holder.tv_quota.setBackground(new ShapeBuilder().corner(9).solid("#80FFFFFF").build());
                }
            } else {
                holder.tv_bindDevice.setText(mContext.getString(R.string.new_no_binding_device));
                if ("13".equals(vasPackageInfo.getVas_type())|| "14".equals(vasPackageInfo.getVas_type())){
                    holder.tv_quota.setVisibility(View.VISIBLE);
                    holder.tv_quota.setTextColor(ResUtils.getColor(R.color.white));
                    holder.tv_quota.setBackground(new ShapeBuilder().corner(9).solid("#26FFFFFF").build());
                }
            }
            // The tag is set for every value-added row, "4G" for type "14" and "WIFI" for type
            // "13", and hidden otherwise so a recycled tag does not remain.
            if ("14".equals(vasPackageInfo.getVas_type())){
                holder.tv_pkg_tag.setVisibility(View.VISIBLE);
                holder.tv_pkg_tag.setText("4G");
            }else if ("13".equals(vasPackageInfo.getVas_type())){
                holder.tv_pkg_tag.setVisibility(View.VISIBLE);
                holder.tv_pkg_tag.setText("WIFI");
            }else {
                holder.tv_pkg_tag.setVisibility(View.GONE);
            }
            // 1.有效期
            String data = "";
            // Only the first ten characters of the expire time are kept; an empty expire time
            // leaves the date blank.
            if (!TextUtils.isEmpty(vasPackageInfo.getExpire_time())) {
                data = vasPackageInfo.getExpire_time().substring(0, 10);
            }
            holder.tv_effectiveDate.setText(mContext.getString(R.string.valid_until) + data);
            // The day count is the raw left_days value followed by the day string; type "24"
            // replaces this text further down.
            holder.tv_daysRemaining.setText(vasPackageInfo.getLeft_days() + mContext.getString(R.string.day));
            // The validity line is always shown when dynamic hiding of flow packages is off and
            // the type is neither "13" nor "14". In every other case it shows only when a date was
            // extracted, so a blank date hides it.
            if (!ControlFunctionsHelp.dynamicHidingTrafficPackages()
                    && !"14".equals(vasPackageInfo.getVas_type()) && !"13".equals(vasPackageInfo.getVas_type())) {
                holder.tv_effectiveDate.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(data)) {
                holder.tv_effectiveDate.setVisibility(View.VISIBLE);
            } else {
                holder.tv_effectiveDate.setVisibility(View.GONE);
            }

            // 2.剩余天数
            holder.tv_item_cloud_residue.setText(mContext.getResources().getString(R.string.remaining_days2));
            // Status picks the background, badge text, action buttons and text colors. The
            // branches are checked in order USED, UNUSE, EXPIRED, USEDNOTACTIVE, then "6".
            if (CloudStorageSetState.USED.getValue().equals(vasPackageInfo.getStatus())) {
                // 2.1已生效状态
                holder.iv_cloud_bg.setBackgroundResource(R.drawable.bg_item_cloud_false1);
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.textColorMain));
                holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.textColorMain));
                // Among USED packages, only types listed in UNBIND_VAS_TYPES get the unbind button
                // beside the "using" badge. Other types show just the badge. Both paths switch the
                // residue label to remaining_days and use the same colors.
                if (isUnbindVasType(vasPackageInfo.getVas_type())) {
                    holder.btn_use_unbind.setVisibility(View.VISIBLE);
                    holder.btn_use_onbind.setVisibility(View.GONE);
                    holder.btn_use_bg.setVisibility(View.VISIBLE);
                    holder.btn_use_unbind.setText(R.string.click_to_unbind);
                    holder.btn_use_bg.setText(R.string.using);
                    holder.tv_item_cloud_residue.setText(mContext.getResources().getString(R.string.remaining_days));
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                    holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                    holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                    holder.tv_bindDevice.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                    holder.tv_bind_device_name.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                    holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                    holder.tv_effectiveDate.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                } else {
                    holder.btn_use_unbind.setVisibility(View.GONE);
                    holder.btn_use_onbind.setVisibility(View.GONE);
                    holder.btn_use_bg.setVisibility(View.VISIBLE);
                    holder.btn_use_bg.setText(R.string.using);
                    holder.tv_item_cloud_residue.setText(mContext.getResources().getString(R.string.remaining_days));
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                    holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                    holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                    holder.tv_bindDevice.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                    holder.tv_bind_device_name.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                    holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                    holder.tv_effectiveDate.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                }
            } else if (CloudStorageSetState.UNUSE.getValue().equals(vasPackageInfo.getStatus())) {
                // 2.2未使用状态
                holder.iv_cloud_bg.setBackgroundResource(R.drawable.bg_item_cloud_true1);
                holder.btn_use_unbind.setVisibility(View.GONE);
                holder.btn_use_onbind.setVisibility(View.VISIBLE);
                holder.btn_use_bg.setVisibility(View.INVISIBLE);
                holder.btn_use_onbind.setText(mContext.getString(R.string.click_to_use));
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_bindDevice.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_bind_device_name.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_effectiveDate.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (CloudStorageSetState.EXPIRED.getValue().equals(vasPackageInfo.getStatus())) {
                // 2.1已过期状态
                holder.iv_cloud_bg.setBackgroundResource(R.drawable.bg_item_cloud_false1);
                holder.btn_use_unbind.setVisibility(View.GONE);
                holder.btn_use_onbind.setVisibility(View.GONE);
                holder.btn_use_bg.setVisibility(View.VISIBLE);
                holder.btn_use_bg.setText(R.string.expired);
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.black_title1));
                holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.black_title1));
                holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.black_title1));
                holder.tv_bindDevice.setTextColor(mContext.getResources().getColor(R.color.black_title4));
                holder.tv_bind_device_name.setTextColor(mContext.getResources().getColor(R.color.black_title4));
                holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.black_title4));
                holder.tv_effectiveDate.setTextColor(mContext.getResources().getColor(R.color.black_title4));
            } else if (CloudStorageSetState.USEDNOTACTIVE.getValue().equals(vasPackageInfo.getStatus())) {
                // 3.1已使用未生效状态
                holder.iv_cloud_bg.setBackgroundResource(R.drawable.bg_item_cloud_false1);
                // In this state the unbind button is relabelled as an immediate-use action. Its
                // click handler below routes USEDNOTACTIVE to onUseClick instead of onUnbindClick.
                holder.btn_use_unbind.setVisibility(View.VISIBLE);
                holder.btn_use_unbind.setText(R.string.str_immediate_use);
                holder.btn_use_onbind.setVisibility(View.GONE);
                holder.btn_use_bg.setVisibility(View.VISIBLE);
                holder.btn_use_bg.setText(R.string.to_be_used);
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.tv_bindDevice.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                holder.tv_bind_device_name.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                holder.tv_effectiveDate.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
            } else if (vasPackageInfo.getStatus().equals("6")) {
                // 状态6：可解绑
                holder.iv_cloud_bg.setBackgroundResource(R.drawable.bg_item_cloud_false1);
                // Status "6" mirrors the USED look with an unbind button, but its badge reads
                // to_be_used. The unbind click sends it to onUnbindClick.
                holder.btn_use_unbind.setVisibility(View.VISIBLE);
                holder.btn_use_onbind.setVisibility(View.GONE);
                holder.btn_use_bg.setVisibility(View.VISIBLE);
                holder.btn_use_unbind.setText(R.string.click_to_unbind);
                holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.btn_use_bg.setText(R.string.to_be_used);
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.tv_bindDevice.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                holder.tv_bind_device_name.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                holder.tv_effectiveDate.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
            }
            // Type "24" counts time instead of days. It hides the validity line and converts
            // left_ms to whole hours and leftover minutes. For example, 5,400,000 ms is 5400 s, or
            // 90 min, which shows as 1 hour and 30 minutes; seconds are dropped.
            if ("24".equals(vasPackageInfo.getVas_type())) {
                holder.tv_effectiveDate.setVisibility(View.GONE);
                holder.tv_item_cloud_residue.setText(mContext.getResources().getString(R.string.ai_audio_transcription_left_time));
                long l = vasPackageInfo.getLeft_ms();
                long hour = l / 1000 / 60 / 60;
                long min = l / 1000 / 60 % 60;
                holder.tv_daysRemaining.setText(hour + mContext.getResources().getString(R.string.s_hour) + min + mContext.getResources().getString(R.string.minutes));
            }

            // Listeners are replaced on every bind and capture this bind's vasPackageInfo and
            // position, so a click acts on the package the row showed when it was last bound.
            holder.btn_use_onbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewConfirmOrCancelDialog unbindOrUseDialog = new NewConfirmOrCancelDialog(mContext, ResourceUtil.getString(R.string.tips));
                    unbindOrUseDialog.setContent(ResourceUtil.getString(R.string.cloud_storage_enable_prompt2));
                    // Type "22" uses its own prompt text in place of the cloud storage prompt.
                    if ("22".equals(vasPackageInfo.getVas_type())) {
                        unbindOrUseDialog.setContent(ResourceUtil.getString(R.string.twecall_enable_prompt));
                    }
                    unbindOrUseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
                        @Override
                        public void onKeyBack() {
                            unbindOrUseDialog.dismiss();
                        }

                        @Override
                        public void onLeftBtnClick() {
                            unbindOrUseDialog.dismiss();
                        }

                        @Override
                        public void onRightBtnClick() {
                            // The status is checked again when the user confirms, and only UNUSE
                            // packages are dispatched. The dialog closes whether or not a callback
                            // ran.
                            if (CloudStorageSetState.UNUSE.getValue().equals(vasPackageInfo.getStatus())) {
                                // Dispatch goes by type. "13" and "14" pass the package object.
                                // "18", "25" and "24" each have their own position callback. Any
                                // other type goes to onCloudStorageItemClickListener. Positions
                                // here equal vasList indexes because value-added rows come first.
                                if (onItemClickListener != null &&  ("14".equals(vasPackageInfo.getVas_type())||"13".equals(vasPackageInfo.getVas_type()))) {
                                    onItemClickListener.onVmsPkgItemClick(vasPackageInfo);
                                }else if (onItemClickListener != null && "18".equals(vasPackageInfo.getVas_type())) {
                                    onItemClickListener.onAiBigModelItemClickListener(position);
                                } else if (onItemClickListener != null && "25".equals(vasPackageInfo.getVas_type())) {
                                    onItemClickListener.onAiVoiceAssistantItemClickListener(position);
                                } else if (onItemClickListener != null && "24".equals(vasPackageInfo.getVas_type())) {
                                    onItemClickListener.onAiAudioTranscriptionItemClickListener(position);
                                } else if (onItemClickListener != null) {
                                    onItemClickListener.onCloudStorageItemClickListener(position);
                                }
                            }
                            unbindOrUseDialog.dismiss();
                        }
                    });
                    unbindOrUseDialog.show();
                }
            });
            // No dialog is shown for this button. USED and "6" packages go to onUnbindClick, and
            // USEDNOTACTIVE goes to onUseClick. Any other status ignores the click.
            holder.btn_use_unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        if (CloudStorageSetState.USED.getValue().equals(vasPackageInfo.getStatus()) || vasPackageInfo.getStatus().equals("6")) {
                            onItemClickListener.onUnbindClick(vasPackageInfo);
                        } else if (CloudStorageSetState.USEDNOTACTIVE.getValue().equals(vasPackageInfo.getStatus())) {
                            onItemClickListener.onUseClick(vasPackageInfo);
                        }
                    }
                }
            });
            // Usage text belongs only to flow packages, so it is hidden here to clear it on
            // holders previously used for a flow row.
            holder.tv_used.setVisibility(View.GONE);
        } else if (position < vasList.size() + flowPkgList.size()) {
            // Converts the adapter position to a flowPkgList index by removing the value-added
            // rows in front.
            int index = position - vasList.size();
            GetFcFlowPkgResponse.FcUserPkgInfo fcUserPkgInfo = flowPkgList.get(index);
            holder.tv_title.setText(fcUserPkgInfo.getProduct_name());
            holder.tv_item_cloud_residue.setText(mContext.getResources().getString(R.string.remaining_days2));
            // Flow rows never show a type tag, and the title is set before the status branches.
            holder.tv_pkg_tag.setVisibility(View.GONE);
            // 1.有效期
            String data = "";
            // The validity date is the part of expire_time before the first space. For "A B" it is
            // "A". An expire time that starts with a space yields an empty first part, which hides
            // the line just as an empty expire time does.
            if (TextUtils.isEmpty(fcUserPkgInfo.getExpire_time())) {
                holder.tv_effectiveDate.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(fcUserPkgInfo.getExpire_time())) {
                    String[] arr = fcUserPkgInfo.getExpire_time().split(" ");
                    if (arr.length > 0) {
                        data = arr[0];
                    }
                }
                holder.tv_effectiveDate.setText(mContext.getString(R.string.valid_until) + data);
                if (TextUtils.isEmpty(data)) {
                    holder.tv_effectiveDate.setVisibility(View.GONE);
                } else {
                    holder.tv_effectiveDate.setVisibility(View.VISIBLE);
                }
            }
            // 2.1流量包剩余时间
            if (ControlFunctionsHelp.dynamicHidingTrafficPackages()){
                // 动态隐藏流量包到期天数【为空不显示】
                if (!TextUtils.isEmpty(fcUserPkgInfo.getPkg_left_day())){
                    holder.tv_daysRemaining.setText(fcUserPkgInfo.getPkg_left_day() + mContext.getString(R.string.day));
                } else {
                    holder.tv_daysRemaining.setText("");
                }
                // 动态隐藏流量包用量【为空不显示】
                if (TextUtils.isEmpty(fcUserPkgInfo.getPkg_validity()) && TextUtils.isEmpty(fcUserPkgInfo.getPkg_left_day())){
                    holder.tv_used.setVisibility(View.GONE);
                }else {
                    holder.tv_used.setText(getDataUsageStr(fcUserPkgInfo));
                    holder.tv_used.setVisibility(View.VISIBLE);
                }
            }else {
                holder.tv_daysRemaining.setText(fcUserPkgInfo.getPkg_left_day() + mContext.getString(R.string.day));
                holder.tv_used.setText(getDataUsageStr(fcUserPkgInfo));
                holder.tv_used.setVisibility(View.VISIBLE);
            }
            // Flow packages are never bound to a device. The default background is set here and
            // then changed only for status "0".
            holder.tv_bindDevice.setText(mContext.getString(R.string.new_no_binding_device));
            holder.iv_cloud_bg.setBackgroundResource(R.drawable.bg_item_cloud_false1);
            // Flow status "0" is the only flow state that shows btn_use_onbind. Status "1" and
            // every other value hide both action buttons and differ only in text colors.
            if ("0".equals(fcUserPkgInfo.getStatus())) {
                // 2.1未激活状态
                holder.tv_title.setText(fcUserPkgInfo.getProduct_name());
                holder.iv_cloud_bg.setBackgroundResource(R.drawable.bg_item_cloud_true1);
                holder.btn_use_onbind.setVisibility(View.VISIBLE);
                holder.btn_use_unbind.setVisibility(View.GONE);
                holder.btn_use_bg.setVisibility(View.INVISIBLE);
                holder.btn_use_onbind.setText(mContext.getString(R.string.click_to_use));
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_bindDevice.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_bind_device_name.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_effectiveDate.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if ("1".equals(fcUserPkgInfo.getStatus())) {
                // 2.2已激活
                holder.btn_use_onbind.setVisibility(View.GONE);
                holder.btn_use_unbind.setVisibility(View.GONE);
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.pkg_used_title_color));
                holder.tv_bindDevice.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                holder.tv_bind_device_name.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
                holder.tv_effectiveDate.setTextColor(mContext.getResources().getColor(R.color.pkg_used_subtitle_text_color));
            } else {
                // 2.3已过期
                holder.btn_use_onbind.setVisibility(View.GONE);
                holder.btn_use_unbind.setVisibility(View.GONE);
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.black_title1));
                holder.tv_item_cloud_residue.setTextColor(mContext.getResources().getColor(R.color.black_title1));
                holder.tv_daysRemaining.setTextColor(mContext.getResources().getColor(R.color.black_title1));
                holder.tv_bindDevice.setTextColor(mContext.getResources().getColor(R.color.black_title4));
                holder.tv_bind_device_name.setTextColor(mContext.getResources().getColor(R.color.black_title4));
                holder.tv_used.setTextColor(mContext.getResources().getColor(R.color.black_title4));
                holder.tv_effectiveDate.setTextColor(mContext.getResources().getColor(R.color.black_title4));
            }
            // Unlike the value-added dialog, confirming here calls onFlowPkgItemClickListener with
            // no status or type check. It passes the adapter position, not the flowPkgList index,
            // together with the package.
            holder.btn_use_onbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewConfirmOrCancelDialog unbindOrUseDialog = new NewConfirmOrCancelDialog(mContext, ResourceUtil.getString(R.string.tips));
                    unbindOrUseDialog.setContent(ResourceUtil.getString(R.string.cloud_storage_enable_prompt2));
                    unbindOrUseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
                        @Override
                        public void onKeyBack() {
                            unbindOrUseDialog.dismiss();
                        }

                        @Override
                        public void onLeftBtnClick() {
                            unbindOrUseDialog.dismiss();
                        }

                        @Override
                        public void onRightBtnClick() {
                            if (onItemClickListener != null) {
                                onItemClickListener.onFlowPkgItemClickListener(position, fcUserPkgInfo);
                            }
                            unbindOrUseDialog.dismiss();
                        }
                    });
                    unbindOrUseDialog.show();
                }
            });
        }
    }

    /**
     * Every row inflates the same layout without attaching it, since RecyclerView adds the view
     * itself. The viewType argument is ignored because getItemViewType is not overridden.
     */
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_storage, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Caches the row's child views once per inflated layout so binding avoids repeated
     * findViewById calls. The field names differ from some layout ids, for example tv_title is
     * tv_item_cloud_title.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_bindDevice;
        private TextView tv_effectiveDate;
        private TextView tv_daysRemaining;
        private TextView btn_use_unbind;
        private TextView btn_use_onbind;
        private TextView tv_used;
        private ImageView iv_cloud_bg;
        private TextView btn_use_bg;
        private TextView tv_item_cloud_residue;
        private TextView tv_pkg_tag;
        private LinearLayout lin_remaining_days;
        private TextView tv_bind_device_name;

        private TextView tv_quota;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_quota = itemView.findViewById(R.id.tv_quota);
            tv_pkg_tag = itemView.findViewById(R.id.tv_pkg_tag);
            tv_bind_device_name = itemView.findViewById(R.id.tv_item_bind_device_name);
            tv_title = itemView.findViewById(R.id.tv_item_cloud_title);
            tv_bindDevice = itemView.findViewById(R.id.tv_item_cloud_bind_device);
            tv_effectiveDate = itemView.findViewById(R.id.tv_item_cloud_effectiveDate);
            tv_daysRemaining = itemView.findViewById(R.id.tv_item_cloud_daysRemaining);
            iv_cloud_bg = itemView.findViewById(R.id.iv_item_cloud_storage_bg);
            btn_use_unbind = itemView.findViewById(R.id.btn_use_unbind);
            btn_use_onbind = itemView.findViewById(R.id.btn_use_onbind);
            tv_used = itemView.findViewById(R.id.tv_used);
            btn_use_bg = itemView.findViewById(R.id.btn_use_bg);
            tv_item_cloud_residue = itemView.findViewById(R.id.tv_item_cloud_residue);
            lin_remaining_days = itemView.findViewById(R.id.lin_remaining_days);
        }
    }

    /**
     * Builds the usage line for a flow package from four numeric strings. Any unparsable or null
     * field makes Long.parseLong throw NumberFormatException, and the method returns an empty
     * string.
     */
    private String getDataUsageStr(GetFcFlowPkgResponse.FcUserPkgInfo flowPkgInfo) {
        try {
            long totalFlow = Long.parseLong(flowPkgInfo.getPkg_size());
            long residueFlow = Long.parseLong(flowPkgInfo.getPkg_left_size());
            long usedFlow = totalFlow - residueFlow;

            long totalDay = Long.parseLong(flowPkgInfo.getPkg_validity());
            long residueDay = Long.parseLong(flowPkgInfo.getPkg_left_day());
            long usedDay = totalDay - residueDay;
            // Only the exact string "true" marks the package as unlimited; any other value,
            // including null, counts as limited.
            boolean isUnlimited = "true".equals(flowPkgInfo.getUnlimited());
            // When no days have been used, the traffic figure is forced to 0G whatever the size
            // fields say. For example, validity 30 and 30 days left gives usedDay 0, so a limited
            // package shows "0G/" followed by its total.
            if (usedDay <= 0) {
                if (isUnlimited) {
                    return mContext.getString(R.string.days_used) + ": 0"+mContext.getString(R.string.day)+"/" + mContext.getString(R.string.unlimited_traffic);
                } else {
                    return mContext.getString(R.string.used_traffic) + ": 0G/" + CommonUtil.flowUnitConversionBToG(totalFlow) + "G";
                }
            } else {
                if (isUnlimited) {
                    return mContext.getString(R.string.days_used) + ": " + usedDay + mContext.getString(R.string.day) + "/" + mContext.getString(R.string.unlimited_traffic);
                } else {
                    return mContext.getString(R.string.used_traffic) + ": " + CommonUtil.flowUnitConversionBToG(usedFlow) + "G/" + CommonUtil.flowUnitConversionBToG(totalFlow) + "G";
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Vas type codes whose USED rows get the unbind button. The list is fixed-size and searched
     * linearly, so a null or unlisted type returns false.
     */
    private static final List<String> UNBIND_VAS_TYPES = Arrays.asList(
            "0", "6", "15", "18", "14", "13", "24", "25", "22"
    );

    private static boolean isUnbindVasType(String vasType) {
        return UNBIND_VAS_TYPES.contains(vasType);
    }

    /**
     * Callbacks through which the owning screen carries out package actions. The position
     * arguments are adapter positions. For value-added rows they also index vasList, and for flow
     * rows they are offset by the vasList size.
     */
    public interface OnItemClickListener {
        void onUnbindClick(VasListResponse.VasPackageInfo vasPackageInfo);

        void onAiAudioTranscriptionItemClickListener(int position);

        void onAiVoiceAssistantItemClickListener(int position);

        void onAiBigModelItemClickListener(int position);

        /**
         * Called only from a flow row's confirm dialog. The position counts the value-added rows
         * in front of it, so use the passed package rather than indexing flowPkgList with it.
         */
        void onFlowPkgItemClickListener(int position, GetFcFlowPkgResponse.FcUserPkgInfo fcUserPkgInfo);

        void onCloudStorageItemClickListener(int position);

        /**
         * Reached from the unbind button only while the package status is USEDNOTACTIVE, where
         * that button is labelled for immediate use.
         */
        void onUseClick(VasListResponse.VasPackageInfo vasPackageInfo);

        void onVmsPkgItemClick(VasListResponse.VasPackageInfo vasPackageInfo);

    }
}
