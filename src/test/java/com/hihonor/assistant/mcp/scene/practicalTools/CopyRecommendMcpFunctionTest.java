package com.hihonor.assistant.mcp.scene.practicalTools;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.mcp.McpAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The system agent asks twice to turn the copied-text suggestions on: the first answer says they are now on, the
 * second (the switch already open) tells how they work instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopyRecommendMcpFunctionTest {
    @Test
    public void askingAgainWhenOnExplainsTheCopySuggestions() throws Exception {
        Application app = McpAgent.start();

        String first = McpAgent.turnOn(app, "yoyo_copyRecommend");
        String again = McpAgent.turnOn(app, "yoyo_copyRecommend");

        assertTrue(first, first.contains(CopyRecommendMcpFunction.COPY_RECOMMEND_REPLY_0000));
        assertTrue(again, again.contains(CopyRecommendMcpFunction.COPY_RECOMMEND_REPLY_0010));
    }
}
