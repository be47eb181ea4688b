/*
 * Shows one device-sharing system message (an invitation, an application or a quit notice) and
 * lets the user accept, reject or quit the share. onCreate reads the serialized message from the
 * intent and asks the presenter whether the message is still actionable. The callback then runs
 * initData, which turns type, status and the current user id into a page state and a master flag,
 * and then initView, which renders labels and buttons from those fields, so initData must come
 * first. Button clicks go either to the presenter or, when accepting an application, to
 * ShareSettingActivity. Presenter replies arrive through the ISystemMessageDetailView callbacks,
 * which show feedback and then close the page with RESULT_OK so the caller can refresh its list.
 */
package com.belvirex.qiaoanzhilian.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.belvirex.basic.arch.mvp.AbstractPresenter
import com.belvirex.basic.arch.mvp.IBaseView
import com.belvirex.common.AccountManager
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter
import com.belvirex.qiaoanzhilian.databinding.ActivitySystemMessageDetailBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.ShareDialogManager
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.ShareSettingActivity
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse

/**
 * Acts as its own click listener and as the view that SystemMessageDetailPresenterImpl reports
 * results to.
 */
class SystemMessageDetailActivity : BelvirexBaseActivity<AbstractPresenter<IBaseView>>(), View.OnClickListener, ISystemMessageDetailView {
    companion object {
        /**
         * Page states 1 to 10 are the values held in mPageCurrentMsgState, and they select both
         * the content and the buttons.
         */
        val PAGE_STATE_SHARE = 1 //邀请
        val PAGE_STATE_SHARE_AGREE = 2 //已接受邀请
        val PAGE_STATE_SHARE_REJECT = 3 //已拒绝邀请
        val PAGE_STATE_REQUEST = 4 //申请
        val PAGE_STATE_REQUEST_AGREE = 5 //对方已同意申请
        val PAGE_STATE_REQUEST_REJECT = 6 //对方已拒绝申请
        val PAGE_STATE_REQUEST_INVALID = 7 //申请已过期
        val PAGE_STATE_SHARE_INVALID = 8 //邀请已过期
        val PAGE_STATE_QUIT_SHARE = 9 // 退出分享
        val PAGE_STATE_QUIT_SHARE_SUCCESS = 10 // 退出分享成功

        /**
         * Background types pick the drawable and text color of the tvDevState label in
         * initContentWithState.
         */
        val STATE_BACKGROUND_POSITIVE_TYPE = 21
        val STATE_BACKGROUND_NEGATIVE_TYPE = 22
        val STATE_BACKGROUND_INVALID_TYPE = 23
    }

    /**
     * The first access also calls setContentView, and that first access is in initView, so the
     * layout is attached only after the validity check has returned.
     */
    private val binding: ActivitySystemMessageDetailBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_system_message_detail)
    }
    private val TAG = "SystemMessageDetailActivity"

    /**
     * Assigned in onCreate from the "msgBean" extra; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var msgBean: SystemMessageListResponse.DataBean.RowsBean
    /**
     * Starts as the initiator's account; initData may replace it with the other party's account
     * depending on the state and the master flag.
     */
    private var userAccount: String = ""
    private var dateStr: String = ""
    private var deviceStr: String = ""

    /**
     * Label texts stay empty until initData loads them from resources.
     */
    private var mStateShare: String = ""
    private var mStateRequest: String = ""
    private var mAgreeShareState: String = ""
    private var mAgreeShareState_2: String = ""
    private var mRejectShareState: String = ""
    private var mQuitShareState: String = ""
    private var mInvalidShareState: String = ""
    private var mInvalidRequestState: String = ""

    private var mShareBtnDes: String = ""
    private var mRequestBtnDes: String = ""
    private var mQuitShareBtnDes: String = ""
    private val negativeBg = R.drawable.bg_message_detail_negative
    private var positiveBg = R.drawable.bg_message_detail_positive
    private val invalidBg = R.drawable.bg_message_detail_invalid
    private val invalidTextColor = R.color.colorTextGray
    private val positiveTextColor = R.color.mainThemeColor
    private val negativeTextColor = R.color.C_EF_43_40



    //通过接口查看消息是否过期
    private var msgInvalid = true

    //从首页进入页面
    private var fromHome = false

    //是否是主设备
    private var isDeviceMaster = true

    /**
     * 当前消息列表item类型
     */
    private var mPageCurrentMsgState = PAGE_STATE_SHARE

    /**
     * Derives the page state from type and status. Example: type "2", status "1", and the current
     * user id equals target_user_id, so request is true, isDeviceMaster is true, the state becomes
     * PAGE_STATE_REQUEST_AGREE and userAccount becomes initiator_user_account.
     */
    private fun initData() {
        mStateShare = getString(R.string.system_msg_is_share)
        mStateRequest = getString(R.string.system_msg_is_apply)
        mAgreeShareState = getString(R.string.system_msg_accepted)
        mAgreeShareState_2 = getString(R.string.system_msg_agreed)
        mRejectShareState = getString(R.string.system_msg_refused)
        mQuitShareState = getString(R.string.system_msg_quited)
        mInvalidShareState = getString(R.string.system_msg_invite_invalid)
        mInvalidRequestState = getString(R.string.system_msg_apply_invalid)


        mShareBtnDes = getString(R.string.agree)
        mRequestBtnDes = getString(R.string.system_msg_agree_share)
        mQuitShareBtnDes = getString(R.string.system_msg_quit_share)

        LogUtils.e(TAG, "msgBean is : ${Gson().toJson(msgBean)}")
        dateStr = getString(R.string.system_msg_time_pre) + msgBean.create_time
        deviceStr = getString(R.string.system_msg_name_pre) + msgBean.device_name

        LogUtils.e(TAG, "AccountManager.getUserId() : ${AccountManager.getUserId()}\n initiator_user_id :${msgBean.initiator_user_id}\n msgBean.target_user_id ${msgBean.target_user_id} ")
        // Calling equals on the literal means a null type or status simply fails to match instead
        // of throwing.
        val share = "1".equals(msgBean.type) && AccountManager.getUserId().equals(msgBean.initiator_user_id)
        val request = "2".equals(msgBean.type) && AccountManager.getUserId().equals(msgBean.target_user_id)
        val quit = "3".equals(msgBean.type) && AccountManager.getUserId().equals(msgBean.target_user_id)
        LogUtils.e(TAG, "share : $share \nrequest : $request \nquit : $quit")

        // The user is the master when they sent an invitation (type "1") or received an
        // application or quit (types "2" and "3").
        isDeviceMaster = share || request || quit
        LogUtils.e(TAG, "status : ${msgBean.status} type :${msgBean.type}")
        userAccount = msgBean.initiator_user_account
        // A null account hit by !! throws a NullPointerException that is caught and logged; the
        // state has already been assigned by then, so the page still renders with the original
        // userAccount.
        try {
            // type为“1”：邀请    type为“2”：申请     status为"1"：同意邀请   status为"2": 拒绝邀请       status为"4":邀请已过期
            // type = "2": status == "0" 申请    status == "1"：同意申请    status为"2": 拒绝邀请    status为"3":申请已过期    status为"4":申请已过期
            when (msgBean.type) {
                "1" -> {
                    // Any status that is not matched leaves the initial PAGE_STATE_SHARE in place;
                    // for example, type "1" with status "3" renders as a pending invitation.
                    if ("0".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_SHARE
                    }
                    if ("1".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_SHARE_AGREE
                        userAccount = if (isDeviceMaster) {
                            msgBean.target_user_account!!
                        } else {
                            msgBean.initiator_user_account!!
                        }
                    }
                    if ("2".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_SHARE_REJECT
                    }

                    if ("4".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_SHARE_INVALID
                    }
                }
                "2" -> {
                    if ("0".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_REQUEST
                    }
                    if ("1".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_REQUEST_AGREE
                        userAccount = if (isDeviceMaster) {
                            msgBean.initiator_user_account!!
                        } else {
                            msgBean.target_user_account!!
                        }
                    }

                    if ("2".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_REQUEST_REJECT
                        userAccount = if (isDeviceMaster) {
                            msgBean.initiator_user_account!!
                        } else {
                            msgBean.target_user_account!!
                        }
                    }
                    // Status "3" and status "4" both map to PAGE_STATE_REQUEST_INVALID, but only
                    // status "3" switches userAccount.
                    if ("3".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_REQUEST_INVALID
                        userAccount = if (isDeviceMaster) {
                            msgBean.initiator_user_account!!
                        } else {
                            msgBean.target_user_account!!
                        }
                    }
                    if ("4".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_REQUEST_INVALID
                    }
                }
                "3" -> {
                    // For type "3", only status "5" changes the state; any other status, or an
                    // unknown type, keeps PAGE_STATE_SHARE.
                    if ("5".equals(msgBean.status)) {
                        mPageCurrentMsgState = PAGE_STATE_QUIT_SHARE_SUCCESS
                        userAccount = if (isDeviceMaster) {
                            msgBean.initiator_user_account!!
                        } else {
                            msgBean.target_user_account!!
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "initData error : ${e.message}")
        }

    }

    /**
     * Runs after initContentWithState. When msgInvalid is false for a pending state, it hides
     * tvTip again, overriding the visibility set earlier; reversing the two calls would bring the
     * tip back.
     */
    private fun initBtnWithState() {
        if (mPageCurrentMsgState == PAGE_STATE_SHARE) {
            //拥有权限 同意和拒绝按钮
            if (msgInvalid) {
                binding.btnAccept.visibility = View.VISIBLE
                binding.btnReject.visibility = View.VISIBLE
            } else {
                binding.btnAccept.visibility = View.GONE
                binding.btnReject.visibility = View.GONE
                binding.tvTip.visibility = View.GONE
            }
            binding.btnQuit.visibility = View.GONE
            binding.btnAccept.text = mShareBtnDes
        } else if (mPageCurrentMsgState == PAGE_STATE_SHARE_AGREE || mPageCurrentMsgState == PAGE_STATE_REQUEST_AGREE) {
            //设备已被同意
            binding.btnAccept.visibility = View.GONE
            binding.btnReject.visibility = View.GONE
            binding.btnQuit.visibility = View.GONE
            // On an agreed share, only the non-master account gets a quit button, and only while
            // msgInvalid is true.
            if (!isDeviceMaster) {
                if (msgInvalid){
                    binding.btnQuit.visibility = View.VISIBLE
                } else {
                    binding.btnQuit.visibility = View.GONE
                    binding.tvTip.visibility = View.GONE
                }
                binding.btnQuit.text = mQuitShareBtnDes
            }
        } else if (mPageCurrentMsgState == PAGE_STATE_REQUEST) {
            //拥有权限 同意和拒绝按钮
            if (msgInvalid){
                binding.btnAccept.visibility = View.VISIBLE
                binding.btnReject.visibility = View.VISIBLE
            } else {
                binding.btnAccept.visibility = View.GONE
                binding.btnReject.visibility = View.GONE
                binding.tvTip.visibility = View.GONE
            }
            binding.btnQuit.visibility = View.GONE
            binding.btnAccept.text = mRequestBtnDes
        } else {
            //其他状态隐藏所有按钮
            binding.btnAccept.visibility = View.GONE
            binding.btnReject.visibility = View.GONE
            binding.btnQuit.visibility = View.GONE
        }
    }

    /**
     * Collects four locals for the current state (tip text, label text, whether each is shown, and
     * the background type), then applies them to the views in one pass. Example:
     * PAGE_STATE_SHARE_REJECT for a non-master shows the refused label on the negative background
     * and hides the tip.
     */
    private fun initContentWithState() {
        //根据当前消息状态设置提示文案、状态标签及其背景
        var stateBackgroundType = STATE_BACKGROUND_INVALID_TYPE
        var agreeState = ""
        var needShowShareState = false
        var tipStr = ""
        var needShowTip = true  //初始文案
        when (mPageCurrentMsgState) {
            PAGE_STATE_SHARE -> {
                tipStr = mStateShare
            }
            //分享同意
            PAGE_STATE_SHARE_AGREE -> {
                if (isDeviceMaster) {
                    //主账号操作 无状态信息显示
                    needShowTip = false
                } else {
                    //次账号操作 xxxx已接受
                    needShowShareState = true
                    agreeState = mAgreeShareState   //已接受---正色
                    stateBackgroundType = STATE_BACKGROUND_POSITIVE_TYPE
                    needShowTip = false
                }
            }
            PAGE_STATE_SHARE_REJECT -> {
                //分享拒绝
                if (isDeviceMaster) {
                    //主账号操作 无状态信息显示
                    needShowTip = false
                } else {
                    //次账号操作 xxxx已拒绝
                    needShowShareState = true
                    agreeState = mRejectShareState   //已拒绝---负色
                    stateBackgroundType = STATE_BACKGROUND_NEGATIVE_TYPE
                    needShowTip = false
                }
            }
            PAGE_STATE_REQUEST -> {
                //请求分享
                tipStr = mStateRequest
            }
            PAGE_STATE_REQUEST_AGREE -> {
                //请求同意
                if (isDeviceMaster) {
                    //主账号操作 xxx 已同意
                    needShowShareState = true
                    stateBackgroundType = STATE_BACKGROUND_POSITIVE_TYPE
                    agreeState = mAgreeShareState_2  //已同意----正色
                    needShowTip = false
                } else {
                    //次账号操作 无状态信息显示
                    needShowTip = false
                }
            }
            PAGE_STATE_REQUEST_REJECT -> {
                //请求拒绝
                if (isDeviceMaster) {
                    //主账号操作 xxx 已拒绝
                    needShowShareState = true
                    agreeState = mRejectShareState   //----负色
                    stateBackgroundType = STATE_BACKGROUND_NEGATIVE_TYPE
                    needShowTip = false
                } else {
                    //次账号操作 无状态信息显示
                    needShowTip = false
                }
            }
            // The background type stays at the default STATE_BACKGROUND_INVALID_TYPE, so expired
            // messages always get the grey style.
            PAGE_STATE_REQUEST_INVALID -> {
                //申请过期
                needShowShareState = true
                agreeState = mInvalidRequestState
                needShowTip = false
            }
            PAGE_STATE_SHARE_INVALID -> {
                //邀请过期
                needShowShareState = true
                agreeState = mInvalidShareState
                needShowTip = false
            }
            PAGE_STATE_QUIT_SHARE -> {  //退出分享
                // For the master, agreeState is filled but needShowShareState is false, so the
                // label remains hidden.
                if (isDeviceMaster) {
                    //主账号 不显示状态信息
                    agreeState = mQuitShareState
                    needShowTip = false
                    needShowShareState = false
                } else {
                    //次账号 显示已退出
                    stateBackgroundType = STATE_BACKGROUND_NEGATIVE_TYPE
                    agreeState = mQuitShareState   //----负色
                    needShowTip = false
                    needShowShareState = true
                }
            }
            PAGE_STATE_QUIT_SHARE_SUCCESS -> {  //退出分享成功
                if (isDeviceMaster) {
                    //主账号 不显示状态信息
                    stateBackgroundType = STATE_BACKGROUND_NEGATIVE_TYPE
                    agreeState = mQuitShareState   //负色
                    needShowTip = false
                    needShowShareState = false
                } else {
                    //次账号 显示已退出
                    stateBackgroundType = STATE_BACKGROUND_NEGATIVE_TYPE
                    agreeState = mQuitShareState   //----负色
                    needShowTip = false
                    needShowShareState = true
                }
            }
            else -> {
                LogUtils.e(TAG, "initContentWithState: unknown page state")
                needShowTip = false
            }
        }

        binding.apply {
            if (needShowTip) {
                tvTip.visibility = View.VISIBLE
            } else {
                tvTip.visibility = View.GONE
            }
            // The text is set even when the tip is hidden; for any state other than the two
            // pending ones, tipStr is empty.
            tvTip.text = tipStr

            //显示消息标题，时间 设备名称
            tvMsgTitle.text = msgBean.title
            tvMsgDate.text = dateStr
            tvDevName.text = deviceStr

            if (!needShowShareState) {
                llDevState.visibility = View.GONE
            } else {
                llDevState.visibility = View.VISIBLE
                tvDevState.text = agreeState
            }
            if (needShowShareState) {
                //消息失效时，非负色状态统一使用过期背景
                if (!msgInvalid && stateBackgroundType != STATE_BACKGROUND_NEGATIVE_TYPE) {
                    stateBackgroundType = STATE_BACKGROUND_INVALID_TYPE
                }
                if (stateBackgroundType == STATE_BACKGROUND_POSITIVE_TYPE) {
                    tvDevState.setBackgroundResource(positiveBg)
                    tvDevState.setTextColor(resources.getColor(positiveTextColor))
                } else if (stateBackgroundType == STATE_BACKGROUND_NEGATIVE_TYPE) {
                    tvDevState.setBackgroundResource(negativeBg)
                    tvDevState.setTextColor(resources.getColor(negativeTextColor))
                } else if (stateBackgroundType == STATE_BACKGROUND_INVALID_TYPE) {
                    tvDevState.setBackgroundResource(invalidBg)
                    tvDevState.setTextColor(resources.getColor(invalidTextColor))
                }
            }
        }
        LogUtils.e(TAG, "initContentWithState: needShowShareState: $needShowShareState  mPageCurrentMsgState : $mPageCurrentMsgState stateBackgroundType : $stateBackgroundType")
    }

    private var mMainPagePresenter: IMainPagePresenter? = null
    /**
     * Created lazily with this activity as its view, and detached in onDestroy.
     */
    private val presenter by lazy { SystemMessageDetailPresenterImpl(this) }
    override fun enableButter(): Boolean {
        return false
    }

    /**
     * The layout is attached through binding rather than through this id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Clicks are wired before any content is drawn, and content is drawn before buttons; see
     * initBtnWithState for why that order matters.
     */
    private fun initView() {
        binding.btnAccept.setOnClickListener(this)
        binding.btnReject.setOnClickListener(this)
        binding.btnQuit.setOnClickListener(this)
        binding.returnBack.setOnClickListener(this)

        initContentWithState()
        initBtnWithState()
    }

    /**
     * For an application (type "2"), the device detail is fetched first and the share-settings
     * screen is opened; its outcome returns through onActivityResult. For other types, the
     * presenter accepts directly and replies through onAcceptShareResponse.
     */
    private fun acceptShare(msgId: String, requestParams: String) {
        if (msgBean.type == "2") {  //同意分享
            //进入设备分享参数设置界面
            showLoading()
            BelvirexGoToNativeTools.queryDeviceDetailForShare(msgBean.device_id, object : NewMainPagePresenter.DeviceDetailCallback {
                override fun getDeviceDetailSuccess(info: NewDeviceInfo?) {
                    // The permissions passed as "sharepermission" are read back from this freshly
                    // built object.
                    var shareInfo = QueryDeviceShareUsersResponse.DeviceShareInfo(msgBean
                        .device_id, msgBean.initiator_user_id, msgBean.initiator_user_account, "")
                    val intent = Intent(this@SystemMessageDetailActivity, ShareSettingActivity::class.java)
                    intent.putExtra("sharepermission", shareInfo.share_permissions)
                    intent.putExtra("username", msgBean.initiator_user_account)
                    intent.putExtra("DeviceShareInfo", shareInfo)
                    intent.putExtra("DEVICE_INFO", info)
                    intent.putExtra("request", true)
                    intent.putExtra("applyShare", true)
                    intent.putExtra("msgId", msgId)
                    // Passes msgBean.request_params, which is the same value onClick supplies as
                    // requestParams.
                    intent.putExtra("requestParams", msgBean.request_params)
                    // Request code 2 must match the check in onActivityResult; otherwise that
                    // result is ignored.
                    startActivityForResult(intent, 2)
                    dismissLoading()
                }

                // The loading indicator is dismissed on both the success path and the error path.
                override fun onGetDeviceDetailError(errorMsg: String?) {
                    dismissLoading()
                    showErrorMsg(null)
                }

            })
        } else {    //接受别人的邀请 直接进行接受别人的分享
            presenter.acceptShare(msgId, requestParams, msgBean!!.type)
        }
    }

    /**
     * On success, shows the accepted or agreed dialog, opens the main device list, and schedules
     * the delayed finish.
     */
    override fun onAcceptShareResponse(success: Boolean, response: Any?) {
        if (success) {
            if (msgBean.type == "2") {
                ShareDialogManager.getInstance().showToastStyleDialog(this@SystemMessageDetailActivity, getString(R.string.agree))
            } else {
                ShareDialogManager.getInstance().showToastStyleDialog(this@SystemMessageDetailActivity, getString(R.string.system_msg_accepted))
            }
            updateMessageList()
            Router.toMainDeviceListActivity(this@SystemMessageDetailActivity)
        } else {
            // On failure, response must be a String message; any other type throws
            // ClassCastException here.
            ToastUtil.showToast(response as String)
        }

        // This runs for both outcomes, so a failed accept still closes the page after the delay.
        updateMessageList()
    }

    /**
     * Only a successful reject closes the page; a failure leaves the buttons available for another
     * attempt.
     */
    override fun onRejectShareResponse(success: Boolean, response: Any?) {
        if (success) {
            ShareDialogManager.getInstance().showToastStyleDialog(this@SystemMessageDetailActivity, getString(R.string.system_msg_refused))
            updateMessageList()
        } else {
            ToastUtil.showToast(response as String)
        }
    }

    /**
     * The presenter is called only when the confirmation dialog reports true; cancelling does
     * nothing.
     */
    private fun quitShare(deviceId: String, shareUserAccount: String) {
        ShareDialogManager.getInstance().showQuitShareDialog(this, ShareDialogManager.ShareMessage()) { quit ->
            if (quit!!) {
                presenter.quitShare(deviceId, shareUserAccount)
            }
        }
    }

    /**
     * Same pattern as reject: show a success dialog and schedule the close, or show the error
     * message and stay on the page.
     */
    override fun onQuitShareResponse(success: Boolean, response: Any?) {
        if (success) {
            ShareDialogManager.getInstance().showToastStyleDialog(this, getString(R.string.system_msg_quit_share_success))
            updateMessageList()
        } else {
            ToastUtil.showToast(response as String)
        }

    }

    private fun rejectShare(msgId: String) {
        presenter.rejectShare(msgId)
    }

    private fun msgAsRead(msgId: String) {
        presenter.msgAsRead(msgId)
    }

    override fun onMsgAsReadResponse(success: Boolean, response: Any?) {

    }

    override fun onMsgUnreadResponse(success: Boolean, unread: Boolean, msg: String) {

    }

    /**
     * Dispatches by view id. Accept and reject use the message id, and quit uses the device id
     * together with the current user's phone from AccountManager.
     */
    override fun onClick(view: View?) {
        view?.apply {
            when (id) {
                R.id.btn_accept -> {
                    acceptShare(msgBean.id, msgBean.request_params)
                }
                R.id.btn_reject -> {
                    rejectShare(msgBean.id)
                }
                R.id.btn_quit -> {
                    quitShare(msgBean.device_id, AccountManager.getPhone())
                }
                R.id.return_back -> finish()
            }
        }
    }

    /**
     * The "msgBean" extra is required; a missing or wrongly typed extra makes the cast throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        msgBean = intent.getSerializableExtra("msgBean") as SystemMessageListResponse.DataBean.RowsBean
        fromHome = intent.getBooleanExtra("fromHome", false)
        mMainPagePresenter = NewMainPagePresenter(null)


        // The page content is built only inside this callback. A null result counts as true, and
        // fromHome forces true, so the action buttons show regardless of the check.
        presenter.checkMsgIsInvalid(msgBean.id) { invalid ->
            msgInvalid = invalid ?: true
            if (fromHome) {
                msgInvalid = true
            }
            initData()
            initView()
        }
    }

    /**
     * Posts to the main looper and, after 1500 ms, sets RESULT_OK and finishes. The delay leaves
     * the feedback dialog visible before the caller refreshes.
     */
    private fun updateMessageList() {
        Handler(Looper.getMainLooper()).postDelayed({
            setResult(Activity.RESULT_OK, Intent())
            this@SystemMessageDetailActivity.finish()
        }, 1500)
    }

    /**
     * Dismisses any open share dialog and detaches the presenter, so no further callbacks reach
     * this view.
     */
    override fun onDestroy() {
        super.onDestroy()
        ShareDialogManager.getInstance().dismissRemindDialog()
        presenter.detachView()
    }

    /**
     * A successful return from ShareSettingActivity (request code 2) is passed up as RESULT_OK,
     * and the page closes immediately, without the 1500 ms delay.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e(TAG, "onActivityResult: requestCode: $requestCode  resultCode: $resultCode")
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }
}
