/*
 * Turns card-manager events into report records: receive, display, exposure, click, flip, delete,
 * stack operations, split layers and failures. For exposure, click and remove it also builds a log
 * map and sends it to a BrainClient trigger. Three getReportEntity overloads build a ReportEntity
 * from a display request wrapper, a stored CardSortEntity or a CardInfo by reading keyed extras,
 * and most report methods then adjust a few fields and pass the entity to CardSortReportUtil. A
 * card is identified throughout by its business plus businessId, and a card's position is the
 * index of the first entry in a list that matches both. Stored cards and exposure entries come
 * from the CardSortManager singleton, which is also asked to reset increased exposure after each
 * card-sort brain trigger.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.CardMgrConstant;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.model.BrainLogParams;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;
import com.hihonor.assistant.cardsortmgr.model.CardRelation;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.cardsortmgr.model.ReportEntity;
import com.hihonor.assistant.cardsortmgr.model.ReportExposureBean;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.brain.BrainClient;
import com.hihonor.brain.ServiceConnectCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class ReportHelper {
    public static final int REPORT_MAX_SIZE = 6;
    public static String TAG = "ReportHelper";

    /**
     * Maps the operateType given to generateReportBrainLogMap to the action text sent to the
     * brain. Any other operateType has no action, and that method then returns an empty map. The
     * wrapping map is unmodifiable, so entries cannot be added or changed at runtime.
     */
    public static final Map<Integer, String> BRAIN_ACTION_MAP;

    static {
        BRAIN_ACTION_MAP = Collections.unmodifiableMap(new HashMap<Integer, String>() {
            {
                put(1, "remove");
                put(2, "click");
                put(4, "exposureDurationLargerThan3s");
            }
        });
    }

    /**
     * report the card display
     */
    public static void reportDisplayCard(CardDisplayRequestArgWrapper arg, int status) {
        String cardFullId = "";
        // The instance id is looked up only for status 100 and is used only in the debug log
        // below; for any other status the log shows an empty id.
        if (status == 100) {
            Optional<CardSortEntity> optionalCardSortEntity =
                    getManager().getCardByKey(arg.getBusinessId(), arg.getBusiness());
            if (optionalCardSortEntity.isPresent()) {
                cardFullId = optionalCardSortEntity.get().getCardInstanceId();
            }
        }

        // Reads businessParams.dynamicParams.status as text for the log; if any level is missing,
        // the Optional chain ends in "".
        String showStatus = JsonUtil.getJsonObject(arg.getBusinessParams())
                .map(jsonObject -> jsonObject.getAsJsonObject("dynamicParams")).map(dynamicParams -> dynamicParams.get("status"))
                .map(status1 -> status1.getAsString()).orElse("");

        if (LogUtils.isHaDebuggable()) {
            LogUtils.debugDevelop(TAG, "reportDisplayCard : instanceId = "
                    + cardFullId + " ,status = " + showStatus);
        }

        //埋点上报
        reportCardRecommend(arg);
    }

    /**
     * report the card delete
     */
    public static void reportDeleteCard(CardSortEntity cardSortEntity, String mCallingPackage, String removeReason) {
        // The business type is built from business, type and detail type and goes only to the
        // delete report; the disappear report below rebuilds its own entity.
        String businessType = CardMgrUtil.getBusinessType(cardSortEntity.getBusiness(), cardSortEntity.getType(), cardSortEntity.getDetailType());
        CardSortReportUtil.reportDeleteCard(cardSortEntity.getBusinessId(), businessType);
        //删除埋点上报
        reportDisappear(cardSortEntity, removeReason, mCallingPackage);
    }

    /**
     * report the Card Disappear
     */
    public static void reportDisappear(CardDisplayRequestArgWrapper arg, String removeReason) {
        // Unlike the CardInfo overload, the caller's removeReason is written directly as the
        // disappear type, with no mapping and no default.
        ReportEntity reportEntity = getReportEntity(arg);
        reportEntity.setDisappearType(removeReason);
        CardSortReportUtil.reportCard(991692014, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("881600010036",
                reportEntity);
    }

    /**
     * report the exposure card
     */
    public static void reportCardExposure(Context context, List<CardInfo> originDisplayCardInfoList, List<CardSortEntity> dbCardSortEntities, String mCallingPackage, List<ExposureEntity> exposureEntities) {
        // A null or empty display list returns before anything is queued, so neither the per-card
        // exposure reports nor the brain report happen.
        if (originDisplayCardInfoList == null || originDisplayCardInfoList.size() == 0) {
            return;
        }
        // Both reports run one after the other on a pool thread. The lambda reads the passed lists
        // only when it runs, so any change the caller makes to them before then is seen by the
        // reports.
        ThreadPoolUtils.executeForce(() -> {
            reportExposure(originDisplayCardInfoList, dbCardSortEntities, mCallingPackage, exposureEntities);
            if (LogUtils.isHaDebuggable()) {
                LogUtils.debugDevelop(TAG, "reportExposure in 1");
            }
            // The brain report runs after the per-card reports and reads exposure fresh from the
            // manager; it does not use the exposureEntities passed in.
            reportExposureToBrain(context, originDisplayCardInfoList, mCallingPackage);
            if (LogUtils.isHaDebuggable()) {
                LogUtils.debugDevelop(TAG, "reportExposure in 2");
            }
        }, TAG);
    }

    public static void reportExposure(List<CardInfo> originDisplayCardInfoList, List<CardSortEntity> dbCardSortEntities, String mCallingPackage, List<ExposureEntity> exposureEntities) {
        if (LogUtils.isHaDebuggable()) {
            LogUtils.debugDevelop(TAG, "reportExposure in");
        }
        for (CardInfo originDisplayCardInfo : originDisplayCardInfoList) {
            String businessType = CardMgrUtil.getBusinessType(originDisplayCardInfo.getBusiness(),
                    originDisplayCardInfo.getType(), originDisplayCardInfo.getDetailType());
            // Cards with no business type or with a total exposure of zero or less are logged and
            // skipped, so they get no exposure report.
            if (TextUtils.isEmpty(businessType) || originDisplayCardInfo.getExposureDuration() <= 0) {
                LogUtils.error(TAG, "reportExposure failed business = " + originDisplayCardInfo.getBusiness() +
                        "businessType = " + originDisplayCardInfo.getType() + " exposureDuration = " +
                        originDisplayCardInfo.getExposureDuration());
                continue;
            }
            // The relation is parsed once per card and reused for every matching exposure entry
            // below.
            int relation = getRelation(originDisplayCardInfo);
            // Each stored exposure entry with the same businessId produces its own report, so two
            // matching entries give two reports for one card.
            for (ExposureEntity entity : exposureEntities) {
                if (originDisplayCardInfo.getBusinessId().equals(entity.getBusinessId())) {
                    // The increment is the card's current total minus the stored exposure. For
                    // example, 8000 now and 5000 stored gives 3000 and a report; 5000 and 5000
                    // gives 0 and no report.
                    long singleExposure = originDisplayCardInfo.getExposureDuration() - entity.getExposure();
                    if (singleExposure > 0) {
                        ReportExposureBean bean = new ReportExposureBean();
                        bean.setCardInfo(originDisplayCardInfo);
                        bean.setBusinessType(businessType);
                        // zOrder is the card's index in the DB list, or -1 when the card is not
                        // there or the list is null.
                        bean.setzOrder(getIndexInDBList(originDisplayCardInfo, dbCardSortEntities));
                        bean.setCallingPackage(mCallingPackage);
                        bean.setSingleExposure(singleExposure);
                        bean.setMutiIntentProperty(relation);
                        CardSortReportUtil.reportCardExposure(bean);
                        reportExposure(dbCardSortEntities, mCallingPackage, originDisplayCardInfo, bean);
                    }
                }
            }
        }
    }


    /**
     * Sends the per-card exposure event for one card, using the bean built by the loop above. The
     * event is sent both through reportCard and as a single-card report with a hos uuid.
     */
    public static void reportExposure(List<CardSortEntity> dbCardSortEntities, String mCallingPackage, CardInfo originDisplayCardInfo, ReportExposureBean reportExposureBean) {
        ReportEntity reportEntity = getReportEntity(originDisplayCardInfo, mCallingPackage);

        // Card series and zOrder both come from the DB-list index, so they carry the same number.
        // Exposure time is the card's total duration, while exposure duration is only the
        // increment held in the bean.
        reportEntity.setCardSeries(String.valueOf(getIndexInDBList(originDisplayCardInfo, dbCardSortEntities)));
        reportEntity.setExposureTime(String.valueOf(originDisplayCardInfo.getExposureDuration()));
        reportEntity.setExposureDuration(String.valueOf(reportExposureBean.getSingleExposure()));
        reportEntity.setzOrder(String.valueOf(reportExposureBean.getzOrder()));
        CardSortReportUtil.reportCard(991692004, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("883401010023",
                reportEntity);
    }

    public static void reportExposureToBrain(Context context, List<CardInfo> originDisplayCardInfoList, String mCallingPackage) {
        LogUtils.info(TAG, "reportExposureToBrain in");
        // Exposure entries come grouped by the key business + "_" + businessId, the same form
        // built in the loop below; a card with no entry gets an empty list.
        ArrayMap<String, List<ExposureEntity>> allExposureMap = getManager().queryAllExposureList();
        List<CardInfo> needReportExposureCardInfos = new ArrayList<>();
        Map<String, Long> businessExposureMap = new HashMap<>();
        for (CardInfo cardInfo : originDisplayCardInfoList) {
            String brainExposureKey = cardInfo.getBusiness() + "_" + cardInfo.getBusinessId();
            List<ExposureEntity> exposureEntityList = allExposureMap.getOrDefault(brainExposureKey, new ArrayList<>());
            long totalExposureDuration = getExposureByBusiness(cardInfo.getBusinessId(), exposureEntityList);

            long exposureDuration = getIncreasedByBusiness(cardInfo.getBusinessId(), exposureEntityList);
            // Both the total stored exposure and the summed increased exposure must reach 3000.
            // For example, a total of 5000 with an increase of 2000 is skipped, while a total of
            // 4000 with an increase of 3000 qualifies.
            if (totalExposureDuration >= 3000L
                    && exposureDuration >= 3000L) {
                //大于3S的曝光卡片
                needReportExposureCardInfos.add(cardInfo);
                continue;
            }
            LogUtils.info(TAG, "business: " + cardInfo.getBusiness() + ",IncreasedDuration < 3 , do not reportExposureToBrain");
        }
        LogUtils.info(TAG, "reportExposureToBrain needReportExposureCardInfos size : " + needReportExposureCardInfos.size());
        // The log map is built and sent only when at least one card qualifies, with operateType 4.
        // The whole display list goes in as context; only the qualifying cards become action
        // indices.
        if (needReportExposureCardInfos.size() > 0) {
            Map<String, Object> reportBrainLog = generateReportBrainLogMap(4,
                    originDisplayCardInfoList, needReportExposureCardInfos, mCallingPackage, allExposureMap);
            reportBrainTrigger(context, reportBrainLog, "CardCollectAssembler", "com.hihonor.assistant.LOG_CARD_SORT");
        }
    }

    /**
     * reportToBrain 上报BRAIN数据
     */
    public static void reportToBrain(List<? extends CardInfo> originDisplayCardInfoList, List<CardInfo> needReportExposureCardInfos, int operateType, long clickTime, String mCallingPackage) {
        // Exposure is queried before filtering, so the log map is built from the manager's current
        // exposure data.
        ArrayMap<String, List<ExposureEntity>> allExposureMap = getManager().queryAllExposureList();
        LogUtils.info(TAG, "reportToBrain in, operateType:" + operateType);
        // Component cards (business "yoyoComponent") are dropped from the acted-on cards; if none
        // remain, no map is built and nothing is sent.
        List<CardInfo> reportToBrainCardInfos = needReportExposureCardInfos.stream()
                .filter(info -> !TextUtils.equals(info.getBusiness(), "yoyoComponent"))
                .collect(Collectors.toList());
        if (!reportToBrainCardInfos.isEmpty()) {
            Map<String, Object> reportBrainLog = generateReportBrainLogMap(operateType,
                    originDisplayCardInfoList, reportToBrainCardInfos, mCallingPackage, allExposureMap);
            // Only remove (1) and click (2) add flipTime, read as a long from the "cardmgr_sp"
            // preferences, and actionTime, which is the clickTime passed in.
            if (operateType == 2
                    || operateType == 1) {
                long flipTime =
                        SharePreferenceUtil.getLong(ContextUtils.getContext(), "cardmgr_sp",
                                ConstantUtil.REPORT_CARD_FLIP_TIME, "card_process");
                reportBrainLog.put("flipTime", flipTime);
                reportBrainLog.put("actionTime", clickTime);
            }
            // Unlike the exposure path, no assembler name is passed, and the context comes from
            // ContextUtils instead of a parameter.
            reportBrainTrigger(ContextUtils.getContext(), reportBrainLog, null, "com.hihonor.assistant.LOG_CARD_SORT");
        }

    }

    public static void reportBrainTrigger(final Context context, Map<String, Object> map, String assemble, String triggerEventType) {
        LogUtils.info(TAG, "reportBrainTrigger :assembler :" + assemble + " triggerEventType :" + triggerEventType);
        // Only a null map stops here; an empty map returned by generateReportBrainLogMap still
        // goes on to be sent.
        if (map == null) {
            LogUtils.info(TAG, "reportBrainTrigger map null");
            return;
        }
        // Creates a new client for each call. The trigger is executed only in onConnect, so
        // nothing is sent unless the connection succeeds.
        final BrainClient reportBrainClient = new BrainClient(context);
        reportBrainClient.connect(new ServiceConnectCallback() {
            @Override
            public void onConnect() {
                LogUtils.info(TAG, "reportBrainTrigger onConnect");
                // Passes no extra argument (null) and 2000L as the final argument; the client
                // disconnects as soon as executeTrigger returns.
                reportBrainClient.executeTrigger(triggerEventType, assemble, map,
                        null, 2000L);
                reportBrainClient.disconnect();
            }

            @Override
            public void onDisconnect() {
                LogUtils.info(TAG, "reportBrainTrigger onDisconnect");
            }
        });
        // For the card-sort event type, the manager's increased exposure is reset here. This runs
        // in the calling thread right after connect is requested, not inside onConnect.
        if (TextUtils.equals("com.hihonor.assistant.LOG_CARD_SORT", triggerEventType)) {
            CardSortManager.getInstance().resetAllIncreasedExposure();
        }
    }

    /**
     * Builds the map sent to the brain: "cardObservation" from the parameters of every displayed
     * card that has a stored entity, "action" from BRAIN_ACTION_MAP, "actionCardIndex" with the
     * position of each acted-on card, "callingPackage", and "reason" for remove. Returns an empty
     * map when no displayed card has a stored entity, or when the operateType has no action.
     */
    public static Map<String, Object> generateReportBrainLogMap(int operateType, List<? extends CardInfo> originDisplayCardInfoList, List<CardInfo> needReportExposureCardInfos, String mCallingPackage, ArrayMap<String, List<ExposureEntity>> exposureMap) {
        Map<String, Object> reportBrainLog = new HashMap<>();
        // Component cards are expanded by ComponentCardHelper.decomposeCard on a copy of the list,
        // and any entry still marked "yoyoComponent" is then dropped. The indices below therefore
        // refer to this expanded list.
        List<CardInfo> decomposeList = ComponentCardHelper.decomposeCard(new ArrayList<>(originDisplayCardInfoList));
        List<CardInfo> originDisplayCardInfoDecomposedList = decomposeList.stream()
                .filter(info -> !TextUtils.equals(info.getBusiness(), "yoyoComponent"))
                .collect(Collectors.toList());
        // cardInfos2BrainLogParams removes cards that have no stored entity from this list in
        // place, so the indices computed below count only cards that have one.
        List<BrainLogParams> brainLogParams = cardInfos2BrainLogParams(originDisplayCardInfoDecomposedList, mCallingPackage, exposureMap);
        // The action is looked up before the empty check but used only after both checks pass.
        String action = BRAIN_ACTION_MAP.get(operateType);
        if (brainLogParams.isEmpty()) {
            LogUtils.info(TAG, "generateReportBrainLogMap brainLogParams empty");
            return reportBrainLog;
        }
        if (action == null) {
            LogUtils.info(TAG, "generateReportBrainLogMap type: " + operateType + " illegal");
            return reportBrainLog;
        }
        reportBrainLog.put("cardObservation", CardSortHisInfoHelper.getReportBrainParams(brainLogParams));
        reportBrainLog.put("action", action);
        List<String> indexList = new ArrayList<>();
        for (CardInfo needReportExposureCardInfo : needReportExposureCardInfos) {
            // Example: expanded list [A, B, C] and acted-on cards [C, A] give "2,0". An acted-on
            // card that is not in the list adds "-1".
            int index = getIndexInDisplayCardInfos(originDisplayCardInfoDecomposedList, needReportExposureCardInfo);
            indexList.add(String.valueOf(index));
        }
        String cardListValue = String.join(",", indexList);
        reportBrainLog.put("actionCardIndex", cardListValue);
        reportBrainLog.put("callingPackage", mCallingPackage);
        if (operateType == 1) {
            // The reason is taken from the first acted-on card only. Both callers in this class
            // pass a non-empty list, so get(0) has an element.
            reportBrainLog.put("reason", needReportExposureCardInfos.get(0).getRemoveReasons());
        }
        return reportBrainLog;
    }

    /**
     * Returns the index of the first card matching both businessId and business, or -1 when the
     * list is null or no card matches. The acted-on card's businessId and business must not be
     * null.
     */
    public static int getIndexInDisplayCardInfos(List<? extends CardInfo> originDisplayCardInfoList, CardInfo needReportExposureCardInfo) {
        int operateZOrder = -1;
        if (originDisplayCardInfoList == null) {
            LogUtils.error(TAG, "getIndexInDisplayCardInfos mCardList null");
            return operateZOrder;
        }
        for (int i = 0; i < originDisplayCardInfoList.size(); i++) {
            if (originDisplayCardInfoList.get(i).getBusinessId().equals(needReportExposureCardInfo.getBusinessId())
                    && originDisplayCardInfoList.get(i).getBusiness().equals(needReportExposureCardInfo.getBusiness())) {
                operateZOrder = i;
                break;
            }
        }
        return operateZOrder;
    }

    /**
     * Sums the exposure of every entry with this businessId. For example, entries of 2000 and 1500
     * give 3500; a null or empty list gives 0.
     */
    public static long getExposureByBusiness(String businessId, List<ExposureEntity> exposureEntityList) {
        long exposureDuration = 0;
        if (exposureEntityList != null && exposureEntityList.size() > 0) {
            for (int i = 0; i < exposureEntityList.size(); i++) {
                if (businessId.equals(exposureEntityList.get(i).getBusinessId())) {
                    exposureDuration = exposureDuration + exposureEntityList.get(i).getExposure();
                }
            }
        }
        return exposureDuration;
    }

    /**
     * Sums the increased exposure, which each matching entry stores as text in extras1. Empty
     * values are skipped, and values are converted by CardMgrUtil.str2Long with 0L as the
     * fallback. For example, "1200" and "800" give 2000.
     */
    public static long getIncreasedByBusiness(String businessId, List<ExposureEntity> exposureEntityList) {
        long increasedExposureDuration = 0;
        if (exposureEntityList != null && exposureEntityList.size() > 0) {
            for (int i = 0; i < exposureEntityList.size(); i++) {
                if (businessId.equals(exposureEntityList.get(i).getBusinessId())) {
                    String extras1 = exposureEntityList.get(i).getExtras1();
                    if (!TextUtils.isEmpty(extras1)) {
                        increasedExposureDuration += CardMgrUtil.str2Long(extras1, 0L);
                    }
                }
            }
        }
        return increasedExposureDuration;
    }

    /**
     * Builds one BrainLogParams for each card that has a stored CardSortEntity. Null cards are
     * skipped. Cards with no entity are removed from the passed list through the iterator, so the
     * caller sees a shorter list afterwards; the list must therefore support removal.
     */
    public static List<BrainLogParams> cardInfos2BrainLogParams(List<CardInfo> needReportExposureCardInfos, String mCallingPackage, ArrayMap<String, List<ExposureEntity>> allExposureMap) {
        LogUtils.info(TAG, "cardInfos2BrainLogParams in");
        List<BrainLogParams> params = new ArrayList<>(needReportExposureCardInfos.size());
        Iterator<CardInfo> iterator = needReportExposureCardInfos.listIterator();
        while (iterator.hasNext()) {
            CardInfo needReportExposureCardInfo = iterator.next();
            if (needReportExposureCardInfo == null) {
                continue;
            }
            CardSortEntity cardSortEntity = getManager()
                    .getCardByKey(needReportExposureCardInfo.getBusinessId(), needReportExposureCardInfo.getBusiness())
                    .orElse(null);
            if (cardSortEntity == null) {
                LogUtils.error(TAG, "cardInfos2BrainLogParams entity null, businessId = " +
                        needReportExposureCardInfo.getBusinessId());
                iterator.remove();
                continue;
            }
            // The displayed card's type replaces the stored type on the fetched entity before
            // conversion.
            cardSortEntity.setType(needReportExposureCardInfo.getType());

            //获取增量曝光数据
            String brainExposureKey = needReportExposureCardInfo.getBusiness() + "_" + needReportExposureCardInfo.getBusinessId();
            // Uses the same business + "_" + businessId key as reportExposureToBrain to find this
            // card's exposure entries.
            List<ExposureEntity> exposureEntityList = allExposureMap.getOrDefault(brainExposureKey, new ArrayList<>());
            long exposureDuration = getExposureByBusiness(needReportExposureCardInfo.getBusinessId(), exposureEntityList);

            long increasedExposureDuration = getIncreasedByBusiness(needReportExposureCardInfo.getBusinessId(), exposureEntityList);
            // Top duration is written on the fetched entity, which is then passed to
            // EntityConvert.convert2BrainArg with the total exposure and the increase as text.
            cardSortEntity.setTopDuration(getTopDurationByBusiness(needReportExposureCardInfo.getBusinessId(), exposureEntityList));
            params.add(EntityConvert.convert2BrainArg(cardSortEntity, exposureDuration, String.valueOf(increasedExposureDuration)));
        }
        return params;
    }

    /**
     * Returns the first positive top duration among entries with this businessId. Entries with
     * zero or less are passed over, and 0 is returned when none qualify.
     */
    public static long getTopDurationByBusiness(String businessId, List<ExposureEntity> exposureEntityList) {
        if (exposureEntityList != null && exposureEntityList.size() > 0) {
            for (int i = 0; i < exposureEntityList.size(); i++) {
                ExposureEntity exposureEntity = exposureEntityList.get(i);
                if (businessId.equals(exposureEntity.getBusinessId())) {
                    if (exposureEntity.getTopDuration() > 0) {
                        return exposureEntity.getTopDuration();
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * Returns the card's position in the stored list by matching businessId and business; this
     * index is used as zOrder and card series. Returns -1 for a null list or a card that is not
     * stored.
     */
    public static int getIndexInDBList(CardInfo originDisplayCardInfo, List<CardSortEntity> dbCardList) {
        int zOrder = -1;
        if (dbCardList == null) {
            LogUtils.error(TAG, "getIndexInDBList mCardList null");
            return zOrder;
        }
        for (int i = 0; i < dbCardList.size(); i++) {
            if (dbCardList.get(i).getBusinessId().equals(originDisplayCardInfo.getBusinessId())
                    && dbCardList.get(i).getBusiness().equals(originDisplayCardInfo.getBusiness())) {
                zOrder = i;
                break;
            }
        }
        return zOrder;
    }

    /**
     * Same matching as getIndexInDBList, but over the origin card list; reportOperate uses the
     * result as the zOrder of an operation.
     */
    public static int getIndexInOrgList(CardInfo originDisplayCardInfo, List<CardInfo> originsCard) {
        int zOrder = -1;
        if (originsCard == null) {
            LogUtils.error(TAG, "getIndexInOrgList originsCard is null");
            return zOrder;
        }
        for (int i = 0; i < originsCard.size(); i++) {
            if (originsCard.get(i).getBusinessId().equals(originDisplayCardInfo.getBusinessId())
                    && originsCard.get(i).getBusiness()
                    .equals(originDisplayCardInfo.getBusiness())) {
                zOrder = i;
                break;
            }
        }
        return zOrder;
    }

    /**
     * Sends the report for one operation type: 2 click, 3 flip, 1 delete, 4 reportRemoveStack, 6
     * reportPressStack, 7 reportPressStackAfter, 8 reportAddCardStack and 9
     * reportReadyExposureCard. Click, flip and delete need a non-empty business type; without one
     * they log and report nothing. The other types report without that check, and unknown types do
     * nothing.
     */
    public static void reportOperateAtZero(int type, CardInfo originDisplayCardInfo, String gloablExpoResult, String intendInfo, int zOrder, String mCallingPackage, int isMultiIntentTop) {
        String businessType =
                CardMgrUtil.getBusinessType(originDisplayCardInfo.getBusiness(), originDisplayCardInfo.getType(), originDisplayCardInfo.getDetailType());
        int relation = getRelation(originDisplayCardInfo);
        LogUtils.info(TAG, "reportOperateCard type = " + type + " relation = " + relation);
        switch (type) {
            case 2:
                if (TextUtils.isEmpty(businessType)) {
                    LogUtils.error(TAG, "OPERATE_CLICK failed business = " + originDisplayCardInfo.getBusiness() +
                            "businessType = " + originDisplayCardInfo.getType());
                    return;
                }
                if (LogUtils.isHaDebuggable()) {
                    LogUtils.debugDevelop(TAG, "report operate click:"
                            + businessType + ", zOrder:" + zOrder);
                }
                // Passes the current wall-clock time as the click time together with zOrder,
                // relation and the multi-intent top flag.
                CardSortReportUtil.reportClickAppwidget(originDisplayCardInfo, businessType,
                        System.currentTimeMillis(), zOrder, mCallingPackage, relation, isMultiIntentTop);
                reportClick(originDisplayCardInfo, mCallingPackage);
                break;
            case 3:
                if (TextUtils.isEmpty(businessType)) {
                    LogUtils.error(TAG, "OPERATE_FLIP failed business = " + originDisplayCardInfo.getBusiness() +
                            "businessType = " + originDisplayCardInfo.getType());
                    return;
                }
                if (LogUtils.isHaDebuggable()) {
                    LogUtils.debugDevelop(TAG, "report operate flip:" + gloablExpoResult);
                }
                reportFlip(originDisplayCardInfo, mCallingPackage);
                // For component cards this also reports a flip for each sub card now showing; for
                // other cards that call returns at once.
                reportFlipComponentCard(originDisplayCardInfo, mCallingPackage);
                break;
            case 1:
                // The business type check for delete is done inside reportOperateDelete.
                reportOperateDelete(mCallingPackage, relation, businessType, originDisplayCardInfo, isMultiIntentTop);
                break;
            case 4:
                if (LogUtils.isHaDebuggable()) {
                    LogUtils.debugDevelop(TAG, "report operate card_stack_remove:" + intendInfo);
                }
                reportRemoveStack(originDisplayCardInfo, mCallingPackage, intendInfo);
                break;
            case 6:
                //对于卡片叠长按事件单独上报
                reportPressStack(originDisplayCardInfo, mCallingPackage);
                break;
            case 7:
                //对于卡片叠长按相关功能操作的上报
                reportPressStackAfter(originDisplayCardInfo, mCallingPackage);
                break;
            case 8:
                //对于卡片叠中添加卡片的上报
                reportAddCardStack(originDisplayCardInfo, mCallingPackage);
                break;
            case 9:
                //对于预曝光卡片的上报
                reportReadyExposureCard(originDisplayCardInfo, mCallingPackage);
                break;
            default:
                break;
        }

    }


    /**
     * Reports a flip for each sub card of a "yoyoComponent" card that appears in its
     * "showingCardIdList" extra. Returns without reporting if the list is empty, the component has
     * no sub cards, or none of them is showing.
     */
    public static void reportFlipComponentCard(CardInfo originDisplayCardInfo, String mCallingPackage) {
        if (!TextUtils.equals(originDisplayCardInfo.getBusiness(), "yoyoComponent")) {
            return;
        }
        Object curShowListObj = originDisplayCardInfo.getExtras().get("showingCardIdList");
        String curShowStr = (String) curShowListObj;
        if (TextUtils.isEmpty(curShowStr)) {
            LogUtils.info(TAG, "flip component card but curShowingList is empty");
            return;
        }
        List<CardInfo> subCardInfoList = ComponentCardHelper.decomposeCard(originDisplayCardInfo);
        if (subCardInfoList == null || subCardInfoList.isEmpty()) {
            LogUtils.info(TAG, "flip component card but parse subCardInfoList is empty");
            return;
        }
        // The showing list is comma-separated. Each entry is business followed directly by
        // businessId, with no separator, which is the same form the filter below builds; for
        // example, "A1,B2" matches sub cards (A, 1) and (B, 2).
        List<String> curShowingCardList = Arrays.stream(curShowStr.split(",")).collect(Collectors.toList());
        List<CardInfo> afterFliped = subCardInfoList.stream().filter(info -> curShowingCardList.contains(info.getBusiness() + info.getBusinessId()))
                .collect(Collectors.toList());
        if (afterFliped.isEmpty()) {
            LogUtils.info(TAG, "flip component card but parse showing card is empty");
            return;
        }
        for (CardInfo info : afterFliped) {
            reportFlip(info, mCallingPackage);
        }
    }

    /**
     * Splits the card's remove reason into a reason and a negative-feedback effect, writes both
     * back onto the card, and reports the disappear. A missing business type logs and returns
     * without changing the card.
     */
    public static void reportOperateDelete(String mCallingPackage, int relation, String businessType, CardInfo originDisplayCardInfo, int isMultintentTop) {
        if (TextUtils.isEmpty(businessType)) {
            LogUtils.error(TAG, "OPERATE_DELETE failed business = " + originDisplayCardInfo.getBusiness() +
                    "businessType = " + originDisplayCardInfo.getType());
            return;
        }
        if (LogUtils.isHaDebuggable()) {
            LogUtils.debugDevelop(TAG, "report operate delete:" + businessType);
        }
        String originReason = originDisplayCardInfo.getRemoveReasons();
        // removeReasons 形如 "原因#负反馈效果"，无 "#" 时负反馈效果为 "0"
        Pair<String, String> pair = Optional.ofNullable(originReason)
                .map(reason -> reason.split("#", 2))
                .filter(array -> array.length > 1)
                .map(array -> new Pair<>(array[0], array[1]))
                .orElse(new Pair<>(TextUtils.isEmpty(originReason) ? "" : originReason, "0"));
        // Examples: "abc#2" gives reason "abc" and effect "2"; "a#b#c" gives "a" and "b#c",
        // because the split keeps at most two parts; "abc" gives "abc" and "0"; null gives "" and
        // "0". The card itself is changed, so later readers see only the part before "#".
        originDisplayCardInfo.setRemoveReasons(pair.first);
        originDisplayCardInfo.addExtras("negFeedbackEffect", pair.second);
        reportDisappear(originDisplayCardInfo, mCallingPackage);
    }

    /**
     * Parses multi_intent_property as an int. Returns 0 when extras are null, the value is empty,
     * or it is not a number; for example, "2" gives 2 and "x" gives 0.
     */
    public static int getRelation(CardInfo originDisplayCardInfo) {
        int relation = 0;
        HashMap<String, String> extras = originDisplayCardInfo.getExtras();
        if (extras != null) {
            try {
                String property = extras.get("multi_intent_property");
                relation = TextUtils.isEmpty(property) ?
                        relation : Integer.parseInt(property);
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, "getRelation  NumberFormatException");
                return 0;
            }
        }
        return relation;
    }

    public static void reportOperate(int type, CardInfo originDisplayCardInfo, String gloablExpoResult, String intendInfo, String mCallingPackage, List<CardInfo> originsCard) {
        int index = getIndexInOrgList(originDisplayCardInfo, originsCard);
        // Both values are taken against the origin list: the position of the card, and whether it
        // is the top card or the top card's master.
        int isMultintentType = checkMultiIntentTop(originDisplayCardInfo, originsCard);
        reportOperateAtZero(type, originDisplayCardInfo, gloablExpoResult, intendInfo, index, mCallingPackage, isMultintentType);
    }

    /**
     * Returns -1 for a null or empty list. Returns 0 when the card is the first card in the list,
     * or is the card named by the relationId of the first relateInfo entry of that first card;
     * otherwise returns 1. Keys are business followed by businessId, each passed through
     * CardMgrUtil.getNoNullStr.
     */
    public static int checkMultiIntentTop(CardInfo originDisplayCardInfo, List<CardInfo> originsCard) {
        String originKey, topInfoKey;
        if (originsCard != null && !originsCard.isEmpty()) {
            originKey = CardMgrUtil.getNoNullStr(originDisplayCardInfo.getBusiness()) + CardMgrUtil.getNoNullStr(originDisplayCardInfo.getBusinessId());
            topInfoKey = CardMgrUtil.getNoNullStr(originsCard.get(0).getBusiness()) + CardMgrUtil.getNoNullStr(originsCard.get(0).getBusinessId());
            HashMap<String, String> extras = originsCard.get(0).getExtras();
            if (extras != null && !extras.isEmpty()) {
                List<JsonObject> currentCardRelateInfo = JsonUtil.fromJsonArray(extras.get("relateInfo"), JsonObject.class);
                if (currentCardRelateInfo != null && !currentCardRelateInfo.isEmpty()) {
                    // relationId is compared with the business + businessId key, so it must be
                    // stored in that same form.
                    String master = currentCardRelateInfo.get(0).get("relationId").getAsString();
                    return TextUtils.equals(originKey, topInfoKey) || TextUtils.equals(originKey, master) ? 0 : 1;
                } else {
                    return originKey.equals(topInfoKey) ? 0 : 1;
                }
            } else {
                return originKey.equals(topInfoKey) ? 0 : 1;
            }
        } else {
            return -1;
        }
    }

    public static CardSortManager getManager() {
        return CardSortManager.getInstance();
    }

    /**
     * Returns the wrapper's extra for the key. If it is empty or missing, returns "unknown" when
     * unknown is true, or null otherwise.
     */
    @Nullable
    public static String parseParameterByArg(CardDisplayRequestArgWrapper arg, String key, boolean unknown) {
        String value = arg.getExtraData(key);

        if (TextUtils.isEmpty(value)) {
            if (unknown) {
                value = "unknown";
            } else {
                value = null;
            }
        }

        return value;
    }

    /**
     * With null or empty extras, returns "unknown" or null according to unknown. A missing or
     * empty value becomes "unknown" only when asked; otherwise the stored value, which may be
     * empty, or null is returned.
     */
    @Nullable
    public static String parseParameterByCardInfo(CardInfo cardInfo, String key, boolean unknown) {
        HashMap<String, String> extras = cardInfo.getExtras();

        if (extras == null || extras.isEmpty()) {
            if (unknown) {
                return "unknown";
            }
            return null;
        }

        String value = extras.get(key);

        if (TextUtils.isEmpty(value) && unknown) {
            value = "unknown";
        }

        return value;
    }

    /**
     * Same rule for stored entities: an empty or missing value becomes "unknown" only when unknown
     * is true; otherwise it is returned as read.
     */
    @Nullable
    public static String parseParameterByCardEntity(CardSortEntity info, String key, boolean unknown) {
        String value = info.getExtraData(key);

        if (TextUtils.isEmpty(value) && unknown) {
            value = "unknown";
        }

        return value;
    }

    /**
     * Returns 1 when multi_intent_property is non-empty and 0 otherwise, including when extras are
     * null; the value is never parsed here.
     */
    public static int isMultiIntention(CardInfo cardInfo) {
        HashMap<String, String> extras = cardInfo.getExtras();
        if (extras != null) {
            try {
                String multiProperty = extras.get("multi_intent_property");
                return !TextUtils.isEmpty(multiProperty) ?
                        1 : 0;
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, "getRelation  NumberFormatException");
                return 0;
            }
        }
        return 0;
    }

    /**
     * Derives the multi type as text. Property 2 gives "1" and property 1 gives "0". For any other
     * number, the depended value of the first relateInfo entry decides: 2 gives "1", any other
     * value except -1 gives "0". No property, no decision, or a non-numeric property gives "". For
     * example, property "3" with depended 2 gives "1".
     */
    public static String getMultiType(CardInfo cardInfo) {
        HashMap<String, String> extras = cardInfo.getExtras();

        if (extras != null) {
            try {
                String multiProperty = extras.get("multi_intent_property");
                if (TextUtils.isEmpty(multiProperty)) {
                    return "";
                }

                String jsonStr = extras.get("relateInfo");

                int operation = -1;

                if (Integer.parseInt(multiProperty) == 2) {
                    operation = 1;
                } else if (Integer.parseInt(multiProperty) == 1) {
                    operation = 0;
                } else if (!TextUtils.isEmpty(jsonStr)) {
                    List<CardRelation> cardRelationList = JsonUtil.fromJsonArray(jsonStr, CardRelation.class);
                    // -1 marks that relateInfo held no entry, so operation stays -1 and the result
                    // is "".
                    int depended = -1;
                    if (cardRelationList != null && cardRelationList.size() > 0) {
                        depended = cardRelationList.get(0).depended;
                    }
                    if (depended == 2) {
                        operation = 1;
                    } else if (depended != -1) {
                        operation = 0;
                    }
                }


                return operation != -1 ? String.valueOf(operation) : "";
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, "getMultiType  NumberFormatException");
                return "";
            }
        }
        return "";
    }

    /**
     * Returns the alias of the calling package from PACKAGE_NAME_MAP; an empty or unmapped package
     * gives "".
     */
    public static String getPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }

        String alias = CardMgrConstant.PACKAGE_NAME_MAP.get(packageName);

        return alias != null ? alias : "";
    }

    /**
     * Returns the channel id of the calling package from CHANNEL_MAP; an empty or unmapped package
     * gives "".
     */
    public static String getChannelId(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }

        String alias = CardMgrConstant.CHANNEL_MAP.get(packageName);

        return alias != null ? alias : "";
    }

    /**
     * Uses the stored entity with the calling package's aliases, and writes removeReason directly
     * as the disappear type.
     */
    public static void reportDisappear(CardSortEntity cardSortEntity, String removeReason, String mCallingPackage) {
        ReportEntity reportEntity = getReportEntity(cardSortEntity, mCallingPackage);
        reportEntity.setDisappearType(removeReason);
        CardSortReportUtil.reportCard(991692014, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("881600010036",
                reportEntity);
    }

    /**
     * Card size is cleared, and the recommend event is limited to the HIVIEW report type.
     */
    public static void reportCardRecommend(CardDisplayRequestArgWrapper arg) {
        ReportEntity reportEntity = getReportEntity(arg);
        reportEntity.setCardSize(null);
        CardSortReportUtil.reportCard(991692002, reportEntity,
                new ReportType[]{ReportType.HIVIEW});
    }

    /**
     * A null wrapper, or a wrapper with no real arg, gives an empty entity, so callers always get
     * a non-null result. Every extra is read with unknown false, so missing extras stay null
     * instead of "unknown".
     */
    public static ReportEntity getReportEntity(CardDisplayRequestArgWrapper arg) {
        ReportEntity reportEntity = new ReportEntity();
        if (arg == null || arg.getRealArg() == null) {
            return reportEntity;
        }
        reportEntity.setBusinessId(arg.getBusinessId());
        reportEntity.setSessionID(parseParameterByArg(arg,
                "report_sessionID", false));
        reportEntity.setTraceUID(parseParameterByArg(arg,
                "report_traceUID", false));
        reportEntity.setAppPackageName(parseParameterByArg(arg,
                "report_appPackageName", false));
        reportEntity.setPageName(parseParameterByArg(arg,
                "report_pageName", false));
        reportEntity.setProvider(parseParameterByArg(arg,
                "report_provider", false));
        reportEntity.setServiceUID(parseParameterByArg(arg,
                "report_serviceUID", false));
        reportEntity.setBusiness(arg.getBusiness());
        reportEntity.setBusinessType(arg.getType());
        reportEntity.setBusinessSubType(arg.getDetailType());
        reportEntity.setCityCode(RomUtil.getCityCode(arg.getBusiness()));
        reportEntity.setUserType(RomUtil.getUserType());
        reportEntity.setIsAuth(parseParameterByArg(arg,
                "report_isAuth", false));
        reportEntity.setCardType(parseParameterByArg(arg,
                "report_cardType", false));
        reportEntity.setIsOperCard(parseParameterByArg(arg,
                "report_isOperCard", false));
        reportEntity.setReportHAOperateContent(parseParameterByArg(arg,
                "reportHAOperateContent", false));
        reportEntity.setReportHAComcLizeContent(parseParameterByArg(arg,
                "reportHAComcLizeContent", false));
        reportEntity.setReportHADailyOperateContent(parseParameterByArg(arg,
                "reportHADailyOperateContent", false));
        reportEntity.setReportHAOperateContentEX(parseParameterByArg(arg,
                "reportHAOperateContentEX", false));
        reportEntity.setCombineStyle(parseParameterByArg(arg,
                "composeStyle", false));
        // The display type comes from the wrapper's "cardType" extra, or from the business default
        // when that extra is empty.
        reportEntity.cardDisplayType = getReportCardType(arg.getBusiness(), arg.getExtraData("cardType"));
        return reportEntity;
    }

    /**
     * Maps numeric card type codes to names: "0" native, "1" widget, "2" js, "3" interaction, "5"
     * pattern. Any other code, for example "4", is returned unchanged; an empty or null code falls
     * back to getDefaultCardType.
     */
    public static String getReportCardType(String business, String cardType) {
        if (TextUtils.isEmpty(cardType)) {
            return getDefaultCardType(business);
        }
        switch (cardType) {
            case "0":
                return "native";
            case "1":
                return "widget";
            case "2":
                return "js";
            case "3":
                return "interaction";
            case "5":
                return "pattern";
            default:
                return cardType;
        }
    }

    /**
     * "baseHealth" and "weather" default to "widget", "yoyoComponent" to "component", and any
     * other business, including null, to "native".
     */
    public static String getDefaultCardType(String business) {
        if (TextUtils.equals(business, "baseHealth") || TextUtils.equals(business, "weather")) {
            return "widget";
        }
        if (TextUtils.equals(business, "yoyoComponent")) {
            return "component";
        }
        return "native";
    }

    /**
     * Builds the entity from a stored card. It adds the package and channel aliases of
     * callingPackage, receive and end times from the entity's update time and end time, and the
     * trigger from "cardShowFailTrigger". Extras are read through getExtraData with no "unknown"
     * default.
     */
    public static ReportEntity getReportEntity(CardSortEntity info, String callingPackage) {
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setBusinessId(info.getBusinessId());
        reportEntity.setSessionID(parseParameterByCardEntity(info,
                "report_sessionID", false));
        reportEntity.setTraceUID(parseParameterByCardEntity(info,
                "report_traceUID", false));
        reportEntity.setAppPackageName(parseParameterByCardEntity(info,
                "report_appPackageName", false));
        reportEntity.setPageName(parseParameterByCardEntity(info,
                "report_pageName", false));
        reportEntity.setProvider(parseParameterByCardEntity(info,
                "report_provider", false));
        reportEntity.setServiceUID(parseParameterByCardEntity(info,
                "report_serviceUID", false));
        reportEntity.setBusiness(info.getBusiness());
        reportEntity.setBusinessType(info.getType());
        reportEntity.setBusinessSubType(info.getDetailType());
        reportEntity.setIsAuth(parseParameterByCardEntity(info,
                "report_isAuth", false));
        reportEntity.setCardType(parseParameterByCardEntity(info,
                "report_cardType", false));
        reportEntity.setIsOperCard(parseParameterByCardEntity(info,
                "report_isOperCard", false));
        reportEntity.setPackageName(getPackageName(callingPackage));
        reportEntity.setChannelID(getChannelId(callingPackage));
        reportEntity.setCityCode(RomUtil.getCityCode(info.getBusiness()));
        reportEntity.setUserType(RomUtil.getUserType());
        reportEntity.setReportHAOperateContent(parseParameterByCardEntity(info,
                "reportHAOperateContent", false));
        reportEntity.setReportHAComcLizeContent(parseParameterByCardEntity(info,
                "reportHAComcLizeContent", false));
        reportEntity.setReportHADailyOperateContent(parseParameterByCardEntity(info,
                "reportHADailyOperateContent", false));
        reportEntity.setReportHAOperateContentEX(parseParameterByCardEntity(info,
                "reportHAOperateContentEX", false));
        reportEntity.setCombineStyle(parseParameterByCardEntity(info,
                "composeStyle", false));
        reportEntity.setReceiveTime(String.valueOf(info.getUpdateTime()));
        reportEntity.setEndTime(String.valueOf(info.getEndTime()));
        reportEntity.setTrigger(parseParameterByCardEntity(info, "cardShowFailTrigger", false));
        reportEntity.cardDisplayType = getReportCardType(info.getBusiness(), info.getExtraData("cardType"));
        return reportEntity;
    }

    /**
     * Sends three disappear reports for a displayed card: the card event, a single-card report
     * with a hos uuid, and a commercial event that also carries a preset flag.
     */
    public static void reportDisappear(CardInfo info, final String callingPackage) {
        ReportEntity reportEntity = getReportEntity(info, callingPackage);

        String disappearType = parseParameterByCardInfo(info,
                "priorRemoveReason", false);

        // Disappear type priority: the "priorRemoveReason" extra first, then "userRemoveReason"
        // mapped through DISAPPEAR_TYPE_MAP, and "1" when neither gives a value.
        if (TextUtils.isEmpty(disappearType)) {
            String removeReason = parseParameterByCardInfo(info,
                    "userRemoveReason", false);

            disappearType = CardMgrConstant.DISAPPEAR_TYPE_MAP.get(removeReason);

            if (TextUtils.isEmpty(disappearType)) {
                disappearType = "1";
            }
        }

        reportEntity.setDisappearType(disappearType);
        // This is the card's remove reason as it stands now, which reportOperateDelete may already
        // have cut to the part before "#".
        reportEntity.setRemoveReason(info.getRemoveReasons());
        CardSortReportUtil.reportCard(991692014, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("881600010036",
                reportEntity);

        // The preset flag is sent as "1" or "0" in the commercial event built below.
        boolean isPresetCard = CardSortReportUtil.getPreset(info.getBusiness());

        IReportEventBuilder builder =
                ReportBuilders.newCommercialReportBuilder("881600114")
                        .putString("packageName",
                                reportEntity.getPackageName())
                        .putString("cardSize",
                                reportEntity.getCardSize())
                        .putString("appPackageName",
                                reportEntity.getAppPackageName())
                        .putString("disappearType",
                                disappearType)
                        .putString("preset",
                                isPresetCard ? "1" : "0");

        // Operate content is taken from "reportHAComcLizeContent" and added to the builder before
        // the event is built and sent at once.
        CardSortReportUtil.putOperateContent(parseParameterByCardInfo(info,
                "reportHAComcLizeContent", false), builder);

        builder.build().reportNow();
    }

    /**
     * Sends the click event both through reportCard and as a single-card report, after the
     * weather-specific type adjustment.
     */
    public static void reportClick(CardInfo info, String mCallingPackage) {
        ReportEntity reportEntity = getReportEntity(info, mCallingPackage);
        setWeatherCardType(reportEntity);

        CardSortReportUtil.reportCard(991692017, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("881600010035",
                reportEntity);
    }

    /**
     * For weather cards only, replaces the business type with the "weather_card_style" secure
     * setting, or with "default" when the setting is empty. A null context leaves the type
     * unchanged.
     */
    public static void setWeatherCardType(ReportEntity reportEntity) {
        if (TextUtils.equals(reportEntity.getBusiness(), "weather")) {
            Context context = ContextUtils.getContext();
            if (context == null) {
                LogUtil.error(TAG, "setWeatherCardType context is null");
                return;
            }
            String weatherCardStyle = Settings.Secure.getString(
                    context.getContentResolver(), "weather_card_style");
            LogUtil.info(TAG, "setWeatherCardType : %s ", weatherCardStyle);
            if (TextUtils.isEmpty(weatherCardStyle)) {
                reportEntity.setBusinessType("default");
            } else {
                reportEntity.setBusinessType(weatherCardStyle);
            }
        }
    }

    /**
     * Builds the entity from scratch instead of from the card. It carries only the package and
     * channel aliases, the user type, the passed intendInfo as card type list, and the mapped
     * remove type; card size and session are cleared.
     */
    public static void reportRemoveStack(CardInfo info, String mCallingPackage, String intendInfo) {
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setPackageName(getPackageName(mCallingPackage));
        reportEntity.setChannelID(getChannelId(mCallingPackage));
        reportEntity.setUserType(RomUtil.getUserType());
        reportEntity.setCardSize(null);
        reportEntity.setSessionID(null);
        reportEntity.setCardTypeList(intendInfo);

        // unknown is true, so a missing reason becomes "unknown" before it is mapped through
        // CARD_STACK_REMOVE_TYPE. The unmapped reason is what goes to the daily report.
        String reason = parseParameterByCardInfo(info,
                "cardStackRemoveReason", true);
        reportEntity.setRemoveType(CardMgrConstant.CARD_STACK_REMOVE_TYPE.get(reason));

        CardSortReportUtil.reportCard(991692016, reportEntity);
        CardSortReportUtil.reportDailyCardStackRemove(reportEntity.getChannelID(), reason);
    }

    /**
     * The preset flag is set after the first reportCard call, and is then read by the daily flip
     * report.
     */
    public static void reportFlip(CardInfo info, String mCallingPackage) {
        ReportEntity reportEntity = getReportEntity(info, mCallingPackage);
        CardSortReportUtil.reportCard(991692015, reportEntity);
        boolean isPresetCard = CardSortReportUtil.getPreset(info.getBusiness());
        reportEntity.setPreset(isPresetCard ? "1" : "0");
        CardSortReportUtil.reportDailyFlip(reportEntity);
    }

    //长按事件上报
    public static void reportPressStack(CardInfo info, String mCallingPackage) {
        // Same order as reportFlip: preset is set after the event report and before the daily
        // long-press report.
        ReportEntity reportEntity = getReportEntity(info, mCallingPackage);
        CardSortReportUtil.reportCard(991692020, reportEntity);
        boolean isPresetCard = CardSortReportUtil.getPreset(info.getBusiness());
        reportEntity.setPreset(isPresetCard ? "1" : "0");
        CardSortReportUtil.reportDailyPressStack(reportEntity);
    }

    //长按相关功能操作的上报
    public static void reportPressStackAfter(CardInfo info, String mCallingPackage) {
        // The menu operation from the "menuOperate" extra is mapped through MENU_OPERATE_MAP. Null
        // extras or a missing key look up "".
        ReportEntity reportEntity = getReportEntity(info, mCallingPackage);
        String operate = Optional.ofNullable(info.getExtras()).map(extra -> extra.get("menuOperate")).orElse("");
        reportEntity.setOperation(CardMgrConstant.MENU_OPERATE_MAP.get(operate));
        CardSortReportUtil.reportCard(991692013, reportEntity);
    }

    //卡片叠中添加卡片操作的上报
    public static void reportAddCardStack(CardInfo info, String mCallingPackage) {
        // Sends the add-to-stack event first, then the daily add report with the same entity.
        ReportEntity reportEntity = getReportEntity(info, mCallingPackage);
        CardSortReportUtil.reportCard(991692019, reportEntity);
        CardSortReportUtil.reportDailyAddCardCard(reportEntity);
    }

    //预曝光
    public static void reportReadyExposureCard(CardInfo info, String mCallingPackage) {
        // The pre-exposure event carries only the fields filled by getReportEntity.
        ReportEntity reportEntity = getReportEntity(info, mCallingPackage);
        CardSortReportUtil.reportCard(991692030, reportEntity);
    }

    /**
     * <p>
     * desc: report the receive card
     */
    public static void reportReceiveCard(CardDisplayRequestArgWrapper arg) {
        // A null wrapper or real arg is only logged, and no receive report is sent.
        if (arg == null || arg.getRealArg() == null) {
            LogUtil.info(TAG, "reportReceiveCard info or info.extra is null");
            return;
        }

        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportReceiveCard:" +
                    JsonUtil.beanToJson(arg.getRealArg().getExtras()));
        }

        ReportEntity reportEntity = getReportEntity(arg);
        reportEntity.setDisplay(getDisplayBooth(parseParameterByArg(arg,
                "booth", false)));
        // The card action is the real arg's operation number as text; it is compared with "3"
        // below.
        reportEntity.setCardAction(String.valueOf(arg.getRealArg().getOperation()));

        // Operation 3 stops here, so such requests get no receive report.
        if (TextUtils.equals(reportEntity.getCardAction(),
                String.valueOf(3))) {
            return;
        }
        // The status is read from businessParams.dynamicParams.status. A ClassCastException, as
        // Gson throws when dynamicParams is not an object, is caught and leaves the status unset;
        // the report is still sent.
        Optional<JsonObject> dynamicParams = JsonUtil.getJsonObject(arg.getBusinessParams());
        try {
            String status = dynamicParams.map(
                    jsonElements -> jsonElements.getAsJsonObject("dynamicParams"))
                    .map(obj -> obj.get("status"))
                    .map(JsonElement::getAsString)
                    .orElse("");
            reportEntity.setStatus(status);
        } catch (ClassCastException | JsonIOException e) {
            LogUtils.error(TAG, "ClassCastException while processing reportReceiveCard");
        }

        CardSortReportUtil.reportCard(991692023, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("881600010038",
                reportEntity);

    }

    /**
     * Parses the booth value as a decimal int and returns it in binary, for example "5" gives
     * "101" and "12" gives "1100". An empty or non-numeric value gives "".
     */
    public static String getDisplayBooth(String originDisplay) {
        if (!TextUtils.isEmpty(originDisplay)) {
            try {
                int temp = Integer.parseInt(originDisplay);
                return Integer.toBinaryString(temp);
            } catch (NumberFormatException e) {
                LogUtil.error(TAG, "NumberFormatException getDisplayBooth");
                return "";
            }
        }

        return "";
    }

    /**
     * <p>
     * desc: report when card was spit
     */
    public static void reportSpitCard(List<InnerCardInfo> displayCards, String mCallingPackage) {
        // 子卡子母关系<子卡Key，母卡Key>
        Map<String, String> childRelation = new HashMap<>();
        // 展示的卡片 <品牌+卡片Id，卡片>
        Map<String, CardInfo> displayCardMap = new HashMap<>();
        // 每层上报的卡片对，下标即裂变层级
        List<Pair<CardInfo, CardInfo>> reportInfoList = new ArrayList<>();

        // First pass: index every card under business + businessId. When the first relateInfo
        // entry of a card names a relationId, also link that card to this master key.
        for (CardInfo info : displayCards) {
            if (info == null) {
                continue;
            }
            String key = info.getBusiness() + info.getBusinessId();
            String master = getRelationId(info);
            if (!TextUtils.isEmpty(master)) {
                childRelation.put(key, master);
            }
            displayCardMap.put(key, info);
        }
        // Second pass: builds one pair per layer, either (child, master) or a single card with
        // null. Cards already marked with "spitLayer" are skipped, so each linked pair is added
        // only once.
        for (CardInfo info : displayCards) {
            if (info == null) {
                continue;
            }
            String key = info.getBusiness() + info.getBusinessId();
            // A child not yet marked is paired with its master, and the master is marked with
            // "spitLayer" "1" so its own turn in this loop is skipped. If the master is not on
            // display, the child gets a layer of its own.
            if (childRelation.containsKey(key)) {
                if (!TextUtils.isEmpty(info.getExtras().get("spitLayer"))) {
                    // 已经做过裂变，这里跳过
                    continue;
                }
                CardInfo masterCardInfo = displayCardMap.get(childRelation.get(key));
                if (masterCardInfo == null) {
                    // 母卡不存在，单独上报该卡
                    reportInfoList.add(new Pair<>(info, null));
                    continue;
                }
                masterCardInfo.addExtras("spitLayer", "1");
                reportInfoList.add(new Pair<>(info, masterCardInfo));
            } else {
                if (!TextUtils.isEmpty(info.getExtras().get("spitLayer"))) {
                    // 已经做过裂变，这里跳过
                    continue;
                }
                // For a card that is not a child, getMasterCardInfo returns a displayed card that
                // names this key as its master. That card is marked and paired first, ahead of
                // this card. Example: for [M, C] with C linked to M, M finds C, marks C and adds
                // pair (C, M) as layer 0, then C is skipped; for [C, M] the same pair comes out,
                // with M marked instead.
                CardInfo masterCardInfo = getMasterCardInfo(childRelation, key, displayCardMap);
                if (masterCardInfo == null) {
                    // 没有关联卡，单独上报该卡
                    reportInfoList.add(new Pair<>(info, null));
                    continue;
                }
                masterCardInfo.addExtras("spitLayer", "1");
                reportInfoList.add(new Pair<>(masterCardInfo, info));
            }
        }
        // The pair's position in the list becomes the spit layer of both cards, and reportSpit
        // ignores a null second card. The "spitLayer" marks stay in the extras of the passed cards
        // after this call.
        for (int i = 0; i < reportInfoList.size(); i++) {
            Pair<CardInfo, CardInfo> info = reportInfoList.get(i);
            reportSpit(mCallingPackage, info.first, i);
            reportSpit(mCallingPackage, info.second, i);
        }
    }

    /**
     * For component cards, each sub card is reported first with the same layer, then the component
     * itself.
     */
    public static void reportSpit(String mCallingPackage, CardInfo cardInfo, int i) {
        if (cardInfo == null) {
            return;
        }
        if (TextUtils.equals(cardInfo.getBusiness(), "yoyoComponent")) {
            reportComposedCards(cardInfo, mCallingPackage, i);
        }
        reportSpitCard(mCallingPackage, cardInfo, i);
    }

    /**
     * Returns the first displayed card whose recorded master key equals key, or null. When several
     * cards share the same master, HashMap iteration order decides which one is returned.
     */
    @Nullable
    public static CardInfo getMasterCardInfo(Map<String, String> childRelation, String key, Map<String, CardInfo> displayCardMap) {
        for (Map.Entry<String, String> entry : childRelation.entrySet()) {
            if (entry.getValue().equals(key)) {
                return displayCardMap.get(entry.getKey());
            }
        }
        return null;
    }

    /**
     * Returns the relationId of the first relateInfo entry, or "" when extras are null or the
     * parsed list is null or empty.
     */
    public static String getRelationId(CardInfo info) {

        HashMap<String, String> extras = info.getExtras();
        if (extras != null) {
            List<CardRelation> cardRelationList = JsonUtil.fromJsonArray(extras.get("relateInfo"), CardRelation.class);
            if (cardRelationList != null && !cardRelationList.isEmpty()) {
                return cardRelationList.get(0).relationId;
            }
        }
        return "";
    }

    /**
     * Each sub card from ComponentCardHelper.decomposeCard is reported as a split card with the
     * component's layer.
     */
    public static void reportComposedCards(CardInfo component, String mCallingPackage, int i) {
        List<CardInfo> innerCardInfos = ComponentCardHelper.decomposeCard(component);
        for (CardInfo info : innerCardInfos) {
            reportSpitCard(mCallingPackage, info, i);
        }
    }

    /**
     * The layer is written as text, then sent both as the split event and as a single-card report
     * with a hos uuid.
     */
    public static void reportSpitCard(String mCallingPackage, CardInfo info, int i) {
        ReportEntity reportEntity = getReportEntity(info, mCallingPackage);
        reportEntity.setSpitLayer(String.valueOf(i));
        CardSortReportUtil.reportCard(991692024, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("881600010037",
                reportEntity);
    }

    /**
     * <p>
     * desc: report when card has cause a failure
     */
    public static void reportFailCard(CardDisplayRequestArgWrapper arg, String failureReason) {
        // After both failure reports, a CardInfo rebuilt from the wrapper is passed to
        // onCardFilter with "" as the calling package.
        ReportEntity reportEntity = getReportEntity(arg);
        reportEntity.setFailureReason(failureReason);
        CardSortReportUtil.reportCard(991692025, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("881600010039",
                reportEntity);

        CardInfo cardInfo = convertCardInfo(arg);
        CardSortManager.getInstance().onCardFilter(cardInfo, failureReason, "");
    }

    /**
     * A null wrapper or real arg gives an empty CardInfo. Otherwise it copies business, businessId
     * and the real arg's extras map.
     */
    public static CardInfo convertCardInfo(CardDisplayRequestArgWrapper arg) {
        CardInfo cardInfo = new CardInfo();
        if (arg == null || arg.getRealArg() == null) {
            return cardInfo;
        }
        cardInfo.setBusiness(arg.getBusiness());
        cardInfo.setBusinessId(arg.getBusinessId());
        cardInfo.setExtras(arg.getRealArg().getExtras());
        return cardInfo;
    }

    /**
     * The extras6 JSON is parsed into a string map. A null entity or null extras6 gives an empty
     * CardInfo with no business, and JSON that does not parse gives an empty extras map.
     */
    public static CardInfo convertCardInfo(CardSortEntity entity) {
        CardInfo cardInfo = new CardInfo();
        if (entity == null || entity.getExtras6() == null) {
            return cardInfo;
        }
        cardInfo.setBusiness(entity.getBusiness());
        cardInfo.setBusinessId(entity.getBusinessId());
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Optional<HashMap<String, String>> optionalHashMap =
                JsonUtil.jsonToBean(entity.getExtras6(), type);
        cardInfo.setExtras(optionalHashMap.orElse(new HashMap<>()));
        return cardInfo;
    }

    /**
     * <p>
     * desc: report when card has cause a failure
     */
    public static void reportFailCard(CardSortEntity cardSortEntity, String failureReason, String mCallingPackage) {
        // Same order as the wrapper variant, but the entity's calling package is used both for the
        // report aliases and for onCardFilter.
        ReportEntity reportEntity = getReportEntity(cardSortEntity, mCallingPackage);
        reportEntity.setFailureReason(failureReason);
        CardSortReportUtil.reportCard(991692025, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("881600010039",
                reportEntity);

        CardInfo cardInfo = convertCardInfo(cardSortEntity);
        CardSortManager.getInstance().onCardFilter(cardInfo, failureReason, mCallingPackage);
    }

    /**
     * <p>
     * desc: report when card has cause a failure
     */
    public static void reportFailCard(CardInfo cardInfo, String failureReason, String mCallingPackage) {
        // The displayed card itself goes to onCardFilter after the two failure reports.
        ReportEntity reportEntity = getReportEntity(cardInfo, mCallingPackage);
        reportEntity.setFailureReason(failureReason);
        CardSortReportUtil.reportCard(991692025, reportEntity);
        //单卡上报
        CardSortReportUtil.reportCardWithHosUuid("881600010039",
                reportEntity);
        CardSortManager.getInstance().onCardFilter(cardInfo, failureReason, mCallingPackage);

    }


    /**
     * report get cards info
     *
     * @param mCallingPackage calling package name
     */
    public static void reportGetCards(String mCallingPackage) {
        // Reports the calling package's channel id and alias, the raw package name, and a JSON
        // list of every stored card.
        CardSortReportUtil.reportGetCards(getChannelId(mCallingPackage),
                getPackageName(mCallingPackage), mCallingPackage, getAllCards());
    }

    /**
     * Serializes every stored card into a JSON array of objects with business, businessId,
     * businessType and endTime. businessSubType is added only when non-empty, and sceneName is
     * added when the operate content has one. With no stored cards the result is "[]".
     */
    @NonNull
    public static String getAllCards() {
        List<CardSortEntity> cardSortEntities = CardSortManager.getInstance().queryAllCards();
        JsonArray allArray = new JsonArray();
        for (CardSortEntity card : cardSortEntities) {
            JsonObject object = new JsonObject();
            object.addProperty("business", card.getBusiness());
            object.addProperty("businessId", card.getBusinessId());
            object.addProperty("businessType", card.getType());
            if (!TextUtils.isEmpty(card.getDetailType())) {
                object.addProperty("businessSubType", card.getDetailType());
            }
            object.addProperty("endTime", card.getEndTime());
            addOperateContent(card.getExtraData("reportHAOperateContent"),
                    object);
            allArray.add(object);
        }
        return allArray.toString();
    }

    /**
     * Copies only the "sceneName" entry from the parsed operate content; null or malformed content
     * adds nothing.
     */
    public static void addOperateContent(String operateContent, JsonObject object) {
        HashMap<String, String> operateMap = parserReportMap(operateContent);
        if (operateMap == null || operateMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : operateMap.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "sceneName")) {
                object.addProperty(key, entry.getValue());
                break;
            }
        }
    }

    /**
     * Parses a JSON object of string values. Empty input or malformed JSON gives null instead of
     * throwing.
     */
    @Nullable
    public static HashMap<String, String> parserReportMap(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            try {
                return gson.fromJson(jsonStr, type);
            } catch (JsonSyntaxException e) {
                LogUtil.error(TAG, "parserReportMap: JsonSyntaxException");
                return null;
            }
        }
        return null;
    }

    /**
     * Builds the entity used by most CardInfo reports. It adds the calling package's aliases,
     * multi-intention fields, card series, current size, display-side operate contents, combine
     * fields, negative-feedback effect, UI mode and display type to the keyed extras.
     */
    public static ReportEntity getReportEntity(CardInfo info, String mCallingPackage) {
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setBusinessId(info.getBusinessId());
        reportEntity.setSessionID(parseParameterByCardInfo(info,
                "report_sessionID", false));
        reportEntity.setTraceUID(parseParameterByCardInfo(info,
                "report_traceUID", false));
        reportEntity.setPackageName(getPackageName(mCallingPackage));
        reportEntity.setChannelID(getChannelId(mCallingPackage));
        reportEntity.setAppPackageName(parseParameterByCardInfo(info,
                "report_appPackageName", false));
        reportEntity.setPageName(parseParameterByCardInfo(info,
                "report_pageName", false));
        reportEntity.setProvider(parseParameterByCardInfo(info,
                "report_provider", false));
        reportEntity.setServiceUID(parseParameterByCardInfo(info,
                "report_serviceUID", false));
        reportEntity.setBusiness(info.getBusiness());
        reportEntity.setBusinessType(info.getType());
        reportEntity.setBusinessSubType(info.getDetailType());
        reportEntity.setCityCode(RomUtil.getCityCode(info.getBusiness()));
        reportEntity.setUserType(RomUtil.getUserType());
        reportEntity.setIsAuth(parseParameterByCardInfo(info,
                "report_isAuth", false));
        reportEntity.setCardType(parseParameterByCardInfo(info,
                "report_cardType", false));
        reportEntity.setIsOperCard(parseParameterByCardInfo(info,
                "report_isOperCard", false));
        //多意图卡数据
        int isMultiIntention = isMultiIntention(info);
        reportEntity.setIsMultiIntention(String.valueOf(isMultiIntention));
        // Multi type and relation are filled only for multi-intention cards; for other cards these
        // fields are left unset.
        if (isMultiIntention == 1) {
            reportEntity.setMultiType(getMultiType(info));
            reportEntity.setMultiCardType(String.valueOf(getRelation(info)));
        }
        // Card series is the index in the full list from queryAllCards, or -1 when the card is not
        // stored; the manager is queried each time an entity is built.
        reportEntity.setCardSeries(String.valueOf(getIndexInDBList(info,
                CardSortManager.getInstance().queryAllCards())));
        reportEntity.setCardSize(parseParameterByCardInfo(info,
                "currentDisplaySize", false));
        reportEntity.setReportHAOperateContent(parseParameterByCardInfo(info,
                "reportHAOperateContent", false));
        reportEntity.setReportHAComcLizeContent(parseParameterByCardInfo(info,
                "reportHAComcLizeContent", false));
        reportEntity.setReportHADailyOperateContent(parseParameterByCardInfo(info,
                "reportHADailyOperateContent", false));
        reportEntity.setRenderFailedReason(parseParameterByCardInfo(info,
                "renderFailedReason", false));

        reportEntity.setReportHAOperateContentFromDisplay(parseParameterByCardInfo(info,
                "reportHAOperateContentFromDisplay", false));
        reportEntity.setReportHAComcLizeContentFromDisplay(parseParameterByCardInfo(info,
                "reportHAComcLizeContentFromDisplay", false));
        reportEntity.setReportHADailyOperateContentFromDisplay(parseParameterByCardInfo(info,
                "reportHADailyOperateContentFromDisplay", false));

        reportEntity.setReportHAOperateContentEX(parseParameterByCardInfo(info,
                "reportHAOperateContentEX", false));

        reportEntity.setCombineStyle(parseParameterByCardInfo(info,
                "composeStyle", false));

        // Holds the effect that reportOperateDelete splits off the remove reason, when that step
        // has run.
        reportEntity.setNegFeedbackEffect(parseParameterByCardInfo(info,
                "negFeedbackEffect", false));

        reportEntity.setCombineBy(parseParameterByCardInfo(info,
                "combineBy", false));

        reportEntity.setCombineFloor(parseParameterByCardInfo(info,
                "combineFloor", false));
        // UI mode is "1" in transparent mode and "0" otherwise.
        reportEntity.uiMode = RomUtil.isInTransparentMode() ? "1" : "0";
        reportEntity.cardDisplayType = getReportCardType(info.getBusiness(),
                parseParameterByCardInfo(info, "cardType", false));
        return reportEntity;
    }

    /**
     * getLandingPage 获取落地页信息
     *
     * @param cardInfo cardInfo
     * @return 落地页信息
     */
    @SuppressLint("WrongConstant")
    @Nullable
    public static String getLandingPage(final CardInfo cardInfo) {
        // Display type 0 returns the "landingPage" extra, or null with no extras; 1 returns "1"; 2
        // returns "".
        int displayType = getCardDisplayType(cardInfo);
        switch (displayType) {
            case 0:
                HashMap<String, String> extras = cardInfo.getExtras();
                if (extras != null) {
                    return extras.get("landingPage");
                }
                return null;
            case 1:
                return "1";
            case 2:
                return "";
            default:
                return null;
        }
    }

    /**
     * Returns the position of the first of "native", "widget" and "js" found in the
     * comma-separated "cardType" extra. For example, "js,widget" gives 1, because widget is
     * checked before js. Missing extras, an empty type, or no known name give 0, the same as
     * "native".
     */
    @SuppressLint("WrongConstant")
    public static int getCardDisplayType(final CardInfo cardInfo) {
        HashMap<String, String> extras = cardInfo.getExtras();
        if (extras == null) {
            return 0;
        }
        String cardType = extras.get("cardType");
        if (TextUtils.isEmpty(cardType)) {
            return 0;
        }
        String[] priCardTypes = {
                "native",
                "widget",
                "js"
        };
        return Optional.ofNullable(cardType)
                .map(type -> type.split(","))
                .map(types -> {
                    List<String> cardTypes = Arrays.asList(types);
                    for (int i = 0; i < priCardTypes.length; i++) {
                        if (cardTypes.contains(priCardTypes[i])) {
                            return i;
                        }
                    }
                    return 0;
                })
                .orElse(0);
    }
}
