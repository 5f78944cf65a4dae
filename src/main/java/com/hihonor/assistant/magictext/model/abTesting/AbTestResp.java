/*
 * Holds the A/B query result. data stays null and updateTime stays 0 until they are set, so a time
 * of 0 means no save time was recorded.
 */
package com.hihonor.assistant.magictext.model.abTesting;

import java.util.List;

/**
 * A/B实验查询结果：实验组列表及本地保存时间
 */
public class AbTestResp {
    private List<ExpGroupInfo> data;

    // 本地保存时间
    private long updateTime;

    public List<ExpGroupInfo> getData() {
        return data;
    }

    public void setData(List<ExpGroupInfo> data) {
        this.data = data;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
