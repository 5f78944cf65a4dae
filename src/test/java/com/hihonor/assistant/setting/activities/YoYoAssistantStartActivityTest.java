package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings hub (the launcher) opens and lists its entries: the start fragment loads the smart entities
 * (SPI list in assets/services) off the main thread and adds their rows to the preference categories.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YoYoAssistantStartActivityTest {
    @Test
    public void hubShowsItsEntries() throws Exception {
        ActivityController<YoYoAssistantStartActivity> controller =
                Robolectric.buildActivity(YoYoAssistantStartActivity.class).setup().visible();
        YoYoAssistantStartActivity activity = controller.get();
        List<String> texts = new ArrayList<>();
        // the entries are fetched on a worker thread and posted back to the main thread
        for (int i = 0; i < 100 && !texts.contains("YOYO Suggestions"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            texts.clear();
            collectTexts(root, texts);
        }
        assertTrue("hub texts: " + texts, texts.contains("YOYO Assistant"));
        assertTrue("hub texts: " + texts, texts.contains("YOYO Suggestions"));
        assertTrue("hub texts: " + texts, texts.contains("Not enabled"));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
