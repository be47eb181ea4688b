/*
 * Collects feedback on a detected event: a problem type, a description of up to 500 characters and
 * up to three images or videos. It then posts all of it to the cloud API together with the event
 * fields from the MessageData passed in through start. Picked media pass the checks in
 * onSelectedResult and go into a horizontal adapter whose position 0 holds the add entry. With
 * media attached, uploadMedia gets an upload URL per file through getUploadUrl and sends each file
 * with uploadImage: the first file alone, the rest in parallel once it succeeds. After every
 * upload has reported back, submit joins the collected URLs and submitData sends the final
 * request. The loading dialog, urls and count are shared across these asynchronous callbacks.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.DMApiV2
import com.belvirex.biz_dm.bean.GetPhotoUrlRsp
import com.belvirex.common.AccountManager
import com.belvirex.common.http.HeaderHelper
import com.belvirex.common.util.AppUtil
import com.belvirex.common.util.EventReportUtils
import com.belvirex.common.util.NetworkUtil
import com.belvirex.common.util.PhotoFileUtil
import com.belvirex.common.util.ScreenUtils
import com.belvirex.lib_common_ui.adapter.MultiTypeCommonAdapter
import com.belvirex.lib_common_ui.dialog.CommonBottomDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.RxUtils
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.qiaoanzhilian.databinding.ActivityIntelligentEventFeedbackBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.http.UploadUtils
import com.raldatro.lib_common_data.bean.MessageData
import com.raldatro.lib_common_data.bean.NewBaseHeader
import java.io.File

class IntelligentEventFeedbackActivity : BelvirexKtBaseActivity() {

    lateinit var binding: ActivityIntelligentEventFeedbackBinding

    /**
     * Side of each square media cell: screen width minus the 90dp layout margin, split into three.
     * For example, a 1080 px screen at 3x density gives (1080 - 270) / 3 = 270 px.
     */
    private val itemWidth by lazy {
        val layoutMarginWidth = resources.getDimensionPixelSize(R.dimen.dp_90)
        (ScreenUtils.getScreenWidth(this) - layoutMarginWidth) / 3
    }

    private val itemRadius by lazy {
        resources.getDimensionPixelSize(R.dimen.dp_8)
    }

    /**
     * Event being reported, read from the launching intent; when it is null, submitData sends only
     * the header with no eventSuggestInfo.
     */
    private var message: MessageData? = null
    /**
     * Number of parallel uploads that have succeeded so far; uploadMedia resets it and
     * uploadSuccess increments it.
     */
    var count = 0

    /**
     * Switched between 0 and 1 by the two problem-type rows in initView and sent as report_type.
     */
    private var reportType = 0//问题类型,算法问题 0:算法问题,  1: AI问题

    private var deviceUid = ""

    /**
     * Created lazily on first use; it stays visible from uploadMedia through to the final submit,
     * and every error path dismisses it.
     */
    private val loadingDialog by lazy {
        DialogHelper.showLoadingNewDialog(this, getString(R.string.submit_ing))
    }

    /**
     * Non-cancelable bottom sheet that loads planContent into a WebView; only its tv_show button
     * closes it, and that also records through AccountManager that the plan was read, so onCreate
     * stops showing it.
     */
    private val planDialog by lazy {
        CommonBottomDialog(R.layout.dialog_algorithm_feed_back_plan).apply {
            isCancelable = false
            setInitView { view, _ ->
                view.findViewById<View>(R.id.tv_show).setOnClickListener {
                    AccountManager.onReadAlgorithmPlan()
                    this.dismiss()
                }
                view.findViewById<WebView>(R.id.w_view).loadUrl(planContent)
            }
        }

    }

    companion object {
        /**
         * 10 * 60 * 1000 = 600000 ms, so onSelectedResult rejects videos longer than ten minutes.
         */
        const val MAX_VIDEO_DURATION_MS = 10 * 60 * 1000
        /**
         * View types for the adapter: TYPE_ADD marks the single picker entry, and TYPE_MEDIA marks
         * each picked file.
         */
        const val TYPE_ADD = 0
        const val TYPE_MEDIA = 1

        const val TAG = "EventFeedback"
        const val REQUEST_CODE = 100929

        @JvmStatic
        fun start(context: Context, deviceUid: String, messageData: MessageData) {
            context.startActivity(Intent(context, IntelligentEventFeedbackActivity::class.java).apply {
                putExtra("deviceUid", deviceUid)
                putExtra("message", messageData)
            })
        }
    }

    /**
     * Adapter for the media strip; every cell is forced to itemWidth by itemWidth, whatever its
     * type.
     */
    private val mediaAdapter: MultiTypeCommonAdapter<MediaItem> by
    lazy {
        object : MultiTypeCommonAdapter<MediaItem>(this@IntelligentEventFeedbackActivity) {
            override fun getItemViewType(position: Int): Int = getDataList()[position].type

            override fun getLayoutId(viewType: Int): Int =
                if (viewType == TYPE_ADD) R.layout.item_feedback_add else R.layout.item_feedback_media

            override fun convert(holder: RecyclerView.ViewHolder, item: MediaItem, position: Int) {
                holder.itemView.layoutParams.width = itemWidth
                holder.itemView.layoutParams.height = itemWidth
            }
        }
            .apply {
                setOnItemClickListener { _, position ->
                    // the first item is the "add" entry that opens the media picker
                    if (mediaAdapter.getDataList()[position].type == TYPE_ADD) {
                        checkPermissionOrSelectedMedia()
                    }
                }
            }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the activity-result API requires; a cancelled pick delivers null, and onSelectedResult
     * ignores it.
     */
    private val getImageOrVideoRequest = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        onSelectedResult(uri)
    }

    /**
     * A null uri and path together with TYPE_ADD describe the picker entry; real items carry both
     * the content uri and the resolved file path.
     */
    data class MediaItem(var uri: Uri? = null, val path: String? = null, val type: Int = TYPE_MEDIA)

    private fun checkPermissionOrSelectedMedia() {
        /**
         * Returns early when the storage permission is not granted; the last argument is true only
         * when EventReportUtils.getBrand() returns that one brand string.
         */
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion),
                0,
                EventReportUtils.getBrand() == "HUAWEI"
        )) return
        /**
         * Opens the system photo picker restricted to images and videos.
         */
        getImageOrVideoRequest.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the screen to portrait before the layout is inflated.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        deviceUid = intent.getStringExtra("deviceUid") ?: ""
        message = intent.getSerializableExtra("message") as MessageData?
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intelligent_event_feedback)

        initView()
        // The plan dialog is shown only until the user has confirmed it once.
        if (!AccountManager.hadReadAlgorithmPlan()) {
            planDialog.show(supportFragmentManager, "planDialog")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.titleBar.setOnBackPress { onBackPressedSupport() }

        // Caps the description at 500 characters, which matches the denominator of the counter
        // below.
        binding.etDescription.filters = arrayOf(InputFilter.LengthFilter(500))

        binding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding.tvFontCount.text = "${p0?.length ?: 0}/500"
                // The submit button counts as enabled only while the trimmed description is
                // non-empty; its click handler checks isSelected instead of isEnabled.
                binding.tvSubmit.isSelected = (p0?.trim()?.length ?: 0) > 0
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        })

        binding.rvMedia.apply {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Adds an 8dp left gap before every cell except the one at position 0.
                    if (getChildAdapterPosition(view) > 0) {
                        outRect.left = context.resources.getDimensionPixelSize(R.dimen.dp_8)
                    }
                }
            })
            adapter = mediaAdapter
            layoutManager = LinearLayoutManager(this@IntelligentEventFeedbackActivity, LinearLayoutManager.HORIZONTAL, false)
        }

        binding.tvAlgorithmicProblem.setOnClickListener {
            binding.ivAlgorithmicSel.visibility = View.VISIBLE
            binding.ivAiSel.visibility = View.INVISIBLE
            reportType = 0
        }

        binding.tvAiProblem.setOnClickListener {
            binding.ivAlgorithmicSel.visibility = View.INVISIBLE
            binding.ivAiSel.visibility = View.VISIBLE
            reportType = 1
        }

        // Inserts the picker entry first, so the rest of the code can treat position 0 as
        // non-media and itemCount - 1 as the media count.
        mediaAdapter.addData(MediaItem(type = TYPE_ADD))

        binding.tvSubmit.setOnClickListener {
            if (binding.tvSubmit.isSelected) {
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showShort(R.string.no_network_click)
                    return@setOnClickListener
                }
                val data = mediaAdapter.getDataList()
                // A size of 1 means only the add entry is present, so the feedback is sent without
                // media; otherwise everything after position 0 is uploaded first.
                if (data == null || data.size == 1) {
                    this.submitData(null, true)
                } else if (data.size > 1) {
                    this.uploadMedia(data.subList(1, data.size))
                } else {
                    this.submitData(null, true)
                }
            }
        }
    }

    private fun onSelectedResult(uri: Uri?) {
        if (uri == null) return
        // The MIME type from the content resolver decides which limits apply; a type that is
        // neither video nor image skips the size checks.
        val type = contentResolver.getType(uri)
        val path = PhotoFileUtil.getFilePathByUri(this, uri)
        if (path.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.read_file_error)
            return
        }
        if (type?.startsWith("video") == true) {
            // Limits are compared against whatever unit PhotoFileUtil.sizeOf returns: above 10 for
            // videos, and above 5 for images below.
            if (PhotoFileUtil.sizeOf(path) > 10L) {
                ToastUtil.showShort(R.string.video_out_size)
                return
            }
            if (PhotoFileUtil.getVideoDuration(path) > MAX_VIDEO_DURATION_MS) {
                ToastUtil.showShort(R.string.video_out_time)
                return
            }
        }
        if (type?.startsWith("image") == true && PhotoFileUtil.sizeOf(path) > 5L) {
            ToastUtil.showShort(R.string.picture_out_size)
            return
        }
        // Allows at most three media items. For example, the add entry plus three files gives
        // itemCount 4, and 4 - 1 = 3 rejects a fourth.
        if (mediaAdapter.itemCount - 1 >= 3) {
            ToastUtil.showShort(R.string.images_reach_limit_sum)
            return
        }
        mediaAdapter.addData(MediaItem(uri = uri, path = path))
        // Scrolls to the newly appended cell so it is visible in the horizontal strip.
        binding.rvMedia.scrollToPosition(mediaAdapter.itemCount - 1)

        binding.tvImagesCount.text = "${mediaAdapter.itemCount - 1}/3"
    }

    /**
     * Upload URLs collected in the order their getUploadUrl responses arrive, which may differ
     * from the list order when requests run in parallel.
     */
    private val urls by lazy {
        mutableListOf<String>()
    }

    private fun submit() {
        // Joins the URLs with commas into the single suggest_url value; the loading dialog is
        // already showing from uploadMedia, so it is not shown again.
        val urls = urls.joinToString(separator = ",")
        Log.d(TAG, "urls:$urls")
        this.submitData(urls, false)
    }

    private fun submitData(url: String?, isShowLoading: Boolean) {
        if (isShowLoading) {
            loadingDialog.show()
        }
        val params: MutableMap<String, Any> = mutableMapOf()
        // The device record may be missing, in which case device model and version are sent as
        // empty strings.
        val deviceInfoById = MainPageHelper.getDeviceInfoById(deviceUid)
        params["header"] = HeaderHelper.getV2Header(deviceUid)
        message?.apply {
            val eventSuggestInfo: MutableMap<String?, Any> = mutableMapOf()
            eventSuggestInfo["event_id"] = event_id
            eventSuggestInfo["event_date"] = event_date
            eventSuggestInfo["event_type"] = eventType
            eventSuggestInfo["event_file_url"] = imageUrl ?: ""
            eventSuggestInfo["bucket_name"] = bucket_name
            eventSuggestInfo["end_point"] = end_point
            eventSuggestInfo["eid"] = eid
            eventSuggestInfo["device_id"] = deviceUid
            eventSuggestInfo["device_model"] = deviceInfoById?.deviceModel ?: ""
            eventSuggestInfo["device_version"] = deviceInfoById?.deviceVersion ?: ""
            eventSuggestInfo["suggest_type"] = 0
            // Reads the description at send time rather than when the button was pressed.
            eventSuggestInfo["suggest_desc"] = binding.etDescription.text.toString().trim()
            eventSuggestInfo["suggest_url"] = url ?: ""
            eventSuggestInfo["report_type"] = reportType
            params["eventSuggestInfo"] = eventSuggestInfo
        }

        RxUtils.launchObservable(
            this,
            RequestUtils.createMainApi(CloudApiV2::class.java).submitEventWarnSuggest(RequestUtils.createRequestBody(params)),
            object : RxUtils.RequestResultListener<NewBaseHeader> {
                override fun onError(throwable: Throwable?) {
                    loadingDialog.dismiss()
                    ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure)
                }

                override fun onFailure(code: String?, detail: String?) {
                    loadingDialog.dismiss()
                    // The E_009_002 code gets its own message, submit_limit_one; any other code
                    // shows the generic failure.
                    when (code) {
                        "E_009_002" -> ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_limit_one)
                        else -> ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure)
                    }
                }

                override fun onSuccess(t: NewBaseHeader?) {
                    loadingDialog.dismiss()
                    // Finishes the activity first and posts the thanks toast 500 ms later on the
                    // media list's view.
                    this@IntelligentEventFeedbackActivity.finish()
                    binding.rvMedia.postDelayed({
                        ToastUtil.showIconTextToast(R.mipmap.ic_success_white, R.string.submit_success_thanks)
                    }, 500)
                }
            }
        )
    }

    /**
     * Sends one local file to a pre-fetched upload URL and runs function only on success; both
     * failure callbacks end the flow with the generic error toast.
     */
    private fun uploadImage(url: String, imagePath: String, function: () -> Unit) {
        Log.d(TAG, "url:$url ,imagePath:$imagePath")
        UploadUtils.uploadFile(url, imagePath,
                object :
                        UploadUtils.UploadCallback(
                                this@IntelligentEventFeedbackActivity
                        ) {
                    override fun success(s: String?) {
                        function()
                    }

                    override fun error(throwable: Throwable?) {
                        loadingDialog.dismiss()
                        ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure)
                    }

                    override fun failed(code: String, message: String?, isLogout: Boolean, delCode: Int) {
                        loadingDialog.dismiss()
                        ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure)
                    }
                }
        )
    }

    // counts the uploads after the first one and submits once all of them are done
    private val uploadSuccess by lazy {
        {
            count++
            if (count == mediaAdapter.itemCount - 2) {
                submit()
            }
        }
    }

    /**
     * Asks the server for an upload URL for one file, then hands the file and the success callback
     * to uploadImage.
     */
    private fun getUploadUrl(mediaItem: MediaItem, success: () -> Unit) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["header"] = HeaderHelper.getV3Header2()
        map["device_id"] = deviceUid
        // Sends only the last path segment; a null path becomes an empty name.
        map["file_name"] = File(mediaItem.path ?: "").name
        map["app_version"] = AppUtil.getAppVersionCode()
        map["phone_model"] = android.os.Build.MODEL
        map["system_version"] = Build.VERSION.RELEASE

        RxUtils.launchObservable(
            this,
            RequestUtils.createMainApi(
                DMApiV2::class.java
            ).getPhotoUploadUrl(RequestUtils.createRequestBody(map)),
            object :
                RxUtils.RequestResultListener<GetPhotoUrlRsp> {
                override fun onSuccess(data: GetPhotoUrlRsp) {
                    val url = data.upload_url
                    if (!url.isNullOrEmpty()) {
                        // The URL is recorded before the upload completes; uploadMedia clears the
                        // list at the start of each run.
                        urls.add(url)
                        uploadImage(url, mediaItem.path ?: "", success)
                    } else {
                        loadingDialog.dismiss()
                        ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure)
                    }
                }

                override fun onFailure(code: String, detail: String?) {
                    loadingDialog.dismiss()
                    when {
                        // The E_007_012 code is shown with the same too-many-images message that
                        // onSelectedResult uses.
                        TextUtils.equals(code, "E_007_012") -> {
                            ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.images_reach_limit_sum)
                        }
                        else -> {
                            ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    loadingDialog.dismiss()
                    ToastUtil.showIconTextToast(R.mipmap.ic_error, R.string.submit_failure)
                }

            }
        )
    }

    /**
     * Page shown in the plan dialog; the current app version name is built into its file name.
     */
    private val planContent by lazy {
        "https://www.plan.example/img/aiPlan_" + AppUtil.getVersionName() + ".html"
    }

    /**
     * Expects only the media items, without the add entry.
     */
    private fun uploadMedia(list: List<MediaItem>) {
        loadingDialog.show()
        count = 0
        urls.clear()
        // Copies the list because the first item is removed and the rest are iterated after the
        // first upload succeeds.
        val media = list.toMutableList()
        getUploadUrl(media.removeAt(0)) {
            // With a single file, submit runs directly; otherwise each remaining file starts its
            // own URL request and upload, and uploadSuccess triggers submit once every one has
            // succeeded.
            if (media.isEmpty()) {
                submit()
            } else {
                media.forEach { getUploadUrl(it, uploadSuccess) }
            }
        }
    }
}
