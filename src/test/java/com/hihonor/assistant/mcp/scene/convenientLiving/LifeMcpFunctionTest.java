package com.hihonor.assistant.mcp.scene.convenientLiving;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.mcp.McpAgent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The system agent asks the assistant (MCP tool yoyoScene) to turn on the parcel, food-delivery, show-ticket and
 * red-envelope scenes: each answer succeeds and each scene's switch is open; with no account bound, the parcel
 * and movie answers offer their binding jumps, and the red-envelope answer uses its own reminder card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class LifeMcpFunctionTest {
    @Test
    public void agentTurnsTheLifeScenesOn() throws Exception {
        Application app = McpAgent.start();
        Map<String, String> answers = new HashMap<>();

        for (String scene : new String[]{"yoyo_express", "yoyo_takeout", "yoyo_movie", "yoyo_redEnvelope"}) {
            String answer = McpAgent.turnOn(app, scene);
            assertTrue(answer, answer.contains("\"result\":true"));
            assertTrue(scene, SwitchAbilityUtils.getSwitchStates(scene));
            answers.put(scene, answer);
        }
        // no phone number bound for parcels, no ticket account bound for movies: each answer offers its binding
        assertTrue(answers.get("yoyo_express").contains("jumpToBindActivity"));
        assertTrue(answers.get("yoyo_movie").contains("jumpToMovieAuthActivity"));
        assertTrue(answers.get("yoyo_redEnvelope").contains("RedEnvelopeRemindCard"));
    }
}
