/*
 * Reads the translation and recommendation payloads stored in a BrainDataEntity's data map,
 * parsing each JSON value with JsonUtil into TransDataBean or PopDataBean. It also pulls session
 * ids from the entity held by the TranslateManager singleton's TranslationMemMgr. The two parse
 * methods always return a bean, a new empty one when the entity, key or parse result is missing,
 * so callers can chain getters on it. The session-id getters return an empty string instead.
 */
package com.hihonor.assistant.translation.utils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.magictext.model.PopDataBean;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslationMemMgr;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

public class BrainDataEntityHelper {
    private static final String TAG = "BrainDataEntityHelper";

    /**
     * getTranslationData
     *
     * @param brainDataEntity brainDataEntity
     * @return TransDataBean
     */
    public static TransDataBean getTranslationData(BrainDataEntity brainDataEntity) {
        TransDataBean transDataBean = new TransDataBean();
        if (brainDataEntity == null) {
            return transDataBean;
        }
        // The value under "translationData" may be any object; its toString() is taken as the JSON
        // text to parse.
        Object translationData = brainDataEntity.getData().get("translationData");
        if (translationData == null) {
            return transDataBean;
        }
        // A parse failure yields an empty Optional, which leaves the default empty bean in place.
        Optional<TransDataBean> baseDataOptional = JsonUtil.jsonToBean((translationData.toString()),
                TransDataBean.class);
        if (baseDataOptional.isPresent()) {
            transDataBean = baseDataOptional.get();
        }
        return transDataBean;
    }

    /**
     * getRecommendData
     *
     * @param brainDataEntity brainDataEntity
     * @return PopDataBean
     */
    public static PopDataBean getRecommendData(BrainDataEntity brainDataEntity) {
        PopDataBean popDataBean = new PopDataBean();
        // Both the entity and its data map are checked, so an entity without data yields an empty
        // bean.
        if (brainDataEntity == null || brainDataEntity.getData() == null) {
            return popDataBean;
        }
        Object recommendData = brainDataEntity.getData().get("recommendData");
        if (recommendData == null) {
            return popDataBean;
        }
        Optional<PopDataBean> baseDataOptional = JsonUtil.jsonToBean((recommendData.toString()),
                PopDataBean.class);
        if (baseDataOptional.isPresent()) {
            popDataBean = baseDataOptional.get();
        }
        return popDataBean;
    }

    public static String getEntityType(BrainDataEntity brainDataEntity) {
        // Goes through getRecommendData, so a missing or unparseable payload gives the entity type
        // of a fresh, empty PopDataBean rather than an exception.
        return getRecommendData(brainDataEntity).getEntityType();
    }

    /**
     * getFloatBallSessionId
     *
     * @return String
     */
    public static String getFloatBallSessionId() {
        TranslateManager mTranslateManager = TranslateManager.getInstance();
        TranslationMemMgr translationMemMgr = mTranslateManager.getTranslationMemMgr();
        if (translationMemMgr == null) {
            return "";
        }
        BrainDataEntity data =   translationMemMgr.getBrainDataEntity();
        // The data map is checked here before getTranslationData reads from it.
        if (data == null || data.getData() == null) {
            return "";
        }
        return getTranslationData(data).getFloatBallSessionId();
    }

    /**
     * getSessionId
     *
     * @return String
     */
    public static String getSessionId() {
        TranslateManager mTranslateManager = TranslateManager.getInstance();
        TranslationMemMgr translationMemMgr = mTranslateManager.getTranslationMemMgr();
        if (translationMemMgr == null) {
            return "";
        }
        BrainDataEntity data =  translationMemMgr.getBrainDataEntity();
        if (data == null) {
            return "";
        }
        // The session id comes from the entity itself, not from the parsed translationData
        // payload.
        return data.getSessionId();
    }
}
