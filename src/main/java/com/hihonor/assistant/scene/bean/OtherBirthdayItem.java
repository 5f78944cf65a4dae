/*
 * Birthday item for another person. It pairs a BirthdayInfo with edit-time name and appellation
 * text and an integer relationship.
 */
package com.hihonor.assistant.scene.bean;

/**
 * 生日-已添加的其他生日
 */
public class OtherBirthdayItem implements BirthdayItem {
    private String editName = "";
    private String editAppellation = "";
    /**
     * Starts at -1, while both edit strings start empty.
     */
    private int relationship = -1;
    private BirthdayValue.BirthdayInfo birthdayInfo;

    public OtherBirthdayItem() {
    }

    public OtherBirthdayItem(BirthdayValue.BirthdayInfo birthdayInfo) {
        this.birthdayInfo = birthdayInfo;
    }

    /**
     * 其他生日item信息的深拷贝
     *
     * @return 返回其他生日item的深拷贝
     */
    public OtherBirthdayItem deepCopy() {
        // The info is copied deeply, so edits to the copy's info or tags leave this item alone. A
        // null info becomes a fresh default BirthdayInfo (month -1) rather than staying null.
        OtherBirthdayItem otherBirthdayItem = new OtherBirthdayItem();
        if (birthdayInfo != null) {
            otherBirthdayItem.setBirthdayInfo(birthdayInfo.deepCopy());
        } else {
            otherBirthdayItem.setBirthdayInfo(new BirthdayValue.BirthdayInfo());
        }
        // The edit strings and relationship are copied as values; strings are immutable, so
        // sharing them is enough.
        otherBirthdayItem.setEditAppellation(editAppellation);
        otherBirthdayItem.setEditName(editName);
        otherBirthdayItem.setRelationship(relationship);
        return otherBirthdayItem;
    }

    public BirthdayValue.BirthdayInfo getBirthdayInfo() {
        return birthdayInfo;
    }

    public String getEditAppellation() {
        return editAppellation;
    }

    public String getEditName() {
        return editName;
    }

    @Override
    public BirthdayValue.BirthdayInfo getItemBirthdayInfo() {
        return birthdayInfo;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setBirthdayInfo(BirthdayValue.BirthdayInfo birthdayInfo) {
        this.birthdayInfo = birthdayInfo;
    }

    public void setEditAppellation(String editAppellation) {
        this.editAppellation = editAppellation;
    }

    public void setEditName(String editName) {
        this.editName = editName;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }
}
