/*
 * Shows a toast-like notice at the bottom of an Activity saying a capture was saved, whose action
 * opens a gallery app. The gallery is reached through a brand-specific launch intent when that
 * package resolves, otherwise through a generic view intent on the media-store images URI, with a
 * toast when nothing can handle it. One ToastLikeWindow is built lazily per helper and reused, and
 * callers keep the helper through getPopupWindowHelper.
 */
package com.belvirex.qiaoanzhilian.ui.activity.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.utils.screen.ScreenChangeUtil;

public class PopupwindowHelper {

    private ToastLikeWindow save2AlbumWindow;

    /**
     * Checks for a handler before starting and also catches start failures, so both failure paths
     * end in the same toast.
     */
    private static void defaultToAlum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "content://media/internal/images/media"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(R.string.not_find_alum_app);
            }
        } else {
            ToastUtil.showShort(R.string.not_find_alum_app);
        }
    }

    /**
     * Does nothing while the window is already showing. The window and its listener are built only
     * once, so onAction keeps opening the gallery from the Activity passed on that first call even
     * when later calls pass another.
     */
    public PopupwindowHelper showSavedImages2Album(final Activity activity) {
        if (save2AlbumWindow != null && save2AlbumWindow.isShowing()) {
            return this;
        }
        if (save2AlbumWindow == null) {
            ToastLikeWindow.OnReactiveListener listener = new ToastLikeWindow.OnReactiveListener() {
                @Override
                public void onBack(Dialog dialog) {

                }

                @Override
                public void onAction() {
                    toAlbum(activity);
                    save2AlbumWindow.dismiss();
                }
            };
            save2AlbumWindow = new ToastLikeWindow(activity, listener);
            save2AlbumWindow.setIconAndText(R.mipmap.icon_imgages_saved, R.string.capture_had_save_2_album);
        }

        if (activity == null || activity.isDestroyed() || activity.isFinishing() || activity.getWindow() == null) {
            return this;
        }

        // Anchored on the decor view with a vertical offset of 200 in landscape and 400 otherwise.
        save2AlbumWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0
                , ScreenChangeUtil.getScreenOrientationLandscape(activity) ? 200 : 400);

        // The window closes itself 3000 ms after each showing; a dismiss cancels that timer.

        return this;
    }


    /**
     * Returns the given helper, or a new one when it is null; callers must store the result to
     * keep reusing the same window.
     */
    public static PopupwindowHelper getPopupWindowHelper(PopupwindowHelper popupWindowHelper) {
        if (null == popupWindowHelper) {
            return new PopupwindowHelper();
        }
        return popupWindowHelper;
    }

    /**
     * Build.BRAND is compared case-sensitively against fixed strings; two brand groups try their
     * own gallery package first, and every other device goes straight to the generic intent.
     */
    public static void toAlbum(Activity activity) {
        String brand = Build.BRAND;
        if (TextUtils.equals("samsung", brand)) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.sec.android.gallery3d");
            if (launchIntent != null) {
                Intent intent = launchIntent;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                defaultToAlum(activity);
            }
        } else if (TextUtils.equals("Redmi", brand) || TextUtils.equals("Xiaomi", brand)) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.miui.gallery");
            if (launchIntent != null) {
                Intent intent = launchIntent;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                defaultToAlum(activity);
            }
        } else {
            defaultToAlum(activity);
        }
    }

    private void hideSaveAlbumDialog() {
        if (save2AlbumWindow != null && save2AlbumWindow.isShowing()) {
            save2AlbumWindow.dismiss();
        }
    }

    public static void hideSaveAlbumDialog(PopupwindowHelper popupWindowHelper) {
        if (null != popupWindowHelper) {
            popupWindowHelper.hideSaveAlbumDialog();
        }
    }

    /**
     * Only constructs the window; the caller must position and show it.
     */
    public static ToastLikeWindow showToastLikeWindow(final Activity activity, ToastLikeWindow.OnReactiveListener listener) {
        return new ToastLikeWindow(activity, listener);
    }

}
