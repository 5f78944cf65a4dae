package com.hihonor.assistant.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.navigation.business.settings.NavigationSettingActivity;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On a device with live service cards, the user (having agreed) opens the navigation settings: the page lists
 * the navigation switch and closes with the note on where navigation data comes from, naming the privacy
 * notices of the map apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class)
public class NavigationSettingActivityTest {
    @Test
    public void settingsNameTheMapAppsPrivacyNotices() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();

        NavigationSettingActivity screen = Robolectric.buildActivity(NavigationSettingActivity.class).setup().get();

        assertFalse(screen.isFinishing());
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        String note = ((SettingAdapter) list.getAdapter()).getList().stream()
                .map(ListTypeItem::getSpannableStrSummary)
                .filter(summary -> summary != null)
                .map(CharSequence::toString)
                .findFirst().orElse("");
        assertEquals("Navigation data comes from the map apps you use. See third-party privacy notices.", note);
    }
}
