/*
 * Holds the data carried by a notification tap: source, card id, action, and a Gson JsonObject of
 * reporting fields. It has getters only, and @Keep keeps its field names through code shrinking.
 */
package com.hihonor.assistant.scene.model;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

/**
 * 通知点击的pendingIntent数据
 */
@Keep
public class DataResult {
    /**
     * 来源
     */
    private String fromSource;

    /**
     * 卡片ID
     */
    private String cardId;

    /**
     * 动作
     */
    private String action;

    /**
     * 打点信息
     */
    private JsonObject reportInfo;

    public String getFromSource() {
        return fromSource;
    }

    public String getCardId() {
        return cardId;
    }

    public String getAction() {
        return action;
    }

    public JsonObject getReportInfo() {
        return reportInfo;
    }
}
