/*
 * Shared keys and column names for the moment settings. Switch keys are built by prefixing a base
 * name: "card_" for card switches, "item_" for settings-list tags and "yoyo_" for the switch key.
 * The item tags in HOME_ITEM_TAG_LIST decide which home rows open the detail screen.
 */
package com.hihonor.assistant.moment.setting;

import java.util.ArrayList;
import java.util.List;

/**
 * 美好瞬间的各个常量
 */
public class MomentConstants {
    public static final String SWITCH_ALL = "smartPhotoSwitch";

    /**
     * Same value as BUSINESS_SMART_PHOTO. The derived keys are "card_Gallery" and "yoyo_Gallery";
     * the home item's tag is ITEM_WONDERFUL_MOMENT.
     */
    public static final String WONDERFUL_MOMENT = "Gallery";

    /**
     * Example: this base yields "card_smartPhotoSwitch_other" and "item_smartPhotoSwitch_other"
     * below.
     */
    public static final String SMART_PHOTO_OTHER = "smartPhotoSwitch_other";
    public static final String CARD_SMART_PHOTO_OTHER = "card_" + SMART_PHOTO_OTHER;
    public static final String ITEM_SMART_PHOTO_OTHER = "item_" + SMART_PHOTO_OTHER;

    /**
     * The card key uses "previousToday" while the item tag uses "previous_Today", so the two
     * strings differ beyond their prefixes.
     */
    public static final String CARD_PREVIOUS_TODAY = "card_" + "previousToday";
    public static final String ITEM_PREVIOUS_TODAY = "item_" + "previous_Today";

    public static final String PARENT_BUSINESS_NAME = "scene";
    public static final String CARD_WONDERFUL_MOMENT = "card_" + WONDERFUL_MOMENT;
    public static final String ITEM_WONDERFUL_MOMENT = "item_" + "wonderful_moment";
    public static final String PERSONALIZE_SWITCH_TRIGGER =
            "com.hihonor.assistant.SCENE_PERSONALISE_SWITCH";
    public static final String WONDERFUL_MOMENT_SWITCH_KEY = "yoyo_" + WONDERFUL_MOMENT;

    public static final String PREFIX_LAUNCHER = "launcher_card_set_";
    public static final String PREFIX_HIBOARD = "hiboard_card_set_";
    public static final String YOYO_GALLERY_ENABLE_COLUMN = "enable";
    public static final String YOYO_GALLERY_DATA_TYPE_COLUMN = "dataType";
    public static final String YOYO_GALLERY_CARD_TYPE_COLUMN = "cardType";
    public static final String YOYO_GALLERY_POSITION_COLUMN = "position";
    public static final String PREVIOUS_TODAY = "previousToday";
    public static final String YOYO_SUGGEST_WIDGET = "widget";
    public static final String BUSINESS_SMART_PHOTO = "Gallery";

    /**
     * switch show type for single
     */
    public static final int TYPE_SWITCH_SINGLE = 15;

    /**
     * Filled once in the static block. WonderfulMomentSettingActivity.onClick opens
     * DetailSettingActivity only for tags listed here, passing the tag as the entrance.
     */
    public static final List<String> HOME_ITEM_TAG_LIST = new ArrayList<>();

    static {
        HOME_ITEM_TAG_LIST.add(ITEM_WONDERFUL_MOMENT);
        HOME_ITEM_TAG_LIST.add(ITEM_PREVIOUS_TODAY);
    }


}
