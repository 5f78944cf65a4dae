/*
 * Robolectric tests that check which URL each statement activity's WebView loads. The user
 * agreement test runs with no validated network. The personalize test follows a clickable span
 * from one activity to the next through the captured intent. The common statement test marks the
 * network validated, calls the static startLoadUrl helper from the set-up activity, and builds the
 * statement activity from the intent it started.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.setting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The statement pages load from the privacy page server that assets/server_config names: the user
 * agreement (offline: its local page), the personalize statement (opened from the link in the
 * personalize screen's explanation) and a common statement page opened with its address from the set-up
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class StatementScreensTest {
    /**
     * Base of the URLs expected in the first two tests; each one appends a versioned path.
     */
    private static final String SERVER = "http://localhost:18080/CN/b0/";

    @Test
    public void offlineUserAgreementLoadsTheLocalPage() {
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.privacy_webview);
        // No network is set up here, so the offline page under the server base is expected.
        assertEquals(SERVER + "1.agreement.20210723/user-agreement.htm", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void personalizeLinkOpensThePersonalizeStatement() {
        Application app = RuntimeEnvironment.getApplication();
        // commit stores the agreement synchronously, before the personalize screen reads it in
        // setup.
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("yoyo_agreemnt", true).commit();
        YoYoPersonalizeActivity personalize = Robolectric.buildActivity(YoYoPersonalizeActivity.class).setup().get();
        TextView explain = personalize.findViewById(R.id.personalize_explain);
        Spanned text = (Spanned) explain.getText();
        // Clicks the first clickable span in the explanation, the statement link, as a tap on it
        // would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(explain);
        Intent intent = shadowOf(personalize).getNextStartedActivity();
        assertEquals(PersonalizeStatementActivity.class.getName(), intent.getComponent().getClassName());

        PersonalizeStatementActivity statement =
            Robolectric.buildActivity(PersonalizeStatementActivity.class, intent).setup().get();
        WebView webView = statement.findViewById(R.id.statementLayout);
        assertEquals(SERVER + "1.personalize.20220610/personalize-statement.htm", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void onlineCommonStatementLoadsTheGivenPage() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // With the validated capability on the active network, the activities count as online.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        YoYoSetUpActivity setUp = Robolectric.buildActivity(YoYoSetUpActivity.class).setup().get();
        // startLoadUrl only starts the statement activity with the address; the next line picks up
        // the intent it recorded.
        YOYOCommonStatementActivity.startLoadUrl(setUp, "http://localhost:18080/CN/personal-collect.htm");
        Intent intent = shadowOf(setUp).getNextStartedActivity();

        YOYOCommonStatementActivity activity =
            Robolectric.buildActivity(YOYOCommonStatementActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.assistant_wv);
        // The address passed to startLoadUrl is loaded unchanged.
        assertEquals("http://localhost:18080/CN/personal-collect.htm", shadowOf(webView).getLastLoadedUrl());
    }
}
