/*
 * Runs a JDK HttpServer that answers the airline SDK's posts by their rpid and records each rpid
 * in arrival order. Static helpers shared by the flight tests sit beside it: they read texts from
 * view trees, bring the plugin up and send the update, pump the looper, and build flight JSON. The
 * constructor must run before startAndUpdate, since it starts the server, points the CLOUD_URL
 * meta-data at it and marks the active network validated. stop frees the port, and the tests call
 * it in their @After methods.
 */
package com.hihonor.assistant.flight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.plugin.FlightPlugin;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test stand-in for the airline service: the JDK's HttpServer on localhost answering the requests the airline SDK
 * posts to "native" (install 1010001, bind status 9330201, flight cards 1060002) with the given flights. The
 * app's CLOUD_URL meta-data is pointed at it, and the device is given a validated network.
 */
public final class AirlineServer {
    /**
     * Holds every rpid received, in arrival order. It is copy-on-write because the handler adds
     * from the server's thread while the test thread reads it. A full run gives [1010001, 9330201,
     * 1060002].
     */
    public final List<String> rpids = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AirlineServer(Application app, int port, String flights) throws IOException {
        // A backlog of 0 lets the system pick its default. Binding throws IOException if the port
        // is taken, and each test passes a different port.
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/flight/ume/native", exchange -> {
            String request;
            try (InputStream in = exchange.getRequestBody()) {
                request = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The body must be a JSON object with a string rpid. A body without one throws here,
            // before any response is sent.
            String rpid = JsonParser.parseString(request).getAsJsonObject().get("rpid").getAsString();
            rpids.add(rpid);
            String pdata;
            switch (rpid) {
                case "1010001":
                    pdata = "{\"pcuuid\":\"pc0001\"}";
                    break;
                case "9330201":
                    pdata = "{\"result\":true,\"errCode\":0}";
                    break;
                case "1060002":
                    // flights is spliced in as raw text, so it must already be a JSON array such
                    // as "[]".
                    pdata = "{\"mobileCardInfoList\":" + flights + "}";
                    break;
                default:
                    // Any other rpid gets the literal JSON null as its pdata.
                    pdata = "null";
            }
            // Every answer shares one envelope with rcode and perrcode both 0; only pdata differs
            // by rpid.
            byte[] body = ("{\"rcode\":0,\"presp\":{\"perrcode\":0,\"pdata\":" + pdata + "}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact byte length is declared as the content length, so the body written below
            // must match it byte for byte.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Robolectric's internal mutable package info is edited in place, so later reads of the
        // app's meta-data see CLOUD_URL. Its path ends where the context above begins, so posts to
        // native reach the handler.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.putString("CLOUD_URL", "http://localhost:" + port + "/flight/ume/");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A capabilities object carrying NET_CAPABILITY_VALIDATED is attached to the active
        // network, so a capability check on that network reports a validated connection.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * The texts of the TextViews in a view tree, e.g. a flight card's applied RemoteViews.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects texts depth first in child order. A view that is neither a TextView nor a
        // ViewGroup adds nothing, and String.valueOf turns a null text into "null".
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The program's way in: the flight plugin loaded and started as after the user's agreement, the SDK's client
     * started (30 s after boot), then the engine's "update" for the bound airline account.
     */
    public static FlightPlugin startAndUpdate(Application app) {
        FlightPlugin plugin = (FlightPlugin) new PluginEntry().loadPlugin(app);
        plugin.initAfterAgreeProtocol();
        // Advances the main looper's clock by 31 s, just past the 30 s mentioned above, so delayed
        // start-up work is due before the update is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        JsonObject data = new JsonObject();
        data.addProperty("isAuth", true);
        data.addProperty("openId", "open01");
        BrainDataEntity update = new BrainDataEntity();
        update.setBusiness("flight");
        update.setBusinessId("flight_update");
        update.setType("update");
        update.setAction("update");
        update.setReceiveTime(System.currentTimeMillis());
        update.setData(data);
        plugin.handleBrainData(Collections.singletonList(update));
        return plugin;
    }

    /**
     * Runs the main looper (the SDK's steps hop between it, its handler thread and the HTTP client's threads) until
     * the condition holds or about 40 s have passed.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 400 rounds of 100 ms looper time plus a 50 ms real sleep. That is 40 s of
        // looper time and about 20 s of wall time, giving the other threads real time to answer. A
        // timeout returns silently, so callers assert afterwards.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    public void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    /**
     * One booked domestic flight PEK to SHA departing at the given time, as the airline service lists it.
     */
    public static JsonObject flight(String cardId, long departure) {
        // Both formatters use the default time zone, so the dates and times are local clock
        // values.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        Date dep = new Date(departure);
        // Arrival is two hours after departure; a 10:00 departure gives destTime 12:00.
        Date arr = new Date(departure + 2 * 60 * 60 * 1000L);
        JsonObject card = new JsonObject();
        card.addProperty("cardId", cardId);
        card.addProperty("flightNo", "CA1501");
        card.addProperty("airlineName", "Air China");
        card.addProperty("flightDate", date.format(dep));
        card.addProperty("deptAirportName", "Capital Airport");
        card.addProperty("deptAirportCode", "PEK");
        card.addProperty("deptTerminal", "T3");
        card.addProperty("destAirportName", "Hongqiao Airport");
        card.addProperty("destAirportCode", "SHA");
        card.addProperty("destTerminal", "T2");
        card.addProperty("deptDate", date.format(dep));
        card.addProperty("deptTime", time.format(dep));
        card.addProperty("destDate", date.format(arr));
        card.addProperty("destTime", time.format(arr));
        card.addProperty("flightStatus", "计划");
        card.addProperty("boardingGate", "C12");
        card.addProperty("domesticFlight", true);
        card.addProperty("supportCheckin", true);
        card.addProperty("userCheckinStatus", true);
        card.addProperty("checkinStatus", "已截止");
        // Check-in opens 24 h before departure, at the departure's clock time, and closes 45 min
        // before departure. A 10:00 departure gives a close time of 09:15 on the same date, while
        // a 00:20 departure closes at 23:35 on the previous date.
        card.addProperty("ckiOpenDate", date.format(new Date(departure - 24 * 60 * 60 * 1000L)));
        card.addProperty("ckiOpenTime", time.format(dep));
        card.addProperty("ckiCloseDate", date.format(new Date(departure - 45 * 60 * 1000L)));
        card.addProperty("ckiCloseTime", time.format(new Date(departure - 45 * 60 * 1000L)));
        card.addProperty("seatNum", "32A");
        return card;
    }
}
