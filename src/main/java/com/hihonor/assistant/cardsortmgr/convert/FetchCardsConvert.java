/*
 * Converts card fetch requests into CardFetchRequestArg objects, and converts sorted card results
 * back into Bundles for the calling container. InputConverter reads a plain Bundle of request
 * keys, while CombinationInputConverter reads a Bundle plus a JSON request string. On the way out,
 * OutputConverter and CombinationOutputConverter each build a Bundle from an InnerCardsResponse
 * using the shared static helpers convertCardRvBundler and getIntents. OutputConverter then strips
 * remote views and click intents from the card objects themselves, so those helpers must read the
 * response first, and it measures the finished Bundle against a 1 MB binder size limit.
 */
package com.hihonor.assistant.cardsortmgr.convert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.combine.RequestParams;
import com.hihonor.assistant.cardmgrsdk.model.combine.Response;
import com.hihonor.assistant.cardmgrsdk.model.combine.YOYOCardInfo;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CardSortReportUtil;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;
import com.hihonor.assistant.cardsortmgr.model.InnerCardsResponse;
import com.hihonor.assistant.cardsortmgr.model.ReportEntity;
import com.hihonor.assistant.cardsortmgr.sort.CardSortService;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Api内部类对外转换类，供应用排序 container使用，兼容原有服务中心对应的格式（加工为CardInfo和BusinessInfo）
 *
 */
public class FetchCardsConvert {
    /**
     * Bundle key under which OutputConverter stores the per-card remote view bundles.
     */
    public static final String CARDSTACK_MULTI_REQ_RESULT = "cardStackMultiReqResult";
    public static final String TAG = "FetchCardsConvert";

    // binder 传输数据大小，单位byte，目前为1M
    public static final long LIMIT_SIZE = 1 * 1024 * 1024;

    /**
     * Builds one Bundle per card to be shown, in list order, holding three parallel lists: index i
     * of the size, type and view lists describes the same view. Every element must be an
     * InnerCardInfo or the cast throws. cardId joins business and businessId with no separator, so
     * business "weather" and id "12" give "weather12".
     */
    public static ArrayList<Bundle> convertCardRvBundler(InnerCardsResponse response, boolean containRemoteView) {
        ArrayList<Bundle> arrayList = new ArrayList<>();
        List<? extends CardInfo> showCardList = response.getCardsToBeShow();
        for (int index = 0; index < showCardList.size(); index++) {
            Bundle bundle = new Bundle();
            InnerCardInfo innerCardInfo = (InnerCardInfo) showCardList.get(index);
            Collection<RemoteViewsDescriptor> viewsList = innerCardInfo.getRemoteViewsList();
            bundle.putString("cardId", innerCardInfo.getBusiness() + innerCardInfo.getBusinessId());
            ArrayList<String> viewSizeList = new ArrayList<>();
            ArrayList<Integer> viewTypeList = new ArrayList<>();
            ArrayList<Parcelable> remoteViewList = new ArrayList<>();
            if (viewsList != null) {
                viewsList.stream().forEach(viewsDescriptor -> {
                    viewSizeList.add(viewsDescriptor.sizeDescribe);
                    // The type entry is the same getRealWidgetType(0) value for every view,
                    // whatever the descriptor's size.
                    viewTypeList.add(CardMgrUtil.getRealWidgetType(0));
                    remoteViewList.add(viewsDescriptor.remoteViews);
                });
            }

            // Only when asked (the combination path passes true) is the card's own remote view
            // appended, after the descriptor views, as an extra entry with the fixed size label
            // "2x4".
            if (containRemoteView && (innerCardInfo.getCardRemoteViews() != null)) {
                viewSizeList.add("2x4");
                viewTypeList.add(CardMgrUtil.getRealWidgetType(0));
                remoteViewList.add(innerCardInfo.getCardRemoteViews());
            }
            bundle.putStringArrayList("cardViewSize", viewSizeList);
            bundle.putIntegerArrayList("cardViewType", viewTypeList);
            bundle.putParcelableArrayList("remoteViewList", remoteViewList);
            arrayList.add(bundle);
        }
        return arrayList;
    }

    /**
     * Produces one Intent per InnerCardInfo that has at least one ClickPendingIntent, tagged with
     * business and businessId. Other CardInfo types and cards without click intents are skipped. A
     * card whose click intents all lack an Intent still yields an Intent with an empty bundle
     * list.
     */
    public static ArrayList<Intent> getIntents(List<? extends CardInfo> showCardsList) {
        if (showCardsList == null || showCardsList.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<Intent> intents = new ArrayList<>();
        for (CardInfo info : showCardsList) {
            if (!(info instanceof InnerCardInfo)) {
                continue;
            }
            InnerCardInfo cardInfo = (InnerCardInfo) info;
            List<ClickPendingIntent> remoteViewsList = cardInfo.getClickPendingIntents();
            if (remoteViewsList == null || remoteViewsList.isEmpty()) {
                continue;
            }
            Intent intent = new Intent();
            intent.putExtra("business", info.getBusiness());
            intent.putExtra("businessId", info.getBusinessId());
            ArrayList<Bundle> clickPendingBundles = new ArrayList<>();
            for (ClickPendingIntent remoteViewsDescriptor : remoteViewsList) {
                Intent clickIntent = remoteViewsDescriptor.getIntent();
                if (clickIntent == null) {
                    continue;
                }
                // Adds the card's calling package as an extra on the Intent returned by getIntent,
                // before that Intent is bundled with its type and view id.
                clickIntent.putExtra("calling_package", cardInfo.getCallingPackage());
                Bundle bundle = new Bundle();
                bundle.putInt("type", remoteViewsDescriptor.getType());
                bundle.putInt("viewId", remoteViewsDescriptor.getViewId());
                bundle.putParcelable("viewIntent", clickIntent);
                clickPendingBundles.add(bundle);
            }
            intent.putParcelableArrayListExtra("clickPendingBundles", clickPendingBundles);
            intents.add(intent);
        }
        return intents;
    }

    /**
     * Measures the Bundle by writing it into a temporary Parcel, and recycles the Parcel before
     * the comparison. Above LIMIT_SIZE (1,048,576 bytes) it only reports and does not trim. For
     * example, 1,200,000 bytes gives a report with status "1200000" and a businessId such as
     * "weather12,news3," with a trailing comma, sent under a fixed event id and failure reason
     * code.
     */
    public static void checkBinderSize(Bundle bundle, ArrayList<CardInfo> infos) {
        Parcel obtain = Parcel.obtain();
        obtain.writeParcelable(bundle, 0);
        int dataSize = obtain.dataSize();
        LogUtil.info(TAG, "OutputConverter all dataSize: " + dataSize);
        obtain.recycle();
        if (dataSize > LIMIT_SIZE) {
            ReportEntity entity = new ReportEntity();
            entity.setStatus(String.valueOf(dataSize));
            StringBuilder cardsBuilder = new StringBuilder();
            infos.forEach(cardInfo -> {
                cardsBuilder.append(cardInfo.getBusiness());
                cardsBuilder.append(cardInfo.getBusinessId());
                cardsBuilder.append(",");
            });
            entity.setBusinessId(cardsBuilder.toString());
            entity.setFailureReason("146");
            CardSortReportUtil.reportCard(991692025, entity);
        }
    }

    /**
     * 组合api convertor, 支持YOYO调用
     *
     */
    public static class CombinationOutputConverter implements IConvert {
        /**
         * @param args 输出参数
         * @param callingPackage 调用方包名
         * @return 包装后的bundle 数据
         */
        @Override
        public Object[] convert(String callingPackage, Object... args) {
            // Input without an InnerCardsResponse in the first slot is returned unchanged.
            if (args == null || args.length <= 0 || !(args[0] instanceof InnerCardsResponse)) {
                return args;
            }
            Bundle resultBundle = new Bundle();
            InnerCardsResponse response = (InnerCardsResponse) args[0];
            // Passing true here appends each card's own remote view to its view lists, unlike
            // OutputConverter.
            resultBundle.putParcelableArrayList("remoteViews", convertCardRvBundler(response, true));
            resultBundle.putParcelableArrayList("clickPendingIntents", getIntents(response.getCardsToBeShow()));
            List<YOYOCardInfo> infos = convertYOYOCardInfos(response.getCardsToBeShow());
            // The shown cards, converted to YOYOCardInfo, are assembled with the request params
            // and card change into one string. An empty result sets resultCode 102 with no
            // displayResult key; otherwise the string goes under displayResult with resultCode
            // 100.
            String eventStr = Response.assemble(response.getRequestParams(), infos, response.getCardChange());
            if (TextUtils.isEmpty(eventStr)) {
                resultBundle.putInt("resultCode", 102);
            } else {
                resultBundle.putString("displayResult", eventStr);
                resultBundle.putInt("resultCode", 100);
            }
            return new Object[] {resultBundle};
        }

        /**
         * Keeps input order and skips elements that are not InnerCardInfo or for which
         * EntityConvert returns null. Null or empty input yields a new empty list.
         */
        public final List<YOYOCardInfo> convertYOYOCardInfos(List<? extends CardInfo> showCardsList) {
            if (showCardsList == null || showCardsList.isEmpty()) {
                return new ArrayList<>();
            }
            List<YOYOCardInfo> yoyoCardInfos = new ArrayList<>();
            showCardsList.forEach(cardInfo -> {
                if (!(cardInfo instanceof InnerCardInfo)) {
                    return;
                }
                InnerCardInfo innerCardInfo = (InnerCardInfo) cardInfo;
                YOYOCardInfo yoyoCardInfo = EntityConvert.convertYOYOCardInfo(innerCardInfo);
                if (yoyoCardInfo != null) {
                    yoyoCardInfos.add(yoyoCardInfo);
                }
            });
            return yoyoCardInfos;
        }
    }

    /**
     * Api内部类对外转换类，供应用排序 container使用，兼容原有服务中心对应的格式（加工为CardInfo和BusinessInfo）
     *
     */
    public static class OutputConverter implements IConvert {
        /**
         * @param args 输出参数
         * @param callingPackage 调用方包名
         * @return 包装后的bundle 数据
         */
        @Override
        public Object[] convert(String callingPackage, Object... args) {
            if (args == null || args.length <= 0 || !(args[0] instanceof InnerCardsResponse)) {
                return args;
            }
            Bundle resultBundle = new Bundle();
            InnerCardsResponse response = (InnerCardsResponse) args[0];
            // Both helper calls must come before convertCardInfo below, which clears the remote
            // view lists and click intents of these same card objects.
            resultBundle.putParcelableArrayList(CARDSTACK_MULTI_REQ_RESULT, convertCardRvBundler(response, false));
            resultBundle.putParcelableArrayList("cardStackReqClickPendingIntents", getIntents(response.getCardsToBeShow()));
            // Unchecked cast. The shown cards keep their card-level remote view (hasCardRv true),
            // while the all-cards list below drops it.
            ArrayList<CardInfo> transCardList = convertCardInfo((List<InnerCardInfo>) response.getCardsToBeShow(), true);
            CardsResponse cardsResponse = new CardsResponse(response.getCardChange(), transCardList);
            resultBundle.putParcelable("cardStackReqResult", cardsResponse);
            ArrayList<CardInfo> allCards = convertCardInfo(response.getAllCards(), false);
            CardsResponse cardsResponseWithoutView = new CardsResponse(response.getCardChange(), allCards);
            resultBundle.putParcelable("cardStackDataWithoutCardView", cardsResponseWithoutView);
            // Measured last, once all four keys are in the Bundle, and reported with the all-cards
            // list.
            checkBinderSize(resultBundle, allCards);
            return new Object[] {resultBundle};
        }

        /**
         * Returns the input card objects themselves after mutating each one: click intents are set
         * to null, the remote view descriptor list is emptied in place, and the card remote view
         * is nulled when hasCardRv is false. A card object present in both lists passed from
         * convert is therefore stripped by both calls.
         */
        public final ArrayList<CardInfo> convertCardInfo(List<InnerCardInfo> showCardsList, boolean hasCardRv) {
            if (showCardsList == null || showCardsList.isEmpty()) {
                return new ArrayList<>();
            }
            ArrayList<CardInfo> transCardList = new ArrayList<>();
            showCardsList.forEach(cardInfo -> {
                // 清除点击意图和远程视图数据
                cardInfo.setClickPendingIntents(null);
                List<RemoteViewsDescriptor> remoteViewsDescriptors = cardInfo.getRemoteViewsList();
                if (remoteViewsDescriptors != null) {
                    remoteViewsDescriptors.clear();
                }
                if (!hasCardRv) {
                    cardInfo.setCardRemoteViews(null);
                }
                transCardList.add(cardInfo);
            });
            return transCardList;
        }
    }

    /**
     * 卡片服务中心对外接口类，负责API入参数转换
     *
     */
    public static class InputConverter implements IConvert {
        /**
         * @param args 输入参数
         * @param callingPkg 调用端包名
         * @return 输入参数
         */
        @Override
        public Object[] convert(String callingPkg, Object... args) {
            // Null, empty or non-Bundle input is returned as is instead of a CardFetchRequestArg,
            // so the caller has to tell the two results apart.
            if (args == null || args.length == 0) {
                return args;
            }
            if (!(args[0] instanceof Bundle)) {
                return args;

            }
            // Missing keys fall back to defaults: limit 6 and size "normal". Keys read by getInt
            // without a default, such as cardStackReqSupportTypes, boothDisplay and
            // yoyoIntroCardStatus, read as 0.
            Bundle apiParams = (Bundle) args[0];

            // 数量限制
            int reqLimit = apiParams.getInt("cardStackReqArgLimit", 6);

            // 卡片规格，默认normal
            String cardReqSize = apiParams.getString("cardStackReqCardSize", "normal");

            // 显示的卡片列表
            ArrayList<String> reqWidgetList = apiParams.getStringArrayList("cardStackReqWidgetList");

            // 卡片参数
            ArrayList<CardInfo> originalsList = apiParams.getParcelableArrayList("cardStackReqArgList");
            // coverCardList is only logged here, as a comma-joined business plus businessId
            // string, and is then passed on as is; it may be null.
            ArrayList<CardInfo> coverCardList = apiParams.getParcelableArrayList("coverCardList");
            if (coverCardList != null) {
                StringBuilder logBuilder = new StringBuilder();
                coverCardList.forEach(cardInfo -> {
                    logBuilder.append(cardInfo.getBusiness());
                    logBuilder.append(cardInfo.getBusinessId());
                    logBuilder.append(",");
                });
                LogUtil.info(TAG, "coverCardList: %s", logBuilder.toString());
            }

            // 支持的卡片type
            int supportCardTypes = apiParams.getInt("cardStackReqSupportTypes");

            int boothDisplay = apiParams.getInt("boothDisplay");

            // YOYO介绍卡片状态
            int yoyoIntroCardStatus = apiParams.getInt("yoyoIntroCardStatus");

            // Style and both layout values default to -1 when absent.
            int cardStyle = apiParams.getInt("cardStackStyle", -1);
            int defaultLayout = apiParams.getInt("defaultLayout", -1);
            int foldInnerLayout = apiParams.getInt("foldInnerLayout", -1);
            int foldLayout = getFoldLayout(apiParams);
            String[] displaySupportAbility = apiParams.getStringArray("displaySupportAbility");
            String pullReason = apiParams.getString("pullReason");
            // An absent displayCardList reads as the empty string, which parseDisplayCardList
            // turns into an empty list.
            ArrayList<CardInfo> applyCards = parseDisplayCardList(apiParams.getString("displayCardList", ""));

            // 非平板时：声明isolate和intent能力则支持新版本，声明team能力则支持组队
            int supportVersion = 0;
            int supportTeam = 0;
            boolean isPad = IaUtils.isTablet();
            // Abilities are ignored on tablets. Otherwise {"isolate","intent"} gives
            // supportVersion 1 and supportTeam 0, {"team","isolate"} gives 0 and 1, and null or
            // empty leaves both at 0.
            if (!isPad  && displaySupportAbility != null && displaySupportAbility.length > 0) {
                if (Arrays.asList(displaySupportAbility).contains("isolate") &&
                        Arrays.asList(displaySupportAbility).contains("intent")){
                    supportVersion = 1;
                }
                if (Arrays.asList(displaySupportAbility).contains("team")){
                    supportTeam = 1;
                }
            }

            LogUtil.info(TAG, "isPad: %s, supportVersion: %s, supportTeam: %s, defaultLayout: %d, foldInnerLayout: %d",
                    isPad, supportVersion, supportTeam, defaultLayout, foldInnerLayout);

            int supportComponentAbility = 0;
            // Stays an empty array unless scenePackageAbility is present. If that Bundle lacks
            // supportCardTypes, getIntArray returns null and null is passed to the builder.
            int[] componentSupportCardTypes = new int[]{};

            Bundle scenePackageAbility = apiParams.getBundle("scenePackageAbility");
            if (scenePackageAbility != null) {
                supportComponentAbility = scenePackageAbility.getInt("supportAbility");
                componentSupportCardTypes = scenePackageAbility.getIntArray("supportCardTypes");
                int supportTypesSize = componentSupportCardTypes != null ? componentSupportCardTypes.length : 0;
                LogUtil.info(TAG, "supportComponentAbility: %s, supportCardTypes size: %s", supportComponentAbility,
                        supportTypesSize);
            }
            LogUtil.info(TAG, "cardStackStyle :" + cardStyle);
            String algorithm;
            // Retail mode always uses the quick time sort algorithm. Otherwise the Bundle value
            // wins, and CardSortService's default for the caller is used when the key is absent;
            // that default is still evaluated as the argument even when the key is present.
            if (RomUtil.isRetailMode()) {
                algorithm = "algorithm_quick_time_sort";
            } else {
                algorithm = apiParams.getString("cardStackReqAlgorithm",
                        CardSortService.getDisplaySortAlgorithm(callingPkg));
            }
            CardFetchRequestArg queryArg = new CardFetchRequestArg.Builder()
                    .setLimit(reqLimit)
                    .setDisplayReqSize(cardReqSize)
                    .setWidgetList(reqWidgetList)
                    .setOriginalsList(originalsList)
                    .setSupportCardTypes(supportCardTypes)
                    .setAlgorithm(algorithm)
                    .setDisplayBooth(boothDisplay)
                    .setAssistantCardStatus(yoyoIntroCardStatus)
                    .setCardStackStyle(cardStyle)
                    .setSupportAbility(supportComponentAbility)
                    .setSupportVersion(supportVersion)
                    .setSupportTeam(supportTeam)
                    .setComponentSupportCardTypes(componentSupportCardTypes)
                    .setDefaultLayout(defaultLayout)
                    .setFoldInnerLayout(foldInnerLayout)
                    .setFoldLayout(foldLayout)
                    .setPullReason(pullReason)
                    .setDisplayCardList(applyCards)
                    .setCoverCardList(coverCardList)
                    .build();
            return new Object[] {queryArg};
        }

        /**
         * Traced: a device without fold support, or a flip device, gives 3. Otherwise
         * isTwoColumnLayout true gives 2, cellNumX 4 gives 0, 5 gives 1, and any other value,
         * including a missing key read as 0, gives -1.
         */
        public final int getFoldLayout(Bundle bundle) {
            if (!CommonLibTools.isSupportFold() || CommonLibTools.isHonorFlipDevice()) {
                return 3;
            } else {
                boolean isTwoColumnLayout = bundle.getBoolean("isTwoColumnLayout", false);
                if (isTwoColumnLayout) {
                    return 2;
                }
                int cellNumX = bundle.getInt("cellNumX", 0);
                switch (cellNumX) {
                    case 4:
                        return 0;
                    case 5:
                        return 1;
                    default:
                        return -1;
                }
            }
        }

        /**
         * Empty or null input gives an empty list without parsing. Otherwise the JSON array is
         * parsed into CardInfo objects and copied into a new ArrayList.
         */
        public final ArrayList<CardInfo> parseDisplayCardList(String displayCardList) {
            if (TextUtils.isEmpty(displayCardList)) {
                return new ArrayList<>(0);
            }
            List<CardInfo> applyCards = JsonUtil.fromJsonArray(displayCardList, CardInfo.class);
            return new ArrayList<>(applyCards);
        }
    }

    /**
     * 组合api convertor, 支持YOYO调用
     *
     */
    public static class CombinationInputConverter implements IConvert {
        /**
         * @param args 输入参数
         * @param callingPkg 调用端包名
         * @return 输入参数
         */
        @Override
        public Object[] convert(String callingPkg, Object... args) {
            // Needs a Bundle first and a JSON request string second. On bad input or unparseable
            // JSON the args come back unchanged, so the result is not always a
            // CardFetchRequestArg.
            if (args == null || args.length < 2 || !(args[0] instanceof Bundle)
                    || !(args[1] instanceof String)) {
                LogUtil.info(TAG, "input params error");
                return args;
            }

            String requestParam = (String) args[1];
            Optional<RequestParams> request = JsonUtil.jsonToBean(requestParam, RequestParams.class);
            if (!request.isPresent()) {
                LogUtil.info(TAG, "parse requestParams error");
                return args;
            }
            RequestParams requestParams = request.get();
            // The builder starts from the parsed params; the display size is then set to "normal",
            // replacing any size assemble may have set.
            CardFetchRequestArg.Builder builder = CardFetchRequestArg.assemble(requestParams);
            // 默认normal规格
            builder.setDisplayReqSize("normal");
            Bundle apiParams = (Bundle) args[0];
            ArrayList<String> supportCardType = apiParams.getStringArrayList("supportCardType");
            // Card types come from the Bundle's string list, parsed by CardMgrUtil, not from the
            // JSON.
            builder.setSupportCardTypes(CardMgrUtil.parseSupportCardType(supportCardType));
            String sqlString = apiParams.getString("sqlParams");
            // Both the raw JSON string and the Bundle's sqlParams string (null if absent) are kept
            // on the request alongside the parsed fields.
            builder.setJsonParams(requestParam);
            builder.setSqlParams(sqlString);
            return new Object[] {builder.build()};
        }
    }
}
