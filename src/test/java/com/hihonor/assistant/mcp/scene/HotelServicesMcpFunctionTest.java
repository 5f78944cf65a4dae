package com.hihonor.assistant.mcp.scene;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.mcp.service.YOYOAssistantMcpService;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.internal.appmcp.AppMcpManagerCompat;
import com.hihonor.internal.appmcp.ExecuteMcpCallbackCompat;
import com.hihonor.internal.appmcp.ExecuteMcpRequestCompat;
import com.hihonor.internal.appmcp.ExecuteMcpResponseCompat;
import com.hihonor.internal.appmcp.McpExceptionCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The system agent asks the assistant (MCP tool yoyoScene) to turn on the hotel services scene: the
 * scene's switch is opened and the answer says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class HotelServicesMcpFunctionTest {
    private Application app;

    @Before
    public void agreed() {
        app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        shadowOf(app).grantPermissions(AppMcpManagerCompat.BIND_MCP_SERVICE_PERMISSION);
        Robolectric.buildService(YOYOAssistantMcpService.class).create().get();
    }

    private String turnOn(String scene) throws Exception {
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
    public void agentTurnsTheHotelServicesSceneOn() throws Exception {
        assertFalse(SwitchAbilityUtils.getSwitchStates("yoyo_hotelServices"));
        String answer = turnOn("yoyo_hotelServices");
        assertTrue(answer, answer.contains("\"result\":true"));
        assertTrue(answer, answer.contains("酒店服务"));
        assertTrue(SwitchAbilityUtils.getSwitchStates("yoyo_hotelServices"));
    }
}
