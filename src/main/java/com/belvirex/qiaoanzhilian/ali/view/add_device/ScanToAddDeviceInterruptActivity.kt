/*
 * Displays the binding state of a scanned device that cannot be added, built from a serialized
 * DeviceBindRelation passed in the launching intent. onCreateStart creates the share presenter and
 * finishes when that extra is missing. onViewCreated then fills the views, wires buttons to
 * feedback, unbind request, share apply or cancel dialogs and device details, and shows or hides
 * parts of the page by bindType. Share results come back through IShareView callbacks. Those
 * callbacks rewrite msgId on the shared relation and call onViewCreated again, so the labels and
 * tips follow the new pending-application state.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.basic.arch.mvp.AbstractSimpleActivity
import com.belvirex.basic.util.Check
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.lib_common_ui.view.TextClickableSpan
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity
import com.belvirex.qiaoanzhilian.ui.activity.helper.ShareDialogManager
import com.belvirex.qiaoanzhilian.ui.activity.jartc.viewModels
import com.belvirex.qiaoanzhilian.ui.activity.personal.FeedBackActivity
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceBindRelation
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.IShareView
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareDevicePresenter

/**
 * Implements IShareView so the ShareDevicePresenter created with this activity can report share
 * results back to it.
 */
class ScanToAddDeviceInterruptActivity : AbstractSimpleActivity(), IShareView {
    /**
     * Shared state for the whole screen. An empty or null msgId means no pending share
     * application; shareOperationCallback sets or clears it, and that choice drives the button
     * label, the tip text and which dialog opens.
     */
    var deviceBindRelation: DeviceBindRelation? = null

    private var deviceImg: ImageView? = null
    private var bindStateContentTv: TextView? = null
    private var bindStateTipsTv: TextView? = null
    private var tvSeeDevice: TextView? = null
    private var groupOtherBoundNoShare: Group? = null
    private var tvApplyShare: TextView? = null
    /**
     * Created in onCreateStart, with this activity passed as its view.
     */
    var mShareDevicePresenter: ShareDevicePresenter? = null
    val cloudViewModel by viewModels<CloudViewModel>()
    override fun getLayoutId(): Int {
        return R.layout.activity_scan_to_add_device_interrupt_layout
    }

    override fun onCreateStart() {
        super.onCreateStart()
        mShareDevicePresenter = ShareDevicePresenter(this)
        // A missing or null extra gives null here. finish() only asks for the activity to close
        // and does not stop the lifecycle, which is why onViewCreated checks again.
        deviceBindRelation = intent.getSerializableExtra("DeviceBindRelation") as DeviceBindRelation?
        if (deviceBindRelation == null) {
            finish()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // This early return keeps the !! dereferences below from throwing when onCreateStart has
        // already called finish().
        if (deviceBindRelation == null) return
        findViewById<TextView>(R.id.title_tv)?.text = getString(R.string.add_fail)
        deviceImg = findViewById(R.id.device_img)
        bindStateContentTv = findViewById(R.id.bind_state_content_tv)
        bindStateTipsTv = findViewById(R.id.bind_state_tips_tv)
        tvSeeDevice = findViewById(R.id.tv_see_device)
        groupOtherBoundNoShare = findViewById(R.id.group_other_bound_no_share)
        tvApplyShare = findViewById(R.id.tv_apply_share)
        findViewById<TextView>(R.id.function_tv)?.apply {
            text = getString(R.string.view_and_feedback)
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
            // scaling the sp value twice.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_12))
            setOnClickListener {
                MainEventClsLogger.reportEvent("2", "scan_codes_button_feedback", "scan_codes")
                startActivity(Intent(this@ScanToAddDeviceInterruptActivity, FeedBackActivity::class.java))
            }
        }
        findViewById<View>(R.id.iv_return_back)?.setOnClickListener {
            finish()
        }
        deviceImg?.apply {
            // Lens type "16" or "21" selects a specific placeholder image, and any other value,
            // including null, falls back to ic_ble. A non-empty imgUrl is then loaded over the
            // placeholder by Glide.
            when(deviceBindRelation?.binocular_lens_type){
                "16" -> this.setImageResource(R.mipmap.ic_ble_lock_mbq)
                "21" -> this.setImageResource(R.mipmap.ic_ble_lock_ma2)
                else -> this.setImageResource(R.mipmap.ic_ble)
            }

            if (Check.isNotEmpty(deviceBindRelation?.imgUrl)){
                Glide.with(this@ScanToAddDeviceInterruptActivity).load(deviceBindRelation?.imgUrl).into(this)
            }
        }
        findViewById<TextView>(R.id.tv_cancel_add)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_apply_unbind_device)?.setOnClickListener {
            val intent = Intent(
                this@ScanToAddDeviceInterruptActivity,
                ApplyUnbindDeviceActivity::class.java
            )
            intent.putExtra("deviceId", deviceBindRelation?.deviceId)
            intent.putExtra("device_name", deviceBindRelation?.deviceName)
            // Only the "ALILV" solution sends a key: productKey, or aliProDuctKey when productKey
            // is null. Every other solution sends an empty string.
            var productKey =
                if (deviceBindRelation!!.solution == "ALILV") deviceBindRelation!!.productKey ?: deviceBindRelation!!.aliProDuctKey else ""
            intent.putExtra("product_key", productKey)
            startActivity(intent)
        }
        // No pending application shows the apply_device label. A pending one shows the same tail
        // string that the tip below makes clickable.
        tvApplyShare?.text = if (Check.isEmpty(deviceBindRelation?.msgId)) ResUtils.getString(R.string.apply_device)
        else ResUtils.getString(R.string.device_share_prompt1_tail)

        tvApplyShare?.setOnClickListener {
            // msgId is read at click time, not when the listener is set. After an apply succeeds,
            // the same button opens the cancel dialog instead.
            if (Check.isEmpty(deviceBindRelation!!.msgId)) {
                ShareDialogManager.getInstance().showApplyShareDialog(
                    this,
                    ShareDialogManager.ShareMessage().apply {
                        this.userAccountName = deviceBindRelation?.desensitizedAccount?:""
                    } ,
                    ApplyShareCallback(this)
                )
            } else {
                ShareDialogManager.getInstance().showApplyShareCancelDialog(this,
                    ShareDialogManager.ShareMessage().apply {
                        this.deviceName = deviceBindRelation?.deviceName ?: resources.getString(R.string.device_s)
                        this.userAccountName = deviceBindRelation!!.bindUserAccount ?: ""
                    }, ApplyShareCancelCallback(this))
            }
        }
        findViewById<TextView>(R.id.tv_see_device)?.setOnClickListener {
            // deviceId is passed as is, even when it is null.
            BelvirexGoToNativeTools.queryDeviceDetail(deviceBindRelation?.deviceId,QueryDeviceDetailCallback(this))
        }

        findViewById<TextView>(R.id.device_name_tv)?.apply {
            text = deviceBindRelation?.deviceName
            visibility = if (deviceBindRelation?.deviceName.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.bind_state_title_tv)?.apply {
            text =
                when (deviceBindRelation?.bindType) {
                    "owner" -> ResUtils.getString(R.string.device_self_bound)
                    "share" -> ResUtils.getString(R.string.device_shared_self)
                    "other" -> ResUtils.getString(R.string.device_bound_other)
                    else -> ResUtils.getString(R.string.unknown_error)
                }
        }
        // The device_id_for_this template takes the device id first and the masked account second.
        bindStateContentTv?.text = String.format(
            getString(R.string.device_id_for_this),
            deviceBindRelation?.deviceId,
            deviceBindRelation?.desensitizedAccount
        )
        bindStateTipsTv?.apply {
            var spannableStringBuilder: SpannableStringBuilder
            // With a pending application, the text is head + account + middle + tail + tip3, and
            // only the tail is clickable. For example, head 5 chars, account "a***b" (5) and
            // middle 3 give a span start of 13; a tail of 4 chars gives an end of 17. A null
            // account counts as "" in both the text and the offsets, so they stay aligned.
            if (Check.isNotEmpty(deviceBindRelation!!.msgId)) {
                spannableStringBuilder = SpannableStringBuilder(
                    String.format(
                        "%s%s%s%s%s",
                        ResUtils.getString(R.string.device_share_prompt1_head),
                        deviceBindRelation!!.desensitizedAccount ?: "",
                        ResUtils.getString(R.string.device_share_prompt1_middle),
                        ResUtils.getString(R.string.device_share_prompt1_tail),
                        ResUtils.getString(R.string.device_apply_unbind_or_share_tip3)
                    )
                )
                // only the "tail" part of the prompt is clickable
                spannableStringBuilder.setSpan(object : TextClickableSpan(this@ScanToAddDeviceInterruptActivity) {
                    override fun onClick(widget: View) {
                        super.onClick(widget)
                        // Reuses the apply button's listener, so tapping the link behaves exactly
                        // like tapping the button.
                        tvApplyShare?.callOnClick()
                    }
                    }, (ResUtils.getString(R.string.device_share_prompt1_head).length + (deviceBindRelation!!.desensitizedAccount ?: "").length + ResUtils.getString(
                    R.string.device_share_prompt1_middle).length),
                    (ResUtils.getString(R.string.device_share_prompt1_head).length + (deviceBindRelation!!.desensitizedAccount
                        ?: "").length + ResUtils.getString(R.string.device_share_prompt1_middle).length + ResUtils.getString(
                        R.string.device_share_prompt1_tail).length),Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                // With no pending application, the text is tip1 + apply_device + tip2, and the
                // span covers apply_device. For example, tip1 of 10 chars and apply_device of 4
                // make characters 10 to 13 clickable (end 14, exclusive).
                spannableStringBuilder = SpannableStringBuilder(
                    String.format(
                        "%s%s%s",
                        ResUtils.getString(R.string.device_apply_unbind_or_share_tip1),
                        ResUtils.getString(R.string.apply_device),
                        ResUtils.getString(R.string.device_apply_unbind_or_share_tip2)
                    )
                )
                spannableStringBuilder.setSpan(object : TextClickableSpan(this@ScanToAddDeviceInterruptActivity) {
                    override fun onClick(widget: View) {
                        super.onClick(widget)
                        tvApplyShare?.callOnClick()
                    }
                    }, ResUtils.getString(R.string.device_apply_unbind_or_share_tip1).length,
                        ResUtils.getString(R.string.device_apply_unbind_or_share_tip1).length + ResUtils.getString(R.string.apply_device).length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            text = spannableStringBuilder
            // Without LinkMovementMethod, the TextView does not forward taps to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }

        deviceBindRelation?.apply {
            // "owner" and "share" show only the see-device button. "other" shows the content text,
            // the tips and the apply/unbind group but hides see-device. Any other bindType hides
            // all four.
            when (bindType) {
                "owner", "share" -> {
                    bindStateContentTv?.visibility = View.GONE
                    bindStateTipsTv?.visibility = View.GONE
                    groupOtherBoundNoShare?.visibility = View.GONE
                    tvSeeDevice?.visibility = View.VISIBLE
                }
                "other" -> {
                    bindStateContentTv?.visibility = View.VISIBLE
                    bindStateTipsTv?.visibility = View.VISIBLE
                    groupOtherBoundNoShare?.visibility = View.VISIBLE
                    tvSeeDevice?.visibility = View.GONE
                }
                else -> {
                    bindStateContentTv?.visibility = View.GONE
                    bindStateTipsTv?.visibility = View.GONE
                    groupOtherBoundNoShare?.visibility = View.GONE
                    tvSeeDevice?.visibility = View.GONE
                }
            }
        }
    }

    override fun shareSuccess(value1: String?, value2: String?, value3: String?, value4: String?, count: Int, flag: Boolean) {
    }

    override fun shareError(value1: String?, value2: String?) {
    }

    override fun cancelShareMsgInvalid(value1: String?, value2: SystemMessageListResponse.DataBean.RowsBean?) {
        // Codes E_006_117 and E_006_118 return to the main device list with CLEAR_TOP, passing the
        // message bean and a refresh flag. Any other code only shows a toast.
        if(value1 == "E_006_117"||value1=="E_006_118"){
            val intent = Intent(this, NewMainDeviceListActivity::class.java)
            intent.putExtra("OnRefresh", "OnRefresh")
            intent.putExtra("msgBean", value2)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }else{
            ToastUtil.showShort(resources.getString(R.string.device_share_apply_invalid))
        }
    }

    /**
     * value2 picks the operation: true means cancel and false means apply. value1 reports success.
     * value3 holds the new msgId on apply success and the message or error text otherwise.
     */
    override fun shareOperationCallback(value1: Boolean, value2: Boolean, value3: String?) {
        if (value2) {
            if (value1) {
                ToastUtil.showShort(resources.getString(R.string.device_share_cancel_success))
                // Clearing msgId makes the rebuild below switch back to the apply label and the
                // apply tip.
                deviceBindRelation?.msgId = ""
            } else {
                ToastUtil.showShort(value3)
            }
        } else {
            if (value1) {
                ToastUtil.showShort(resources.getString(R.string.device_share_apply_success))
                // The returned value3 becomes the pending msgId, so the next tap opens the cancel
                // dialog.
                deviceBindRelation?.msgId = value3
            } else {
                // Only a failure text equal to the E_006_120 resource string opens the
                // invalid-application dialog; any other failure text is shown as a toast.
                if(getString(R.string.E_006_120) == value3){
                    ShareDialogManager.getInstance().showShareApplyInvalidDialog(this, ShareDialogManager.ShareMessage().apply {
                        content = getString(R.string.system_apply_invalid_head) + deviceBindRelation?.desensitizedAccount + getString(R.string.system_apply_invalid_tail)
                    }, ShareApplyInvalidCallback)
                }else{
                    ToastUtil.showShort(value3)
                }
            }
        }
        // Rebuilds the whole page from the updated relation. Views are looked up again and
        // listeners replaced, so running this more than once adds no duplicate handlers.
        onViewCreated()
    }


}
