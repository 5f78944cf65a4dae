package com.hihonor.assistant.cardsortmgr.model.cardhisinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : CardClickHisInfo
 */
public class CardClickHisInfo implements CardHisInfo {
    /**
     * The constant TAG.
     */
    private static final String TAG = "CardClickHisInfo";

    private static final int MAX_INFO_SIZE = 100;

    private long firstClickTime;
    private long updateTime;

    private List<Long> info;

    /**
     * Constructor
     */
    public CardClickHisInfo() {
        this.firstClickTime = System.currentTimeMillis();
        this.updateTime = System.currentTimeMillis();
        this.info = new ArrayList<>();
    }

    @Override
    public void update(String type, long value) {
        updateTime = System.currentTimeMillis();
        // Once 100 timestamps are held, further clicks only refresh updateTime, so the list keeps
        // the earliest 100 clicks and drops newer ones.
        if (info.size() >= MAX_INFO_SIZE) {
            return;
        }
        // Records the current time; the type and value arguments are ignored.
        info.add(System.currentTimeMillis());
    }

    /**
     * Gets first click time.
     *
     * @return the first click time
     */
    public long getFirstClickTime() {
        return firstClickTime;
    }

    /**
     * Gets info.
     *
     * @return the info
     */
    public List<Long> getInfo() {
        // Returns the held list itself, so changes by the caller change this record.
        return info;
    }

    /**
     * Gets update time.
     *
     * @return the update time
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Sets first click time.
     *
     * @param firstClickTime the first click time
     */
    public void setFirstClickTime(long firstClickTime) {
        this.firstClickTime = firstClickTime;
    }

    /**
     * Sets info.
     *
     * @param info the info
     */
    public void setInfo(List<Long> info) {
        // The 100 cap only stops appends, so a longer list set here is kept as is; update needs a
        // non-null list.
        this.info = info;
    }

    /**
     * Sets update time.
     *
     * @param updateTime the update time
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
