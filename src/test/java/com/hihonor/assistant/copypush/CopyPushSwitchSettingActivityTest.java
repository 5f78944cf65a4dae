/*
 * Starts the copied-text settings activity with the user agreement stored as accepted, then reads
 * the adapter's items from its RecyclerView. It checks that the copy-recommend key comes first and
 * that the per-kind keys are present. It then lays the list out in a tall fixed frame so each row
 * gets a view. Finally it finds each single-switch row by its key tag and checks the row has a
 * height.
 */
package com.hihonor.assistant.copypush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.copypush.adapter.MagicTextSettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The copied-text settings screen lists the copy-recommend switch first, then under "Suggest for" one switch per
 * kind of copied text (net disk, link, parcel, address, shopping among them), each row shown with its switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopyPushSwitchSettingActivityTest {
    @Test
    public void settingsScreenListsTheCopiedTextSwitches() {
        // Stores the agreement flag as accepted in the main process preferences before the
        // activity is built.
        SharePreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "com.hihonor.assistant_preferences",
                "yoyo_agreemnt", true, "main_process");

        CopyPushSwitchSettingActivity activity =
                Robolectric.buildActivity(CopyPushSwitchSettingActivity.class).setup().get();
        // Runs work the activity posted to the main looper while starting, so the list holds its
        // items before they are read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(com.hihonor.assistant.R.id.recycleview);
        List<ListTypeItem> items = ((MagicTextSettingAdapter) list.getAdapter()).getList();
        // Items without a key, such as a heading row, are dropped, so index 0 is the first keyed
        // row.
        List<String> keys = items.stream().map(ListTypeItem::getKey).filter(Objects::nonNull)
                .collect(Collectors.toList());
        assertEquals("yoyo_copyRecommend", keys.get(0));
        assertTrue(keys.containsAll(Arrays.asList("floatwindow_copyRecommend_networkDisk",
                "floatwindow_copyRecommend_url", "floatwindow_copyRecommend_express",
                "floatwindow_copyRecommend_address", "floatwindow_copyRecommend_shopping")));
        // A RecyclerView only creates views for rows inside its bounds; at 1080 by 6000 px all ten
        // switch rows fit, and a shorter frame could leave some row without a view, so
        // findViewWithTag would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> perType = items.stream()
                .filter(item -> item.getType() == MagicTextSettingAdapter.TYPE_SWITCH_SINGLE)
                .map(ListTypeItem::getKey).collect(Collectors.toList());
        // Exactly ten single-switch rows are expected; the message prints the keys found if the
        // count differs.
        assertEquals(perType.toString(), 10, perType.size());
        for (String key : perType) {
            // Each row's view is expected to carry its item's key as its tag.
            View row = list.findViewWithTag(key);
            assertNotNull(key, row);
            // A positive height shows the row was laid out and not collapsed to zero.
            assertTrue(key, row.getHeight() > 0);
        }
    }
}
