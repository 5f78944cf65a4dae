/*
 * Brings up the assistant's managers in a fixed order at startup and unregisters them on shutdown.
 * init shares one BrainDataCacheManager across the widget, notification, float-ball and
 * red-envelope parts, and registers the notification, widget and float-ball managers on the event
 * bus. Only after that does it mark service-process initialisation complete and start the regular
 * update check. onDestroy unregisters the same three event-bus subscribers.
 */
package com.hihonor.assistant.manager;

import android.app.Application;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.floatball.service.FloatBallBusinessService;
import com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetManager;
import com.hihonor.assistant.manager.floatballmgr.AssistantFloatBallManager;
import com.hihonor.assistant.manager.notificationmgr.AssistantNotificationManager;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.manager.notificationmgr.NotificationCreatorFactory;
import com.hihonor.assistant.pdk.utils.SafeFunctionsEx;
import com.hihonor.assistant.redenvelope.businsess.RedEnvelopeManager;
import com.hihonor.assistant.redenvelope.businsess.RedEnvelopeService;
import com.hihonor.assistant.redenvelope.notification.RedEnvelopeNotificationCreator;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.support.BrainDataCollationUtil;
import com.hihonor.assistant.support.BrainEventHelper;
import com.hihonor.assistant.third.manager.appwidgetmgr.ThirdAssistantAppWidgetManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * ManagerInitializer 管理各管理器的初始化与事件监听
 */
public class ManagerInitializer {
    private static final String TAG = "ManagerInitializer";

    private EventBusInstance eventBus;
    private BrainDataCacheManager brainDataCacheManager;
    /**
     * Created in init and kept so onDestroy can unregister the very same instance from the event
     * bus; it stays null until init runs.
     */
    private AssistantNotificationManager notificationManager;

    private ManagerInitializer() {
        eventBus = EventBusInstance.getInstance();
    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static ManagerInitializer getInstance() {
        return ManagerInitializerInstanceHolder.holder;
    }

    public void init(Application application) {
        LogUtil.info(TAG, "init managers start");
        // Submits voice-remind setup to the thread pool before the remaining steps.
        syncInit();
        PluginRequestProcessor.getInstance().executePluginBusiness(SafeFunctionsEx.safeConsumer(plugin -> {
            LogUtil.info(TAG, "init plugin after agree protocol start");
            plugin.safeInitAfterAgreeProtocol();
            LogUtil.info(TAG, "init plugin after agree protocol!");
        }));

        // The one cache instance shared by every manager and service built below.
        brainDataCacheManager = BrainDataCacheManager.getInstance();
        BrainDataCollationUtil.collationBrainData(application);
        AssistantAppWidgetManager.getInstance().init(application, brainDataCacheManager);
        ThirdAssistantAppWidgetManager.getInstance().init(application);

        // A new notification manager is created on each init call, unlike the singleton managers
        // around it.
        notificationManager = new AssistantNotificationManager(application, brainDataCacheManager);
        AssistantFloatBallManager.getInstance().init(application, brainDataCacheManager);
        // Registration follows each manager's init, so events reach only managers that already
        // hold the cache.
        eventBus.register(notificationManager);
        eventBus.register(AssistantAppWidgetManager.getInstance());
        eventBus.register(AssistantFloatBallManager.getInstance());

        BrainEventHelper.recover();

        BusinessServiceManager.getInstance().regist(new FloatBallBusinessService(brainDataCacheManager));
        // Red envelopes have no plugin entry: their service, brain link and notification creator join here.
        RedEnvelopeManager.getInstance().init(application);
        BusinessServiceManager.getInstance().regist(new RedEnvelopeService(brainDataCacheManager));
        NotificationCreatorFactory.getInstance().regist(RedEnvelopeNotificationCreator.class);

        // Called after every registration above, so it is set only once all services, creators and
        // subscribers are in place.
        eventBus.isServiceProcessInitComplete(true);
        UpdateManager.getInstance().autoRegularCheckUpdate();
        LogUtil.info(TAG, "init managers end");
    }

    private void syncInit() {
        // Passes VoiceRemindManager.init to ThreadPoolUtils.executeForce with the task name
        // ManagerInitializer.
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                VoiceRemindManager.getInstance().init();
            }
        }, "ManagerInitializer");
    }

    public void onDestroy() {
        LogUtil.info(TAG, "destroyManagers");
        // Unregisters exactly the three subscribers that init registered; the two managers are
        // singletons, so getInstance returns the registered objects.
        eventBus.unregister(notificationManager);
        eventBus.unregister(AssistantAppWidgetManager.getInstance());
        eventBus.unregister(AssistantFloatBallManager.getInstance());
    }

    private void initFlightManager(Application application) {
    }

    public static final class ManagerInitializerInstanceHolder {
        /**
         * Built on the first getInstance call, when the JVM loads this holder class.
         */
        private static final ManagerInitializer holder = new ManagerInitializer();

        private ManagerInitializerInstanceHolder() {

        }
    }
}
