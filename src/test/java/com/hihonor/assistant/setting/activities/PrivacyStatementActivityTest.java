package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.hihonor.assistant.setting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The privacy statement screen: with no validated network it loads the local statement from the privacy page
 * server that assets/server_config names.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyStatementActivityTest {
    @Test
    public void offlineLoadsTheLocalStatement() {
        PrivacyStatementActivity activity = Robolectric.buildActivity(PrivacyStatementActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.privacy_statement_activity_01ec);
        assertEquals("http://localhost:18080/CN/b0/1.statement.20210327/privacy-statement.htm",
                shadowOf(webView).getLastLoadedUrl());
    }
}
