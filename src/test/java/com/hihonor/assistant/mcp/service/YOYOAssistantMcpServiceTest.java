package com.hihonor.assistant.mcp.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.assistant.AssistantApplication;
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

import java.util.concurrent.atomic.AtomicReference;

/**
 * The system agent (another process holding the bind permission) calls the assistant's MCP tools:
 * changeSceneSwitch turns the parcel scene's switch on, and yoyoScene with switch off closes it
 * again and answers with the close result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class YOYOAssistantMcpServiceTest {
    private static String call(Application app, String tool, Bundle params) throws Exception {
        ExecuteMcpRequestCompat request = new ExecuteMcpRequestCompat(app.getPackageName(), tool);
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
    public void agentSwitchesTheParcelSceneOnAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user has agreed to the assistant's agreement
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        // the agent's binder call carries the bind permission; Robolectric answers checkCallingPermission
        // with this process's own grants
        shadowOf(app).grantPermissions(AppMcpManagerCompat.BIND_MCP_SERVICE_PERMISSION);
        Robolectric.buildService(YOYOAssistantMcpService.class).create().get();

        Bundle on = new Bundle();
        on.putString("sceneSwitchKey", "yoyo_express");
        on.putBoolean("switchStatus", true);
        String switched = call(app, "changeSceneSwitch", on);
        assertTrue(switched, switched.contains("\"result\":true"));
        assertTrue(SwitchAbilityUtils.getSwitchStates("yoyo_express"));

        Bundle off = new Bundle();
        off.putString("sceneName", "yoyo_express");
        off.putBoolean("switchStatus", false);
        String closed = call(app, "yoyoScene", off);
        assertTrue(closed, closed.contains("\"result\":true"));
        assertFalse(SwitchAbilityUtils.getSwitchStates("yoyo_express"));
    }
}
