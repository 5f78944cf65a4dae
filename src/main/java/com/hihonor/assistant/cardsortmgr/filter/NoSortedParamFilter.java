/*
 * Keeps only cards whose scene is set up for intelligent sorting, and reports each dropped card
 * with fail code 108. realFilter builds a lowercase key set once through getConfigurations. It
 * keeps a card when its business plus type, or its intent code, is in that set, or when the card
 * is flagged for the card stack and carries non-empty business parameters. Matching ignores case
 * because both sides are lowercased.
 */
package com.hihonor.assistant.cardsortmgr.filter;

import android.text.TextUtils;
import android.util.ArraySet;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.configurations.ConfigManger;
import com.hihonor.assistant.cardsortmgr.configurations.SortConfigHandler;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * filter no configurations
 */

public class NoSortedParamFilter extends Filter<CardSortEntity> {
    public final ConfigManger mConfigManger;
    public String mCallingPackage;
    public String TAG = "NoSortedParamFilter";

    public NoSortedParamFilter(ConfigManger configManger, String callingPackage) {
        super();
        mConfigManger = configManger;
        mCallingPackage = callingPackage;
    }

    @Override
    public List<CardSortEntity> realFilter(List<CardSortEntity> cards) {
        // The set is built once per call and shared by every card in the list.
        final ArraySet<String> configurations = getConfigurations();
        return cards.stream().filter(card -> {
            String business = TextUtils.isEmpty(card.getBusiness()) ? "" : card.getBusiness().toLowerCase();
            String type = TextUtils.isEmpty(card.getType()) ? "" : card.getType().toLowerCase();
            String intentCode = card.getExtraData("intentCode");
            intentCode = TextUtils.isEmpty(intentCode) ? "" : intentCode.toLowerCase();
            // Business and type are joined with no separator, the same way as in
            // getConfigurations, so business "ab" with type "c" matches a configured business "a"
            // with type "bc".
            boolean flag = configurations.contains(business + type);
            // An empty intent code never matches, as the set holds no empty key.
            boolean flagCode = configurations.contains(intentCode);
            // 支持泛型卡优化 获取卡片参数里是否有businessParams字段和isDispOnCardStack开关 如果有就保留
            String isDispOnCardStack = card.getExtraData("isDispOnCardStack");
            String businessParams = card.getBusinessParams();
            boolean flagByBusiness = false;
            // Business parameters count only when isDispOnCardStack is exactly "1" and they parse
            // to a JSON object with at least one member. An empty object "{}" leaves
            // flagByBusiness false.
            if (TextUtils.equals(isDispOnCardStack, "1")) {
                JsonObject myJsonObject = JsonUtil.parseJson(businessParams);
                flagByBusiness = myJsonObject != null && myJsonObject.size() > 0;
            }

            LogUtils.info(TAG, "current configurations contains " + "business:" + card.getBusiness()
                    + " type:" + card.getType() + "  flag:" + flag + "  flagCode:" + flagCode
                    + "  flagByBusiness:" + flagByBusiness);
            // 过滤没有配置的场景
            if (!flag && !flagCode && !flagByBusiness) {
                ReportHelper.reportFailCard(card, "108", mCallingPackage);
            }
            return flag || flagCode || flagByBusiness;
        }).collect(Collectors.toList());
    }

    /**
     * Returns an empty set when the manager is null or has no sort configuration or list. In that
     * case, only cards that pass the card-stack test survive realFilter. Only entries whose
     * sortType contains "IntelligentSort" add keys, and entries with a null sortType are skipped.
     */
    public final ArraySet<String> getConfigurations() {
        return Optional.ofNullable(mConfigManger)
                .flatMap(configManger -> configManger.getConfiguration(SortConfigHandler.class))
                .flatMap(config -> config.getConfigurations())
                .map(configs -> {
                    ArraySet<String> configurations = new ArraySet<>();
                    configs.forEach(config -> {
                        String parameter = config.getSortType();
                        if (parameter == null) {
                            return;
                        }
                        if (parameter.contains("IntelligentSort")) {
                            String business = TextUtils.isEmpty(config.getBusiness()) ? "" : config.getBusiness().toLowerCase();
                            String type = TextUtils.isEmpty(config.getType()) ? "" : config.getType().toLowerCase();
                            String intentCode = TextUtils.isEmpty(config.getIntentCode()) ? "" : config.getIntentCode().toLowerCase();
                            // Empty keys are never added, so a card with no business, type or
                            // intent code can match only through its business parameters. Example:
                            // business "Weather", type "Daily" and intent code "" add just
                            // "weatherdaily".
                            if (!TextUtils.isEmpty(business + type)) {
                                configurations.add(business + type);
                            }
                            if (!TextUtils.isEmpty(intentCode)) {
                                configurations.add(intentCode);
                            }
                        }
                    });
                    return configurations;
                }).orElseGet(ArraySet::new);
    }
}
