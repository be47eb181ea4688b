/*
 * Builds the disclaimer screen, which has a back button that closes it. Its main content is one
 * text block listing the open-source libraries bundled with the app. Each entry gives the
 * library's license, license address and homepage, and onCreate assembles the block from parallel
 * arrays.
 */
package com.belvirex.biz.about_us;

import android.os.Bundle;
import android.widget.TextView;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz.R;
import com.belvirex.utils.aes.AppSecretUtils;

public class DisclaimerActivity extends BaseActivity {
    public TextView tx_disclaimer;
    public TextView titleTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_disclaimer_belvirex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv = (TextView) findViewById(R.id.title_tv);
        tx_disclaimer= (TextView) findViewById(R.id.tx_disclaimer);

        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        titleTv.setText(getString(R.string.disclaimer));
        // The four arrays are parallel: index i in each describes the same library. They must stay
        // the same length (twelve entries now) and in the same order whenever an entry is added or
        // removed.
        String[] projectName = {"FFmpeg","libqrencode","c-ares","curl","OpenSSL","Expat","zlib","TinyXML","Libjingle","Boost","Speex","SQLCipher"};
        String[] authorization = {"LGPL 2.1","LGPL 2.1","MIT","MIT/X","Apache-style","MIT","zlib","zlib/libpng","2-clause BSD","Boost","Speex","Zetetic"};
        String[] licenseAddress = {"www.gnu.org/licenses/old-licenses/lgpl-2.1.html","www.gnu.org/licenses/old-licenses/lgpl-2.1.html","c-ares.haxx.se/license.html","curl.haxx.se/docs/copyright.html","www.openssl.org/source/license.html","www.opensource.org/licenses/MIT","www.zlib.net/zlib_license.html","opensource.org/licenses/Zlib","www.opensource.org/licenses/bsd-license.php","www.boost.org/LICENSE_1_0.txt","www.speex.org/docs/manual/speex-manual/node15.html","www.zetetic.net/sqlcipher/license/"};
        String[] projectHomepage = {"www.ffmpeg.org/index.html","fukuchi.org/works/qrencode/","c-ares.haxx.se/","curl.haxx.se/","www.openssl.org/","sourceforge.net/projects/expat","www.zlib.net/","sourceforge.net/projects/tinyxml","code.google.com/p/libjingle/","www.boost.org/","www.speex.org/","www.zetetic.net/sqlcipher/"};
        String specific_content="";
        for(int i=0;i<projectName.length;i++) {
            specific_content +=projectName[i]+"\n";
            // The authorization string resource is a format that takes the license name as its
            // argument. The decrypted constant goes between that text and the license address, and
            // again between the homepage label and the homepage.
            specific_content +=String.format(getString(R.string.authorization),authorization[i])+ AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==")+licenseAddress[i]+"\n";
            specific_content +=getString(R.string.project_homepage)+AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==")+projectHomepage[i]+"\n\n";
        }

        // Each entry ends with a blank line, so the text finishes with two trailing newlines.
        tx_disclaimer.setText(specific_content);
    }

}
