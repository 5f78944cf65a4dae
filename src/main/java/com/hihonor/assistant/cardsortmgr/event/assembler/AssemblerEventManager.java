/*
 * Groups cards by the assembler and trigger type in their extras, then picks an event builder for
 * each subscribed event name and reports each non-empty result through a fresh BrainClient
 * connection. Cards are first collected into a map keyed "assembler#triggerEventType".
 * reportAssemblerEventsToBrain then walks that map, splits a comma-separated event type into
 * single names, and builds one parameter map per name. postReportTrigger drops maps that carry no
 * payload, and reportBrainTrigger sends the rest. The map is built fresh for each call, so no
 * state is shared between reports.
 */
package com.hihonor.assistant.cardsortmgr.event.assembler;

import android.content.Context;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.brain.BrainClient;
import com.hihonor.brain.ServiceConnectCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * AssemblerEventManager
 */
public class AssemblerEventManager {
    public static final String TAG = "AssemblerEventManager";

    /**
     * Maps an event name to a new builder instance. The match is exact and case-sensitive, so an
     * unknown or misspelt name yields an empty Optional and is skipped by callers without any log.
     */
    public final Optional<AssemblerEvent> getAssemblerEvent(String eventType) {
        switch (eventType) {
            case "exposure":
                return Optional.of(new TotalExposureEvent());
            case "perExposure":
                return Optional.of(new SingleExposureEvent());
            case "failReason":
                return Optional.of(new FailReasonEvent());
            case "click":
                return Optional.of(new ClickAssemblerEvent());
            case "remove":
                return Optional.of(new RemoveAssemblerEvent());
            default:
                return Optional.empty();
        }
    }

    /**
     * reportAssemblerEventsToBrain
     *
     * @param context       context
     * @param realhashMap   realhashMap
     * @param eventType     eventType
     * @param callingPackage callingPackage
     */
    public void reportAssemblerEventsToBrain(Context context,
                                             Map<String, List<CardInfo>> realhashMap,
                                             String eventType, String callingPackage) {
        // Each key is one assembler/trigger pair, so the cards in one group are reported together
        // and separately from every other group.
        realhashMap.keySet().forEach(key -> {
            List<CardInfo> durList = realhashMap.get(key);
            if (durList == null || durList.size() == 0) {
                LogUtils.warn(TAG, eventType + " :durList is empty");
                return;
            }
            // The key was built as assembler + "#" + triggerEventType, so for "A#T" split[0] is
            // "A" and split[1] is "T". These become the assembler and trigger arguments of the
            // report.
            String[] split = key.split("#");
            //组合订阅事件类型
            if (eventType.contains(",")) {
                Arrays.stream(eventType.split(","))
                        .forEach(splitEventType -> {
                            LogUtils.info(TAG, "post :" + splitEventType);
                            Optional<AssemblerEvent> assemblerEvent = getAssemblerEvent(splitEventType);
                            assemblerEvent.ifPresent(event -> postReportTrigger(context, split, event, durList, callingPackage));
                        });
            } else {
                //原子事件类型
                Optional<AssemblerEvent> assemblerEvent = getAssemblerEvent(eventType);
                assemblerEvent.ifPresent(event -> postReportTrigger(context, split, event, durList, callingPackage));
            }
        });
    }

    /**
     * Builds the event's map for the group and forwards it only when it holds a payload.
     */
    public final void postReportTrigger(Context context, String[] split, AssemblerEvent event, List<CardInfo> durList, String callingPackage) {
        if (event == null) {
            LogUtils.warn(TAG, "AssemblerEvent is null");
            return;
        }
        Map<String, Object> resultHashMap = event.getResultHashMap(durList);
        // The package is added before the payload check, so it never makes an otherwise empty map
        // reportable.
        resultHashMap.put("callingPackage", callingPackage);
        // Every builder adds "cardEventName" even when no card qualifies. The payload keys,
        // exposureDurArr from the exposure, click and remove builders and failReasons from
        // FailReasonEvent, are present only when at least one card produced data.
        if (!resultHashMap.containsKey("exposureDurArr") && !resultHashMap.containsKey("failReasons")) {
            LogUtils.warn(TAG, "result map contains no data" + resultHashMap);
            return;
        }
        reportBrainTrigger(context, resultHashMap, split[0], split[1]);
    }

    /**
     * Opens a new BrainClient for this single report and fires the trigger once the connection is
     * up. Nothing is sent if the connection never completes.
     */
    public final void reportBrainTrigger(Context context, Map<String, Object> hashMap,
                                    String assembler, String triggerEventType) {
        if (hashMap == null) {
            LogUtils.info(TAG, "reportBrainTrigger map null");
            return;
        }
        LogUtils.info(TAG, "yoyoCardMgr reportBrainTrigger assembler :" + assembler + " triggerEventType :"
                + triggerEventType);
        BrainClient reportBrainClient = new BrainClient(context);
        reportBrainClient.connect(new ServiceConnectCallback() {
            @Override
            public void onConnect() {
                LogUtils.info(TAG, "reportBrainTrigger onConnect");
                // The client is disconnected straight after executeTrigger, so each connection
                // carries exactly one trigger.
                reportBrainClient.executeTrigger(triggerEventType, assembler,
                        hashMap, null, 2000L);
                reportBrainClient.disconnect();
            }

            @Override
            public void onDisconnect() {
                LogUtils.info(TAG, "reportBrainTrigger onDisconnect");
            }
        });
    }

    /**
     * collectAssembEventData
     *
     * @param realKeyMap realKeyMap
     * @param cardInfo   cardInfo
     */
    public void collectAssembEventData(HashMap<String, List<CardInfo>> realKeyMap, CardInfo cardInfo) {
        // Cards without both routing keys are ignored. A card that passes is appended to the list
        // for its key, and the list is created on first use. For example, extras assembler "A" and
        // triggerEventType "T" add the card to realKeyMap["A#T"].
        if (isPluginAssembleEvent(cardInfo)) {
            Map<String, String> extras = cardInfo.getExtras();
            if (extras == null || extras.isEmpty()) {
                return;
            }
            //assembler#eventType
            realKeyMap.computeIfAbsent(extras.get("assembler") + "#"
                    + extras.get("triggerEventType"), new Function<String, List<CardInfo>>() {
                @Override
                public List<CardInfo> apply(String s) {
                    return new ArrayList<>();
                }
            }).add(cardInfo);
            LogUtils.info(TAG, "collectAssembEventData  :" + realKeyMap.size());
        }
    }

    /**
     * isPluginAssembleEvent
     *
     * @param cardInfo cardInfo
     * @return boolean
     */
    public static boolean isPluginAssembleEvent(CardInfo cardInfo) {
        // The check is on key presence only, so a key mapped to null still passes.
        HashMap<String, String> extras = cardInfo.getExtras();
        if (extras == null) {
            LogUtils.warn(TAG, "isPluginAssembleEvent false cause extras is null");
            return false;
        }
        boolean result = extras.containsKey("assembler") && extras.containsKey("triggerEventType");
        if (result) {
            LogUtils.info(TAG, "isPluginAssembleEvent : true" + "business :" + cardInfo.getBusiness() + "businessId :" + cardInfo.getBusinessId());
        }
        return result;
    }

    /**
     * handleSingleCardEvent
     *
     * @param cardInfo cardInfo
     * @param type     type
     * @param calllingPackage calllingPackage
     */
    public void handleSingleCardEvent(CardInfo cardInfo, String type, String calllingPackage) {
        // The work runs through ThreadPoolUtils rather than on the caller's thread, so this method
        // returns before any report is sent. A single-card map is built and reported inside the
        // task.
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                HashMap<String, List<CardInfo>> realKeyMap = new HashMap<>();
                AssemblerEventManager.this.collectAssembEventData(realKeyMap, cardInfo);
                reportAssemblerEventsToBrain(ContextUtils.getContext(), realKeyMap, type, calllingPackage);
            }
        }, TAG);
    }

    /**
     * Runs on the caller's thread. All cards are grouped first, so cards that share an assembler
     * and trigger go out in one report.
     */
    public void handleMutiCardsEvent(List<CardInfo> originDisplayCardInfos, String triggerEventType, String callingPackage) {
        HashMap<String, List<CardInfo>> realKeyMap = new HashMap<>();
        for (CardInfo displayCardInfo : originDisplayCardInfos) {
            collectAssembEventData(realKeyMap, displayCardInfo);
        }
        reportAssemblerEventsToBrain(ContextUtils.getContext(), realKeyMap, triggerEventType, callingPackage);
    }
}
