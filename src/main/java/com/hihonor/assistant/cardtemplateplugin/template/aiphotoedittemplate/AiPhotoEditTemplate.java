/*
 * Card template that turns a JSON string into an AiPhotoEditBean and hands rendering to
 * AiPhotoEditTemplateViewCreator. parse gets the fields through getAiPhotoEditBean and rejects
 * data that has no title or prompt. It then asks CardTemplateBitmapCacheManager to load all seven
 * image URLs, recording failures in the inherited imageFailedReason. It accepts the card only when
 * the logo, insert picture and light background panel all have cache entries. A null return from
 * parse marks the input as unusable.
 */
package com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplate;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.entity.AiPhotoEditBean;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 专业修图卡片
 */
public class AiPhotoEditTemplate extends BaseCardTemplate<AiPhotoEditBean> {
    public static final String TAG = "AiPhotoEditTemplate";

    public AiPhotoEditTemplate(String originalStr, CardTemplateConfig cardTemplateConfig) {
        super(originalStr, cardTemplateConfig);
    }

    @Nullable
    @Override
    public AiPhotoEditBean parse(String originalStr) {
        LogUtil.debug(TAG, "parse originalStr = %s", originalStr);
        // When parseJson gives null, parsing stops with a null result; otherwise the Optional
        // feeds every field lookup in getAiPhotoEditBean.
        Optional<JsonObject> jsonObjectOp = Optional.ofNullable(JsonUtil.parseJson(originalStr));
        if (!jsonObjectOp.isPresent()) {
            return null;
        }
        // Missing keys come back as empty strings, so the emptiness checks below cover both absent
        // and blank fields.
        AiPhotoEditBean aiPhotoEditBean = getAiPhotoEditBean(jsonObjectOp);
        if (TextUtils.isEmpty(aiPhotoEditBean.getTitle())) {
            LogUtil.info(TAG, "title is empty");
            return null;
        }

        if (TextUtils.isEmpty(aiPhotoEditBean.getSearchText())) {
            LogUtil.info(TAG, "search text is empty");
            return null;
        }

        // The sub insert picture, dark panel and both foreground URLs are loaded but not required;
        // absent fields are passed on as empty strings.
        List<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(aiPhotoEditBean.getInsertPicUrl());
        imgUrlList.add(aiPhotoEditBean.getSubInsertPicUrl());
        imgUrlList.add(aiPhotoEditBean.getLogoUrl());
        imgUrlList.add(aiPhotoEditBean.getBackgroundPanelUrl());
        imgUrlList.add(aiPhotoEditBean.getBackgroundPanelDarkUrl());
        imgUrlList.add(aiPhotoEditBean.getForegroundImgUrl());
        imgUrlList.add(aiPhotoEditBean.getForegroundImgDarkUrl());
        // Loading runs before the checks below, since they read what the cache holds after this
        // call.
        CardTemplateBitmapCacheManager.getInstance().loadBitmapList(imgUrlList, imageFailedReason);
        // Any one of these three cache lookups returning empty rejects the whole card, even if the
        // other images loaded.
        if (TextUtils.isEmpty(CardTemplateBitmapCacheManager.getInstance().getCache(aiPhotoEditBean.getLogoUrl()))) {
            LogUtil.info(TAG, "getCache logo fail");
            return null;
        }
        if (TextUtils.isEmpty(CardTemplateBitmapCacheManager.getInstance()
                .getCache(aiPhotoEditBean.getInsertPicUrl()))) {
            LogUtil.info(TAG, "getCache insertPicUrl fail");
            return null;
        }
        if (TextUtils.isEmpty(CardTemplateBitmapCacheManager.getInstance()
                .getCache(aiPhotoEditBean.getBackgroundPanelUrl()))) {
            LogUtil.info(TAG, "getCache backgroundPanel fail");
            return null;
        }
        return aiPhotoEditBean;
    }

    @NonNull
    public static AiPhotoEditBean getAiPhotoEditBean(Optional<JsonObject> jsonObjectOp) {
        AiPhotoEditBean aiPhotoEditBean = new AiPhotoEditBean();
        // deepLink becomes the jump info; an explicit JSON null falls back to "" here instead of
        // throwing.
        aiPhotoEditBean.setJumpInfo(jsonObjectOp.map(jsonObject -> jsonObject.get("deepLink"))
                .filter(element -> !element.isJsonNull())
                .map(JsonElement::getAsString)
                .orElse(""));
        // This size tag is the only one AiPhotoEditTemplateViewCreator matches to build a view.
        aiPhotoEditBean.setCardSize("normal_2x2");
        aiPhotoEditBean.setInsertPicUrl(jsonObjectOp.map(jsonObject -> jsonObject.get("insertPicUrl"))
                .map(JsonElement::getAsString)
                .orElse(""));
        aiPhotoEditBean.setSubInsertPicUrl(jsonObjectOp.map(jsonObject -> jsonObject.get("subInsertPicUrl"))
                .map(JsonElement::getAsString)
                .orElse(""));
        // bgUrl in lightColorInfo and darkColorInfo fills the panel URLs and contentBgUrl fills
        // the foreground URLs; for example, {"lightColorInfo":{"bgUrl":"a","contentBgUrl":"b"}}
        // gives light panel "a" and light foreground "b".
        aiPhotoEditBean.setBackgroundPanelUrl(jsonObjectOp.map(jsonObject -> jsonObject.get("lightColorInfo"))
                .map(JsonElement::getAsJsonObject)
                .map(jsonObject -> jsonObject.get("bgUrl"))
                .map(JsonElement::getAsString).orElse(""));
        aiPhotoEditBean.setBackgroundPanelDarkUrl(jsonObjectOp.map(jsonObject -> jsonObject.get("darkColorInfo"))
                .map(JsonElement::getAsJsonObject)
                .map(jsonObject -> jsonObject.get("bgUrl"))
                .map(JsonElement::getAsString).orElse(""));
        aiPhotoEditBean.setForegroundImgUrl(jsonObjectOp.map(jsonObject -> jsonObject.get("lightColorInfo"))
                .map(JsonElement::getAsJsonObject)
                .map(jsonObject -> jsonObject.get("contentBgUrl"))
                .map(JsonElement::getAsString).orElse(""));
        aiPhotoEditBean.setForegroundImgDarkUrl(jsonObjectOp.map(jsonObject -> jsonObject.get("darkColorInfo"))
                .map(JsonElement::getAsJsonObject)
                .map(jsonObject -> jsonObject.get("contentBgUrl"))
                .map(JsonElement::getAsString).orElse(""));
        // title and prompt feed the two required-field checks in parse.
        aiPhotoEditBean.setTitle(jsonObjectOp.map(jsonObject -> jsonObject.get("title"))
                .map(JsonElement::getAsString)
                .orElse(""));
        aiPhotoEditBean.setSubtitle(jsonObjectOp.map(jsonObject -> jsonObject.get("subTitle"))
                .filter(element -> !element.isJsonNull())
                .map(JsonElement::getAsString)
                .orElse(""));
        // iconUrl is stored as the logo, one of the three images that parse requires in the cache.
        aiPhotoEditBean.setLogoUrl(jsonObjectOp.map(jsonObject -> jsonObject.get("iconUrl"))
                .map(JsonElement::getAsString)
                .orElse(""));
        aiPhotoEditBean.setSearchText(jsonObjectOp.map(jsonObject -> jsonObject.get("prompt"))
                .map(JsonElement::getAsString)
                .orElse(""));
        return aiPhotoEditBean;
    }

    @Override
    public ITemplateViewCreator<AiPhotoEditBean> getViewCreator() {
        // Returns a new creator on each call.
        return new AiPhotoEditTemplateViewCreator();
    }
}
