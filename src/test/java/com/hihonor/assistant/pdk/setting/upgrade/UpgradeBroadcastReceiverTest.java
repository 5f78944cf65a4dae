package com.hihonor.assistant.pdk.setting.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A user who agreed to an older privacy statement has a pending update (the manifest's statement version is newer);
 * dismissing the privacy-update notification, whose delete intent the manifest's UpgradeBroadcastReceiver gets,
 * records the current statement as prompted.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeBroadcastReceiverTest {
    @Test
    public void dismissingThePrivacyUpdateRecordsItAsPrompted() {
        Application app = RuntimeEnvironment.getApplication();
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        UpgradeUtil.setPromptedVersion("20200101");
        assertTrue(UpgradeUtil.isPrivacyStatementUpdate());

        app.sendBroadcast(new Intent(UpgradeNotificationManager.ACTION_DELETE_PRIVACY_UPDATE).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        assertFalse(UpgradeUtil.isPrivacyStatementUpdate());
    }
}
