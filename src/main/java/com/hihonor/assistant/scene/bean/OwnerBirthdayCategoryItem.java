/*
 * Category row holding the user's own birthday as two MyBirthdayItem entries, one Gregorian and
 * one lunar. Each entry carries its own BirthdayInfo and name. getOwnerName and setOwnerName treat
 * the two names as one value: reads try the Gregorian entry first, and writes go to both.
 */
package com.hihonor.assistant.scene.bean;

import android.text.TextUtils;

/**
 * 用于承载自己的生日信息，供RecyclerView渲染用
 */
public class OwnerBirthdayCategoryItem implements BirthdayCategoryItem {
    private MyBirthdayItem gregorianBirthdayItem;
    private MyBirthdayItem lunarBirthdayItem;

    /**
     * A missing item becomes a MyBirthdayItem with a default BirthdayInfo and no appellation. An
     * item that exists but has a null info goes through MyBirthdayItem.deepCopy, which sets
     * appellation "我". Either way both items and their infos are non-null on the copy, so
     * setOwnerName reaches both.
     */
    public OwnerBirthdayCategoryItem deepCopy() {
        OwnerBirthdayCategoryItem item = new OwnerBirthdayCategoryItem();
        if (gregorianBirthdayItem != null) {
            item.setGregorianBirthdayItem(gregorianBirthdayItem.deepCopy());
        } else {
            item.setGregorianBirthdayItem(new MyBirthdayItem(new BirthdayValue.BirthdayInfo()));
        }

        if (lunarBirthdayItem != null) {
            item.setLunarBirthdayItem(lunarBirthdayItem.deepCopy());
        } else {
            item.setLunarBirthdayItem(new MyBirthdayItem(new BirthdayValue.BirthdayInfo()));
        }
        return item;
    }

    /**
     * The Gregorian name wins when it is non-empty; otherwise the lunar name is used. For example,
     * Gregorian "" and lunar "A" give "A", and when both are missing or empty the result is "".
     */
    public String getOwnerName() {
        if (gregorianBirthdayItem != null && gregorianBirthdayItem.getBirthdayInfo() != null) {
            String gregorianName = gregorianBirthdayItem.getBirthdayInfo().getName();
            if (!TextUtils.isEmpty(gregorianName)) {
                return gregorianName;
            }
        }

        if (lunarBirthdayItem != null && lunarBirthdayItem.getBirthdayInfo() != null) {
            String lunarName = lunarBirthdayItem.getBirthdayInfo().getName();
            if (!TextUtils.isEmpty(lunarName)) {
                return lunarName;
            }
        }
        return "";
    }

    /**
     * A missing item or info is skipped silently. On an object whose entries are null this call
     * stores nothing, and getOwnerName still returns "".
     */
    public void setOwnerName(String ownerName) {
        if (gregorianBirthdayItem != null && gregorianBirthdayItem.getBirthdayInfo() != null) {
            gregorianBirthdayItem.getBirthdayInfo().setName(ownerName);
        }

        if (lunarBirthdayItem != null && lunarBirthdayItem.getBirthdayInfo() != null) {
            lunarBirthdayItem.getBirthdayInfo().setName(ownerName);
        }
    }

    public MyBirthdayItem getGregorianBirthdayItem() {
        return gregorianBirthdayItem;
    }

    public MyBirthdayItem getLunarBirthdayItem() {
        return lunarBirthdayItem;
    }

    public void setGregorianBirthdayItem(MyBirthdayItem gregorianBirthdayItem) {
        this.gregorianBirthdayItem = gregorianBirthdayItem;
    }

    public void setLunarBirthdayItem(MyBirthdayItem lunarBirthdayItem) {
        this.lunarBirthdayItem = lunarBirthdayItem;
    }
}
