/*
 * Checks the scene settings screens through the list held by their shared base activity's setting
 * adapter. That adapter sits in the private field mSettingAdapter and is read by reflection. The
 * first test opens each of 21 screens in turn and collects the name of every screen whose list has
 * no named switch. It fails once at the end with all of those names. The second test marks a
 * channel switch off and its business switch on. It then flips a Switch wired to the activity and
 * checks that the channel's stored state became true.
 */
package com.hihonor.assistant.scene.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.Switch;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.abroad.SceneAbroadAssistantSettingActivity;
import com.hihonor.assistant.scene.setting.appmarket.AppMarketSettingActivity;
import com.hihonor.assistant.scene.setting.attraction.SceneAttractionActivity;
import com.hihonor.assistant.scene.setting.bus.SceneBusSettingActivity;
import com.hihonor.assistant.scene.setting.chargenearby.SceneChargeNearbyActivity;
import com.hihonor.assistant.scene.setting.classreminder.SceneReminderSettingActivity;
import com.hihonor.assistant.scene.setting.dailygreetings.DailyGreetingsActivity;
import com.hihonor.assistant.scene.setting.drivingservice.activity.SceneDrivingServiceActivity;
import com.hihonor.assistant.scene.setting.flow.SceneFlowSettingActivity;
import com.hihonor.assistant.scene.setting.holidaysandsolarterms.HolidaysAndSolarTermsSettingActivity;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.LifeInstantShoppingSettingActivity;
import com.hihonor.assistant.scene.setting.medicaltreatment.MedicalTreatmentActivity;
import com.hihonor.assistant.scene.setting.music.SceneMusicActivity;
import com.hihonor.assistant.scene.setting.news.SceneNewsSettingActivity;
import com.hihonor.assistant.scene.setting.playskill.ScenePlaySkillsSettingActivity;
import com.hihonor.assistant.scene.setting.privacyassistant.ScenePrivacyAssistantSettingActivity;
import com.hihonor.assistant.scene.setting.sporthealth.SceneSportHealthSettingActivity;
import com.hihonor.assistant.scene.setting.twowheeledtravel.TwoWheeledTravelActivity;
import com.hihonor.assistant.scene.setting.videoservice.SceneVideoServiceSettingActivity;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastActivity;
import com.hihonor.assistant.scene.setting.yoyoagent.YOYOAgentSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each scene service's settings screen opens (agreement accepted) and lists the switches of its
 * service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class SceneSettingScreensTest {
    @Test
    public void eachSceneSettingsScreenListsItsSwitches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        // The field is looked up on ChannelSwitchSettingActivity itself, where it is declared, and
        // read from each subclass instance.
        Field adapter = ChannelSwitchSettingActivity.class.getDeclaredField("mSettingAdapter");
        adapter.setAccessible(true);
        // Names are gathered across the whole loop, so a single run reports every screen without a
        // switch, not just the first.
        List<String> withoutSwitch = new ArrayList<>();
        for (Class<? extends ChannelSwitchSettingActivity> screen : Arrays.asList(
                SceneAbroadAssistantSettingActivity.class, AppMarketSettingActivity.class,
                SceneAttractionActivity.class, SceneBusSettingActivity.class, SceneChargeNearbyActivity.class,
                SceneReminderSettingActivity.class, DailyGreetingsActivity.class, SceneDrivingServiceActivity.class,
                SceneFlowSettingActivity.class, HolidaysAndSolarTermsSettingActivity.class,
                LifeInstantShoppingSettingActivity.class, MedicalTreatmentActivity.class, SceneMusicActivity.class,
                SceneNewsSettingActivity.class, ScenePlaySkillsSettingActivity.class,
                ScenePrivacyAssistantSettingActivity.class, SceneSportHealthSettingActivity.class,
                TwoWheeledTravelActivity.class, SceneVideoServiceSettingActivity.class,
                SceneWeatherForecastActivity.class, YOYOAgentSettingActivity.class)) {
            // setup runs the activity through create, start and resume. Showing the window is not
            // needed because only the adapter's list is read.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // A screen that finishes itself during setup fails here, named by its class.
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            List<ListTypeItem> items = ((SettingAdapter) adapter.get(activity)).getList();
            // A null list counts as no switch, as does a switch with a null or empty name.
            boolean hasSwitch = items != null && items.stream().anyMatch(item -> item.getSwitchInfo() != null
                    && item.getSwitchInfo().getName() != null && !item.getSwitchInfo().getName().isEmpty());
            if (!hasSwitch) {
                withoutSwitch.add(screen.getSimpleName());
            }
        }
        // The failure message is the list of screen names, for example
        // "[SceneBusSettingActivity]".
        assertTrue(withoutSwitch.toString(), withoutSwitch.isEmpty());
    }

    @Test
    public void channelSwitchTurnedOnUnderAnOpenBusinessIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        Field adapter = ChannelSwitchSettingActivity.class.getDeclaredField("mSettingAdapter");
        adapter.setAccessible(true);
        SceneVideoServiceSettingActivity activity =
                Robolectric.buildActivity(SceneVideoServiceSettingActivity.class).setup().get();
        // Takes the first item whose switch type is "channelSwitchType". If there is none, get()
        // throws and the test fails.
        SwitchInfo channel = ((SettingAdapter) adapter.get(activity)).getList().stream()
                .map(ListTypeItem::getSwitchInfo)
                .filter(info -> info != null && "channelSwitchType".equals(info.getSwitchType()))
                .findFirst().get();
        // the ability switch stays off, while the business this channel belongs to is on
        SwitchAbilityUtils.setSwitchStatusByKey(channel.getBelongBusinessSwitch(), true);
        SwitchAbilityUtils.setSwitchStatusByKey(channel.getName(), false);

        // The Switch is tagged with the channel's name and given the activity as its
        // checked-change listener, so toggling it calls into the activity.
        Switch row = new Switch(activity);
        row.setTag(channel.getName());
        row.setOnCheckedChangeListener(activity);
        // A new Switch starts unchecked, so setChecked(true) changes the state and notifies the
        // listener once. Setting the state it already has would notify nothing.
        row.setChecked(true);
        ShadowLooper.idleMainLooper();
        // After the looper drains, the stored state for the channel's name must now be true.
        assertTrue(channel.getName(), SwitchAbilityUtils.getSwitchStates(channel.getName()));
    }
}
