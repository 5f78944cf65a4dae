/*
 * Drives two smart-home activities under Robolectric with a 360dp by 1600dp screen configuration
 * and inspects their rendered views. A @Before step stores the agreement flag in the default
 * preferences, so both activities start with the agreement given. Each test lays the window out
 * twice, then reads either the visible texts under the recycler view or the toolbar title.
 * collectTexts walks the view tree depth-first.
 */
package com.hihonor.assistant.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.smarthome.activity.CoolAtHomeActivity;
import com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart-home settings list opens (agreement accepted) with a row per home scene, each showing
 * its on/off state; a scene's own page carries that scene's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, qualifiers = "w360dp-h1600dp")
public class SmartHomeSettingActivityTest {
    private Context context;

    @Before
    public void agree() {
        // The context is kept in a field so each test can resolve the expected strings.
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before any activity is built.
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
    }

    @Test
    public void settingsListShowsTheSceneRowsWithTheirState() {
        Activity activity = Robolectric.buildActivity(SmartHomeSettingActivity.class).setup().visible().get();
        List<String> texts = new ArrayList<>();
        // Texts are collected only under mRecyclerView, so the toolbar and other window text are
        // left out.
        collectTexts(layOut(activity).findViewById(R.id.mRecyclerView), texts);

        // The failure message prints every collected text.
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.smarthome_item_cool_at_home)));
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.smarthome_item_warm_sleep)));
        // each scene row under the list shows the state of its switch
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.yoyo_suggestion_enabled))
                || texts.contains(context.getString(R.string.movie_string_0133)));
    }

    @Test
    public void scenePageIsTitledWithItsScene() {
        Activity activity = Robolectric.buildActivity(CoolAtHomeActivity.class).setup().visible().get();
        HwToolbar toolbar = layOut(activity).findViewById(R.id.hw_toolbar);

        assertEquals(context.getString(R.string.smarthome_item_cool_at_home), String.valueOf(toolbar.getTitle()));
    }

    /**
     * Requests layout and idles the main looper twice. The second pass lays out any views that
     * were added or changed while the first pass's posted work ran.
     */
    private static View layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            root.requestLayout();
            ShadowLooper.idleMainLooper();
        }
        return root;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only a TextView that is itself VISIBLE is recorded; its text is kept even when empty.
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
