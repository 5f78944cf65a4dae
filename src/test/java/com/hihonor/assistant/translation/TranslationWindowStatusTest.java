package com.hihonor.assistant.translation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.contentprovider.BusinessProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The system asks BusinessProvider for the translation window state ("queryTranslationWindowState"). The
 * request goes through the plugin framework to the translation plugin (loaded from its PluginEntry), whose
 * queryBusiness "getTranslationWindowStatus" answers: no window is open and no system translation runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TranslationWindowStatusTest {
    @Test
    public void businessProviderAnswersTheTranslationWindowState() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);

        Bundle result = context.getContentResolver().call(Uri.parse("content://" + BusinessProvider.CONTENT_URL),
                BusinessProvider.METHOD_QUERY_TRANSLATION_WINDOW_STATE, null, null);

        // the keys come only from the translation plugin; without it the provider gives an empty bundle
        assertTrue(result.containsKey("isShow"));
        assertTrue(result.containsKey("isOpenSystemTranslation"));
        assertFalse(result.getBoolean("isShow"));
        assertFalse(result.getBoolean("isOpenSystemTranslation"));
    }
}
