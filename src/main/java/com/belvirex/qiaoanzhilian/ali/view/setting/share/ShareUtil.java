package com.belvirex.qiaoanzhilian.ali.view.setting.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.belvirex.common.CommonManager;

import java.io.File;

/**
 * Sharing a file with other apps: its content URI through the app's file provider, and whether any
 * app can take it.
 */
public final class ShareUtil {
    private ShareUtil() {
    }

    /** The file's content URI from the app's file provider (authority "<app id>.qiaoanfileprovider"). */
    public static Uri getFileProvider(Context context, File file) {
        return FileProvider.getUriForFile(context, CommonManager.sAppId + ".qiaoanfileprovider", file);
    }

    /** True when no app answers a send of this URI with this MIME type. */
    public static boolean checkShareUriCanResolve(Context context, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent.resolveActivity(context.getPackageManager()) == null;
    }
}
