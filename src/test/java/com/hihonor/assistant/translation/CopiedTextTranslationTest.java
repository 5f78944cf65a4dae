/*
 * Drives the copied-text translation flow through the translation plugin. Overlay drawing is
 * granted and the "floatwindow_translation" switch is turned on. A "loading" delivery then raises
 * the capsule, and a synthetic tap on it opens the TranslationContainer window. Last, a "display"
 * delivery with the translation fills that window's result view. Each step waits through
 * CopiedLinkBall.await before the next, so window lookups and assertions see what the plugin has
 * already posted.
 */
package com.hihonor.assistant.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.magictext.receiver.CopiedLinkBall;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.translation.view.scrollview.business.TranslationContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

/**
 * Copied text: the engine hands the translation plugin the copied sentence ("loading"), the "Translation" capsule
 * shows; the user taps it and the translation window opens; the engine's result ("display") is shown in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopiedTextTranslationTest {
    /**
     * Holds JSON members without braces, so each delivery wraps them in braces and the "display"
     * one appends dst and language fields. Both deliveries therefore carry the same src, activity
     * and curpage.
     */
    private static final String SRC = "\"code\":\"0\",\"activity\":\"copy\",\"curpage\":\"com.tencent.mm\","
            + "\"src\":\"Thank you very much for your help.\"";

    @Test
    public void tappingTheCapsuleOpensTheTranslationWindow() throws Exception {
        // Grants overlay permission in Robolectric's settings before anything is shown.
        ShadowSettings.setCanDrawOverlays(true);
        CopiedLinkBall.switchOn("floatwindow_translation");
        deliver("loading", "{" + SRC + "}");
        View capsule = CopiedLinkBall.await(() -> CopiedLinkBall.window(View.class));
        assertNotNull(capsule);

        // DOWN and UP share one downTime and one point, the capsule centre, 50 ms apart, so they
        // form a single tap; an unlaid-out capsule of size 0 would be tapped at (0, 0).
        long down = SystemClock.uptimeMillis();
        float x = capsule.getWidth() / 2f;
        float y = capsule.getHeight() / 2f;
        capsule.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        capsule.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        TranslationContainer window = CopiedLinkBall.await(() -> CopiedLinkBall.window(TranslationContainer.class));
        assertNotNull(window);

        deliver("display", "{" + SRC + ",\"dst\":\"非常感谢你的帮助。\",\"srcLanguage\":\"en-GB\","
                + "\"dstLanguage\":\"zh-CN\",\"languages\":[\"en-GB\",\"zh-CN\"]}");
        TextView result = window.findViewById(R.id.tv_dst_trans);
        // The wait requires the view shown, with non-zero height and the exact text, so the
        // assertions below check a laid-out result and not just text that was set.
        CopiedLinkBall.await(() -> result.isShown() && result.getHeight() > 0
                && "非常感谢你的帮助。".contentEquals(result.getText()));
        assertEquals("非常感谢你的帮助。", result.getText().toString());
        assertTrue(result.isShown() && result.getHeight() > 0);
    }

    /**
     * Each call loads the translation plugin afresh through PluginEntry. It wraps the parsed JSON
     * under "translationData", with business and business id both "translation"; malformed JSON
     * throws from JsonParser before anything is delivered.
     */
    private static void deliver(String action, String translationData) {
        JsonObject data = new JsonObject();
        data.add("translationData", JsonParser.parseString(translationData));
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("translation");
        entity.setBusinessId("translation");
        entity.setAction(action);
        entity.setData(data);
        ((YoYoPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication()))
                .handleBrainData(Collections.singletonList(entity));
    }
}
