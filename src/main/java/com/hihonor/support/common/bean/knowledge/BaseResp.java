/*
 * Holds one paged response: a return code and message, a page of items of type T, and the numbers
 * and counts that place that page within the whole result. Each field has a plain getter and
 * setter with no checks. toString prints every field for logging.
 */
package com.hihonor.support.common.bean.knowledge;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the class, so its field and accessor names
 * stay as written. Being Serializable, it also writes out rList, so the items in that list must
 * themselves be serializable for this to succeed.
 */
@Keep
public class BaseResp<T> implements Serializable {
    private String returnCode;
    private String returnMessage;
    /**
     * Items of the current page. This is null until set, and getrList returns the same list
     * reference rather than a copy.
     */
    private List<T> rList;

    private int totalPage;
    private int curPage;
    private int pageSize;

    private int totalCount;

    @Override
    public String toString() {
        return "BaseResp{" +
                "returnCode='" + returnCode + '\'' +
                ", returnMessage='" + returnMessage + '\'' +
                ", rList=" + rList +
                ", totalPage='" + totalPage + '\'' +
                ", curPage='" + curPage + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalCount='" + totalCount + '\'' +
                '}';
    }

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getrList() {
        return rList;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setrList(List<T> rList) {
        this.rList = rList;
    }
}
