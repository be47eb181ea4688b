// Stand-in for Share2 (gdut.bsx, not served): only the members this app calls, written from its callers.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Shares one file through the system chooser. */
public class Share2 {
    private final Builder builder;

    private Share2(Builder builder) { this.builder = builder; }

    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(builder.contentType);
        if (builder.uri != null) send.putExtra(Intent.EXTRA_STREAM, builder.uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, builder.title);
        if (builder.requestCode >= 0) builder.activity.startActivityForResult(chooser, builder.requestCode);
        else builder.activity.startActivity(chooser);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private Uri uri;
        private String title;
        private int requestCode = -1;

        public Builder(Activity activity) { this.activity = activity; }

        public Builder setContentType(String type) { contentType = type; return this; }

        public Builder setShareFileUri(Uri uri) { this.uri = uri; return this; }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setOnActivityResult(int requestCode) { this.requestCode = requestCode; return this; }

        public Share2 build() { return new Share2(this); }
    }
}
