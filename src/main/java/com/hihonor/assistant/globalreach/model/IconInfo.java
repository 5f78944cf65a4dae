/*
 * Holds the icon URLs for a progress display: start, end and thumb icons plus two node icons
 * numbered 2 and 3, each a nullable String behind plain accessors with no validation.
 */
package com.hihonor.assistant.globalreach.model;

public class IconInfo {
    private String progressEndIconUrl;

    /**
     * Node icons are numbered 2 and 3 only; the class has no field for a node 1 or for any node
     * past 3.
     */
    private String progressNodeIconUrl2;

    private String progressNodeIconUrl3;

    private String progressStartIconUrl;
    private String progressThumbIconUrl;

    /**
     * Writes the start, end and thumb URLs before the node URLs regardless of declaration order,
     * and prints null for any URL never set.
     */
    @Override
    public String toString() {
        return "{" + "progressStartIconUrl='" + progressStartIconUrl + '\''
                + ", progressEndIconUrl='" + progressEndIconUrl + '\'' + ", progressThumbIconUrl='"
                + progressThumbIconUrl + '\'' + ", progressNodeIconUrl2='" + progressNodeIconUrl2
                + '\'' + ", progressNodeIconUrl3='" + progressNodeIconUrl3 + '\'' + '}';
    }

    public String getProgressEndIconUrl() {
        return progressEndIconUrl;
    }

    public void setProgressEndIconUrl(String progressEndIconUrl) {
        this.progressEndIconUrl = progressEndIconUrl;
    }

    public String getProgressStartIconUrl() {
        return progressStartIconUrl;
    }

    public void setProgressStartIconUrl(String progressStartIconUrl) {
        this.progressStartIconUrl = progressStartIconUrl;
    }

    public String getProgressNodeIconUrl2() {
        return progressNodeIconUrl2;
    }

    public void setProgressNodeIconUrl2(String progressNodeIconUrl2) {
        this.progressNodeIconUrl2 = progressNodeIconUrl2;
    }

    public String getProgressNodeIconUrl3() {
        return progressNodeIconUrl3;
    }

    public void setProgressNodeIconUrl3(String progressNodeIconUrl3) {
        this.progressNodeIconUrl3 = progressNodeIconUrl3;
    }

    public String getProgressThumbIconUrl() {
        return progressThumbIconUrl;
    }

    public void setProgressThumbIconUrl(String progressThumbIconUrl) {
        this.progressThumbIconUrl = progressThumbIconUrl;
    }
}
