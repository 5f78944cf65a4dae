/*
 * Category row that holds a list of birthday items for a RecyclerView.
 */
package com.hihonor.assistant.scene.bean;

import java.util.List;

/**
 * 用于承载部分生日信息，供RecyclerView渲染用
 */
public class OtherBirthdayCategoryItem implements BirthdayCategoryItem {
    /**
     * Typed as BirthdayItem, so the list can mix MyBirthdayItem and OtherBirthdayItem entries; it
     * is null until set and stored without copying.
     */
    private List<BirthdayItem> otherBirthdayItemList;

    public List<BirthdayItem> getOtherBirthdayItemList() {
        return otherBirthdayItemList;
    }

    public void setOtherBirthdayItemList(List<BirthdayItem> otherBirthdayItemList) {
        this.otherBirthdayItemList = otherBirthdayItemList;
    }
}
