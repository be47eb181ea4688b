/*
 * Runs under Robolectric with the app's own application class, so the stored preferences behind
 * AccountManager are available. One test checks that clearing the account empties the token, user
 * id and password but keeps the phone number. The other moves a password kept in plain text under
 * the old key to the new key, without the plain text appearing there.
 */
package com.belvirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.data.prefs.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign-in storage: the keys other screens read, sign-out, and the old password migration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class AccountManagerTest {

    @Test
    public void clearAccountSignsOutButKeepsThePhoneForTheLoginForm() {
        AccountManager.saveAccountInfo("13812345678", "pw1", "tok", "u1", true, "", "c");
        AccountManager.clearAccount();
        assertEquals("", AccountManager.getToken());
        assertEquals("", AccountManager.getUserId());
        assertEquals("", AccountManager.getPassword());
        assertEquals("13812345678", AccountManager.getPhone());
    }

    @Test
    public void oldPlainPasswordMovesToTheNewFormOnce() {
        SharedPrefsManager.putString("password", "old-pw");
        AccountManager.switchOldPwd2New();
        assertEquals("old-pw", AccountManager.getPassword());
        assertFalse(SharedPrefsManager.getString("login_pwd", "").contains("old-pw"));
        // A second migration call must still leave the same password readable.
        AccountManager.switchOldPwd2New();
        assertEquals("old-pw", AccountManager.getPassword());
    }
}
