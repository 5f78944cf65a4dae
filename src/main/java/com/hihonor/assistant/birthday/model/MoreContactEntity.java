/*
 * Models one row of a contact list whose row kind is chosen once at construction and cannot change
 * afterwards. The time, name, uri, avatar, birthday type and divider flag are filled in later
 * through setters, so a freshly built row holds zero, null or false in each of them.
 */
package com.hihonor.assistant.birthday.model;

/**
 * 更多联系人列表的一项：1 标题，2 日期，3 联系人
 */
public class MoreContactEntity {
    private final int itemType;

    private long time;

    private String personName;

    private String uri;

    /**
     * The avatar array is stored and returned as the same reference with no copy, so changing the
     * returned bytes also changes this row's avatar.
     */
    private byte[] avatar;

    private int bdayType;

    private boolean showDivider;

    public MoreContactEntity(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public int getBdayType() {
        return bdayType;
    }

    public void setBdayType(int bdayType) {
        this.bdayType = bdayType;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
