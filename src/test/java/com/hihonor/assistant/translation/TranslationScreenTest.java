/*
 * Checks that text sent to translate from another app opens the small translation window once the
 * ability dialog is accepted. DumbTranslationActivity receives the PROCESS_TEXT intent and shows
 * the dialog; pressing its positive button starts another activity. The test captures that intent
 * and waits for TranslateManager init. It then builds the window and checks three things: the
 * window keeps running, the pending source text is stored, and the source language shows auto
 * detect.
 */
package com.hihonor.assistant.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/**
 * Text selected in another app and sent to "translate" (PROCESS_TEXT) opens the small translation window, once the
 * user turns the intelligent ability on: the window keeps the text as the pending translation and shows the language
 * bar with source "auto detect".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TranslationScreenTest {
    @Test
    public void selectedTextOpensSmallTranslationWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored with commit so the value exists before DumbTranslationActivity is created.
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        Intent select = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "hello world");

        Robolectric.buildActivity(DumbTranslationActivity.class, select).setup();
        AlertDialog abilityDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        abilityDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            // Each poll consumes at most one started intent; up to 50 rounds, sleeping 100 ms only
            // while none is found.
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull(next);
        // The started component must be TranslationSmallActivity itself.
        assertEquals(TranslationSmallActivity.class.getName(), next.getComponent().getClassName());
        // Polls for init up to 30 s and proceeds even if it never completes.
        for (int i = 0; i < 300 && !TranslateManager.getInstance().hasInit(); i++) {
            Thread.sleep(100);
        }

        TranslationSmallActivity window = Robolectric.buildActivity(TranslationSmallActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // A window that finished during setup would mean it rejected the intent.
        assertFalse(window.isFinishing());
        // The loading bean is read from TranslateManager's memory manager, so the selected text
        // must have reached shared state, not just the window.
        assertEquals("hello world", TranslateManager.getInstance().getTranslationMemMgr().getLoadingBean().getSrc());
        // Searching inside src_tv picks the source side's tv_spinner; a search from the window
        // returns the first match in the whole tree.
        TextView source = window.findViewById(R.id.src_tv).findViewById(R.id.tv_spinner);
        assertEquals(app.getString(R.string.translate_lang_auto_detect), source.getText().toString());
    }
}
