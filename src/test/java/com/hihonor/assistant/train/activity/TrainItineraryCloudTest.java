/*
 * Before each test, starts a JDK HttpServer on localhost port 18610 that answers the service query
 * path with a fixed JSON stop list and records every request body in a queue. Setup also stores
 * the agreement flag and a gateway access token. The itinerary screens can then query without a
 * real sign-in, and each test checks both what was sent and what the screen did with the answer.
 * Stop times derive from a departure one day ahead, truncated to the minute, so the ticket times
 * the second test formats name the same instants as the stops. With NAME_ASCENDING, "destination…"
 * sorts before "trainNumber…".
 */
package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.train.PluginEntry;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * The itinerary screens ask the rail cloud service (through CloudHttpClient, at the business gateway that
 * assets/domain.properties points at this machine, port 18610) for a train's stops: the add-itinerary screen hands
 * them to the station screen, the set-destination screen lists the stops after the ticket's departure. The
 * set-destination test runs first: the app keeps its first context, through which the card starts that screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainItineraryCloudTest {
    /**
     * One minute in milliseconds. Stop offsets below are written as multiples of it.
     */
    private static final long MINUTE = 60_000L;

    /**
     * JUnit creates a new instance for each test, so each test starts with an empty queue. With a
     * capacity of 8, add on a full queue would throw in the server's handler thread.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(8);
    private HttpServer cloud;
    /**
     * Set in startCloud and shared by the stop list and the second test's ticket times.
     */
    private long departure;

    @Before
    public void startCloud() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        // Formatting now plus 24 hours with a minute pattern and parsing it back drops the seconds
        // and milliseconds. For example, 08:00:37.512 becomes 08:00:00.000. Both steps use the
        // default time zone, so the result is the same wall-clock minute.
        departure = format.parse(format.format(System.currentTimeMillis() + 24 * 60 * MINUTE)).getTime();
        // The stops are Beijingnan at +0, Jinanxi arriving at +88 and leaving at +90 minutes, and
        // Shanghaihongqiao at +270. stopMinutes is sent as a string.
        String stops = "[{\"stationName\":\"Beijingnan\",\"startTime\":" + departure + ",\"stopMinutes\":\"0\"},"
                + "{\"stationName\":\"Jinanxi\",\"arriveTime\":" + (departure + 88 * MINUTE)
                + ",\"startTime\":" + (departure + 90 * MINUTE) + ",\"stopMinutes\":\"2\"},"
                + "{\"stationName\":\"Shanghaihongqiao\",\"arriveTime\":" + (departure + 270 * MINUTE)
                + ",\"startTime\":" + (departure + 270 * MINUTE) + ",\"stopMinutes\":\"0\"}]";
        // The stops sit at
        // inquireResults[0].results[0].content[0].commands[0].body.templateContent.trainList, with
        // code "0".
        byte[] answer = ("{\"inquireResults\":[{\"code\":\"0\",\"message\":\"ok\",\"results\":[{\"content\":[{\"commands\":"
                + "[{\"body\":{\"templateContent\":{\"trainList\":" + stops + "}}}]}]}]}]}").getBytes(StandardCharsets.UTF_8);
        // A backlog of 0 means the system default. The port is fixed, so create throws if another
        // process already holds it.
        cloud = HttpServer.create(new InetSocketAddress("localhost", 18610), 0);
        // Only this path has a handler, and HttpServer answers 404 for any other path.
        cloud.createContext("/aicloud/assistant/v1/service/detail/query", exchange -> {
            // The whole request body is read and recorded before the reply is sent, so a test can
            // poll it once the screen has the answer.
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Status 200 with the exact body length gives a fixed-length response that the client
            // can read to the end.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        // No executor is set, so requests are handled on the server's own thread while the test
        // thread polls.
        cloud.start();
        // the user has agreed to the assistant's statement
        SharePreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "com.hihonor.assistant_preferences",
                "yoyo_agreemnt", true, "main_process");
        // Gives the analytics library the application context before the token below is stored
        // through it.
        com.hihonor.intellianalytics.utils.EnvironmentUtil.setAppContext(RuntimeEnvironment.getApplication());
        // the test's own sign-in: the gateway access token the device's sign-in would have stored
        AbstractAccessMethod.AccessTokenInfoHolder.INSTANCE.putAndStoreToSp("test-token",
                System.currentTimeMillis() + 3_600_000L, "businessGateway");
    }

    @After
    public void stopCloud() {
        // stop(0) closes at once, without waiting for open exchanges, which frees the port for the
        // next test's startCloud.
        cloud.stop(0);
    }

    @Test
    public void trainNumberAddedOpensTheStationScreenWithTheCloudsStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() brings the add-itinerary screen to resumed, so its fields and next button are
        // live.
        AddItineraryActivity activity = Robolectric.buildActivity(AddItineraryActivity.class,
                new Intent(app, AddItineraryActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.train_number)).setText("g101");
        ((EditText) activity.findViewById(R.id.seat_number)).setText("05A");
        // The next button sends the stop query to the local server.
        activity.findViewById(R.id.next_item).performClick();

        Intent started = null;
        // There are up to 100 rounds of 50 ms, about five seconds, for the query to return and the
        // station screen to be started.
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            // Drains every intent started so far and keeps the first one aimed at
            // StationSettingActivity. Any other intents are discarded.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && started == null;
                    next = shadowOf(app).getNextStartedActivity()) {
                started = next.getComponent().getClassName().equals(StationSettingActivity.class.getName()) ? next : null;
            }
        }
        assertNotNull(started);
        // poll returns the first recorded body, or null if none arrived, and the contains call
        // would then throw. The number is sent upper-cased, "G101", though "g101" was typed.
        assertTrue(requests.poll().contains("\"real\":\"G101\""));
        // The screen forwards the upper-cased train number and the seat number exactly as typed.
        assertEquals("G101", started.getStringExtra("trainNo"));
        assertEquals("05A", started.getStringExtra("seatNo"));
        // The stop list travels as a JSON string built from the server's answer, so it holds the
        // last station's name.
        assertTrue(started.getStringExtra("stationList").contains("Shanghaihongqiao"));
    }

    @Test
    public void destinationSetOnTheTripListsTheStopsAfterTheTicketsDeparture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the ticket the engine delivered, stored by the train plugin as its trip card
        JsonObject ticket = new JsonObject();
        // This slash pattern differs from the dash pattern used in startCloud, but both render the
        // same minute-truncated instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ROOT);
        ticket.addProperty("trainNo", "G101");
        ticket.addProperty("depStation", "Beijingnan");
        ticket.addProperty("arrStation", "Shanghaihongqiao");
        // The ticket departs exactly at the first stop's start time and arrives at +270 minutes,
        // the last stop's arrival.
        ticket.addProperty("depTime", format.format(departure));
        ticket.addProperty("arrTime", format.format(departure + 270 * MINUTE));
        ticket.addProperty("businessId", "train_T1");
        JsonObject data = new JsonObject();
        data.add("newTrainData", ticket);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("train");
        entity.setBusinessId("train_T1");
        entity.setType("issued_12306");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(data);
        ((YoYoPlugin) new PluginEntry().loadPlugin(app)).handleBrainData(Collections.singletonList(entity));
        // Waits up to about five seconds for the plugin to store the trip card. The test does not
        // fail here if the card never appears.
        for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get("train_T1").isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        // the card's "set destination" action, as the trip widget starts it
        TrainJumpUtils.jumpSetTravel("G101", String.valueOf(departure), "Beijingnan", "train_T1", null);
        // getNextStartedActivity returns null when no intent is left, and the loop below would
        // then throw.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Skips intents started for other screens until the set-destination one.
        while (!intent.getComponent().getClassName().equals(SetDestActivity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The screen is built from the exact intent the jump produced.
        SetDestActivity activity = Robolectric.buildActivity(SetDestActivity.class, intent).setup().get();
        RecyclerView stops = activity.findViewById(R.id.train_content);
        // Waits up to about five seconds for the server's stops to fill the list.
        for (int i = 0; i < 100 && stops.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // This query carries the departure station name where the first test sent the train
        // number.
        assertTrue(requests.poll().contains("\"real\":\"Beijingnan\""));
        // Beijingnan is the departure, so only the two stops after it, Jinanxi and
        // Shanghaihongqiao, are listed.
        assertEquals(2, stops.getAdapter().getItemCount());
        // The subtitle is the setDestSub string formatted with the train number.
        assertEquals(app.getString(R.string.setDestSub, "G101"),
                ((TextView) activity.findViewById(R.id.tv_set_dest_station)).getText().toString());
    }
}
