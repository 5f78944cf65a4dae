package com.hihonor.assistant.mcp.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.mcp.McpAgent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The system agent (another process holding the bind permission) calls the assistant's MCP tools:
 * changeSceneSwitch turns the parcel scene's switch on, and yoyoScene with switch off closes it
 * again and answers with the close result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class YOYOAssistantMcpServiceTest {
    @Test
    public void agentSwitchesTheParcelSceneOnAndOff() throws Exception {
        // the user has agreed; the agent's binder call carries the bind permission
        Application app = McpAgent.start();

        Bundle on = new Bundle();
        on.putString("sceneSwitchKey", "yoyo_express");
        on.putBoolean("switchStatus", true);
        String switched = McpAgent.call(app, "changeSceneSwitch", on);
        assertTrue(switched, switched.contains("\"result\":true"));
        assertTrue(SwitchAbilityUtils.getSwitchStates("yoyo_express"));

        Bundle off = new Bundle();
        off.putString("sceneName", "yoyo_express");
        off.putBoolean("switchStatus", false);
        String closed = McpAgent.call(app, "yoyoScene", off);
        assertTrue(closed, closed.contains("\"result\":true"));
        assertFalse(SwitchAbilityUtils.getSwitchStates("yoyo_express"));
    }
}
