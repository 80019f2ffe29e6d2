/*
 * Covers two stores. MYSPUtils takes a caller-supplied default on every read. EncryptedSPTool is
 * read here both with a default and without one. The second test also builds a per-account key by
 * prefixing the saved login account.
 */
package com.talnolin.cloundlink.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings survive a write and read back with their own type; removed keys fall back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesTest {

    @Test
    public void myspValuesRoundTripByTypeAndRemoveRestoresDefault() {
        MYSPUtils.put("is_first_in", false);
        MYSPUtils.put("ca_cert_version", "V2.3");
        assertEquals(false, MYSPUtils.get("is_first_in", true));
        assertEquals("V2.3", MYSPUtils.get("ca_cert_version", ""));

        MYSPUtils.remove("ca_cert_version");
        assertEquals("", MYSPUtils.get("ca_cert_version", ""));
    }

    @Test
    public void encryptedSettingsRoundTripPerAccount() {
        EncryptedSPTool.putString(Constant.LOGIN_ACCOUNT, "alice");
        // With the account stored above, the key becomes alice_turn_on_speaker, which the first
        // assertion below reads back by its literal name.
        String key = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_speaker";
        EncryptedSPTool.putBoolean(key, false);
        EncryptedSPTool.putInt(Constant.SERVICE_TYPE, 3);

        assertFalse(EncryptedSPTool.getBoolean("alice_turn_on_speaker", true));
        // isService3 is expected to see the service type 3 stored just above.
        assertTrue(UIUtil.isService3());
        EncryptedSPTool.remove(Constant.LOGIN_ACCOUNT);
        // After removal, the getter that takes no default is expected to give an empty string.
        assertEquals("", EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
    }
}
