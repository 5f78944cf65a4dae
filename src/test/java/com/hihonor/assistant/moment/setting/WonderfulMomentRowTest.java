/*
 * Builds the settings activity in paused looper mode, drains the main looper so work posted during
 * setup runs, then measures and lays out the decor view at a fixed frame so the list has room to
 * create its rows. The row is found by view tag with a depth-first search, clicked, and the next
 * activity started on the application shadow is checked for its target class and its "entrance"
 * extra.
 */
package com.hihonor.assistant.moment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.assistant.mcp.scene.convenientLiving.smartPhotoSwitch.GalleryMcpFunctionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * With the gallery app installed (its settings provider offers highlights), tapping the "Wonderful
 * moments" row on the photo memories settings home opens its detail page with the row's tag as the entrance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GalleryMcpFunctionTest.WithGallery.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WonderfulMomentRowTest {
    @Test
    public void wonderfulMomentRowOpensItsPage() {
        // setup() runs create, start and resume, and visible() attaches the window so the decor
        // view can be measured and laid out.
        WonderfulMomentSettingActivity activity =
                Robolectric.buildActivity(WonderfulMomentSettingActivity.class).setup().visible().get();
        // In PAUSED mode posted tasks stay queued until the looper is idled; without this,
        // anything the page posts while opening would not yet be applied.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Exact 1080 by 2340 specs give containers a real size; a list measured at zero size lays
        // out no children, and findTagged would then return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        View row = findTagged(root, "item_wonderful_moment");
        assertNotNull("no wonderful moment row on the page", row);

        row.performClick();

        // getNextStartedActivity returns the oldest intent started since the last read, or null if
        // nothing was started.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("tapping the row opened nothing", opened);
        assertEquals(DetailSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("item_wonderful_moment", opened.getStringExtra("entrance"));
    }

    /**
     * Checks a view before its children and returns the first match in that pre-order walk, or
     * null if no view carries the tag; tag.equals also copes with views whose tag is null.
     */
    private static View findTagged(View view, String tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
