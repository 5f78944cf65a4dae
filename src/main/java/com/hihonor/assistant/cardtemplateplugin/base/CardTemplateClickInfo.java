/*
 * Collects string params for a template click through chained setters.
 * BaseCardTemplateView.setClickIntent copies these params into the click intent.
 */
package com.hihonor.assistant.cardtemplateplugin.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 模板点击事件跳转携带参数
 *
 */
public class CardTemplateClickInfo {
    /**
     * The capacity of 2 fits the two keys the setters write. Setting a key again replaces its
     * value.
     */
    public final Map<String, String> params = new HashMap<>(2);

    public String uniqueId;

    public CardTemplateClickInfo setUniqueId(String uniqueId) {
        params.put("uniqueId", uniqueId);
        this.uniqueId = uniqueId;
        return this;
    }

    public CardTemplateClickInfo setLinkInfo(String linkInfo) {
        params.put("linkInfo", linkInfo);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
