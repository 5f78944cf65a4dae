/*
 * Rewrites the card list stored under "cardStackReqResult" in a result Bundle from internal card
 * objects into plain SDK CardInfo objects before it goes back to the caller.
 * OutputConverter.convert takes the list out of the Bundle, passes it to convertCardInfo, and puts
 * the converted list back under the same key in the same Bundle.
 */
package com.hihonor.assistant.cardsortmgr.convert;

import android.os.Bundle;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.model.InnerCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * card convertor
 *
 */
public class CardInfoConvert {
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
            // Anything other than a non-empty array with a Bundle first is passed back untouched,
            // so the caller gets its original args rather than an error.
            if (args != null && args.length > 0 && args[0] instanceof Bundle) {
                Bundle apiResult = (Bundle) args[0];
                // The key is overwritten in place and the same Bundle object is returned, so any
                // other reference to that Bundle also sees the converted list.
                apiResult.putParcelableArrayList("cardStackReqResult",
                        convertCardInfo(apiResult.getParcelableArrayList("cardStackReqResult")));
                return new Object[] {apiResult};
            }
            return args;
        }

        /**
         * Builds one new CardInfo per element, in input order, and copies the listed fields
         * through setters; fields with no setter call here, such as remote views or click intents,
         * are not carried over. A null or empty input yields a new empty list, never null.
         */
        public final ArrayList<CardInfo> convertCardInfo(List<InnerCardInfo> innerCardInfos) {
            if (innerCardInfos == null || innerCardInfos.isEmpty()) {
                return new ArrayList<>();
            }
            ArrayList<CardInfo> result = new ArrayList<>();
            innerCardInfos.forEach(cardInfo -> {
                CardInfo transBsInfo = new CardInfo();
                transBsInfo.setBusiness(cardInfo.getBusiness());
                transBsInfo.setBusinessId(cardInfo.getBusinessId());
                transBsInfo.setSessionId(cardInfo.getSessionId());
                transBsInfo.setDetailType(cardInfo.getDetailType());
                transBsInfo.setType(cardInfo.getType());
                transBsInfo.setWidgetPackage(cardInfo.getWidgetPackage());
                transBsInfo.setDisplayResult(cardInfo.getDisplayResult());
                transBsInfo.setUpdateTime(cardInfo.getUpdateTime());
                transBsInfo.setExtras(cardInfo.getExtras());
                transBsInfo.setCardDisplayType(cardInfo.getCardDisplayType());
                transBsInfo.setCardTemplateContent(cardInfo.getCardTemplateContent());
                transBsInfo.setRemoveReasons(cardInfo.getRemoveReasons());
                transBsInfo.setWidgetClass(cardInfo.getWidgetClass());
                transBsInfo.setUpdateTime(cardInfo.getUpdateTime());
                transBsInfo.setUniqueId(cardInfo.getUniqueId());
                transBsInfo.setComparedFlag(cardInfo.getComparedFlag());
                transBsInfo.setSceneCardInfo(cardInfo.getSceneCardInfo());
                transBsInfo.setExposureDuration(cardInfo.getExposureDuration());
                transBsInfo.setUuid(cardInfo.getUuid());
                result.add(transBsInfo);
            });
            return result;
        }
    }
}
