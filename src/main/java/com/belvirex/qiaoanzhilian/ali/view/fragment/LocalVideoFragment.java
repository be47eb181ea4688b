/*
 * Lists the non-empty .mp4 recordings in the record folder as a newest-first list, and lets the
 * user play one, select items, and delete them with their cached thumbnails. On a background
 * executor, lazyLoad scans the folder with getAdapterData, then passes the result to
 * setAdapterData on the UI thread, which sets the shared recordBeans list and the adapter.
 * recordBeans is the one source of selection state: adapter callbacks, select-all and edit-mode
 * changes flip flags on its items. The delete dialogs then remove the matching files and items.
 * update repaints the delete bar from the current selection count.
 */
package com.belvirex.qiaoanzhilian.ali.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.local_file.LocalVideoCallback;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.base.RecordBean;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.DefaultLoadingView;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.ActivityUpdateListener;
import com.belvirex.qiaoanzhilian.ali.view.EditModeChangeListener;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoPlayActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LocalVideoFragment extends Fragment implements LocalVideoCallback, EditModeChangeListener {

    private final static String TAG = LocalVideoFragment.class.getSimpleName();
    /**
     * Static, so the list outlives this fragment and is shared by every instance; setAdapterData
     * replaces the reference with each new scan result, and adapter positions index into it.
     */
    public static List<RecordBean> recordBeans = new ArrayList<>();
    private LocalVideoAdapter mAdapter;
    public ImageView delete_videos_tv;
    public TextView delete_videos_tv_new;
    public View emptyView;
    public RecyclerView mListVeiw;
    public LinearLayout tx_background;
    public DefaultLoadingView mLoading;
    private LocalVideoActivity activity;
    /**
     * Uses a fixed English locale, so the displayed time text looks the same whatever the device
     * language is.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private ExecutorService executorService;
    private Dialog mDeleteDialog;
    private ActivityUpdateListener mListener;
    /**
     * Tracks whether the fragment is between onResume and onPause, so a scan that ends while the
     * fragment is paused does not turn on the host's edit control.
     */
    private boolean isOnResume = false;

    private void bindViews(View view) {
        delete_videos_tv = view.findViewById(R.id.delete_videos_tv);
        delete_videos_tv_new = view.findViewById(R.id.delete_videos_tv_new);
        emptyView = view.findViewById(R.id.group_no_data);
        mListVeiw = view.findViewById(R.id.lv_record_view);
        tx_background = view.findViewById(R.id.tx_background);
        mLoading = view.findViewById(R.id.loading_view);
        // Tapping the bottom bar starts the delete flow for the current selection.
        tx_background.setOnClickListener(v -> ShowGone());
    }

    /**
     * Removes the video file, then derives the thumbnail path from it and removes that file too if
     * it exists. The last three characters of the path (the "mp4" extension) are replaced with the
     * R.string.png text, and R.string.img is inserted 24 characters before the new end. The
     * thumbnail path therefore depends on the file name having that fixed length. Any exception is
     * only logged, so the caller goes on as if deletion succeeded.
     */
    private void deleteVideos(RecordBean beans) {
        String path = beans.getFilePath();
        try {
            File file = new File(path);
            file.delete();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(path);
            stringBuffer.replace(path.length() - 3, path.length(), getString(R.string.png));
            path = stringBuffer.toString();
            StringBuffer stringBuffer1 = new StringBuffer();
            stringBuffer1.append(path);
            stringBuffer1.insert(path.length() - 24, getString(R.string.img));
            path = stringBuffer1.toString();
            if (!TextUtils.isEmpty(path)) {
                File png = new File(path);
                if (png.exists()) {
                    png.delete();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private ArrayList<RecordBean> getAdapterData() {
        ArrayList<RecordBean> list = new ArrayList<>();
        File dir = new File(PathConfig.PATH_RECORD);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Skips zero-length files and anything without the .mp4 suffix.
        File[] files = dir.listFiles(pathname -> {
            if ((pathname.getName().endsWith(".mp4")) && pathname.length() != 0) {
                return true;
            }
            return false;
        });
        // listFiles returns null if the folder cannot be read; both that case and an empty folder
        // give an empty list.
        if (files == null || files.length == 0) {
            return list;
        }
        for (File video : files) {
            String filePath = video.getPath();
            // Integer division rounds down, so a file of 1023 bytes reports 0 KB.
            long sizeKb = video.length() / 1024L;
            long timeStamp = getDownloadTime(video);
            String fileTime = sdf.format(timeStamp);
            RecordBean beans;
            beans = new RecordBean(filePath, fileTime, null, null, sizeKb, 0, video.getName());
            // Reads each file's metadata on this thread, so the scan takes longer as more files
            // are added; this is why it runs on the executor.
            int duration = getVideoDuration(beans);
            beans.setDuration(duration);
            beans.timeStamp = timeStamp;
            list.add(beans);
        }
        // Sorts newest first: the comparator swaps o2 and o1, so a timestamp of 200 comes before
        // 100.
        Collections.sort(list, (o1, o2) -> Long.compare(o2.timeStamp, o1.timeStamp));
        return list;

    }

    /**
     * Uses the file's last-modified time unless the name has an underscore and no hyphen. In that
     * case the digits between the last underscore and the four-character extension are read as the
     * time, so "cam_12345.mp4" gives 12345. A name that does not parse falls back to lastModified.
     */
    private long getDownloadTime(File video) {
        long downloadTime = video.lastModified();
        if (video.getName().contains("_") && !video.getName().contains("-")) {
            try {
                String videoName = video.getName();
                downloadTime = Long.parseLong(videoName.substring(videoName.lastIndexOf("_") + 1, videoName.length() - 4));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return downloadTime;
    }

    private int getVideoDuration(RecordBean beans) {
        // Rebuilds the path from the record folder and the file name rather than using the stored
        // file path.
        String path = PathConfig.PATH_RECORD + File.separator + beans.getFileName();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return 0;
            }
            // The metadata value is in milliseconds; no value, a parse failure, or an unreadable
            // file all give 0.
            return Integer.parseInt(duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Release runs in finally so the native retriever is freed on every path,
                // including the early return.
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @SuppressLint("NewApi")
    private String getVideoThumbnail(String path) {
        try {
            // Takes the file name between the last separator and the last dot, so ".../a/clip.mp4"
            // gives "clip".
            String VideoName = path.substring(path.lastIndexOf(File.separator) + 1, path.lastIndexOf("."));
            String pathVideoCache = PathConfig.PATH_ROOT + AccountManager.getPhone() + getString(R.string.record_img);
            String videoThumPath = pathVideoCache + File.separator + VideoName + ".png";// 封面保存路径
            File videoThumbCache = new File(videoThumPath);
            // Only builds a thumbnail when no non-empty cached file exists, so each video is
            // decoded at most once per cache.
            if (!(videoThumbCache.exists() && videoThumbCache.isFile() && videoThumbCache.length() > 0)) {
                Bitmap bitmap = ThumbnailUtils
                        .createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                // Scales the frame to 100 by 70 units times the stored density, and lets the call
                // recycle the source bitmap.
                Bitmap bitmap2 = ThumbnailUtils.extractThumbnail(bitmap, 100 * ComponentManager.mDensity,
                        70 * ComponentManager.mDensity, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                Log.i("lx", "bitmap2:" + bitmap2);
                if (bitmap2 == null) {
                    bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.file_name_empty_default_icon);
                }
                MyBitmapUtil.savePhoto(bitmap2, pathVideoCache, VideoName);
            }
            // Returns the cache path whether or not the save succeeded; only an exception in this
            // block returns null.
            return videoThumPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //选中个数为0时删除按钮为灰色显示
    private Boolean isGreyShow() {
        int index = 0;
        for (RecordBean sdCardBean : recordBeans) {
            if (sdCardBean.isSelect()) {
                index++;
            }
        }
        // Returns true when nothing is selected, which includes an empty list.
        if (index <= 0) {
            return true;
        } else {
            return false;
        }
    }

    private void onCancelSelected() {
        // Clears every selection flag; it does nothing on a null or empty list.
        if (recordBeans == null || recordBeans.isEmpty()) {
            return;
        }
        for (RecordBean sdCardBean : recordBeans) {
            sdCardBean.setSelect(false);
        }
    }

    /**
     * Confirms the delete of one item, chosen from the adapter by list position. Any open delete
     * dialog is dismissed first, so at most one is on screen and mDeleteDialog always refers to
     * the visible one.
     */
    private void oneDialog(int position) {
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        View view = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        mDeleteDialog = new Dialog(getContext(), R.style.Bottom_Dialog);
        mDeleteDialog.setContentView(view);
        view.findViewById(R.id.tv_cancel);
        view.findViewById(R.id.tv_confirm);
        view.findViewById(R.id.tv_title);
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.file_delete_one));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteDialog.dismiss();

            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the position again on confirm, because the list may have shrunk or been
                // replaced since the dialog opened. An index that is out of range leaves the
                // dialog open.
                if (recordBeans != null && position < recordBeans.size()) {
                    deleteVideos(recordBeans.get(position));
                    recordBeans.remove(recordBeans.get(position));
                    // When the last item goes, edit mode is turned off, the bar is hidden and the
                    // account's thumbnail folder is emptied.
                    if (CommonUtil.isNullOrEmpty(recordBeans)) {
                        activity.enableEdit(false);
                        setHintEdit();
                        MyFileUtil.cleanDirectory(new File(PathConfig.PATH_ROOT + File.separator + PathConfig.ACCOUNT_NAME + getString(R.string.record_img)));
                    }
                    mAdapter.notifyDataSetChanged();
                    mDeleteDialog.dismiss();
                }
            }
        });
        mDeleteDialog.setContentView(view);
        Window dialogWindow = mDeleteDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        // Measuring with two zero specs means unspecified size, which gives the layout's natural
        // height for the dialog window.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();

        lp.alpha = 9f;//透明度
        dialogWindow.setAttributes(lp);
        mDeleteDialog.show();
    }

    /**
     * Clears the shared list before the isAdded check, so a detached fragment still ends with no
     * items. With data, the same list object becomes recordBeans and is handed to the adapter, and
     * edit is enabled only while resumed. With no data, the empty state shows and the thumbnail
     * folder is emptied.
     */
    private void setAdapterData(ArrayList<RecordBean> recordBeansAdapter) {
        if (!recordBeans.isEmpty()) {
            recordBeans.clear();
        }
        if (!isAdded()) {
            return;
        }
        if (CommonUtil.isNonNullOrEmpty(recordBeansAdapter)) {
            recordBeans = recordBeansAdapter;
            showEmpty(false);
            mAdapter.setmList(recordBeansAdapter);
            mAdapter.notifyDataSetChanged();
            if (isOnResume) {
                activity.enableEdit(true);
            }
        } else {
            showEmpty(true);
            activity.enableEdit(false);
            setHintEdit();
            MyFileUtil.cleanDirectory(new File(PathConfig.PATH_ROOT + File.separator + PathConfig.ACCOUNT_NAME + getString(R.string.record_img)));
        }
    }

    private void setDialog() {
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        View view = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        mDeleteDialog = new Dialog(getContext(), R.style.Bottom_Dialog);
        mDeleteDialog.setContentView(view);
        view.findViewById(R.id.tv_cancel);
        view.findViewById(R.id.tv_confirm);
        view.findViewById(R.id.tv_title);
        TextView titleView = view.findViewById(R.id.tv_title);
        // Counts the selected items so the title can state how many files will be removed.
        int i = 0;
        for (RecordBean bean : recordBeans) {
            if (bean.isSelect()) {
                i++;
            }
        }
        titleView.setText(getString(R.string.video_delete_sure) + i + getString(R.string.file_delete_end));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes through the iterator because removing from the list during a for-each
                // loop would throw ConcurrentModificationException.
                Iterator<RecordBean> recordBeanIterator = recordBeans.iterator();
                while (recordBeanIterator.hasNext()) {
                    RecordBean sdCardBean = recordBeanIterator.next();
                    if (sdCardBean.isSelect()) {
                        try {
                            deleteVideos(sdCardBean);
                            recordBeanIterator.remove();
                            // Shows one toast per deleted item, so deleting three items queues
                            // three toasts.
                            ToastUtil.showShort(getString(R.string.vsaas_txtDeleteVideoSuccessful));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                update();
                // An empty list after deletion disables edit mode and empties the account's
                // thumbnail folder.
                if (recordBeans.isEmpty()) {
                    activity.enableEdit(false);
                    MyFileUtil.cleanDirectory(new File(PathConfig.PATH_ROOT + File.separator + PathConfig.ACCOUNT_NAME + getString(R.string.record_img)));
                }
                update();
                mAdapter.notifyDataSetChanged();
                mDeleteDialog.dismiss();
            }
        });

        mDeleteDialog.setContentView(view);
        Window dialogWindow = mDeleteDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();

        lp.alpha = 9f;//透明度
        dialogWindow.setAttributes(lp);
        mDeleteDialog.show();
    }

    private void setHintEdit() {
        tx_background.setVisibility(View.GONE);
    }

    private void showEmpty(boolean isShow) {
        if (isShow) {
            // Showing the empty state also hides the spinner, so the two never appear together.
            showLoading(false);
        }
        if (emptyView != null) {
            emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (mListVeiw != null) {
            mListVeiw.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    private void showLoading(boolean isShow) {
        if (mLoading != null) {
            mLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void ShowGone() {
        deleteVideos();
    }

    @Override
    public boolean isAllSelected() {
        if (recordBeans == null || recordBeans.isEmpty()) {
            return false;
        }
        for (RecordBean bean : recordBeans) {
            if (!bean.isSelect()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isDataEmpty() {
        return CommonUtil.isNullOrEmpty(recordBeans);
    }

    /**
     * Shows the spinner only on the first load; later reloads refresh quietly. The executor is
     * created in onCreateView, so this must not run before that. Because the executor has one
     * thread, scans run one after another and cannot overlap.
     */
    public void lazyLoad(boolean isFirst) {
        if (isFirst && isAdded()) {
            showLoading(true);
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<RecordBean> recordBeansAdapter = getAdapterData();
                    // If the activity is null the result is dropped and the spinner is left as it
                    // was.
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            setAdapterData(recordBeansAdapter);
                            if (isAdded()) {
                                showLoading(false);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast fails if the fragment is hosted by any other activity type, so it belongs to
        // LocalVideoActivity only.
        activity = (LocalVideoActivity) getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mListVeiw.setLayoutManager(linearLayoutManager);
        mAdapter = new LocalVideoAdapter(getContext());
        mAdapter.setLocalVideoCallback(this);
        mListVeiw.setAdapter(mAdapter);
        // The adapter reports a row's delete button as a position, which opens the single-item
        // dialog; returning null meets the Kotlin Unit return type.
        mAdapter.setOnButtonOkListener(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                oneDialog(integer);
                return null;
            }
        });
        lazyLoad(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_video, container, false);
        bindViews(view);
        // Creates the executor only once per instance, so a view that is built again reuses the
        // same worker thread.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        mListener = null;
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (executorService != null) {
            // shutdownNow interrupts a running scan and drops queued ones, so no result is posted
            // after destroy.
            executorService.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onEditChange(boolean isEdit) {
        // With no items, edit mode cannot start: the empty state is shown and the bar stays
        // hidden.
        if (recordBeans == null || recordBeans.isEmpty()) {
            showEmpty(true);
            tx_background.setVisibility(View.GONE);
            return;
        }
        // Leaving edit mode clears all selections, so they do not carry over into the next edit
        // session.
        if (!isEdit) {
            onCancelSelected();
        }
        if (mAdapter != null && tx_background != null) {
            mAdapter.setInEditPage(isEdit);
            mAdapter.setShowSelect(isEdit);
            mAdapter.notifyDataSetChanged();
            tx_background.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            if (isEdit) {
                update();
            }
        }
    }

    @Override
    public void onIsSelectVideo() {
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
    }

    @Override
    public void onSelectedAll(boolean isAll) {
        if (recordBeans == null || recordBeans.isEmpty() || mAdapter == null || tx_background == null) {
            return;
        }
        // Sets every item to the same flag and forces edit mode on, so select-all also opens the
        // selection UI.
        for (RecordBean bean : recordBeans) {
            bean.setSelect(isAll);
        }
        tx_background.setVisibility(View.VISIBLE);
        mAdapter.setInEditPage(true);
        mAdapter.setShowSelect(true);
        mAdapter.notifyDataSetChanged();
        update();
    }

    @Override
    public void selectDeleteVideo(RecordBean recordBean, ImageView select_all_video_iv, int position) {
        // Flips the flag on the item at that position in recordBeans and updates the row's icon
        // directly, without a full list refresh. The host is then told to refresh its own state
        // through the listener, if one is set.
        if (recordBean.isSelect()) {
            select_all_video_iv.setImageResource(R.drawable.ic_unselect_small);
            recordBeans.get(position).setSelect(false);
        } else {
            select_all_video_iv.setImageResource(R.drawable.ic_select_small);
            recordBeans.get(position).setSelect(true);
        }
        if (mListener != null) {
            mListener.updateState();
        }
    }

    public void setActivityUpdateListener(ActivityUpdateListener listener) {
        mListener = listener;
    }

    /**
     * The delete bar is shown grey when nothing is selected and in the normal colour otherwise.
     */
    public void update() {
        if (isGreyShow()) {
            delete_videos_tv_new.setTextColor(getResources().getColor(R.color.black_title2));
            delete_videos_tv.setImageResource(R.drawable.tv_delete_gray);

        } else {
            delete_videos_tv_new.setTextColor(getResources().getColor(R.color.black_title1));
            delete_videos_tv.setImageResource(R.drawable.tv_delete);
        }
    }

    @Override
    public void videoPlay(String path) {
        Intent intent = new Intent(getActivity(), LocalVideoPlayActivity.class);
        // The player activity reads the file path from the "videoPath" extra.
        intent.putExtra("videoPath", path);
        startActivity(intent);
    }

    /**
     * Opens the confirm dialog only when at least one item is selected; otherwise a toast tells
     * the user either that there are no videos or that nothing is selected.
     */
    public void deleteVideos() {
        if (recordBeans.size() > 0) {
            int index = 0;
            for (RecordBean sdCardBean : recordBeans) {
                if (sdCardBean.isSelect()) {
                    index++;
                }
            }
            if (index > 0) {
                setDialog();
            } else {
                ToastUtil.showToast(getString(com.belvirex.qiaoanzhilian.R.string.please_select_delete_files), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.showToast(getString(com.belvirex.qiaoanzhilian.R.string.local_has_no_video_files), Toast.LENGTH_SHORT);
        }
    }

}
