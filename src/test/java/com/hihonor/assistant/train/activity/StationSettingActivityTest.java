/*
 * Builds the station screen from an intent shaped like the one the add-itinerary screen sends. The
 * stops arrive as a JSON string of three stations whose times are epoch milliseconds counted from
 * a day ahead. The test checks that the train number is shown upper-cased, that there is one row
 * per stop, and that confirm starts disabled. It then taps the first and last rows, with a pause
 * between, and expects confirm to be enabled.
 */
package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The add-itinerary screen hands the train's stops to the station screen: it lists them under the train number, and
 * picking a departure and an arrival stop enables the confirm button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class StationSettingActivityTest {
    @Test
    public void pickingTwoStopsEnablesConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 24 × 3600 × 1000 = 86,400,000 ms, so every stop time lies a day or more after now.
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        // The first stop has only a departure and the last only an arrival. The middle stop
        // arrives at +5,400,000 ms (90 min) and leaves at +5,520,000 ms (92 min), and the last
        // arrives at +16,200,000 ms (270 min).
        String stops = "[{\"stationName\":\"Beijingnan\",\"startTime\":" + start + "},"
                + "{\"stationName\":\"Jinanxi\",\"arriveTime\":" + (start + 5400000L) + ",\"startTime\":" + (start + 5520000L) + "},"
                + "{\"stationName\":\"Shanghaihongqiao\",\"arriveTime\":" + (start + 16200000L) + "}]";
        // as AddItineraryActivity opens it once the train's stops are known
        Intent intent = new Intent(app, StationSettingActivity.class)
                .putExtra("trainNo", "g101").putExtra("seatNo", "05a").putExtra("stationList", stops);
        // setup() runs create, start and resume, so the views and the list rows exist before the
        // checks.
        StationSettingActivity activity = Robolectric.buildActivity(StationSettingActivity.class, intent).setup().get();

        // The intent carries "g101", so the upper-casing to "G101" happens in the screen.
        assertEquals("G101", ((TextView) activity.findViewById(R.id.train_number)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.station_recyclerview);
        // There is one adapter item per stop in the JSON, which makes three.
        assertEquals(3, list.getAdapter().getItemCount());
        View confirm = activity.findViewById(R.id.setting_right_icon);
        assertFalse(confirm.isEnabled());

        // The first row is the departure stop. findViewHolderForAdapterPosition returns null for a
        // row that is not laid out, and all three rows are laid out here.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the main-looper work due within the next second, including anything the tap posted
        // with a delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the rows ignore a second tap within 250 ms
        Thread.sleep(300);
        // The last row is the arrival stop, tapped only after the pause.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Confirm becomes enabled only after both a departure and an arrival are picked.
        assertTrue(confirm.isEnabled());
    }
}
