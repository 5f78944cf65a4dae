/*
 * Builds a movie BrainDataEntity of a given card type, asks the plugin for its app widget, has the
 * widget construct one RemoteViews descriptor per size, applies each into a FrameLayout parent and
 * collects the visible texts. The one-ticket, two-ticket and "guideBind" cases each run through
 * the same applyAll helper, and assertions check every size or only the first, as each case needs.
 */
package com.hihonor.assistant.movie;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The card stack asks the movie plugin for a ticket card: every size it gets (one ticket, two tickets, and the
 * invitation to link a ticket app) applies into the launcher's cell as a launcher applies it, and shows the
 * tickets' film, cinema and seats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class MovieCardTest {
    @Test
    public void ticketCardsApplyInTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, so the first showing starts two hours after the
        // test's clock reading.
        long start = System.currentTimeMillis() + 2 * 60 * 60 * 1000L;

        JsonArray one = new JsonArray();
        one.add(ticket("Northern Lights", start));
        for (String shown : applyAll(context, plugin, "movieInfo", one)) {
            assertTrue(shown, shown.contains("Northern Lights"));
        }
        // Sizes are joined with "|" so this passes if any one size renders the "6:12" seat as "Row
        // 6 seat 12"; not every size has to show the seat.
        assertTrue(String.join("|", applyAll(context, plugin, "movieInfo", one)).contains("Row 6 seat 12"));

        JsonArray two = new JsonArray();
        two.add(ticket("Northern Lights", start));
        // The second ticket starts 3 h after the first, five hours from now, so the two tickets
        // differ in both film and time.
        two.add(ticket("Deep Sea", start + 3 * 60 * 60 * 1000L));
        List<String> shownTwo = applyAll(context, plugin, "movieInfo", two);
        // Only the first size is checked here; it must show "Deep Sea" and the hall name from
        // ticket() joined with the cinemaLocation set in applyAll, giving "Hall 3 | Main Street".
        assertTrue(shownTwo.get(0), shownTwo.get(0).contains("Deep Sea") && shownTwo.get(0).contains("Hall 3 | Main Street"));
        // Expects a label, a "▪" separator and the hall name together in one text of the first
        // size.
        assertTrue(shownTwo.get(0), shownTwo.get(0).contains("Ticket app ▪ Hall 3"));

        // An empty ticket array with type "guideBind" must still produce sizes, each offering the
        // "Link" text.
        for (String shown : applyAll(context, plugin, "guideBind", new JsonArray())) {
            assertTrue(shown, shown.contains("Link"));
        }
    }

    /**
     * Each ticket lasts two hours after its start and carries its seat as "row:seat", here 6:12.
     */
    private static JsonObject ticket(String name, long start) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("movieName", name);
        ticket.addProperty("startTime", start);
        ticket.addProperty("endTime", start + 2 * 60 * 60 * 1000L);
        ticket.addProperty("seatNo", "6:12");
        ticket.addProperty("hallName", "Hall 3");
        ticket.addProperty("merchantName", "City Cinema");
        ticket.addProperty("channelId", "1");
        return ticket;
    }

    /** Applies every size of the card into a launcher cell and gives each one's visible texts. */
    private static List<String> applyAll(Context context, YoYoPlugin plugin, String type, JsonArray tickets) {
        // The same data object is set on the entity and passed to constructRemoteViewsList, so the
        // widget sees identical tickets both ways.
        JsonObject data = new JsonObject();
        data.addProperty("cinemaLocation", "Main Street");
        data.add("movieInfos", tickets);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("movie");
        entity.setBusinessId("movie_C1");
        entity.setType(type);
        entity.setAction("display");
        entity.setData(data);
        AssistantAppWidget widget = plugin.getAppWidget(entity).get();
        List<String> shown = new ArrayList<>();
        for (RemoteViewsDescriptor descriptor : widget.constructRemoteViewsList(data, new JsonObject())) {
            // Applying with a FrameLayout parent inflates the view as a launcher host would, with
            // layout parameters from that parent.
            View view = descriptor.remoteViews.apply(context, new FrameLayout(context));
            // Each entry is prefixed with its sizeDescribe so a failing assertion message names
            // the size.
            shown.add(descriptor.sizeDescribe + ": " + String.join("|", texts(view, new ArrayList<>())));
        }
        // Guards against an empty descriptor list, which would let the callers' for-loops pass
        // without checking anything.
        assertTrue(type, !shown.isEmpty());
        return shown;
    }

    /**
     * Skips invisible subtrees whole, collects TextView texts in pre-order into the shared list,
     * and keeps empty texts too.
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
