package com.hihonor.assistant.globalreach.model;

/**
 * Text of the ear label of a partner card.
 */
public class EarTextBean {
    /**
     * 耳朵文案
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
