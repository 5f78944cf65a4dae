package com.hihonor.assistant.mcp.scene;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.mcp.McpAgent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The system agent asks the assistant (MCP tool yoyoScene) to turn on the attendance reminder, the copied-text
 * suggestions and the hotel services scene: each scene's switch is opened and its answer names the scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class SceneSwitchMcpFunctionTest {
    @Test
    public void agentTurnsTheAttendanceCopyAndHotelScenesOn() throws Exception {
        Application app = McpAgent.start();
        String[][] scenes = {{"yoyo_attendance", "考勤"}, {"yoyo_copyRecommend", "复制直达"},
                {"yoyo_hotelServices", "酒店服务"}};
        for (String[] scene : scenes) {
            assertFalse(scene[0], SwitchAbilityUtils.getSwitchStates(scene[0]));
            String answer = McpAgent.turnOn(app, scene[0]);
            assertTrue(answer, answer.contains("\"result\":true"));
            assertTrue(answer, answer.contains(scene[1]));
            assertTrue(scene[0], SwitchAbilityUtils.getSwitchStates(scene[0]));
        }
    }
}
