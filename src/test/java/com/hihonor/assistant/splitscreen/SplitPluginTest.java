package com.hihonor.assistant.splitscreen;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.google.gson.JsonObject;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

/**
 * The engine suggests a second app to open next to the current one ("knock_door"): the split plugin's
 * SplitScreenService turns it into a float-ball event and the float-ball manager shows the split ball.
 * PluginEntry hands out this plugin only on a split-capable device (the platform stand-in reports none),
 * so the plugin is taken as PluginEntry builds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class SplitPluginTest {
    @Test
    public void secondAppSuggestionShowsTheSplitBall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the system has granted the assistant the overlay permission
        ShadowSettings.setCanDrawOverlays(true);
        // the user has agreed; the service process starts its background managers (float-ball manager)
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        ApplicationManager.getInstance().initAssistantService();
        SplitPlugin plugin = new SplitPlugin();
        plugin.initAfterAgreeProtocol();
        // the user turns on split-screen suggestions and their float ball in SplitSettingActivity
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_SplitScreen", true);
        SwitchAbilityUtils.setSwitchStatusByKey("floatwindow_SplitScreen", true);

        JsonObject data = new JsonObject();
        data.addProperty("firstAppInfo", "{\"body\":{\"nativeApp\":{\"pkgName\":\"com.example.notes\"}},"
                + "\"dataSource\":{\"name\":\"Notes\",\"cpBrand\":\"ex\"}}");
        data.addProperty("secondAppInfo", "{\"body\":{\"nativeApp\":{\"pkgName\":\"com.example.maps\"}},"
                + "\"dataSource\":{\"name\":\"Maps\",\"cpBrand\":\"ex\"}}");
        data.addProperty("firstServiceType", "app");
        data.addProperty("secondServiceType", "app");
        data.addProperty("firstPackageName", "com.example.notes");
        data.addProperty("secondPackageName", "com.example.maps");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("SplitScreen");
        entity.setBusinessId("SplitScreen_1");
        entity.setSessionId("s1");
        entity.setType("knock_door");
        entity.setAction("display");
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));

        WindowManagerImpl windowManager = (WindowManagerImpl) context.getSystemService(Context.WINDOW_SERVICE);
        String ballTitle = null;
        // the event is handled on the event bus's background thread, the ball is shown on the main looper
        for (int i = 0; i < 50 && ballTitle == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ballTitle = ballWindowTitle(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews());
        }
        assertEquals("FloatBallTaskViewSystemUI_SplitScreen", ballTitle);
    }

    private static String ballWindowTitle(List<View> windows) {
        for (View window : windows) {
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
                if (title != null && title.toString().startsWith("FloatBallTaskViewSystemUI")) {
                    return title.toString();
                }
            }
        }
        return null;
    }
}
