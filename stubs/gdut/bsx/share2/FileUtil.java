// Stand-in for Share2 (gdut.bsx, not served): only the members this app calls, written from its callers.
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileUtil {
    private FileUtil() {}

    /** A content uri through the app's "<package>.fileProvider", or a file uri where none is declared. */
    public static Uri getFileUri(Context context, String shareContentType, File file) {
        if (context == null || file == null) return null;
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } catch (RuntimeException noProvider) {
            return Uri.fromFile(file);
        }
    }
}
