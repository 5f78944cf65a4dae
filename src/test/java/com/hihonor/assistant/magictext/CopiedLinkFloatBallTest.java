package com.hihonor.assistant.magictext;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.ExpandFloatWindowView;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.translation.business.TranslateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/**
 * A copied link delivered by the engine to the copied-text plugin: the float-ball manager shows the copied-text
 * float ball (the expanding ball that opens onto the link's actions) and the plugin records it as shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopiedLinkFloatBallTest {
    @Test
    public void copiedLinkShowsTheCopiedTextFloatBall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        ShadowSettings.setCanDrawOverlays(true);
        // no frames: the ball's animations load the device framework's interpolators, which aren't here
        ShadowChoreographer.setPaused(true);
        // the user has agreed and turned copied-link suggestions on; the service process starts its managers
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        ApplicationManager.getInstance().initAssistantService();
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_copyRecommend", true);
        SwitchAbilityUtils.setSwitchStatusByKey("floatwindow_copyRecommend_url", true);
        // the copy-push plugin, loaded with it at the program's start, sets up translation after the agreement
        ((YoYoPlugin) new com.hihonor.assistant.copypush.PluginEntry().loadPlugin(app)).initAfterAgreeProtocol();
        for (int i = 0; i < 50 && !TranslateManager.getInstance().hasInit(); i++) {
            Thread.sleep(100);
        }
        JsonObject data = new JsonObject();
        data.add("recommendData", JsonParser.parseString("{\"entityType\":\"url_normalUrl\","
                + "\"text\":\"https://example.com/a\",\"clipboard\":\"https://example.com/a\","
                + "\"topAppName\":\"com.tencent.mm\",\"serviceList\":[\"browser\",\"copy\",\"share\"]}"));
        BrainDataEntity entity = new BrainDataEntity();
        entity.setAction("loading");
        entity.setBusiness("netDisk");
        entity.setBusinessId("copy-2");
        entity.setData(data);

        ((YoYoPlugin) new PluginEntry().loadPlugin(app)).handleBrainData(Collections.singletonList(entity));

        WindowManagerImpl windowManager = (WindowManagerImpl) app.getSystemService(WindowManager.class);
        View ball = null;
        // the event is handled on the event bus's background thread, the ball is shown on the main looper
        for (int i = 0; i < 50 && ball == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ball = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().stream()
                    .filter(window -> window instanceof ExpandFloatWindowView).findFirst().orElse(null);
        }
        assertNotNull(ball);
        assertTrue(NetDiskManager.getInstance().getMsgCacheManager().isFloatBallShow());
    }
}
