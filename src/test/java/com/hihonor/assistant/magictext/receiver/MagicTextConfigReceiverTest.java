package com.hihonor.assistant.magictext.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.magictext.manager.NetDiskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * While the copied-text ball is shown, the user switches to dark mode: the system's configuration-change broadcast
 * reaches MagicTextConfigReceiver, which lays the shown ball out anew from the copied link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = DeviceInterpolatorShadow.class)
public class MagicTextConfigReceiverTest {
    @Test
    public void darkModeRebuildsTheShownBall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View ball = CopiedLinkBall.show();
        assertNotNull(ball);
        FloatBallMsgEvent shown = NetDiskManager.getInstance().getMsgCacheManager().getFloatBallMsgEventCache();

        Settings.System.putInt(app.getContentResolver(), "global_current_uimode",
                Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES);
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        View relaidOut = CopiedLinkBall.await(() -> CopiedLinkBall.shownBall() != ball ? CopiedLinkBall.shownBall() : null);

        // the ball's window was laid out anew from the copied link, and the ball is still shown
        assertNotNull(relaidOut);
        assertNotSame(shown, NetDiskManager.getInstance().getMsgCacheManager().getFloatBallMsgEventCache());
        assertTrue(NetDiskManager.getInstance().getMsgCacheManager().isFloatBallShow());
    }
}
