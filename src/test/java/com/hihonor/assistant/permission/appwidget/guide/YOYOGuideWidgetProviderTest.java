package com.hihonor.assistant.permission.appwidget.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.hihonor.assistant.permission.R;
import com.hihonor.assistant.setting.activities.YoYoAssistantAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The guide widget placed on the home screen shows the guide card, and tapping it opens the agreement screen.
 */
@RunWith(RobolectricTestRunner.class)
public class YOYOGuideWidgetProviderTest {
    @Test
    public void tappingTheGuideWidgetOpensTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(YOYOGuideWidgetProvider2x4.class, R.layout.assistant_guide_2x4);

        View view = widgets.getViewFor(id);
        view.findViewById(R.id.yoyo_guide_bg).performClick();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(YoYoAssistantAgreementActivity.class.getName(), started.getComponent().getClassName());
    }
}
