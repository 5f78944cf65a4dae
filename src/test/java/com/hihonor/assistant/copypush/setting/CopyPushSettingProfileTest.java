/*
 * Starts the settings hub with an intent naming the copied-text business and asking for its detail
 * page. It checks that the hub starts the copied-text switch screen. It also checks that the hub's
 * own list holds a copy-recommend row backed by CopyPushSettingProfile.
 */
package com.hihonor.assistant.copypush.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.copypush.CopyPushSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.setting.activities.YoYoAssistantSettingActivity;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The assistant's settings hub lists the copied-text entry from its settings profile, and a link to the
 * hub naming the copied-text business opens the profile's page, the copied-text switch screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopyPushSettingProfileTest {
    @Test
    public void settingsHubListsCopiedTextAndOpensItsSwitchScreen() {
        // Marks the agreement accepted before the hub starts.
        SharePreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "com.hihonor.assistant_preferences",
                "yoyo_agreemnt", true, "main_process");
        HashMap<String, String> link = new HashMap<>();
        // hasDetailSettingPage set to TRUE, together with business copypush, asks the hub to open
        // that business's detail page.
        link.put("hasDetailSettingPage", "TRUE");
        Bundle extras = new Bundle();
        // The map is sent as a Serializable under the key "extras", beside the business name.
        extras.putSerializable("extras", link);
        extras.putString("business", "copypush");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoYoAssistantSettingActivity.class)
                .putExtras(extras);

        YoYoAssistantSettingActivity hub =
                Robolectric.buildActivity(YoYoAssistantSettingActivity.class, intent).setup().get();

        // Robolectric records started activities instead of launching them; the first one recorded
        // must be the copied-text switch screen.
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(CopyPushSwitchSettingActivity.class.getName(), opened.getComponent().getClassName());
        // The hub still builds its own list even though it forwarded to the detail page.
        RecyclerView list = hub.findViewById(com.hihonor.assistant.R.id.recycler_view);
        ListTypeItem row = ((SettingAdapter) list.getAdapter()).getList().stream()
                .filter(item -> "yoyo_copyRecommend".equals(item.getKey())).findFirst().get();
        // The row's profile must be the copied-text one that supplies the entry.
        assertTrue(row.getSettingProfileInterface() instanceof CopyPushSettingProfile);
    }
}
