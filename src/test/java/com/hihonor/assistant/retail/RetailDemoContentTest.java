/*
 * Starts the demo through the plugin's query interface and polls until the dialog manager holds a
 * view whose grid has children. It then checks the grid's child count and title text. Finally it
 * builds a demo page activity from the express jump intent and checks which picture it loaded. The
 * dialog and the page share no state; they are only checked in the same test.
 */
package com.hihonor.assistant.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.retail.page.CardShowActivity;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.retail.show.MainDialogManager;
import com.hihonor.assistant.retail.show.floatview.MainFloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The demo's own content: the main demo dialog (opened by the retail plugin's "showRetail") lists the
 * six businesses of its asset files, and a demo page shows its picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailDeviceApplication.class)
public class RetailDemoContentTest {
    @Test
    public void demoDialogListsTheBusinessesAndADemoPageShowsItsPicture() throws Exception {
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication());
        PluginRequestParams<Object> params = new PluginRequestParams<>();
        params.setModuleName("retail");
        params.setBusinessName("showRetail");
        plugin.queryBusiness(params);
        MainFloatView dialog = null;
        // Loading is asynchronous, so each round idles the main looper one second of fake time and
        // sleeps 100 ms, for up to 50 rounds. The loop ends once the view exists and its grid is
        // populated. If that never happens, it gives up and the lines below decide the outcome.
        for (int i = 0; i < 50 && (dialog == null || dialog.quadLayout.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The cast assumes the manager's view is a MainFloatView once it has been set.
            dialog = (MainFloatView) MainDialogManager.getInstance().view;
            Thread.sleep(100);
        }

        assertEquals(6, dialog.quadLayout.getChildCount());
        assertEquals("Metro", dialog.textView.getText().toString());

        // getJumpExpressCode supplies the starting intent; setup runs create, start and resume, so
        // imgRes and the image view are filled before they are read.
        CardShowActivity page = Robolectric.buildActivity(CardShowActivity.class,
                CommonBusinessJump.getJumpExpressCode()).setup().get();
        assertEquals(R.drawable.retail_shoot_express, page.imgRes);
        assertNotNull(page.imageView.getDrawable());
    }
}
