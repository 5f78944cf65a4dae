/*
 * Drives the train settings screen under Robolectric. Each test commits the shared preferences the
 * screen reads, builds the activity through setup, and then forces its list through a layout pass
 * with laidOutList so that rows exist before they are looked up. The first two tests click a row,
 * or an icon inside a row, and check the intent that was started or the activity's bubble field.
 * The third walks the laid-out tree with spanned to find the summary that carries the third-party
 * link, calls the span's click directly, and counts the rows in the dialog it holds.
 */
package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.view.TrainThirdPartyClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The train settings list the add-itinerary row (found by its key, the row's tag); tapping it opens the
 * add-itinerary screen. The rail-ticket account row's info icon shows the tips bubble.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainSwitchSettingActivityTest {
    /**
     * The preferences are written with commit, which writes synchronously, before buildActivity,
     * so both flags are already stored when the activity is created.
     */
    @Test
    public void addItineraryRowOpensTheAddItineraryScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // the user has agreed and switched the train business on (as the settings store them)
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).putBoolean("yoyo_train", true).commit();
        TrainSwitchSettingActivity activity = Robolectric.buildActivity(TrainSwitchSettingActivity.class).setup().get();
        View list = laidOutList(activity);

        View row = list.findViewWithTag(TrainSwitchSettingActivity.KEY_JUMP_ADD_ITINERARY);
        assertNotNull(row);
        row.performClick();

        // If the click started nothing, started is null and the next line fails with a
        // NullPointerException rather than an assertion message.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AddItineraryActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void ticketAccountInfoIconShowsTheTips() {
        // Only the agreement flag is set here, so the train switch keeps whatever value the
        // preferences already hold.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.hihonor.assistant_preferences",
                Context.MODE_PRIVATE).edit().putBoolean("yoyo_agreemnt", true).commit();
        TrainSwitchSettingActivity activity = Robolectric.buildActivity(TrainSwitchSettingActivity.class).setup().get();
        View list = laidOutList(activity);

        // The row is not null-checked, so a missing row fails at the click on the next line.
        View row = list.findViewWithTag(TrainSwitchSettingActivity.KEY_ADD_12306_BIND);
        row.findViewById(R.id.iv_refer_description).performClick();

        // hnBubblePop is read straight off the activity, so that field must stay visible to this
        // package.
        assertNotNull(activity.hnBubblePop);
        assertTrue(activity.hnBubblePop.isShowing());
    }

    @Test
    public void servicesLinkShowsOneRowPerService() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.hihonor.assistant_preferences",
                Context.MODE_PRIVATE).edit().putBoolean("yoyo_agreemnt", true).commit();
        TrainSwitchSettingActivity activity = Robolectric.buildActivity(TrainSwitchSettingActivity.class).setup().get();
        TextView summary = spanned(laidOutList(activity));
        // Taking index 0 is safe once spanned has returned a view, because it only returns a
        // TextView holding at least one such span; if it returned null, summary.getText() throws
        // first.
        TrainThirdPartyClickableSpan link = ((Spanned) summary.getText())
                .getSpans(0, summary.length(), TrainThirdPartyClickableSpan.class)[0];

        link.onClick(summary);

        // mAlertDialog is the span's own field, set by the onClick above.
        ViewGroup rows = link.mAlertDialog.findViewById(R.id.third_party_container);
        assertTrue(rows.getChildCount() >= 2);
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose text is
     * Spanned and holds at least one TrainThirdPartyClickableSpan, or null when none is found. The
     * instanceof check in the loop condition stops non-group views from being descended into.
     */
    private static TextView spanned(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned && ((Spanned) ((TextView) view)
                .getText()).getSpans(0, ((TextView) view).length(), TrainThirdPartyClickableSpan.class).length > 0) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = spanned(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View laidOutList(TrainSwitchSettingActivity activity) {
        // Runs the work already posted to the main looper before the list is measured.
        ShadowLooper.idleMainLooper();
        View list = activity.findViewById(R.id.mRecyclerView);
        // An exact 1080 by 4000 pixel measure followed by layout gives the list and its children
        // bounds, so rows inside that area can be found by tag.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
