/*
 * Reports screen and system-bar measurements and converts between dp and pixels for layout code.
 * Screen width, height and size read the given context's display metrics, while dp2px and px2dp
 * take the density from the ZFCJAdSdk singleton instead. The status-bar and navigation-bar lookups
 * read system resources or window insets and fall back to a default value if a lookup fails. The
 * orientation checks use an Activity's requested orientation and return false for any other
 * context.
 */
package cj.mobile.zf.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

import cj.mobile.zf.ZFCJAdSdk;

/**
 * 描述：View 有关的扩展信息
 */
public class DisplayUtil {


    /** 获取屏幕宽度 */
    public static int screenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(int dpValue) {
        // The cast truncates instead of rounding: for example, 15 dp at density 2.75 gives 41.25,
        // which becomes 41.
        final float scale = ZFCJAdSdk.getInstance().getDensity();

        return (int) (dpValue * scale);
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(int pxValue) {
        // A density that is not positive falls back to 1, so a zero density cannot divide by
        // zero. For example, 300 px at density 3 gives 100 dp, and at 0.75 gives 400.
        final float density = ZFCJAdSdk.getInstance().getDensity();
        final float scale = density > 0 ? density : 1;

        return (int) (pxValue / scale);
    }


    /** 获取状态栏的高度 */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        try {
            // This asks the platform for its status_bar_height dimension by name; a resource ID of
            // 0 means no such resource was found.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0)
                //根据资源ID获取响应的尺寸值
                statusBarHeight = context.getResources().getDimensionPixelSize(
                        resourceId);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // When the lookup fails, the height falls back to 24 dp using the context's own density,
        // for example 72 px at density 3.
        if (statusBarHeight <= 0) {
            statusBarHeight = (int) (24 * context.getResources().getDisplayMetrics().density);
        }
        return statusBarHeight;
    }


    //获取虚拟功能键高度
    public static int getNavigationBarHeight(Activity activity) {

        try {

            // On API 30 and above, this reads the live root insets, which are null until the decor
            // view is attached, and returns the bottom inset only while navigation bars are
            // visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                if(insets != null && insets.isVisible(WindowInsets.Type.navigationBars())){
                    Insets navigationBars = insets.getInsets(WindowInsets.Type.navigationBars());
                    return navigationBars.bottom;
                }
            } else {


                int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    return activity.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } catch (Throwable e) {

        }

        // Execution reaches here when the insets are null, the bar is hidden, the dimension is not
        // found, or any throwable is caught.
        return 0;

    }


    /** 获取屏幕尺寸 */
    public static float screenSize(Context ctx) {
        try {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            float dixWidth = dm.xdpi;
            float dixHeight = dm.ydpi;

            // Each axis is converted to inches as pixels divided by that axis's dpi, and the
            // diagonal follows by Pythagoras. For example, 1080 by 2340 px at 440 dpi gives about
            // 2.45 and 5.32 inches, so about 5.86 inches.
            float wi = width / dixWidth;
            float hi = height / dixHeight;

            return (float) Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));
        } catch (Throwable e) {
            // -1 signals that the metrics could not be read.
            return -1;
        }
    }


    public static boolean activityIsLandscape(Context context){

        if(context != null && context instanceof Activity){
            int requestedOrientation = ((Activity) context).getRequestedOrientation();

            boolean fixedLand = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            int config = context.getResources().getConfiguration().orientation;


            // The result is true if the activity requests a landscape mode, or if its current
            // configuration is already landscape.
            return fixedLand || config == Configuration.ORIENTATION_LANDSCAPE;

        }

        return false;
    }


    public static boolean activityIsPortrait(Context context){

        if(context != null && context instanceof Activity){

            int requestedOrientation = ((Activity) context).getRequestedOrientation();

            // Unlike the landscape check, only the requested orientation counts, so an activity
            // with an unspecified orientation that is shown in portrait still returns false.
            return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                    requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        }

        return false;
    }






}
