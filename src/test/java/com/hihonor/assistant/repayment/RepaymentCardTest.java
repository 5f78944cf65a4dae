/*
 * The first test loads the repayment plugin through PluginEntry and gets its app widget for a
 * credit-bill entity. It builds the widget's list of RemoteViews and inflates each of the four
 * with apply into a FrameLayout, as a launcher cell would. The visible text of every size must
 * include the days-left phrase, and the first must also show the bill type label. The second test
 * checks that RepaymentDateUtil.getDate resolves a month-day deadline into the year that puts it
 * nearest today.
 */
package com.hihonor.assistant.repayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.repayment.utils.RepaymentDateUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The card stack asks the repayment plugin for a credit card bill's card: each size applies into the
 * launcher's cell and shows the bill's type and the days left until it is due.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class RepaymentCardTest {
    @Test
    public void billCardsApplyInTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        JsonObject data = new JsonObject();
        data.addProperty("name", "Merchants Bank");
        data.addProperty("repaymentType", "CREDIT");
        // Month 12 and day 20, each followed by the same marker characters the second test uses to
        // build its deadlines.
        data.addProperty("repaymentDeadline", "12\u670820\u65e5");
        // The remaining days value 2 is expected to appear on every size as 2 days left.
        data.addProperty("repaymentRemainDate", "2");
        data.addProperty("billStatus", "0");
        data.addProperty("cardNum", "8899");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("repayment");
        entity.setBusinessId("repayment_C1");
        entity.setType("repayment");
        entity.setAction("display");
        entity.setData(data);

        AssistantAppWidget widget = plugin.getAppWidget(entity).get();
        List<RemoteViewsDescriptor> cards = widget.constructRemoteViewsList(data, new JsonObject());
        // Exactly four size variants are expected from one bill.
        assertEquals(4, cards.size());
        for (RemoteViewsDescriptor descriptor : cards) {
            // apply inflates the layout and runs every recorded action on it, so a broken action
            // fails here the way it would in the launcher.
            View shown = descriptor.remoteViews.apply(context, new FrameLayout(context));
            String texts = String.join("|", texts(shown, new ArrayList<>()));
            assertTrue(descriptor.sizeDescribe + ": " + texts, texts.contains("2 days left"));
        }
        // Only index 0 is checked for the type label, so the other sizes may leave it out.
        View big = cards.get(0).remoteViews.apply(context, new FrameLayout(context));
        assertTrue(String.join("|", texts(big, new ArrayList<>())).contains("Repayment · Credit card"));
    }

    @Test
    public void deadlineTakesTheYearNearestToToday() {
        // Takes dates 200 days ahead and 200 days back. 200 days ahead is only 165 or 166 days
        // after the same month and day one year earlier, so the earlier year is nearer. The mirror
        // case applies to 200 days back.
        for (int days : new int[] {200, -200}) {
            Calendar due = Calendar.getInstance();
            due.add(Calendar.DAY_OF_YEAR, days);
            // Calendar months start at 0, so 1 is added to get the month number written in the
            // deadline.
            String deadline = (due.get(Calendar.MONTH) + 1) + "\u6708" + due.get(Calendar.DAY_OF_MONTH) + "\u65e5";
            // Only the year moves: month and day are already captured in the deadline string.
            due.add(Calendar.YEAR, days > 0 ? -1 : 1);
            String expected = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(due.getTime());
            // The deadline string serves as the failure message, showing which of the two cases
            // failed.
            assertEquals(deadline, expected, RepaymentDateUtil.getDate(deadline));
        }
    }

    /**
     * Views that are not VISIBLE are skipped together with their whole subtree. Text left in
     * hidden parts of an applied layout therefore cannot satisfy the assertions above.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
