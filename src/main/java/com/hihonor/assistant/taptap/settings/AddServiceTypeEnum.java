/*
 * Lists the four quick-code services as pairs of first and second type, each with display resource
 * ids and a display order. It converts between those pairs, the "first:second" build key, the
 * "_sp" storage key, a type-code string and a package name. Every lookup walks values() linearly,
 * and most return an empty string or null when no constant matches.
 */
package com.hihonor.assistant.taptap.settings;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * AddServiceTypeEnum
 */
public enum AddServiceTypeEnum {
    // order 从1开始 为最终排列顺序
    ZHI_FU_BAO_SERVICE_KEY_PAY_CODE(1, 1, 2131820615, 2131820618, 2131232503, 1),
    WE_CHAT_SERVICE_KEY_PAY_CODE(2, 1, 2131820615, 2131820617, 2131232502, 3),
    ZHI_FU_BAO_SERVICE_KEY_SUBWAY_RIDE_CODE(1, 3, 2131820616, 2131820618, 2131232532, 2),
    WE_CHAT_SERVICE_KEY_RIDE_CODE(2, 2, 2131820616, 2131820617, 2131232531, 4);

    public static final String TAG = "AddServiceTypeEnum";

    /**
     * firstType is the grouping that getEnumByType filters on; the constants use 1 and 2, and each
     * first/second pair is distinct, which is what lets a build key identify one constant.
     */
    private final int firstType;
    private final int secondType;
    private final int title;
    private final int summary;
    private final int drawable;
    /**
     * order runs from 1 to 4 and sets the row order in QuickCodeDialogAdapter, independent of
     * declaration order.
     */
    private final int order;

    AddServiceTypeEnum(int firstType, int secondType, int title, int summary, int drawable, int order) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.title = title;
        this.summary = summary;
        this.drawable = drawable;
        this.order = order;
    }

    /**
     * For example, ZHI_FU_BAO_SERVICE_KEY_SUBWAY_RIDE_CODE gives "1:3".
     */
    public String getBuildKey() {
        return firstType + ":" + secondType;
    }

    /**
     * 通过类型来查找SP键
     *
     * @param firstType  int
     * @param secondType int
     * @return String
     */
    public static String findSpKeyThroughType(int firstType, int secondType) {
        // The pair is only checked for existence: (2, 1) gives "2:1_sp", while an unknown pair
        // such as (1, 2) gives "".
        String buildKey = firstType + ":" + secondType;
        for (AddServiceTypeEnum value : AddServiceTypeEnum.values()) {
            if ((value.getFirstType() + ":" + value.getSecondType()).equals(buildKey)) {
                return AddServiceTypeEnum.generateKey(buildKey);
            }
        }
        return "";
    }

    /**
     * 通过Build key来查找SP键
     *
     * @param buildKey String
     * @return String
     */
    public static String findSpKeyThroughBuildKey(String buildKey) {
        // The key must hold two integers around a colon; a key without a colon throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] strings = buildKey.split(":");
        int type = Integer.parseInt(strings[0]);
        int subType = Integer.parseInt(strings[1]);
        return findSpKeyThroughType(type, subType);
    }

    /**
     * 生成SP用于key
     *
     * @param buildKey String
     * @return String
     */
    public static String generateKey(String buildKey) {
        return buildKey + "_sp";
    }

    public static List<AddServiceTypeEnum> getEnumByType(int type) {
        // Matches keep declaration order, so type 1 yields the pay-code constant before the subway
        // one; an unknown type yields an empty list.
        List<AddServiceTypeEnum> result = new ArrayList<>();
        for (AddServiceTypeEnum value : AddServiceTypeEnum.values()) {
            if (value.firstType == type) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * 获取包名 + 类型代码的SP
     *
     * @param buildKey item
     * @return String
     */
    public static String getPkgAndTypeCode(String buildKey) {
        // Parsing happens in findFromBuildKey, so a malformed key throws there instead of reaching
        // the empty-string return.
        AddServiceTypeEnum addServiceTypeEnum = findFromBuildKey(buildKey);
        if (addServiceTypeEnum == null) {
            Log.e(TAG, "buildKey target not found:" + buildKey);
            return "";
        }
        return convertToType(addServiceTypeEnum);
    }

    public static String convertToType(AddServiceTypeEnum target) {
        int type = target.getFirstType();
        int summary = target.getSummary();
        int subType = target.getSecondType();
        // Branches are tested in order and the first match wins; a constant that fits none of them
        // gets "".
        if (type == 2 && summary == 2131820618 && subType == 3) {
            return "ZHI_FU_BAO_SUBWAY_CODE";
        } else if (type == 1 && summary == 2131820618) {
            return "ZHI_FU_BAO_PAY_CODE";
        } else if (type == 1 && summary == 2131820617) {
            return "WE_CHAT_PAY_CODE";
        } else if (type == 2 && summary == 2131820618) {
            return "ZHI_FU_BAO_RIDE_CODE";
        } else if (type == 2 && summary == 2131820617) {
            return "WE_CHAT_RIDE_CODE";
        }
        return "";
    }

    public static AddServiceTypeEnum findFromBuildKey(String buildKey) {
        String[] strings = buildKey.split(":");
        int type = Integer.parseInt(strings[0]);
        int subType = Integer.parseInt(strings[1]);
        for (AddServiceTypeEnum value : AddServiceTypeEnum.values()) {
            if (value.firstType == type && value.getSecondType() == subType) {
                return value;
            }
        }
        return null;
    }

    /**
     * 获取包名
     *
     * @param addServiceTypeEnum 服务枚举
     * @return String
     */
    public static String getPackageThroughBuildKey(AddServiceTypeEnum addServiceTypeEnum) {
        if (addServiceTypeEnum == null) {
            return "";
        }
        int summary = addServiceTypeEnum.getSummary();
        // The summary resource id alone picks the package, so the pay and ride constants that
        // share a summary map to the same package.
        if (summary == 2131820618) {
            return "com.eg.android.AlipayGphone";
        } else if (summary == 2131820617) {
            return "com.tencent.mm";
        }
        return "";
    }

    public int getDrawable() {
        return drawable;
    }

    public int getFirstType() {
        return firstType;
    }

    public int getOrder() {
        return order;
    }

    public int getSecondType() {
        return secondType;
    }

    public int getSummary() {
        return summary;
    }

    public int getTitle() {
        return title;
    }
}
