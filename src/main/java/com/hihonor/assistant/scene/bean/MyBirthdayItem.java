/*
 * Birthday item that wraps one BirthdayInfo for the user's own birthday. deepCopy always yields an
 * item with a non-null info.
 */
package com.hihonor.assistant.scene.bean;

/**
 * 生日-我的生日item
 */
public class MyBirthdayItem implements BirthdayItem {
    private BirthdayValue.BirthdayInfo birthdayInfo;

    public MyBirthdayItem() {
    }

    public MyBirthdayItem(BirthdayValue.BirthdayInfo birthdayInfo) {
        this.birthdayInfo = birthdayInfo;
    }

    /**
     * A null info gets a fresh BirthdayInfo with appellation "我" and all other fields at their
     * defaults, such as month -1.
     */
    public MyBirthdayItem deepCopy() {
        MyBirthdayItem myBirthdayItem = new MyBirthdayItem();
        if (birthdayInfo != null) {
            myBirthdayItem.setBirthdayInfo(birthdayInfo.deepCopy());
        } else {
            BirthdayValue.BirthdayInfo info = new BirthdayValue.BirthdayInfo();
            info.setAppellation("我");
            myBirthdayItem.setBirthdayInfo(info);
        }
        return myBirthdayItem;
    }

    public BirthdayValue.BirthdayInfo getBirthdayInfo() {
        return birthdayInfo;
    }

    @Override
    public BirthdayValue.BirthdayInfo getItemBirthdayInfo() {
        return birthdayInfo;
    }

    public void setBirthdayInfo(BirthdayValue.BirthdayInfo birthdayInfo) {
        this.birthdayInfo = birthdayInfo;
    }
}
