/*
 * Entry point for text-to-speech brain data. handleVoiceRemind routes textToSpeech entries with
 * action speak or cancel to VoiceRemindEventHandler. For each speak entry it builds a
 * RemindMessage, using the subclass registered for the entry's business through its
 * BusinessAnnotation when there is one, and the base class otherwise. The consumer it passes along
 * hands the message to VoiceSpeaker.
 */
package com.hihonor.assistant.tts;

import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class VoiceRemindManager {
    private static final String TAG = "VoiceRemindManager";

    /**
     * Business name to RemindMessage subclass; a later registration for the same business replaces
     * the earlier one.
     */
    private Map<String, Class<? extends RemindMessage>> messageTypes = new HashMap<>();

    public static VoiceRemindManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init() {
        VoiceRemindEventHandler.getInstance().init();
    }

    /**
     * Null entries, non-textToSpeech types and empty or unknown actions are ignored. Cancel
     * rebuilds the id as business id + "_tts_" + speak id through getSpeakBusinessId.
     */
    public void handleVoiceRemind(BrainDataEntity entity) {
        if (entity == null) {
            LogUtil.info(TAG, "brainDataEntity null");
            return;
        }

        if (!"textToSpeech".equals(entity.getType())) {
            LogUtil.info(TAG, "brainDataEntity is not speech type");
            return;
        }

        String action = entity.getAction();
        if (TextUtils.isEmpty(action)) {
            LogUtil.info(TAG, "brainDataEntity action empty");
            return;
        }

        switch (action) {
            case "speak":
                DfxLog.write(TAG, "receive speak businessId: " + entity.getBusinessId());
                VoiceRemindEventHandler.getInstance()
                        .postRemindEvent(getRemindMessage(entity), entity.getBusiness(), getRemindAction());
                break;
            case "cancel":
                String businessId = VoiceRemindEventHandler.getSpeakBusinessId(entity);
                VoiceRemindEventHandler.getInstance().cancel(businessId);
                break;
            default:
                LogUtil.info(TAG, "unknown action:" + action);
                break;
        }
    }

    /**
     * Classes without BusinessAnnotation, or with an empty business, are not registered.
     */
    public void registerRemindMessage(Class<? extends RemindMessage> clazz) {
        if (clazz == null) {
            LogUtil.info(TAG, "register class is null");
            return;
        }

        BusinessAnnotation annotation = clazz.getAnnotation(BusinessAnnotation.class);

        if (annotation == null) {
            LogUtil.info(TAG, "BusinessAnnotation empty");
            return;
        }

        String business = annotation.business();

        if (TextUtils.isEmpty(business)) {
            LogUtil.info(TAG, "register business empty");
            return;
        }

        messageTypes.put(business, clazz);
    }

    private Consumer<RemindMessage> getRemindAction() {
        return (message) -> {
            VoiceSpeaker.getInstance().speakText(message);
        };
    }

    /**
     * Uses the public constructor taking a BrainDataEntity, because getConstructor finds only
     * public ones. A missing constructor or a failure while constructing is logged, and the base
     * RemindMessage is used instead.
     */
    private RemindMessage getRemindMessage(BrainDataEntity entity) {
        RemindMessage message;
        String business = entity.getBusiness();
        Class<? extends RemindMessage> clazz = messageTypes.get(business);

        if (clazz != null) {
            try {
                Constructor<? extends RemindMessage> constructor = clazz.getConstructor(BrainDataEntity.class);
                constructor.setAccessible(true);
                message = constructor.newInstance(entity);
                return message;
            } catch (NoSuchMethodException | IllegalAccessException
                    | InstantiationException | InvocationTargetException e) {
                LogUtil.error(TAG, e.getMessage());
            }
        }

        message = new RemindMessage(entity);
        return message;
    }

    /**
     * Holder class that creates the singleton on first getInstance call.
     */
    public static final class Holder {
        private static final VoiceRemindManager INSTANCE = new VoiceRemindManager();

        private Holder() {
        }
    }
}
