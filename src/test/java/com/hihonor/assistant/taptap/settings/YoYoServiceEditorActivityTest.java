package com.hihonor.assistant.taptap.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The quick-services editor opened by its action (as TaptapDelegate opens it): the user drags the
 * second service before the first and taps Save; the new order is stored and its first entry becomes the
 * preferred service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class YoYoServiceEditorActivityTest {
    @Test
    public void reorderedServicesAreSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // the user has agreed to the agreement and earlier added two services: Alipay pay code, then WeChat pay code
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        SharedPreferencesUtils.setStringValue(context, "current_select_service_list", "1:1;2:1");

        Intent intent = new Intent("com.hihonor.assistant.taptap.settings.YoYoServiceEditorActivity");
        ActivityController<YoYoServiceEditorActivity> controller =
                Robolectric.buildActivity(YoYoServiceEditorActivity.class, intent).setup();
        YoYoServiceEditorActivity activity = controller.get();

        // editor slots: [default, 1:1, 2:1, empty, empty]; drag slot 2 onto slot 1
        activity.adapterEditor.onItemMove(2, 1);
        // the toolbar's end icon, labelled Save
        ArrayList<View> save = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(save, "Save", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, save.size());
        save.get(0).performClick();

        assertEquals("2:1;1:1", SharedPreferencesUtils.getStringValue(context, "current_select_service_list"));
        assertEquals("2:1", SharedPreferencesUtils.getStringValue(context, "current_selected_code"));
        assertEquals("2:1;1:1", Settings.Global.getString(context.getContentResolver(), "current_select_service_list"));
        assertTrue(activity.isFinishing());
    }
}
