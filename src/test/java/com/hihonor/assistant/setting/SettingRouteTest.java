/*
 * Sends two getSwitchStates requests through the Dispatcher singleton and records what comes back.
 * The requests use the route the application registers. Before they are sent, the agreement flag
 * and card_express are stored as true in the default preferences, and card_taxi is never written.
 * A callback appends each success result, or the failure reason with a "fail " prefix, to one list
 * in the order received. The test expects "1" and then "0".
 */
package com.hihonor.assistant.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts ask the settings for a switch through the route the application registers
 * (AssistantRoute://SettingRoute/getSwitchStates): the answer is "1" for a stored open switch, "0" otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class SettingRouteTest {
    @Test
    public void getSwitchStatesAnswersFromTheStoredSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("yoyo_agreemnt", true).putBoolean("card_express", true).commit();
        List<String> answers = new ArrayList<>();
        // A failure is recorded as text rather than thrown, so a mismatch shows the reason in the
        // equality failure message.
        IModuleDispatcherCallback callback = new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(String result) {
                answers.add(result);
            }

            @Override
            public void onFail(String reason) {
                answers.add("fail " + reason);
            }
        };

        // requestParams is passed as raw JSON in the query, not URL-encoded.
        Dispatcher.getInstance().dispatch(app,
            "AssistantRoute://SettingRoute/getSwitchStates?requestParams={\"switchkey\":\"card_express\"}", callback);
        Dispatcher.getInstance().dispatch(app,
            "AssistantRoute://SettingRoute/getSwitchStates?requestParams={\"switchkey\":\"card_taxi\"}", callback);

        // No looper is drained between dispatch and this check, so both answers must arrive within
        // the dispatch calls themselves.
        assertEquals(2, answers.size());
        assertEquals("1", answers.get(0));
        assertEquals("0", answers.get(1));
    }
}
