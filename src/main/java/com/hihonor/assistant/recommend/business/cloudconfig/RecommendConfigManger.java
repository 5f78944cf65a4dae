/*
 * Registers the cloud configuration handlers by class name. When both ability switches are open,
 * it starts a cloud request for each handler whose shouldRequest grants one. getConfigHandler
 * looks up a handler by class, and getNegativeFeedbackConfig uses it to reach the
 * negative-feedback reason table. Handlers are created in the constructor and so load their cached
 * configuration there.
 */
package com.hihonor.assistant.recommend.business.cloudconfig;

import android.content.Context;

import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.recommend.model.bean.RemoveReasonInfo;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * cloud config manger
 *
 */
public class RecommendConfigManger {
    public static final String TAG = "RecommendConfigManger";

    public Context mContext;
    /**
     * Keyed by the handler's class name, so each handler class has at most one instance and
     * getConfigHandler looks it up by the same key.
     */
    public Map<String, IConfigHandler> mCloudConfigMap = new ConcurrentHashMap<>();

    public RecommendConfigManger(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context should not be null");
            // With a null context no handler is registered, so refreshConfig starts nothing and
            // getNegativeFeedbackConfig returns an empty map.
            return;
        }
        this.mContext = context;
        initConfigHandlers();
    }

    public final void initConfigHandlers() {
        List<IConfigHandler> configHandlers = getConfigHandlers();
        LogUtil.info(TAG, " configHandlers size=" + configHandlers.size());
        for (IConfigHandler configHandler : configHandlers) {
            mCloudConfigMap.put(configHandler.getClass().getName(), configHandler);
        }
    }

    public final List<IConfigHandler> getConfigHandlers() {
        //if you add a configHandler,please add it here
        List<IConfigHandler> configHandlers = new ArrayList<>();
        //负反馈配置
        configHandlers.add(new NegativeFeedbackHandler());
        return configHandlers;
    }

    public void refreshConfig() {
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() || !AbilitySwitchUtil.isYoYoAgreementSwitchOpen()) {
            LogUtil.info(TAG, "intelliSwitch or agreement closed");
            return;
        }

        mCloudConfigMap.entrySet()
                .forEach(entry -> {
                    IConfigHandler configHandler = entry.getValue();
                    // shouldRequest is not a pure check: for NegativeFeedbackHandler a true result
                    // marks a request as running, and the controller started next is what clears
                    // it.
                    if (configHandler.shouldRequest()) {
                        LogUtil.info(TAG, "more than a day since the last request");
                        // A new controller is created per request, and its network work runs on a
                        // background task, so this loop does not wait.
                        CloudConfigController controller = new CloudConfigController(configHandler);
                        controller.getCloudConfig();
                    } else {
                        LogUtil.info(TAG, "less than a day since the last request");
                    }
                });
    }

    public final <T extends IConfigHandler> Optional<T> getConfigHandler(Class<? extends IConfigHandler> clazz) {
        // The cast is unchecked; the caller's T must match the class passed in, or a
        // ClassCastException arises at the caller.
        T handler = (T) mCloudConfigMap.get(clazz.getName());
        if (handler == null) {
            LogUtil.error(TAG, " no such ConfigHandler, please add it in getConfigHandlers first");
            return Optional.empty();
        }
        return Optional.of(handler);
    }

    //获取负反馈配置内容
    public HashMap<String, List<RemoveReasonInfo>> getNegativeFeedbackConfig() {
        Optional<NegativeFeedbackHandler> handlerOpt = getConfigHandler(NegativeFeedbackHandler.class);
        if (!handlerOpt.isPresent()) {
            LogUtil.info(TAG, "NegativeFeedbackHandler is null");
            // This empty map differs from the handler's built-in default, which applies only when
            // the handler exists but holds no entries.
            return new HashMap<>();
        } else {
            return handlerOpt.get().getNegativeFeedbackConfig();
        }
    }
}
