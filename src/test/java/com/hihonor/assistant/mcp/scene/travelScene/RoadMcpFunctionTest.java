package com.hihonor.assistant.mcp.scene.travelScene;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.assistant.navigation.DynamicCardDeviceApplication;
import com.hihonor.assistant.mcp.service.YOYOAssistantMcpService;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.internal.appmcp.AppMcpManagerCompat;
import com.hihonor.internal.appmcp.ExecuteMcpCallbackCompat;
import com.hihonor.internal.appmcp.ExecuteMcpRequestCompat;
import com.hihonor.internal.appmcp.ExecuteMcpResponseCompat;
import com.hihonor.internal.appmcp.McpExceptionCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * On a device with live cards (navigation needs them), the system agent asks the assistant (MCP tool yoyoScene) to
 * turn on the taxi, navigation, metro-code, parking, parking-fee, commute and violation scenes: each answer
 * succeeds and each scene's switch is open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class)
public class RoadMcpFunctionTest {
    private static String turnOn(Application app, String scene) throws Exception {
        Bundle params = new Bundle();
        params.putString("sceneName", scene);
        params.putBoolean("switchStatus", true);
        ExecuteMcpRequestCompat request = new ExecuteMcpRequestCompat(app.getPackageName(), "yoyoScene");
        request.setParameters(params);
        AtomicReference<String> answer = new AtomicReference<>();
        AppMcpManagerCompat.executeMcpTool(app, request, Runnable::run, new ExecuteMcpCallbackCompat() {
            @Override
            public void onError(McpExceptionCompat error) {
                answer.set("error " + error.getMessage());
            }

            @Override
            public void onSuccess(ExecuteMcpResponseCompat response) {
                answer.set(response.getData().mData);
            }
        });
        assertNotNull(answer.get());
        return answer.get();
    }

    @Test
    public void agentTurnsTheRoadScenesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        shadowOf(app).grantPermissions(AppMcpManagerCompat.BIND_MCP_SERVICE_PERMISSION);
        Robolectric.buildService(YOYOAssistantMcpService.class).create().get();
        // the driving-service scenes (parking fee, violation) act on the scene settings' switch registry, which the
        // app loads in the background after it starts: the agent calls once it is there
        for (int i = 0; i < 600
                && SceneSettingGlobalHelper.getBusinessSwitchInfo("yoyo_parkingFeeRemind") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        for (String scene : new String[]{"yoyo_taxi", "yoyo_navigation", "yoyo_QRCodeMetro", "yoyo_parking",
                "yoyo_parkingFeeRemind", "yoyo_travelReminder", "yoyo_violationRemind"}) {
            String answer = turnOn(app, scene);
            assertTrue(answer, answer.contains("\"result\":true"));
            assertTrue(scene, SwitchAbilityUtils.getSwitchStates(scene));
        }
    }
}
