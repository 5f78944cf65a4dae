package com.hihonor.assistant.copypush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The copied-text settings screen lists the copy-recommend switch first, then one switch per kind of copied text
 * (net disk, link, parcel, address, shopping among them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopyPushSwitchSettingActivityTest {
    @Test
    public void settingsScreenListsTheCopiedTextSwitches() {
        SharePreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "com.hihonor.assistant_preferences",
                "yoyo_agreemnt", true, "main_process");

        CopyPushSwitchSettingActivity activity =
                Robolectric.buildActivity(CopyPushSwitchSettingActivity.class).setup().get();

        RecyclerView list = activity.findViewById(com.hihonor.assistant.R.id.mRecyclerView);
        List<String> keys = ((SettingAdapter) list.getAdapter()).getList().stream()
                .map(ListTypeItem::getKey).filter(Objects::nonNull).collect(Collectors.toList());
        assertEquals("yoyo_copyRecommend", keys.get(0));
        assertTrue(keys.containsAll(Arrays.asList("floatwindow_copyRecommend_networkDisk",
                "floatwindow_copyRecommend_url", "floatwindow_copyRecommend_express",
                "floatwindow_copyRecommend_address", "floatwindow_copyRecommend_shopping")));
    }
}
