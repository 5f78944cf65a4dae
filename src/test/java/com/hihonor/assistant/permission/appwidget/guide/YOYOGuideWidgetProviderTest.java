/*
 * Creates the 2x4 guide widget through the shadow widget manager and flattens every text in its
 * rendered view tree. It checks that two assistant-module strings appear among those texts, clicks
 * the background, and reads the next activity start. The strings are matched by content anywhere
 * in the tree, so the test does not depend on which view ids hold them.
 */
package com.hihonor.assistant.permission.appwidget.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.assistant.permission.R;
import com.hihonor.assistant.setting.activities.YoYoAssistantAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide widget placed on the home screen shows the guide card (the assistant's name and its invitation),
 * and tapping it opens the agreement screen.
 */
@RunWith(RobolectricTestRunner.class)
public class YOYOGuideWidgetProviderTest {
    @Test
    public void tappingTheGuideWidgetOpensTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The 2x4 provider is paired with its own 2x4 layout; a different size would need its
        // matching provider and layout.
        int id = widgets.createWidget(YOYOGuideWidgetProvider2x4.class, R.layout.assistant_guide_2x4);

        View view = widgets.getViewFor(id);
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // texts.toString() is the failure message, so a failed check prints every text that was
        // found.
        assertTrue(texts.toString(), texts.contains(app.getString(com.hihonor.assistant.R.string.app_name)));
        assertTrue(texts.toString(),
                texts.contains(app.getString(com.hihonor.assistant.R.string.yoyo_notification_guide_text)));
        view.findViewById(R.id.yoyo_guide_bg).performClick();
        // Idling the main looper runs any work the click posted, so the activity start is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(YoYoAssistantAgreementActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Walks the tree depth-first, adding a TextView's text before visiting children, so the list
     * order follows the view hierarchy. TextView subclasses such as buttons count too.
     * String.valueOf turns a null text into "null" instead of throwing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
