/*
 * Robolectric tests of the privacy statement activity's WebView: which URL it loads, and how its
 * WebViewClient reacts to a failed subresource and to an outside link. goOnline marks the active
 * network validated. The offline test skips it, so the screen sees no validated network. The other
 * two tests call goOnline before building the activity, because the activity picks its URL during
 * setup. They then take the client from the WebView's shadow and call its callbacks directly.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.webkit.WebView;

import com.hihonor.assistant.setting.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The privacy statement screen: with no validated network it loads the local statement from the privacy page
 * server that assets/server_config names; online, a failed image of the page keeps the online statement, and a link to a site outside the trusted domains opens in the
 * browser instead of in the page that holds the script bridges.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyStatementActivityTest {
    @Test
    public void offlineLoadsTheLocalStatement() {
        PrivacyStatementActivity activity = Robolectric.buildActivity(PrivacyStatementActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.privacy_statement_activity_01ec);
        // Without goOnline the shadow network has no validated capability, so the local statement
        // URL is expected.
        assertEquals("http://localhost:18080/CN/b0/1.statement.20210327/privacy-statement.htm",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedImageKeepsTheOnlineStatement() {
        goOnline();
        // The device-provisioned flag is set before the activity is built, so it is in place when
        // setup runs.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVICE_PROVISIONED, 1);
        PrivacyStatementActivity activity = Robolectric.buildActivity(PrivacyStatementActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.privacy_statement_activity_01ec);
        // The URL loaded at setup; the error below must leave it in place.
        String online = shadowOf(webView).getLastLoadedUrl();
        // A dynamic proxy implements the request: isForMainFrame answers false, so this counts as
        // a subresource, and every other method, getUrl included, returns the logo URI under the
        // loaded page.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("isForMainFrame") ? false : Uri.parse(online + "/logo.png"));
        // A host lookup failure, the error code a name that cannot be resolved gives.
        WebResourceError lookupFailed = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "host lookup";
            }
        };

        // The failing request is not for the main frame, so the page must stay as loaded; a load
        // of any other URL would change getLastLoadedUrl.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, lookupFailed);
        assertEquals(online, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Gives the active network the validated capability, which the activity reads as online; it
     * must run before the activity is built to affect the URL choice.
     */
    private static void goOnline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @Test
    public void externalLinkOpensInTheBrowser() {
        goOnline();
        Application app = RuntimeEnvironment.getApplication();
        Uri link = Uri.parse("https://example.org/offer.html");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // Registers an activity that resolves a view intent for the link, so starting that intent
        // succeeds under Robolectric's package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), browser);
        PrivacyStatementActivity activity = Robolectric.buildActivity(PrivacyStatementActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.privacy_statement_activity_01ec);
        // Every method of this proxy returns the link, so getUrl gives the outside address.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> link);

        // true means the WebView does not load the link itself; the client handles it by starting
        // an activity.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getData());
    }
}
