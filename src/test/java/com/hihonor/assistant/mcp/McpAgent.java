package com.hihonor.assistant.mcp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.assistant.mcp.service.YOYOAssistantMcpService;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.internal.appmcp.AppMcpManagerCompat;
import com.hihonor.internal.appmcp.ExecuteMcpCallbackCompat;
import com.hihonor.internal.appmcp.ExecuteMcpRequestCompat;
import com.hihonor.internal.appmcp.ExecuteMcpResponseCompat;
import com.hihonor.internal.appmcp.McpExceptionCompat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The system agent of the tests: it calls the assistant's MCP tool yoyoScene the way the system's MCP manager does.
 */
public final class McpAgent {
    private McpAgent() {
    }

    /** The user has agreed, the agent may bind the assistant's MCP service, and the service is started. */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        shadowOf(app).grantPermissions(AppMcpManagerCompat.BIND_MCP_SERVICE_PERMISSION);
        Robolectric.buildService(YOYOAssistantMcpService.class).create().get();
        return app;
    }

    /** Asks to turn the scene on; returns the answer's data, or "error ..." when the call fails. */
    public static String turnOn(Application app, String scene) throws Exception {
        Bundle params = new Bundle();
        params.putString("sceneName", scene);
        params.putBoolean("switchStatus", true);
        return call(app, "yoyoScene", params);
    }

    /** Calls the tool with the parameters; returns the answer's data, or "error ..." when the call fails. */
    public static String call(Application app, String tool, Bundle params) throws Exception {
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
}
