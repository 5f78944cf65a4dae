package com.hihonor.assistant.magictext;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.receiver.CopiedLinkBall;
import com.hihonor.assistant.magictext.receiver.DeviceInterpolatorShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A copied link delivered by the engine to the copied-text plugin: the float-ball manager shows the copied-text
 * float ball (the expanding ball that opens onto the link's actions) and the plugin records it as shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = DeviceInterpolatorShadow.class)
public class CopiedLinkFloatBallTest {
    @Test
    public void copiedLinkShowsTheCopiedTextFloatBall() throws Exception {
        assertNotNull(CopiedLinkBall.show());
        assertTrue(NetDiskManager.getInstance().getMsgCacheManager().isFloatBallShow());
    }
}
