package com.hihonor.assistant.magictext.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.magictext.manager.NetDiskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * While the copied-link ball is shown, the user opens the recent tasks: the launcher's recent-task notice reaches
 * MagicTextRecentTaskChangeReceiver, which dismisses the ball (a copied link isn't a recommended share code, which
 * would only be hidden while the recent tasks are open).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = DeviceInterpolatorShadow.class)
public class MagicTextRecentTaskChangeReceiverTest {
    @Test
    public void openingRecentTasksDismissesTheBall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(CopiedLinkBall.show());

        // the launcher, which sends the notice, holds the permission the receiver asks of its sender
        shadowOf(app).grantPermissions("com.hihonor.android.launcher.permission.HW_MOTION");
        app.sendBroadcast(new Intent("com.hihonor.motion.change.noification").putExtra("category", "enter_recent"));
        CopiedLinkBall.await(() -> CopiedLinkBall.shownBall() == null);

        assertNull(CopiedLinkBall.shownBall());
        assertFalse(NetDiskManager.getInstance().getMsgCacheManager().isFloatBallShow());
        assertNull(NetDiskManager.getInstance().getMsgCacheManager().getBrainDataEntityCache());
    }
}
