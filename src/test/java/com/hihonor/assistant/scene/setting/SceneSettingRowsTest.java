/*
 * Opens four scene service settings pages with the agreement flag stored and reads the visible
 * texts inside each page's list. Every page is built and shown, then laid out twice. collectTexts
 * then gathers the texts of visible TextViews under mRecyclerView. Each page's list must contain
 * its service title and either its on label or its off label.
 */
package com.hihonor.assistant.scene.setting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.scene.setting.dailygreetings.DailyGreetingsActivity;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A scene service's settings page (agreement accepted) draws a row for each of its services,
 * titled and showing whether that service is on or off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, qualifiers = "w360dp-h1600dp")
public class SceneSettingRowsTest {
    @Test
    public void serviceRowsShowTheirTitleAndState() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        // LinkedHashMap keeps insertion order, so the pages open in the order listed. Each value
        // holds the row title, then the on label, then the off label.
        Map<Class<? extends ChannelSwitchSettingActivity>, String[]> pages = new LinkedHashMap<>();
        pages.put(DailyGreetingsActivity.class, new String[] {"Morning greetings", "On", "Off"});
        pages.put(SceneVideoServiceSettingActivity.class, new String[] {"Video preloading", "On", "Off"});
        // The last two pages take their on and off labels from string resources rather than the
        // literal "On" and "Off" used above.
        pages.put(YOYOAgentSettingActivity.class, new String[] {"One-word retouching",
                context.getString(R.string.yoyo_suggestion_enabled), context.getString(R.string.movie_string_0133)});
        pages.put(SceneWeatherForecastActivity.class, new String[] {"Destination weather",
                context.getString(R.string.yoyo_suggestion_enabled), context.getString(R.string.movie_string_0133)});

        for (Map.Entry<Class<? extends ChannelSwitchSettingActivity>, String[]> page : pages.entrySet()) {
            Activity activity = Robolectric.buildActivity(page.getKey()).setup().visible().get();
            View root = activity.getWindow().getDecorView();
            // Two requestLayout-and-drain rounds let work posted during the first layout be laid
            // out again before the texts are read.
            for (int pass = 0; pass < 2; pass++) {
            root.requestLayout();
            ShadowLooper.idleMainLooper();
        }
            List<String> texts = new ArrayList<>();
            // Only texts under the list are collected, so a title that appears elsewhere in the
            // window, such as in a toolbar, does not satisfy the check.
            collectTexts(root.findViewById(R.id.mRecyclerView), texts);
            String[] row = page.getValue();
            String name = page.getKey().getSimpleName();
            assertTrue(name + " " + texts, texts.contains(row[0]));
            // Either label passes, so the check holds whether the service's switch is currently on
            // or off.
            assertTrue(name + " " + texts, texts.contains(row[1]) || texts.contains(row[2]));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view counts only by its own visibility; the visibility of its parents is not checked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
