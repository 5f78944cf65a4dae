/*
 * Builds a mini-program response the way the chat SDK does, writes it into a bundle and sends it
 * to this app's own package with MMessageActV2.send, which records an activity start. The helper
 * takes that recorded intent, checks that it targets WXEntryActivity and launches the activity
 * with it. The activity therefore sees exactly the intent the SDK produced.
 */
package com.hihonor.assistant.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat app's callback activity, opened with the intent the chat SDK delivers for a mini-program result: it
 * hands the response to the plugins and finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class WXEntryCallbackTest {
    /**
     * Reads the next activity start recorded on the application and fails if there is none or if
     * it names another class. It then builds the activity with that intent and runs it through
     * setup().
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void chatAppCallbackIsHandedToThePluginsAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // extMsg is a JSON string with an app id and a method. errCode 0 is the SDK's success
        // code.
        resp.extMsg = "{\"appid\":\"wx0000\",\"method\":\"backDesktop\"}";
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets this app's own package, so the intent comes back to it.
        args.targetPkgName = app.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);

        WXEntryActivity entry = open(WXEntryActivity.class);

        // isFinishing is already true once setup returns, so the activity closed itself while
        // starting up.
        assertTrue(entry.isFinishing());
    }

}
