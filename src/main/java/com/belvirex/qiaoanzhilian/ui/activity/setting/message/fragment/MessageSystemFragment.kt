/*
 * Shows a paged list of system messages with a promotional banner, a sub-type filter,
 * pull-to-refresh and tap-to-load-more. The views must be found first, because the later setup and
 * the presenter callbacks dereference them with !!. initData creates MessageListPresenterImpl with
 * this fragment as its view; results come back through getMessageListSuccess and
 * getMessageListFail, which fill the shared mMessageList and switch between the list and the empty
 * or error screen. nextStartRowKey is the paging cursor, and supTypes is the sub-type filter sent
 * with every list request. Refreshing, changing the filter, or returning with RESULT_OK from a
 * detail screen resets the cursor to null, so the next response replaces the list instead of
 * extending it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.basic.util.Check
import com.belvirex.biz.main_page.BottomSpaceItemDecoration
import com.belvirex.common.util.CommonUtil
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.BaseFragment
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil
import com.belvirex.qiaoanzhilian.ui.activity.ActSystemMessageDetail
import com.belvirex.qiaoanzhilian.ui.activity.CommonSystemMessageDetailActivity
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailActivity
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailPresenterImpl
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl
import com.belvirex.qiaoanzhilian.ui.activity.personal.RepairActivity
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageListPresenterControl
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageListPresenterImpl
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageListResponse
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageSystemListAdapter
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageTypePopup
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemTypeBean
import com.belvirex.sdk.logger.LogUtils
import com.youth.banner.Banner
import org.json.JSONObject

class MessageSystemFragment : BaseFragment(), View.OnClickListener,
    MessageListPresenterControl.MessageListView, RefreshUtil.RefreshListener {

    private var recycler_view_message_device: RecyclerView? = null
    private var mSwipeRefreshLayout: SuperSwipeRefreshLayout? = null

    /**
     * The adapter receives this same list instance at construction and again in setData. It is
     * cleared only when a first-page response arrives.
     */
    private val mMessageList: ArrayList<SystemMessageListResponse.DataBean.RowsBean> = ArrayList()
    private var messageAdapter: MessageSystemListAdapter? = null

    private var mPresenter: MessageListPresenterImpl? = null
    private var mSearchDevicePresenterImpl: SearchDevicePresenterImpl? = null

    /**
     * A null value makes the next response replace the list. onLoadMore treats null as there being
     * no further page.
     */
    internal var nextStartRowKey: String? = null

    private var bannerLayout: View? = null
    private var mBanner: Banner<*, *>? = null
    private var cloudViewModel: CloudViewModel? = null

    private var iv_not_data: View? = null
    private var iv_data_err: ImageView? = null

    private var noMessageTv: TextView? = null
    private var noMessageDescTv: TextView? = null
    private var noMessageText: CharSequence? = null

    /**
     * One request code covers all three detail screens, so onActivityResult cannot tell them
     * apart. It reloads on any RESULT_OK.
     */
    private var SYSTEM_MESSAGE_REQUEST_CODE = 0


    /**
     * 小分类
     */
    internal var supTypes: MutableList<Int> = mutableListOf(0)//请求接口 小分类选中值

    /**
     * When this is empty, tv_type is hidden and its click does nothing. It is replaced by
     * getSystemMessageTypeListSuccess.
     */
    internal var systemTypeBeans: List<SystemTypeBean> = ArrayList()//系统消息 小分类 数据源

    internal var tv_type: TextView? = null

    /**
     * Passed to SystemMessageTypePopup when it is created.
     */
    private var viewRoot: ViewGroup? = null


    /**
     * Created lazily and used only to mark a clicked message as read. It is separate from
     * mPresenter, which loads the list and the sub-types.
     */
    private val presenter: SystemMessageDetailPresenterImpl by lazy {
        SystemMessageDetailPresenterImpl()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.belvirex.qiaoanzhilian.R.layout.fragment_message_system, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initRecycle()
    }

    private fun initData() {

        // The ViewModel is scoped to the host activity, not to this fragment, so other fragments
        // of that activity share the same instance.
        cloudViewModel = requireActivity().run {
            ViewModelProvider(this).get(CloudViewModel::class.java)
        }
        // The observer is bound to the fragment view's lifecycle. An empty or null banner list
        // hides the whole banner area.
        cloudViewModel?.bannerDetailLiveData?.observe(viewLifecycleOwner, { mData ->
            if (mData == null || mData.isEmpty()) {
                bannerLayout!!.visibility = View.GONE
            } else {
                bannerLayout!!.visibility = View.VISIBLE
                // Passes this fragment along with the activity to the banner setup.
                mData?.let { BannerHelp.initBanner(2, it, mBanner,requireActivity(), this) }
            }
        })

        // Because mPresenter is built with this fragment as its view, its results arrive in the
        // callbacks below. The cursor is still null here, so the first list response counts as a
        // first page.
        mPresenter = MessageListPresenterImpl(this)
        mSearchDevicePresenterImpl = SearchDevicePresenterImpl()
        requestMessageList()
        requestBannerData()
        mPresenter?.getSystemMessageTypeList()
    }

    private fun initRecycle() {
        messageAdapter =
            MessageSystemListAdapter(requireActivity(), mMessageList)
        // Adds bottom spacing of the dp_48 dimension through an item decoration.
        val bottomHeight = resources.getDimensionPixelSize(com.belvirex.qiaoanzhilian.R.dimen.dp_48)
        recycler_view_message_device!!.addItemDecoration(
            BottomSpaceItemDecoration(
                bottomHeight
            )
        )
        val layoutManager = LinearLayoutManager(requireActivity())
        recycler_view_message_device!!.layoutManager = layoutManager
        recycler_view_message_device!!.adapter = messageAdapter

        // RefreshUtil receives this fragment as its listener, so a pull gesture ends in onRefresh
        // and a push gesture ends in onLoadMore.
        val refreshUtil = RefreshUtil(this, requireActivity())
        mSwipeRefreshLayout?.setHeaderView(refreshUtil.createHeaderView())
        mSwipeRefreshLayout?.setOnPullRefreshListener(refreshUtil.mOnRefreshListener)
        mSwipeRefreshLayout?.setFooterView(refreshUtil.createFooterView())
        mSwipeRefreshLayout?.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener)

        // Tapping the footer row behaves like a push to load more. Any other row is flagged read
        // locally, routed by its type, then reported as read and redrawn.
        messageAdapter?.setOnItemClick { position, data, isFooter ->
            if (isFooter) {
                onLoadMore(true)
            } else {
                var item =
                    messageAdapter?.dataList?.get(position) as SystemMessageListResponse.DataBean.RowsBean
                // The read flag is set on the adapter's row before routing, so that
                // notifyItemChanged at the end redraws the row as read.
                item.read_flag = "1"
                // Types 1–3, 4 and 7 each open a different detail activity with the row as
                // "msgBean". Types 5 and 6 open a value-added page, and type 10 opens a link. Any
                // other type is only marked read.
                when (data.type) {
                    "1",
                    "2",
                    "3"
                    -> {
                        val intent = Intent(requireActivity(), SystemMessageDetailActivity::class.java)
                        intent.putExtra("msgBean", data)
                        startActivityForResult(intent,SYSTEM_MESSAGE_REQUEST_CODE)
                    }
                    "4" -> {
                        val intent = Intent(requireActivity(), ActSystemMessageDetail::class.java)
                        intent.putExtra("msgBean", data)
                        startActivityForResult(intent,SYSTEM_MESSAGE_REQUEST_CODE)
                    }
                    "5",
                    "6" -> {
                        // extra_field is parsed as JSON. optString returns "" for a missing key,
                        // so when vas_type is absent nothing opens. A parse error is swallowed,
                        // and the message is still marked read.
                        if (Check.isNotEmpty(data.extra_field)) {
                            try {
                                val map = JSONObject(data.extra_field)
                                val couponId = map.optString("coupon_id")
                                val vasType = map.optString("vas_type")
                                if (Check.isNotEmpty(vasType)) {
                                    val bundle = VasProvisionModelImpl.getBundle(
                                        null,
                                        ResUtils.getString(com.belvirex.qiaoanzhilian.R.string.coupons), "0",
                                        ResUtils.getString(com.belvirex.qiaoanzhilian.R.string.coupons),
                                        vasType, couponId
                                    )
                                    BuyCloudModelImpl.getInstance()
                                        .checkValueAddPage(bundle, mActivity, null)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    //通用格式  类型7
                    "7" -> {
                        val intent = Intent(requireActivity(), CommonSystemMessageDetailActivity::class.java)
                        intent.putExtra("msgBean", data)
                        startActivityForResult(intent,SYSTEM_MESSAGE_REQUEST_CODE)
                    }
                    //服务进度 跳转webView
                    "10" -> {
                        // Only the first button counts, and its link must start with "https".
                        // Otherwise the tap opens nothing.
                        val buttonBeans = data.systemMessageButtonList
                        if (buttonBeans != null && buttonBeans.isNotEmpty()) {
                            val buttonBean1 = buttonBeans[0]
                            if (!TextUtils.isEmpty(buttonBean1.jumpLink)) {
                                if (buttonBean1.jumpLink!!.startsWith("https")) {
                                    RepairActivity.startWith(
                                        requireActivity(),
                                        buttonBean1.jumpLink,
                                        ResUtils.getString(com.belvirex.qiaoanzhilian.R.string.my_repair_record),
                                        CommonUtil.getToH5Json(), false
                                    )
                                }
                            }

                        }
                    }
                }
                // This runs for every non-footer tap, whatever the type and whether or not a
                // screen opened.
                presenter.msgAsRead(data.id)
                messageAdapter?.notifyItemChanged(position)
            }

        }

    }

    private fun initView(view: View) {
        viewRoot = view as? ViewGroup
        recycler_view_message_device =
            view.findViewById(com.belvirex.qiaoanzhilian.R.id.recycler_view_message_device) as RecyclerView?
        mSwipeRefreshLayout =
            view.findViewById(com.belvirex.qiaoanzhilian.R.id.swipe_refresh_device_list) as SuperSwipeRefreshLayout?
        bannerLayout = view.findViewById(com.belvirex.qiaoanzhilian.R.id.banner_layout)
        mBanner = view.findViewById(com.belvirex.qiaoanzhilian.R.id.banner)
        iv_not_data = view.findViewById(com.belvirex.qiaoanzhilian.R.id.iv_not_data)
        iv_data_err = view.findViewById(com.belvirex.qiaoanzhilian.R.id.iv_data_err)
        noMessageTv = view.findViewById(com.belvirex.qiaoanzhilian.R.id.no_message_tv)
        // Keeps the layout's own empty-state text, because getMessageListFail overwrites it and
        // getMessageListSuccess puts it back.
        noMessageText = noMessageTv?.text
        noMessageDescTv = view.findViewById(com.belvirex.qiaoanzhilian.R.id.no_message_desc_tv)
        val closeIv = view.findViewById(com.belvirex.qiaoanzhilian.R.id.close_iv) as ImageView
        // Hides the banner at once and reports the close to the ViewModel.
        closeIv.setOnClickListener {
            bannerLayout!!.visibility = View.GONE
            cloudViewModel!!.closeBanner(3, "")
        }
        // Tapping the empty or error view retries the same way a pull-to-refresh does.
        iv_not_data?.setOnClickListener { onRefresh() }
        tv_type = view.findViewById(com.belvirex.qiaoanzhilian.R.id.tv_type) as TextView?
        tv_type?.visibility = if (Check.isEmpty(systemTypeBeans)) View.GONE else View.VISIBLE
        tv_type?.setOnClickListener {
            if (Check.isEmpty(systemTypeBeans))return@setOnClickListener
            val popup = SystemMessageTypePopup(mActivity,viewRoot)
            // The selection replaces the filter. The cursor is cleared so that the response
            // replaces the list.
            popup.setConfirmCallBack { selectedTypes ->
                supTypes.clear()
                supTypes.addAll(selectedTypes)
                nextStartRowKey = null
                requestMessageList()
            }
            // The popup opens just below tv_type. For example, a top at y=300 in the window and a
            // measured height of 120 gives an offset of 420.
            val locations = IntArray(2)
            tv_type?.getLocationInWindow(locations)
            val h = locations[1]
            popup.show(systemTypeBeans, supTypes, (h+(tv_type?.measuredHeight?:0)))
        }
    }


    private fun requestBannerData() {
        cloudViewModel?.getBannerDetails(3, null, "")
    }

    internal fun requestMessageList() {
        mPresenter?.requestSystemMessageList(nextStartRowKey, supTypes)
    }

    override fun onClick(view: View?) {}


    /**
     * Responses of the general message type are ignored; this screen handles only system messages.
     */
    override fun getMessageListSuccess(bean: MessageListResponse.DataBean?) {

    }

    override fun getMessageListSuccess(bean: SystemMessageListResponse.DataBean?) {
        // Responses that arrive after the activity is gone or finishing are dropped.
        if (activity == null) return
        if (requireActivity().isFinishing || requireActivity().isDestroyed) return
        // A refresh in progress or a null cursor marks a first page. For example, after a refresh
        // a reply with 20 rows and cursor "k" leaves 20 rows. A later load-more sends "k", and its
        // rows are appended.
        if (mSwipeRefreshLayout!!.isRefreshing || nextStartRowKey == null) {
            mSwipeRefreshLayout!!.isRefreshing = false
            mMessageList.clear()
        }
        mSwipeRefreshLayout!!.setLoadMore(false)
        // With a null bean the cursor stays as it was. If the list was just cleared, the empty
        // view is shown.
        if (bean != null) {
            nextStartRowKey = bean.nextStartRowKey
            for (dataBean: SystemMessageListResponse.DataBean.RowsBean in bean.data) {
                mMessageList.add(dataBean)
            }
            messageAdapter!!.setHasNext(bean.isHasNext)
            messageAdapter!!.setData(mMessageList)
        }

        // The empty state restores the layout's icon, text and description, which an earlier
        // failure may have replaced.
        if (mMessageList.isEmpty()) {
            iv_not_data!!.visibility = View.VISIBLE
            iv_data_err!!.setImageResource(com.belvirex.qiaoanzhilian.R.drawable.message_error)
            noMessageTv?.text = noMessageText
            noMessageDescTv?.visibility = View.VISIBLE
            mSwipeRefreshLayout?.visibility = View.GONE
        } else {
            iv_not_data!!.visibility = View.GONE
            mSwipeRefreshLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Both indicators stop in every case. Rows already on screen stay, and the error view appears
     * only when the list is empty.
     */
    override fun getMessageListFail() {
        if (activity == null) return
        if (requireActivity().isFinishing || requireActivity().isDestroyed) return
        mSwipeRefreshLayout?.setLoadMore(false)
        mSwipeRefreshLayout?.isRefreshing = false
        if (mMessageList.isNotEmpty()) return
        iv_not_data!!.visibility = View.VISIBLE
        mSwipeRefreshLayout?.visibility = View.GONE
        noMessageTv!!.text =
            resources.getString(com.belvirex.qiaoanzhilian.R.string.data_load_failure)
        noMessageDescTv!!.visibility = View.GONE
        iv_data_err!!.setImageResource(com.belvirex.qiaoanzhilian.R.drawable.load_fail_page_icon)
    }

    override fun getSystemMessageTypeListSuccess(systemTypeBeans: List<SystemTypeBean>?) {
        // A null list is stored as empty, which hides the filter button.
        this.systemTypeBeans = systemTypeBeans?:ArrayList()
        tv_type?.visibility = if (Check.isEmpty(this.systemTypeBeans)) View.GONE else View.VISIBLE
    }

    /**
     * Shows the spinner, resets the cursor and reloads the list and the banner. Sub-types are
     * fetched again only if none have loaded yet.
     */
    override fun onRefresh() {
        mSwipeRefreshLayout?.isRefreshing = true
        nextStartRowKey = null
        requestMessageList()
        requestBannerData()
        if(Check.isEmpty(systemTypeBeans)){
            mPresenter?.getSystemMessageTypeList()
        }
    }

    override fun onLoadMore(isLoadMore: Boolean) {
        // With no cursor there is nothing to request. After 1.5 s the footer stops and a
        // no-more-data toast appears, but only if the fragment is still added.
        if (nextStartRowKey == null) {
            Handler().postDelayed({
                if (isAdded) {
                    mSwipeRefreshLayout!!.setLoadMore(false)
                    ToastUtil.showToast(resources.getString(com.belvirex.qiaoanzhilian.R.string.not_more_data))
                }
            }, 1500)
            return
        }
        requestMessageList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("onActivityResult: $requestCode  $resultCode")
        // Returning with RESULT_OK reloads the first page with the spinner on. Types 5, 6 and 10
        // do not start activities for a result, so they never reach here.
        if (requestCode == SYSTEM_MESSAGE_REQUEST_CODE  && resultCode == Activity.RESULT_OK) {
            nextStartRowKey = null
            mSwipeRefreshLayout!!.isRefreshing = true
            requestMessageList()
        }
    }

}
