/*
 * A single Robolectric test sets the agreement flag in both the default preferences and
 * CommMmKvManager and stores an agreed version of "20200101". It then builds
 * TrainSwitchSettingActivity and calls showUpdateDialog. After the main looper is idled, the
 * newest AlertDialog must be showing, and its title_tips text must equal the title_tips format
 * filled with the agreement title.
 */
package com.hihonor.assistant.pdk.setting.views.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.train.activity.TrainSwitchSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A user who agreed to an older user agreement turns on a service: the service's settings screen shows the update
 * dialog, which tells that the agreement has been updated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class UpgradeDialogControllerTest {
    @Test
    public void olderAgreedVersionShowsTheAgreementUpdate() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        // The flag goes into the MMKV store too, because it is a separate store from the
        // preferences file written above.
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        // Storing an agreed version under UpgradeUtil.AGREED_VERSION makes the agreement this user
        // accepted an old one.
        CommMmKvManager.getInstance().encode(UpgradeUtil.AGREED_VERSION, "20200101");
        TrainSwitchSettingActivity activity = Robolectric.buildActivity(TrainSwitchSettingActivity.class).setup().get();

        // The listener does nothing, because the test checks only that the dialog appears and not
        // what its buttons do.
        activity.showUpdateDialog((dialog, which) -> { });
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.title_tips);
        // The expected text is built from the same format resource filled with the agreement
        // title, so the check holds in any locale.
        assertEquals(app.getString(R.string.title_tips, app.getString(R.string.agreement_title_for_title)),
                tips.getText().toString());
    }
}
