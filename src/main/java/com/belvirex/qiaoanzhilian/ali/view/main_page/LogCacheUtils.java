/*
 * Checks the app's log folder when an activity asks and, depending on the folder's size and the
 * free storage, shows one of two reminder dialogs, one of which deletes the logs. checkLogCache is
 * the entry point and does nothing while CacheLogManager's total switch is off. Both dialogs live
 * in static fields and are reused across calls, so onDestroy must be called when the hosting
 * activity goes away to dismiss and drop them, letting the next check build fresh dialogs for the
 * new activity.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.app.Activity;

import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.FileSizeUtil;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.service.CacheLogManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class LogCacheUtils {

    /**
     * Built on first need with the activity passed at that moment, and kept, along with that
     * activity, until onDestroy clears it.
     */
    private static CommonDialog1 sizeTipsDialog;
    private static CommonDialog1 clearCacheDialog;

    public static void checkLogCache(Activity activity) {
        // A finishing or destroyed activity cannot host a dialog, so the check stops early.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (!CacheLogManager.INSTANCE.getTotalOpen()) {
            return;
        }

        //SD卡log日志目录
        String pathLog = PathConfig.PATH_ROOT + File.separator + "log";
        //log日志文件夹占用内存M
        double logSize = FileSizeUtil.getFileOrFilesSize(pathLog, 3);
        // At most one dialog is shown per check: the free-space tip is reached only when the logs
        // are under the threshold, e.g. a 1500 M folder gets the clear dialog whatever the free
        // space, while 800 M with 1.5 G free gets the override tip.
        if (logSize >= 1024) {
            //提示用户是否清理缓存
            showClearDialog(activity);
        }else {
            //获取SD卡剩余空间
            double availableSize = FileSizeUtil.getSystemFreeStorageSize(activity);
            if (availableSize <= 2) {
                //低于2G时提示用户当空间不足时覆盖最早的缓存日志
                showOverrideStorageSize(activity);
            }
        }
    }

    private static void cleaFiles(Activity activity) {
        // Deletion runs on the IO scheduler and the toast on the main thread; a failure is only
        // printed, with no toast.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            String pathLog = PathConfig.PATH_ROOT + File.separator + "log";
            MyFileUtil.cleanDirectory(new File(pathLog));
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    ToastUtil.showToast(activity.getString(R.string.clear_success));
                }, Throwable::printStackTrace);
    }

    public static void onDestroy(){
        if (sizeTipsDialog != null && sizeTipsDialog.isShowing()) {
            sizeTipsDialog.dismiss();
        }
        // Nulling after dismissing makes the next show build a new dialog instead of reusing one
        // tied to an old activity.
        sizeTipsDialog = null;
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            clearCacheDialog.dismiss();
        }
        clearCacheDialog = null;
    }

    private static void showClearDialog(Activity activity){
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (clearCacheDialog == null) {
            clearCacheDialog = new CommonDialog1(activity,
                    activity.getString(R.string.tips_log_too_large),
                    activity.getString(R.string.to_clear_log_cache),
                    activity.getString(R.string.clear_log_cache),
                    () -> {
                        cleaFiles(activity);
                        // Dismissal does not wait for the deletion, which carries on in the
                        // background.
                        clearCacheDialog.dismiss();
                    });
            // Back presses and outside taps do not close this dialog.
            clearCacheDialog.setCancelable(false);
            clearCacheDialog.setCanceledOnTouchOutside(false);
        }
        clearCacheDialog.show();
    }

    private static void showOverrideStorageSize(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (sizeTipsDialog == null) {
            sizeTipsDialog = new CommonDialog1(activity,
                    activity.getString(R.string.tips_log_storage_override_title),
                    activity.getString(R.string.tips_log_storage_override),
                    activity.getString(R.string.iknow),
                    () -> sizeTipsDialog.dismiss());
        }
        sizeTipsDialog.show();
    }
}
