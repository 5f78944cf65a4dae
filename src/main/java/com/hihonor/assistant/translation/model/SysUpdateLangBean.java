/*
 * Holds the inputs of a language change for a system translation: source text, source and target
 * languages, activity, current page and a limit flag. Each field is read and written through plain
 * accessors with no checks.
 */
package com.hihonor.assistant.translation.model;

public class SysUpdateLangBean {
    String activity;
    String curPage;
    String dstLan;
    boolean isLimit;
    String src;
    String srcLan;

    public String getActivity() {
        return activity;
    }

    public String getCurPage() {
        return curPage;
    }

    public String getDstLan() {
        return dstLan;
    }

    public String getSrc() {
        return src;
    }

    public String getSrcLan() {
        return srcLan;
    }

    public boolean isLimit() {
        return isLimit;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setDstLan(String dstLan) {
        this.dstLan = dstLan;
    }

    /**
     * The setter is named setLimit while the field and getter use isLimit; the flag defaults to
     * false until this is called.
     */
    public void setLimit(boolean limit) {
        isLimit = limit;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setSrcLan(String srcLan) {
        this.srcLan = srcLan;
    }
}
