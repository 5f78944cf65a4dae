/*
 * Turns a card JSON string into a DailyGreetingInfo and names the view creator that renders it.
 * parse reads the top-level jumpInfo key and the layoutInfo object. getImgeUrlStrings fills the
 * backgrounds, titles and fixed size and collects the image URLs, which parse hands to the shared
 * bitmap cache manager to load. A card is returned only when layoutInfo is present and the cache
 * holds an entry for the light background URL; otherwise parse yields null.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplate;
import com.hihonor.assistant.cardtemplateplugin.base.ITemplateViewCreator;
import com.hihonor.assistant.cardtemplateplugin.entity.CardTemplateConfig;
import com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.entity.DailyGreetingInfo;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * DailyGreetingTemplate class
 */
public class DailyGreetingTemplate extends BaseCardTemplate<DailyGreetingInfo> {
    public static final String TAG = "DailyGreetingTemplate";

    public DailyGreetingTemplate(String cardJson, CardTemplateConfig config) {
        super(cardJson, config);
    }

    @Nullable
    @Override
    public DailyGreetingInfo parse(String cardJson) {
        DailyGreetingInfo dailyGreetingInfo = null;
        // An unparsable string gives null here and ends parsing with no card.
        JsonObject parseCardJsonString = JsonUtil.parseJson(cardJson);
        if (parseCardJsonString == null) {
            return null;
        }
        Optional<JsonObject> cardTemplate =
                Optional.ofNullable(parseCardJsonString.getAsJsonObject("layoutInfo"));
        // Without a layoutInfo object dailyGreetingInfo stays null, so the method ends by
        // returning null rather than an empty card.
        if (cardTemplate.isPresent()) {
            dailyGreetingInfo = new DailyGreetingInfo();
            // A missing jumpInfo key becomes an empty string; the 2x2 view later passes this value
            // to setClickIntent.
            dailyGreetingInfo.setJumpInfo(Optional.ofNullable(
                    parseCardJsonString.get("jumpInfo")).map(JsonElement::getAsString).orElse(""));
            List<String> imgUrlList = getImgeUrlStrings(dailyGreetingInfo, cardTemplate);
            // Reaching this line means the list holds at least the light and dark background
            // entries, possibly empty strings, plus any transparent-mode URLs; they are passed to
            // the cache manager along with the inherited imageFailedReason.
            if (ListUtils.isNotEmpty(imgUrlList)) {
                CardTemplateBitmapCacheManager.getInstance().loadBitmapList(imgUrlList, imageFailedReason);
                LogUtil.info(TAG, "CardSize = %s imgUrlSize %d", dailyGreetingInfo.getCardSize(), imgUrlList.size());
            }
            dailyGreetingInfo.setLightFontColor(JsonUtil.getString(cardTemplate.get(), "lightFontColor"));
            dailyGreetingInfo.setDarkFontColor(JsonUtil.getString(cardTemplate.get(), "darkFontColor"));
            // The card is kept only when the bitmap cache returns a non-empty entry for the light
            // background URL; the dark background and transparent-mode images are not checked
            // here.
            if (TextUtils.isEmpty(CardTemplateBitmapCacheManager.getInstance().getCache(dailyGreetingInfo.getCardBg()))) {
                LogUtil.info(TAG, "getCache cardbg fail");
                return null;
            }
        }
        return dailyGreetingInfo;
    }

    /**
     * Fills dailyGreetingInfo from layoutInfo and returns image URLs in this order: light
     * background, dark background, then those from UXTransparentModeUtil. Each absent key becomes
     * an empty string. cardSize is always normal_2x2, the only size the view creator builds a view
     * for.
     */
    @NonNull
    public static List<String> getImgeUrlStrings(DailyGreetingInfo dailyGreetingInfo,
            Optional<JsonObject> cardTemplate) {
        List<String> imgUrlList = new ArrayList<>();
        dailyGreetingInfo.setCardBg(cardTemplate.map(cardInfo -> cardInfo.get("bgUrl"))
                .map(JsonElement::getAsString)
                .orElse(""));
        imgUrlList.add(dailyGreetingInfo.getCardBg());
        dailyGreetingInfo.setCardDarkBg(cardTemplate.map(cardInfo -> cardInfo.get("bgDarkUrl"))
                .map(JsonElement::getAsString)
                .orElse(""));
        imgUrlList.add(dailyGreetingInfo.getCardDarkBg());
        imgUrlList.addAll(UXTransparentModeUtil.parseTransparentModeImgUrls(dailyGreetingInfo, cardTemplate));
        dailyGreetingInfo.setCardSize("normal_2x2");
        dailyGreetingInfo.setMainTitle(cardTemplate.map(cardInfo -> cardInfo.get("contentTitle"))
                .map(JsonElement::getAsString)
                .orElse(""));
        dailyGreetingInfo.setSubtitle(cardTemplate.map(cardInfo -> cardInfo.get("subTitle"))
                .map(JsonElement::getAsString)
                .orElse(""));
        return imgUrlList;
    }

    /**
     * A new creator is returned on every call; it holds no fields beyond its static tag.
     */
    @Override
    public ITemplateViewCreator<DailyGreetingInfo> getViewCreator() {
        return new DailyGreetingTemplateViewCreator();
    }
}
