/*
 * Installs three companion packages as enabled system apps through the package manager shadow and
 * then opens the settings hub. The hub activity is built and shown with the looper paused. The
 * test repeatedly drains the looper, lays out the window at a fixed size and gathers its visible
 * texts. It stops once the voice and search labels are both present, and then checks four labels.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings hub opens with the companion apps installed (voice, vision and search): the voice app's
 * entry lands in the two-column grid, and vision and search, which give no grid item, stay in the list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HubCompanionAppsTest {
    @Test
    public void hubOpensWithCompanionAppsInstalled() throws Exception {
        // The voice package is given a much higher version code than the other two, which use 1.
        install("com.hihonor.magicvoice", 900000000L);
        install("com.hihonor.scanner", 1L);
        install("com.hihonor.search", 1L);
        YoYoAssistantStartActivity activity =
                Robolectric.buildActivity(YoYoAssistantStartActivity.class).setup().visible().get();
        List<String> texts = new ArrayList<>();
        // Up to 100 rounds with a 50 ms sleep each, so about 5 s at most. The loop ends early once
        // "Voice assistant" and "Search" are both found.
        for (int i = 0; i < 100 && !(texts.contains("Voice assistant") && texts.contains("Search")); i++) {
            Thread.sleep(50);
            // With the looper paused, posted work runs only when the looper is drained here.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            // Measures and lays out the decor view explicitly at 1080 × 2340 pixels each round, so
            // views added since the last round get sizes before their texts are read.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            // Clearing first means each round's list reflects only the current view tree.
            texts.clear();
            collectTexts(root, texts);
        }
        // The assertions follow the loop, so a timeout still prints the texts from the last round.
        assertTrue("hub texts: " + texts, texts.contains("YOYO Suggestions"));
        assertTrue("hub texts: " + texts, texts.contains("Voice assistant"));
        assertTrue("hub texts: " + texts, texts.contains("Vision"));
        assertTrue("hub texts: " + texts, texts.contains("Search"));
    }

    private static void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        // FLAG_SYSTEM marks each package as a system app.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible view and its whole subtree are skipped, and text views with empty text are
        // left out.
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
