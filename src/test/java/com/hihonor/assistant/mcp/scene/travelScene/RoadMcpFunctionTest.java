package com.hihonor.assistant.mcp.scene.travelScene;

import com.hihonor.assistant.mcp.McpAgent;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.assistant.navigation.DynamicCardDeviceApplication;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * On a device with live cards (navigation needs them), the system agent asks the assistant (MCP tool yoyoScene) to
 * turn on the taxi, navigation, metro-code, parking, parking-fee, commute and violation scenes: each answer
 * succeeds and each scene's switch is open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class)
public class RoadMcpFunctionTest {
    @Test
    public void agentTurnsTheRoadScenesOn() throws Exception {
        Application app = McpAgent.start();
        // the driving-service scenes (parking fee, violation) act on the scene settings' switch registry, which the
        // app loads in the background after it starts: the agent calls once it is there
        for (int i = 0; i < 600
                && SceneSettingGlobalHelper.getBusinessSwitchInfo("yoyo_parkingFeeRemind") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        for (String scene : new String[]{"yoyo_taxi", "yoyo_navigation", "yoyo_QRCodeMetro", "yoyo_parking",
                "yoyo_parkingFeeRemind", "yoyo_travelReminder", "yoyo_violationRemind"}) {
            String answer = McpAgent.turnOn(app, scene);
            assertTrue(answer, answer.contains("\"result\":true"));
            assertTrue(scene, SwitchAbilityUtils.getSwitchStates(scene));
        }
    }
}
