/*
 * Turns scene JSON into card templates and merges what they produce. init stores the data and ids
 * and builds the templates at once. The "sceneMultiCardInfo" array entries are read first, then
 * the single "sceneCardInfo" object, into CardTemplateInfo items stamped with the current forced
 * dark mode. TemplateFactory then turns those items into templates. setBrainDataEntity has to be
 * called before init for the entity to reach the factory. The getters join each template's views,
 * click intents and images in list order.
 */
package com.hihonor.assistant.cardtemplateplugin.base;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardtemplateplugin.theme.ThemeSnapShot;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * card 模板管理
 *
 */
public class CardTemplateManager {

    public static final String TAG = "CardTemp_Manager";

    public BrainDataEntity brainDataEntity;

    public JsonObject data;

    public List<BaseCardTemplate<?>> mTemplateList;

    public String businessId;

    public String packageName;

    public CardTemplateManager() {}

    public void init(JsonObject data, String businessId, String packageName) {
        this.data = data;
        this.businessId = businessId;
        this.packageName = packageName;
        generate();
    }

    /**
     * Rebuilds mTemplateList from the current fields, so it can be called again after they change.
     */
    public final void generate() {
        List<CardTemplateInfo> cardTemplateInfoList = getTempInfoList(data);
        mTemplateList = TemplateFactory.getTemplateFactoryList(cardTemplateInfoList, businessId, packageName, brainDataEntity);
    }

    public final List<CardTemplateInfo> getTempInfoList(JsonObject data) {
        List<CardTemplateInfo> tempInfoList = new ArrayList<>();
        Optional<JsonObject> contentData = Optional.ofNullable(data);
        // A missing key, a null data object or an empty array all give an empty JsonArray. Gson's
        // getAsJsonArray throws IllegalStateException if the key holds a non-array.
        JsonArray multiInfoArray = contentData.map(dataInner -> dataInner.get("sceneMultiCardInfo"))
                .map(JsonElement::getAsJsonArray)
                .filter(array -> !array.isEmpty())
                .orElse(new JsonArray());
        if (!multiInfoArray.isEmpty()) {
            // Entries that are not JSON objects are skipped. Multi-card entries come before the
            // single card in the result.
            for (JsonElement costElement : multiInfoArray) {
                if (costElement.isJsonObject()) {
                    JsonObject object = costElement.getAsJsonObject();
                    dealCardInfo(object, tempInfoList);
                }
            }
        }
        // add single card info
        contentData.map(it -> it.get("sceneCardInfo"))
                .map(JsonElement::getAsJsonObject)
                .ifPresent(it -> dealCardInfo(it, tempInfoList));
        for (CardTemplateInfo cardTemplateInfo : tempInfoList) {
            // Dark mode is a snapshot taken when the list is built. A later theme change needs
            // another generate.
            cardTemplateInfo.setDarkMode(ThemeSnapShot.isForceDarkMode());
        }
        return tempInfoList;
    }

    /**
     * One card object can add up to two infos: one from its "templateInfo" and one from
     * "layoutInfo.templateType". For example, an object with templateInfo size "S" and
     * templateType "25" adds two entries, both sized normal_2x2.
     */
    public final void dealCardInfo(JsonObject object, List<CardTemplateInfo> tempInfoList) {
        Optional<JsonObject> cardObject = Optional.ofNullable(object);
        cardObject.flatMap(this::parseTempInfoData).ifPresent(tempInfoList::add);
        cardObject.map(it -> it.get("layoutInfo"))
                .map(JsonElement::getAsJsonObject)
                .map(it -> it.get("templateType"))
                .map(JsonElement::getAsString)
                .map(type -> {
                    CardTemplateInfo cardTemplateInfo = new CardTemplateInfo();
                    // The whole card object, serialized back to a JSON string, becomes the
                    // template data.
                    cardTemplateInfo.setData(cardObject.get().toString());
                    // Type "31" maps to daily_greeting at normal_2x2, "24" to left_text at normal,
                    // and "25" to left_text at normal_2x2. Any other type returns null, which
                    // Optional.map turns into empty, so nothing is added.
                    if (TextUtils.equals(type, "31")) {
                        cardTemplateInfo.setTemplateCode("daily_greeting");
                        cardTemplateInfo.setSize("normal_2x2");
                        return cardTemplateInfo;
                    }
                    cardTemplateInfo.setTemplateCode("left_text");
                    if (TextUtils.equals(type, "24")) {
                        cardTemplateInfo.setSize("normal");
                        return cardTemplateInfo;
                    }
                    if (TextUtils.equals(type, "25")) {
                        cardTemplateInfo.setSize("normal_2x2");
                        return cardTemplateInfo;
                    }
                    // other template types are not supported
                    return null;
                })
                .filter(Objects::nonNull)
                .ifPresent(tempInfoList::add);
    }

    public final Optional<CardTemplateInfo> parseTempInfoData(JsonObject object) {
        return Optional.ofNullable(object).map(it -> it.get("templateInfo"))
                .map(JsonElement::getAsJsonObject)
                .flatMap(it -> JsonUtil.jsonToBean(it, CardTemplateInfo.class))
                .map(cardTemplateInfo -> {
                    String size = cardTemplateInfo.getSize();
                    // Size codes are translated: M becomes normal, S becomes normal_2x2 and XS
                    // becomes normal_1x2. Any other size string is kept as it is.
                    if (TextUtils.equals(size, "M")) {
                        cardTemplateInfo.setSize("normal");
                    } else if (TextUtils.equals(size, "S")) {
                        cardTemplateInfo.setSize("normal_2x2");
                    } else if (TextUtils.equals(size, "XS")) {
                        cardTemplateInfo.setSize("normal_1x2");
                    }
                    return cardTemplateInfo;
                });
    }

    /**
     * Calling this builds each template's cached resource if it is not built yet. The two getters
     * below then reuse the same cached results.
     */
    public ArrayList<RemoteViewsDescriptor> getContentViews() {
        if (mTemplateList == null || mTemplateList.isEmpty()) {
            LogUtil.debug(TAG, "mTemplateList is empty");
            return new ArrayList<>();
        }
        ArrayList<RemoteViewsDescriptor> remoteViewsDescriptorList = new ArrayList<>();
        for (BaseCardTemplate<?> baseCardTemplate : mTemplateList) {
            Optional<ArrayList<RemoteViewsDescriptor>> optionalArrayList = baseCardTemplate.getContentViews();
            optionalArrayList.ifPresent(remoteViewsDescriptorList::addAll);
        }
        LogUtil.debug(TAG, "getContentViews = %s", remoteViewsDescriptorList.size());
        return remoteViewsDescriptorList;
    }

    public List<ClickPendingIntent> getClickPendingIntents() {
        if (mTemplateList == null || mTemplateList.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<ClickPendingIntent> clickPendingIntentList = new ArrayList<>();
        for (BaseCardTemplate<?> baseCardTemplate : mTemplateList) {
            Optional<ArrayList<ClickPendingIntent>> optionalArrayList = baseCardTemplate.getClickPendingIntent();
            optionalArrayList.ifPresent(clickPendingIntentList::addAll);
        }
        LogUtil.debug(TAG, "getClickPendingIntents = %s", clickPendingIntentList.size());
        return clickPendingIntentList;
    }

    public List<ImageDescriptor> getImageDescriptors() {
        if (mTemplateList == null || mTemplateList.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<ImageDescriptor> imageDescriptorList = new ArrayList<>();
        for (BaseCardTemplate<?> baseCardTemplate : mTemplateList) {
            Optional<ArrayList<ImageDescriptor>> optionalArrayList = baseCardTemplate.getImgDescriptor();
            optionalArrayList.ifPresent(imageDescriptorList::addAll);
        }
        LogUtil.debug(TAG, "getImageDescriptors = %s", imageDescriptorList.size());
        return imageDescriptorList;
    }

    public BrainDataEntity getBrainDataEntity() {
        return brainDataEntity;
    }

    public void setBrainDataEntity(BrainDataEntity brainDataEntity) {
        this.brainDataEntity = brainDataEntity;
    }
}
