/*
 * Holds two strings, aodText and aodIconUrl, with plain accessors and a compact toString.
 */
package com.hihonor.assistant.globalreach.model;

public class AodTextBean {
    private String aodText;
    private String aodIconUrl;

    @Override
    public String toString() {
        // With aodText set to Hi and no icon, this prints {aodText='Hi', aodIconUrl='null'},
        // because a null field is concatenated as the word null.
        return "{" + "aodText='" + aodText + '\'' + ", aodIconUrl='" + aodIconUrl + '\'' + '}';
    }

    public String getAodIconUrl() {
        return aodIconUrl;
    }

    public String getAodText() {
        return aodText;
    }

    public void setAodIconUrl(String aodIconUrl) {
        this.aodIconUrl = aodIconUrl;
    }

    public void setAodText(String aodText) {
        this.aodText = aodText;
    }
}
