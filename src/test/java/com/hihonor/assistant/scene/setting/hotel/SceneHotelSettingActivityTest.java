/*
 * Opens the hotel settings screen with the agreement flag stored and reads the items of its
 * setting adapter, by reflection, from the base activity's private mSettingAdapter field. The
 * summary of the item holding a spannable summary is checked against two strings read from the
 * activity's resources: it must contain both and carry exactly two bold style spans.
 */
package com.hihonor.assistant.scene.setting.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The hotel service settings screen opens (agreement accepted) and lists the statement row: its
 * summary names both statements and sets each in bold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class SceneHotelSettingActivityTest {
    @Test
    public void settingsScreenListsTheStatementRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        SceneHotelSettingActivity activity = Robolectric.buildActivity(SceneHotelSettingActivity.class).setup().get();

        Field field = ChannelSwitchSettingActivity.class.getDeclaredField("mSettingAdapter");
        field.setAccessible(true);
        List<ListTypeItem> items = ((SettingAdapter) field.get(activity)).getList();
        SpannableString summary = null;
        // The loop keeps the last item that has a spannable summary. If no item has one, summary
        // stays null and the first assertion throws.
        for (ListTypeItem item : items) {
            if (item.getSpannableStrSummary() != null) {
                summary = item.getSpannableStrSummary();
            }
        }

        // Both strings are read through the activity's resources, so they match whichever resource
        // values the test configuration resolves.
        String privacy = activity.getString(2131822424);
        String service = activity.getString(2131822353);
        assertTrue(summary.toString().contains(privacy));
        assertTrue(summary.toString().contains(service));
        // Counts StyleSpan objects over the whole summary, so exactly two are allowed, with no
        // extras.
        assertEquals(2, summary.getSpans(0, summary.length(), StyleSpan.class).length);
    }
}
