package com.hihonor.assistant.magictext.receiver;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.ExpandFloatWindowView;
import com.hihonor.assistant.magictext.PluginEntry;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The copied-text float ball as the program shows it (see CopiedLinkFloatBallTest): the user has agreed and turned
 * copied-link suggestions on, and the engine delivers a copied link to the copied-text plugin, whose "loading" entry
 * shows the ball and registers the ball's receivers.
 */
public final class CopiedLinkBall {
    private CopiedLinkBall() {
    }

    public static View show() throws InterruptedException {
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        ShadowSettings.setCanDrawOverlays(true);
        switchOn("floatwindow_copyRecommend_url");
        deliver("{\"entityType\":\"url_normalUrl\",\"text\":\"https://example.com/a\","
                + "\"clipboard\":\"https://example.com/a\",\"topAppName\":\"com.tencent.mm\","
                + "\"serviceList\":[\"browser\",\"copy\",\"share\"]}");
        return await(CopiedLinkBall::shownBall);
    }

    /**
     * The user has agreed and turned copied-text suggestions on for one channel; the service process starts its
     * managers and the copy-push plugin sets up translation after the agreement.
     */
    public static void switchOn(String channel) throws InterruptedException {
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        ApplicationManager.getInstance().initAssistantService();
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_copyRecommend", true);
        SwitchAbilityUtils.setSwitchStatusByKey(channel, true);
        ((YoYoPlugin) new com.hihonor.assistant.copypush.PluginEntry().loadPlugin(RuntimeEnvironment.getApplication()))
                .initAfterAgreeProtocol();
        for (int i = 0; i < 300 && !TranslateManager.getInstance().hasInit(); i++) {
            Thread.sleep(100);
        }
    }

    /** The user has agreed; translation, loaded with the plugins at the program's start, has set itself up. */
    public static void agree() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        new com.hihonor.assistant.translation.PluginEntry().loadPlugin(app);
        for (int i = 0; i < 300 && !TranslateManager.getInstance().hasInit(); i++) {
            Thread.sleep(100);
        }
    }

    /** The engine hands the copied-text plugin a "loading" entry with the copied text's recommendation. */
    public static void deliver(String recommendData) {
        JsonObject data = new JsonObject();
        data.add("recommendData", JsonParser.parseString(recommendData));
        BrainDataEntity entity = new BrainDataEntity();
        entity.setAction("loading");
        entity.setBusiness("netDisk");
        entity.setBusinessId("copy-1");
        entity.setData(data);
        ((YoYoPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication()))
                .handleBrainData(Collections.singletonList(entity));
    }

    /** The copied-text ball among the app's windows, or null. */
    public static View shownBall() {
        return window(ExpandFloatWindowView.class);
    }

    /** The first of the app's windows of the given view type, or null. */
    public static <V extends View> V window(Class<V> type) {
        WindowManagerImpl windowManager = (WindowManagerImpl) RuntimeEnvironment.getApplication()
                .getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().stream()
                .filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** The system's embedded-window service (a host program), answered by the binder a test gives. */
    public static void embeddedWindowService(IBinder service) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "android";
        info.serviceInfo.name = "com.android.wm.shell.hnembeddedwindow.HnEmbeddedWindowService";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.hihonor.andorid.CONNECT_HN_EMBEDDED_WINDOW_SERVICE"), info);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), service);
    }

    /**
     * Runs the main looper (the event bus hands events over from its background thread) until the condition holds.
     */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        T result = condition.get();
        for (int i = 0; i < 300 && (result == null || Boolean.FALSE.equals(result)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            result = condition.get();
        }
        return result;
    }
}
