/*
 * Sets the agreement flag, builds the quick-services activity, and lays out its switch list so the
 * rows get view holders. It checks the first row's title, switches that row off, and then reads
 * RecommendManager's blocked services for the health-code type. The singleton is the state shared
 * between the screen and the check.
 */
package com.hihonor.assistant.recommend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.recommend.business.RecommendManager;
import com.hihonor.assistant.recommend.model.bean.ServiceParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quick-services settings screen lists the services the assistant may recommend (health code, scan,
 * play guide), each with its switch; switching one off keeps that service out of the recommendations.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortCutServiceActivityTest {
    @Test
    public void switchingAServiceOffBlocksItsRecommendation() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.hihonor.assistant_preferences",
                Context.MODE_PRIVATE).edit().putBoolean("yoyo_agreemnt", true).commit();
        ShortCutServiceActivity activity = Robolectric.buildActivity(ShortCutServiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_shortcut_switch);
        // measure(0, 0) passes UNSPECIFIED specs; the layout call that follows gives the list a
        // 1080 by 2000 px frame so its rows are bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The list holds exactly three rows.
        assertEquals(3, list.getAdapter().getItemCount());

        // Returns null for a row that was not laid out, so this line relies on the layout above.
        android.view.View healthCodeRow = list.findViewHolderForAdapterPosition(0).itemView;
        // The expected title is looked up by its raw numeric resource id.
        assertEquals(activity.getString(2131822004),
                ((TextView) healthCodeRow.findViewById(android.R.id.title)).getText().toString());
        // The switch is also found by a raw numeric view id within the row.
        CompoundButton healthCodeSwitch = healthCodeRow.findViewById(2131297414);
        // The switch starts on, so one click turns it off.
        assertTrue(healthCodeSwitch.isChecked());
        healthCodeSwitch.performClick();

        // Passes if any blocked service has the type "CHECK_THE_HEALTH_CODE".
        assertTrue(RecommendManager.getInstance().getBlockService().stream()
                .map(ServiceParam::getServiceType).anyMatch("CHECK_THE_HEALTH_CODE"::equals));
    }
}
