/*
 * Fluent builder that assembles a UiConversationCard and turns it into a DisplayCardPayload whose
 * card field is the card serialized by Gson. The constructor links the attrs, data and field map
 * into the card once. After that every setter changes an object the card already references, so
 * build sees all earlier calls. Each build call serializes the current state, so later changes
 * never reach payloads already built.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.graphics.Bitmap;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * display card builder
 *
 */
public class DisplayCardBuilder {
    /**
     * These fields are public and live: code that changes them from outside also changes what
     * build serializes.
     */
    public UiConversationCard card;

    public UiConversationCard.TemplateAttrs templateAttrs;

    public UiConversationCard.TemplateData templateData;

    public Map<String, String> fields;

    public DisplayCardBuilder() {
        card = new UiConversationCard();
        templateAttrs = new UiConversationCard.TemplateAttrs();
        templateData = new UiConversationCard.TemplateData();
        fields = new HashMap<>();
        // The links are made before any setter runs, so values added through fields, templateAttrs
        // or templateData all end up inside card.
        card.setTemplateAttrs(templateAttrs);
        templateAttrs.setFields(fields);
        card.setTemplateData(templateData);
    }

    public static DisplayCardBuilder builder() {
        return new DisplayCardBuilder();
    }

    public DisplayCardPayload build() {
        DisplayCardPayload displayCard = new DisplayCardPayload();
        // Serializes the whole object graph under card into one JSON string with a default Gson.
        String dataStr = new Gson().toJson(card);
        displayCard.setCard(dataStr);
        return displayCard;
    }

    public DisplayCardBuilder setTemplateName(String templateName) {
        card.setTemplateName(templateName);
        return this;
    }

    public DisplayCardBuilder addListData(Map<String, String> list) {
        // Appends to the list that templateData returns, so that list must be non-null and
        // mutable.
        templateData.getDataList().add(list);
        return this;
    }

    public DisplayCardBuilder addAttrMapper(String key, String value) {
        // Backed by a HashMap: putting an existing key again replaces its earlier value.
        fields.put(key, value);
        return this;
    }

    public DisplayCardBuilder addDataMapper(String key, String value) {
        templateData.setKeyValue(key, value);
        return this;
    }

    public DisplayCardBuilder addPicList(Bitmap bitMap) {
        templateData.addPicList(bitMap);
        return this;
    }

    public DisplayCardBuilder setCardTitle(String cardTitile) {
        templateAttrs.setCardTitle(cardTitile);
        return this;
    }

    public DisplayCardBuilder setCardTitleId(String cardTitileId) {
        templateAttrs.setCardTitleId(cardTitileId);
        return this;
    }

    public DisplayCardBuilder setCardTitleImg(String cardTitleImg) {
        templateAttrs.setCardTitleImg(cardTitleImg);
        return this;
    }

    public DisplayCardBuilder setSelectPage(int selectPage) {
        templateAttrs.setSelectPage(selectPage);
        return this;
    }

    public DisplayCardBuilder setTemplateText(String text) {
        templateData.setText(text);
        return this;
    }

    public DisplayCardBuilder setEntryClickValue(String entryClickValue) {
        templateAttrs.setEntryClickValue(entryClickValue);
        return this;
    }

    public DisplayCardBuilder setIsNeedShowIndex(boolean isNeedShowIndex) {
        templateAttrs.setIsNeedShowIndex(isNeedShowIndex);
        return this;
    }

    /**
     * Returns the live objects, not copies, so edits made through them show up in the next build.
     */
    public UiConversationCard.TemplateAttrs getTemplateAttrs() {
        return templateAttrs;
    }

    public UiConversationCard.TemplateData getTemplateData() {
        return templateData;
    }
}
