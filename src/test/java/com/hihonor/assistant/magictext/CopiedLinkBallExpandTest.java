package com.hihonor.assistant.magictext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.magictext.receiver.CopiedLinkBall;
import com.hihonor.assistant.magictext.receiver.DeviceInterpolatorShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The copied-text float ball of a copied link, tapped on its arrow as a user does: the ball opens into its panel,
 * which shows the list of the link's actions (browser, copy, share) below the header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = DeviceInterpolatorShadow.class)
public class CopiedLinkBallExpandTest {
    @Test
    public void tappingTheCopiedLinkBallShowsItsActionList() throws Exception {
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        ShadowSettings.setCanDrawOverlays(true);
        CopiedLinkBall.switchOn("floatwindow_copyRecommend_url");
        // the engine's recommendation for the copied link, with the services it ranks and its defaults
        CopiedLinkBall.deliver("{\"entityType\":\"url_normalUrl\",\"text\":\"https://example.com/a\","
                + "\"clipboard\":\"https://example.com/a\",\"topAppName\":\"com.tencent.mm\","
                + "\"serviceList\":[\"browser\",\"copy\",\"share\"],"
                + "\"algorithmServices\":[\"browser\",\"copy\",\"share\"],"
                + "\"defaultServiceList\":[\"browser\",\"copy\",\"share\"]}");
        View ball = CopiedLinkBall.await(CopiedLinkBall::shownBall);
        assertNotNull(ball);
        View card = ball.findViewById(R.id.hwcardview);
        ViewGroup list = ball.findViewById(R.id.recyclerView);

        ball.findViewById(R.id.fl_tips).performClick();
        View shown = CopiedLinkBall.await(() -> card.getAlpha() == 1f && list.getChildCount() == 3 ? list : null);

        assertNotNull(shown);
        // the list lies below the panel's header, with height, and its rows show
        assertEquals(ball.findViewById(R.id.content_relative).getBottom(), list.getTop());
        assertTrue(list.getHeight() > 0 && list.getBottom() <= card.getHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(View.VISIBLE, row.getVisibility());
            assertTrue(row.getHeight() > 0 && row.getTop() < list.getHeight());
        }
    }
}
