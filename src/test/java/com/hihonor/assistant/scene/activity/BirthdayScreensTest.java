/*
 * Opens five birthday screens with the agreement flag stored and checks the layout of each. Each
 * screen must have a title bar near the top and a content view under it that fills more than half
 * the window. open builds and shows an activity, then runs layout twice. assertBelowBar compares
 * the window positions of the bar and content ids passed for that screen. Where a string is given,
 * collectTexts walks the content tree so the string can be looked for among its visible text
 * views.
 */
package com.hihonor.assistant.scene.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.birthday.activity.MoreContactsActivity;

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
 * The birthday screens (agreement accepted) draw their title bar on top and their list or form
 * below it, with room to show it: the birthday list with the user's own birthday row, the add and
 * edit forms with their fields, and the contacts list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, qualifiers = "w360dp-h1600dp")
public class BirthdayScreensTest {
    @Test
    public void titleBarOnTopAndContentBelowIt() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is committed synchronously to the default preferences file before any activity
        // is built, so every screen below is created with it already stored.
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();

        assertBelowBar(open(BirthdayListActivity.class), R.id.toolbar, R.id.recycler_view,
                context.getString(R.string.my_birthday_title));
        // Passing null for the text skips the text check, for screens where only placement is
        // verified.
        assertBelowBar(open(MultiAddBirthdayActivity.class), R.id.toolbar, R.id.hw_recycler_view, null);
        assertBelowBar(open(SingleAddBirthdayActivity.class), R.id.titleToolBar, R.id.myScrollView,
                context.getString(R.string.birthday_date));
        assertBelowBar(open(AddOwnerBirthdayActivity.class), R.id.toolbar, R.id.scroll_pager_birthday_content,
                context.getString(R.string.birthday_edit_lunar_time));
        assertBelowBar(open(MoreContactsActivity.class), R.id.yoyo_contact_toolbar, R.id.yoyo_card_list, null);
    }

    /**
     * Returns the window's decor view rather than the activity, so both id lookups in
     * assertBelowBar search the whole window, title bar included.
     */
    private static View open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        // Each pass asks for a new layout and drains the main looper, so work posted during the
        // first layout is laid out again before any position is read.
        for (int pass = 0; pass < 2; pass++) {
            root.requestLayout();
            ShadowLooper.idleMainLooper();
        }
        return root;
    }

    private static void assertBelowBar(View root, int barId, int contentId, String shownText) {
        View bar = root.findViewById(barId);
        View content = root.findViewById(contentId);
        int[] barAt = new int[2];
        int[] contentAt = new int[2];
        bar.getLocationInWindow(barAt);
        content.getLocationInWindow(contentAt);
        // Failure message naming the screen and each view's top and height, for example
        // "BirthdayListActivity bar 0+168 content 168+2000".
        String where = content.getContext().getClass().getSimpleName() + " bar " + barAt[1] + "+" + bar.getHeight()
                + " content " + contentAt[1] + "+" + content.getHeight();
        // The bar must have a height and start in the top quarter of the root: with a root 1600
        // tall, its top must be under 400.
        assertTrue(where, bar.getHeight() > 0 && barAt[1] < root.getHeight() / 4);
        // The content's top may not be above the bar's bottom edge, so any overlap fails, and the
        // content must be taller than half the root.
        assertTrue(where, contentAt[1] >= barAt[1] + bar.getHeight() && content.getHeight() > root.getHeight() / 2);
        if (shownText != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(content, texts);
            assertTrue(where + " " + texts, texts.contains(shownText));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only the view's own visibility is checked, not its parents'.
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
