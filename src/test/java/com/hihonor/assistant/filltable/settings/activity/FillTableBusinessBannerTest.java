/*
 * Prepares what the form filling switch screen needs before it is built: the agreement flag in
 * shared preferences and a shadow-installed input method package. It then builds the screen and
 * makes it visible. The test repeatedly measures and lays out the decor view at 1080 × 2340 px,
 * runs the main looper and searches the tree. This continues until a Lottie view with the item id
 * exists and has a composition, for up to 100 rounds of 50 ms. The composition must hold exactly
 * one layer.
 */
package com.hihonor.assistant.filltable.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The form filling switch screen, with the agreement given and the input method that offers association
 * installed, shows its two-page banner: the first page plays its animation from the app's assets (one
 * solid-colour layer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTableBusinessBannerTest {
    @Test
    public void bannerPagePlaysItsAnimation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the agreement as given before the screen is built, so its creation already sees
        // it.
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        PackageInfo input = new PackageInfo();
        input.packageName = "com.baidu.input_hihonor";
        input.setLongVersionCode(9767L);
        shadowOf(app.getPackageManager()).installPackage(input);
        FillTableBusinessSettingsActivity activity =
                Robolectric.buildActivity(FillTableBusinessSettingsActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();

        LottieAnimationView banner = null;
        // Stops as soon as the banner is found with a loaded composition, or after 100 rounds of
        // about 50 ms each, about 5 seconds plus layout time.
        for (int i = 0; i < 100 && (banner == null || banner.getComposition() == null); i++) {
            // Layout is forced by hand each round at a fixed phone-sized frame, so views added
            // since the last round get a size and are attached before the search.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            ShadowLooper.idleMainLooper();
            banner = find(root);
            Thread.sleep(50);
        }
        assertNotNull(banner);
        assertNotNull(banner.getComposition());
        assertEquals(1, banner.getComposition().getLayers().size());
    }

    /**
     * Depth-first search in child order; returns the first LottieAnimationView with id
     * lottie_animation_item, or null when the tree holds none. A Lottie view with another id is
     * not a ViewGroup, so it ends its branch.
     */
    private static LottieAnimationView find(View view) {
        if (view instanceof LottieAnimationView && view.getId() == R.id.lottie_animation_item) {
            return (LottieAnimationView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                LottieAnimationView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
