/*
 * Opens the small translation window the way a PROCESS_TEXT selection does, then delivers an
 * engine "systemTranslate" result tied to that window and checks the result view. The order
 * matters. The agreement preference is stored, DumbTranslationActivity starts, and its dialog is
 * confirmed. The test then waits for the started intent and for TranslateManager to finish init,
 * and builds TranslationSmallActivity from that intent. Only then does it deliver the brain data.
 */
package com.hihonor.assistant.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.view.dumb.DumbTranslationActivity;
import com.hihonor.assistant.translation.view.dumb.TranslationSmallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The engine's answer to a system translation (brain data "systemTranslate" for the small window's
 * request) is shown in that window: the translated text fills the result view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TranslationResultTest {
    @Test
    public void engineResultFillsTheSmallWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preference is in place before the activity below
        // reads its preferences.
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        Intent select = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "hello world");
        // setup runs the activity through create, start and resume, after which the latest dialog
        // is the one it showed and its positive button is pressed.
        Robolectric.buildActivity(DumbTranslationActivity.class, select).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getNextStartedActivity removes the intent it returns, so the loop keeps the first one;
        // up to 50 rounds with 100 ms sleeps only while none has started.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull(next);
        // Waits up to 300 × 100 ms = 30 s for TranslateManager init; the loop does not fail on
        // timeout, so a slow init shows up in later steps.
        for (int i = 0; i < 300 && !TranslateManager.getInstance().hasInit(); i++) {
            Thread.sleep(100);
        }
        // Built from the captured intent, so the window receives the extras
        // DumbTranslationActivity put on it.
        TranslationSmallActivity window = Robolectric.buildActivity(TranslationSmallActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        JsonObject data = new JsonObject();
        // "activity" carries this window's hashCode as a string, so the result names the very
        // instance just created.
        data.add("translationData", JsonParser.parseString("{\"code\":\"0\",\"message\":\"success\","
                + "\"activity\":\"" + window.hashCode() + "\",\"src\":\"hello world\",\"dst\":\"bonjour le monde\"}"));
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("translation");
        entity.setAction("systemTranslate");
        entity.setData(data);
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(app);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Idling runs the main-thread UI update the plugin posts before the view is read.
        ShadowLooper.idleMainLooper();

        TextView result = window.findViewById(R.id.tv_dst_trans);
        assertEquals("bonjour le monde", result.getText().toString());
    }
}
