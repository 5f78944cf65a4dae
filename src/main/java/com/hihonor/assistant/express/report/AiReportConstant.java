package com.hihonor.assistant.express.report;

import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Optional;

/**
 * 快递 AI 埋点常量与取值
 */
public abstract class AiReportConstant {
    public static final String UNKNOWN = "unknown";

    /**
     * Prefix for session ids of the express business.
     */
    public static final String EXPRESS_BUSINESS = "Express_";

    public static String getSessionId(String sessionSuffix) {
        return EXPRESS_BUSINESS + sessionSuffix;
    }

    /**
     * 渠道id
     */
    public interface ChannelId {
        String DESKTOP_CARD = "0004000200010000";
        String NEGATIVE_ONE_SCREEN = "0004000100010000";
        String SCREEN_LOCK_CARD = "0004000400000000";
    }

    /**
     * Click source (ReportConstant.Source) to channel id; any other source gives "unknown".
     */
    public static String getChannelId(String clickSource) {
        if (TextUtils.isEmpty(clickSource)) {
            return UNKNOWN;
        }
        switch (clickSource) {
            case "desktopCard":
                return ChannelId.DESKTOP_CARD;
            case "negativeOneScreen":
                return ChannelId.NEGATIVE_ONE_SCREEN;
            case "screenLockCard":
                return ChannelId.SCREEN_LOCK_CARD;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Card type is the entity's type; null entity or type gives "unknown".
     */
    public static String getCardType(BrainDataEntity entity) {
        return Optional.ofNullable(entity).map(BrainDataEntity::getType).filter(type -> !TextUtils.isEmpty(type))
                .orElse(UNKNOWN);
    }

    /**
     * 数据来源 sourceType of the entity's business params; "unknown" when missing.
     */
    public static String getSourceType(BrainDataEntity entity) {
        return Optional.ofNullable(entity)
                .flatMap(value -> JsonUtil.jsonToBean(value.getBusinessParams(), BusinessParams.class))
                .map(BusinessParams::getSourceType)
                .orElse(UNKNOWN);
    }

    /**
     * "1" when the user has authorised the service, else "0".
     */
    public static String getUserIsAuth() {
        boolean isAuthorized = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "common_service_sp", "isAuth", "service_process");
        return isAuthorized ? "1" : "0";
    }
}
