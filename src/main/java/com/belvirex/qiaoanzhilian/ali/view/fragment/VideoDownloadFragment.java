/*
 * Shows the video download queue kept by DownloadVideoMonitor in a RecyclerView and keeps that
 * list in step with the monitor. The fragment registers itself as the monitor's listener in
 * onBindView and unregisters in onDestroyView. Between those two calls, the monitor's callbacks
 * add, update or remove entries in mDownloadTaskList, and the adapter reads that same list
 * directly. Taps retry or resume downloads only after a network and storage check. The host
 * LocalVideoActivity's cancel-all button and the empty-state group are switched according to
 * whether the list is empty.
 */
package com.belvirex.qiaoanzhilian.ali.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.basic.arch.BaseFragment;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.adapter.VideoDownloadAdapter;
import com.belvirex.qiaoanzhilian.ali.view.adapter.AdapterDeleteLogger;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadTask;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadFragment extends BaseFragment implements DownloadVideoMonitor.DownloadListener {

    private static final String TAG = "DownloadVideoMonitor";
    /**
     * Set in onPause and cleared in onResume, so a resume after a pause forces a reload of the
     * task list.
     */
    private boolean isOnPause;
    public RecyclerView mListView;
    public Group emptyView;
    /**
     * Stays true until lazyLoad first runs. The first load is the only one that may open the
     * pending-download dialog.
     */
    private boolean firstLoad = true;
    private VideoDownloadAdapter adapter;
    /**
     * The adapter holds this same instance, so every change here must be followed by a notify call
     * on the adapter.
     */
    private final List<DownloadTask> mDownloadTaskList = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.fragment_local_video;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        this.mListView = view.findViewById(R.id.lv_record_view);
        this.emptyView = view.findViewById(R.id.group_no_data);
        // The listener is registered only after the adapter exists, because the monitor's
        // callbacks call adapter methods.
        adapter = new VideoDownloadAdapter(getContext(), mDownloadTaskList);
        mListView.setAdapter(adapter);
        DownloadVideoMonitor.registerDownloadListener(this);
        this.adapter.setAdapterListener(new VideoDownloadAdapter.OnAdapterListener() {
            @Override
            public void imgDeleteClick(int position) {
                AdapterDeleteLogger.logDelete(this, position);
                // The bounds check drops stale positions. The list is not edited here; removals
                // reported back by the monitor arrive through onRemove.
                if (position >= 0 && position < mDownloadTaskList.size()) {
                    DownloadTask task = mDownloadTaskList.get(position);
                    if (task != null) {
                        DownloadVideoMonitor.removeTask(task);
                    }
                }
            }

            @Override
            public void onItemClickListener(int position) {
                if (position < mDownloadTaskList.size() && position >= 0) {
                    DownloadTask task = mDownloadTaskList.get(position);
                    if (task != null) {
                        // Status 2 is the value onFailure assigns. Such tasks are retried, and the
                        // callback replaces the whole list with the monitor's copy. Any other
                        // status just asks the monitor to continue its queue.
                        if (task.getStatus() == 2) {
                            if (!checkDownload()) return;
                            DownloadVideoMonitor.retryDownload(task, downloadTasks -> {
                                mDownloadTaskList.clear();
                                mDownloadTaskList.addAll(downloadTasks);
                                adapter.notifyDataSetChanged();
                                return null;
                            });
                        } else {
                            if (!checkDownload()) return;
                            DownloadVideoMonitor.postDownload();
                        }
                    }
                }
            }
        });
        // With isForce false, this loads only while firstLoad is still true.
        lazyLoad(false);
        setCancelClick();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops monitor callbacks from touching an adapter whose views are
        // gone.
        DownloadVideoMonitor.unRegisterDownLoadListener(this);
        super.onDestroyView();
    }

    @Override
    public void onFailure(@NonNull DownloadTask downloadTask) {
        // The task is marked with status 2, which makes the next tap on that row take the retry
        // branch.
        downloadTask.setStatus(2);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNewTask(@NonNull List<DownloadTask> task) {
        mDownloadTaskList.addAll(task);
        adapter.notifyDataSetChanged();
        showCancelBtn();
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    public void onProgress(@NonNull DownloadTask downloadTask) {
        // indexOf relies on the monitor passing back an instance equal to one held in the list.
        int position = mDownloadTaskList.indexOf(downloadTask);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onRemove(@NonNull List<DownloadTask> list) {
        mDownloadTaskList.removeAll(list);
        adapter.notifyDataSetChanged();
        showCancelBtn();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens after a pause, or if lazyLoad has not yet run.
        if (isOnPause || firstLoad) {
            lazyLoad(true);
        }
        isOnPause = false;
    }

    @Override
    public void onStart(@NonNull DownloadTask downloadTask) {
        // The bar shows a small non-zero progress of 5 before the first progress report arrives.
        downloadTask.setProgress(5);
        int position = mDownloadTaskList.indexOf(downloadTask);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onSuccess(@NonNull DownloadTask downloadTask) {
        // Finished tasks leave this list. The host activity is then asked to refresh its list of
        // local videos.
        mDownloadTaskList.remove(downloadTask);
        adapter.notifyDataSetChanged();
        showCancelBtn();
        if (getActivity() instanceof LocalVideoActivity) {
            ((LocalVideoActivity) getActivity()).updateLocalVideo();
        }
    }

    public void showCancelBtn() {
        LocalVideoActivity activity = (LocalVideoActivity) getActivity();
        if (activity != null) {
            // Cancel-all is shown only when tasks exist and the pager is not on its first page
            // (index 0). Otherwise it is hidden.
            if (!mDownloadTaskList.isEmpty() && activity.viewPager2.getCurrentItem() != 0) {
                activity.tvCancelAll.setVisibility(View.VISIBLE);
            } else {
                activity.tvCancelAll.setVisibility(View.GONE);
            }
        }
        showEmpty(mDownloadTaskList.isEmpty());
    }

    private boolean checkDownload() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(R.string.pls_check_network);
            return false;
        }
        // Downloads are blocked when the value from PlayerUtil.getAvailableSize is below 300; a
        // warning dialog is shown instead.
        if (PlayerUtil.getAvailableSize() < 300) {
            DialogHelper.showWarmingDialog(getActivity(), getString(R.string.no_space_for_download));
            return false;
        }
        return true;
    }

    private void showEmpty(boolean show) {
        // The null checks cover calls made before onBindView has set the views.
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    private void lazyLoad(boolean isForce) {
        try {
            Log.i(TAG, "fragment lazyLoad1");
            if (isForce || firstLoad) {
                // The local copy captures the flag before the field is cleared, so the
                // asynchronous callback still knows whether this was the first load.
                boolean firstLoad = this.firstLoad;
                this.firstLoad = false;
                DownloadVideoMonitor.getDownloadTasks(downloadTasks -> {
                    mDownloadTaskList.clear();
                    mDownloadTaskList.addAll(downloadTasks);
                    adapter.notifyDataSetChanged();
                    showCancelBtn();
                    if (firstLoad) {
                        showDownloadDialog();
                    }
                    return null;
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCancelClick() {
        // If the fragment is not attached yet, getActivity returns null and no cancel-all handler
        // is installed.
        LocalVideoActivity activity = (LocalVideoActivity) getActivity();
        if (activity != null){
            activity.tvCancelAll.setOnClickListener(v -> {
                DialogHelper.deleteBottomDialog(getActivity(), getString(R.string.cancel_all_tips)
                        ,R.string.confirm_cancel, R.string.this_time_not_cancel, this::cancelAll);
            });
        }

    }
    private void cancelAll(){
        // The whole current list is handed to the monitor. Entries leave the list when it reports
        // back through onRemove.
        DownloadVideoMonitor.removeTasks(mDownloadTaskList);
    }

    private void changeTaskStatus(int status) {
        for (DownloadTask task : mDownloadTaskList) {
            task.setStatus(status);
        }
        // All statuses are set first, then a single full refresh redraws the list.
        adapter.notifyDataSetChanged();
    }

    private void showDownloadDialog() {
        // The dialog is shown only when the monitor's noAddTask flag is set and there are queued
        // tasks.
        if (!DownloadVideoMonitor.getNoAddTask().get() || mDownloadTaskList.isEmpty()) return;
        DialogHelper.showHadDownloadTask(getActivity(), () -> {
                    // The first action marks every task with status 2, so each row waits for a tap
                    // to retry.
                    changeTaskStatus(2);
                }
                , () -> {
                    // The second action resumes everything: it resets all statuses to 0, clears
                    // the flag and restarts the queue, but only if the network and space check
                    // passes.
                    if (checkDownload()) {
                        changeTaskStatus(0);
                        DownloadVideoMonitor.getNoAddTask().set(false);
                        DownloadVideoMonitor.postDownload();
                    }
                });
    }
}
