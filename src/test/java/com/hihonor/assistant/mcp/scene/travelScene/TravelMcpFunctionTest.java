package com.hihonor.assistant.mcp.scene.travelScene;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.mcp.McpAgent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The system agent asks the assistant (MCP tool yoyoScene) to turn on the train and flight scenes: each scene's
 * switch is opened and, with no ticket/airline account bound, the answer offers the binding jump.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TravelMcpFunctionTest {
    private Application app;

    @Before
    public void agreedAndBound() {
        app = McpAgent.start();
    }

    @Test
    public void agentTurnsTheTrainAndFlightScenesOnAndIsOfferedTheAccountBindings() throws Exception {
        String answer = McpAgent.turnOn(app, "yoyo_train");
        assertTrue(answer, answer.contains("\"result\":true"));
        assertTrue(answer, answer.contains("绑定12306"));
        assertTrue(answer, answer.contains("jumpToBindActivity"));
        assertTrue(SwitchAbilityUtils.getSwitchStates("yoyo_train"));

        answer = McpAgent.turnOn(app, "yoyo_flight");
        assertTrue(answer, answer.contains("\"result\":true"));
        assertTrue(answer, answer.contains("航旅纵横"));
        assertTrue(answer, answer.contains("jumpToBindActivity"));
        assertTrue(SwitchAbilityUtils.getSwitchStates("yoyo_flight"));
    }
}
