package com.hihonor.assistant.mcp.scene.convenientLiving;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The system agent asks the assistant (MCP tool yoyoScene) to turn on the parcel, food-delivery, show-ticket and
 * red-envelope scenes: each answer succeeds and each scene's switch is open; with no account bound, the parcel
 * and movie answers offer their binding jumps, and the red-envelope answer uses its own reminder card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class LifeMcpFunctionTest {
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
    public void agentTurnsTheLifeScenesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        shadowOf(app).grantPermissions(AppMcpManagerCompat.BIND_MCP_SERVICE_PERMISSION);
        Robolectric.buildService(YOYOAssistantMcpService.class).create().get();
        Map<String, String> answers = new HashMap<>();

        for (String scene : new String[]{"yoyo_express", "yoyo_takeout", "yoyo_movie", "yoyo_redEnvelope"}) {
            String answer = turnOn(app, scene);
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
