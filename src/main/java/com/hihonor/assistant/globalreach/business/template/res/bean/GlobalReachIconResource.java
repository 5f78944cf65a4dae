/*
 * Holds two string icon values and six int values for illustrations at three sizes and for a
 * progress bar's start, end and thumb. Its getters and setters only read and write the public
 * fields.
 */
package com.hihonor.assistant.globalreach.business.template.res.bean;

/**
 * 图标资源管理类
 */
public class GlobalReachIconResource {
    /**
     * The capsule and aodIcon values are strings, unlike the int fields, so they stay null until
     * set, while the ints default to 0.
     */
    public String capsuleIcon;

    public String aodIcon;

    public int illustration;

    public int illustration1X1;

    public int illustration2X2;

    public int progressStart;

    public int progressEnd;

    public int progressThumb;

    public String getCapsuleIcon() {
        return capsuleIcon;
    }

    public String getAodIcon() {
        return aodIcon;
    }

    public int getIllustration1X1() {
        return illustration1X1;
    }

    /**
     * getIllustration2x2 and setIllustration2x2 use a lowercase x, while the field is
     * illustration2X2.
     */
    public int getIllustration2x2() {
        return illustration2X2;
    }

    public int getIllustration() {
        return illustration;
    }

    public int getProgressStart() {
        return progressStart;
    }

    public int getProgressEnd() {
        return progressEnd;
    }

    public int getProgressThumb() {
        return progressThumb;
    }

    public void setCapsuleIcon(String capsuleIcon) {
        this.capsuleIcon = capsuleIcon;
    }

    public void setAodIcon(String aodIcon) {
        this.aodIcon = aodIcon;
    }

    public void setIllustration(int illustration) {
        this.illustration = illustration;
    }

    public void setIllustration1X1(int illustration1X1) {
        this.illustration1X1 = illustration1X1;
    }

    public void setIllustration2x2(int illustration2X2) {
        this.illustration2X2 = illustration2X2;
    }

    public void setProgressStart(int progressStart) {
        this.progressStart = progressStart;
    }

    public void setProgressEnd(int progressEnd) {
        this.progressEnd = progressEnd;
    }

    public void setProgressThumb(int progressThumb) {
        this.progressThumb = progressThumb;
    }
}
