package com.hihonor.assistant.model;

import android.os.Bundle;

/**
 * Remembers a card-info query: when it was first made, how many times it was repeated since, and the
 * result it gave, so that repeated queries can be answered from it.
 */
public class QueryCardInfoInterceptBean {
    private long queryTime;

    private int queryCount;

    private Bundle result;

    public QueryCardInfoInterceptBean(long queryTime, int queryCount) {
        this.queryTime = queryTime;
        this.queryCount = queryCount;
    }

    public long getQueryTime() {
        return queryTime;
    }

    public int getQueryCount() {
        return queryCount;
    }

    public Bundle getResult() {
        return result;
    }

    public void setResult(Bundle result) {
        this.result = result;
    }

    /**
     * Counts one more query.
     */
    public void increCount() {
        queryCount++;
    }

    /**
     * Starts a new window from now, with the current query as its first one; the stored result is
     * forgotten.
     */
    public void reset() {
        queryTime = System.currentTimeMillis();
        queryCount = 1;
        result = null;
    }
}
