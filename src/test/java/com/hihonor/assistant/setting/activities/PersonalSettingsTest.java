/*
 * Robolectric tests that drive the personal settings activities under the app's own application
 * class. Each test starts from the agreement flag and the running-process entry that setUp writes.
 * The commute test chains three activities: it builds each one from the intent the previous one
 * started, so each step depends on the intent captured before it. The switch test turns two
 * switches off and reads the same preferences file that setUp wrote.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.setting.R;
import com.hihonor.assistant.setting.activities.fragment.YoYoCommuteFragment;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.android.widget.HwToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The personal settings screens, with the agreement given: the personal info screen shows the commute
 * entry's title, and a tap on the entry leads to the commute screen, whose home address entry opens
 * the place search titled for home; the personalize and experience-improvement switches store what
 * the user sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class PersonalSettingsTest {
    private Application mApp;
    /**
     * The app's default preferences file, shared by setUp and the switch test, so the flag written
     * here and the values the screens store are read from one place.
     */
    private SharedPreferences mPreferences;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mPreferences = mApp.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE);
        // commit, unlike apply, writes synchronously, so the flag is stored before any activity
        // reads it during setup.
        mPreferences.edit().putBoolean("yoyo_agreemnt", true).commit();
        // the system lists this app's own running process (the secret store picks its file by it)
        shadowOf(mApp.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
            new ActivityManager.RunningAppProcessInfo("com.hihonor.assistant", Process.myPid(), null)));
    }

    @Test
    public void commuteEntryLeadsToTheHomePlaceSearch() {
        YoYoPersonalInfoActivity info = Robolectric.buildActivity(YoYoPersonalInfoActivity.class).setup().get();
        // The fragment is found by a raw resource id; the commute screen below is looked up with
        // the same id.
        PreferenceFragmentCompat infoFragment =
            (PreferenceFragmentCompat) info.getSupportFragmentManager().findFragmentById(2131297859);
        View decor = info.getWindow().getDecorView();
        // A RecyclerView creates row views only once its window is measured and laid out, so
        // without this findViewHolderForAdapterPosition(0) would return null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2340);
        View commuteRow = infoFragment.getListView().findViewHolderForAdapterPosition(0).itemView;
        TextView commuteTitle = commuteRow.findViewById(android.R.id.title);
        assertEquals(mApp.getString(R.string.common_data), String.valueOf(commuteTitle.getText()));
        // Checks that the row is really shown with a non-zero size, not just inflated.
        assertTrue(commuteTitle.isShown() && commuteTitle.getWidth() > 0 && commuteTitle.getHeight() > 0);
        commuteRow.performClick();
        // getNextStartedActivity pops the intent that the click recorded; its component tells
        // which screen the click opened.
        Intent commuteIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(YoYoCommuteActivity.class.getName(), commuteIntent.getComponent().getClassName());

        // Building from the captured intent passes on whatever the info screen put into it.
        YoYoCommuteActivity commute = Robolectric.buildActivity(YoYoCommuteActivity.class, commuteIntent).setup().get();
        // Runs queued main-looper work so the commute fragment is attached before it is looked up.
        ShadowLooper.idleMainLooper();
        YoYoCommuteFragment commuteFragment =
            (YoYoCommuteFragment) commute.getSupportFragmentManager().findFragmentById(2131297859);
        Preference home = commuteFragment.findPreference("homeAddress");
        // Calls the click handler directly, so this screen needs no layout pass.
        commuteFragment.onPreferenceClick(home);
        Intent searchIntent = shadowOf(commute).getNextStartedActivity();
        assertEquals(YoYoPoiSearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        ActivityController<YoYoPoiSearchActivity> search =
            Robolectric.buildActivity(YoYoPoiSearchActivity.class, searchIntent).setup();
        HwToolbar toolbar = search.get().findViewById(R.id.hw_tool_bar);
        // The title tells which address is being set; for the home entry it is the home string.
        assertEquals(mApp.getString(R.string.weather_home), String.valueOf(toolbar.getTitle()));
        // leaving the search ends its map, whose tile, log and network threads would otherwise outlive the test
        search.pause().stop().destroy();
    }

    @Test
    public void personalizeAndImprovementSwitchesStoreTheChoice() {
        YoYoPersonalizeActivity personalize = Robolectric.buildActivity(YoYoPersonalizeActivity.class).setup().get();
        ((HwSwitch) personalize.findViewById(R.id.personalize_switch)).setChecked(false);
        // The default is true, so the assertion passes only if the screen actually wrote false,
        // not when the key is missing.
        assertFalse(mPreferences.getBoolean("yoyo_personalize", true));

        ExpandBusinessActivity expand = Robolectric.buildActivity(ExpandBusinessActivity.class).setup().get();
        ((HwSwitch) expand.findViewById(R.id.improve_switch)).setChecked(false);
        // Same pattern: the default of true means only a stored false passes.
        assertFalse(mPreferences.getBoolean("suggest_user_experience_enabled", true));
    }
}
