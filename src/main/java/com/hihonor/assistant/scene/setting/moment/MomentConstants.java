package com.hihonor.assistant.scene.setting.moment;

import java.util.ArrayList;
import java.util.List;

/**
 * constants related to life moment
 */

public class MomentConstants {
    /**
     * smart photo business key
     */
    public static final String BUSINESS_SMART_PHOTO = "Gallery";

    /**
     * jump target intent extra value
     */
    public static final String JUMP_TARGET_INTENT_EXTRA = "entrance";

    /**
     * trig the SwitchService governance
     */
    public static final String PERSONALIZE_SWITCH_TRIGGER = "com.hihonor.assistant.SCENE_PERSONALISE_SWITCH";

    /**
     * business all switch module key
     */
    public static final String SWITCH_ALL = "smartPhotoSwitch";

    /**
     * the switch granularity is second
     */
    public static final String SMART_PHOTO_OTHER = "smartPhotoSwitch_other";

    /**
     * the switch granularity is second
     */
    public static final String CARD_SMART_PHOTO_OTHER = "card_" + SMART_PHOTO_OTHER;

    /**
     * the switch granularity is personalize
     */
    public static final String YOYO_SUGGEST_WIDGET = "widget";

    /**
     * the switch granularity is second
     */
    public static final String WONDERFUL_MOMENT = "Gallery";

    /**
     * the switch granularity is second
     */
    public static final String PREVIOUS_TODAY = "previousToday";

    /**
     * the business module key
     */
    public static final String PARENT_BUSINESS_NAME = "scene";

    /**
     * the business module key
     */
    public static final String CARD_WONDERFUL_MOMENT = "card_" + WONDERFUL_MOMENT;

    /**
     * the business module key
     */
    public static final String WONDERFUL_MOMENT_SWITCH_KEY = "yoyo_" + WONDERFUL_MOMENT;

    /**
     * the business module key
     */
    public static final String CARD_PREVIOUS_TODAY = "card_" + PREVIOUS_TODAY;

    /**
     * sub discover gallery type
     */
    public static final String ITEM_WONDERFUL_MOMENT = "item_" + "wonderful_moment";

    /**
     * sub discover gallery type
     */
    public static final String ITEM_PREVIOUS_TODAY = "item_" + "previous_Today";

    /**
     * sub discover other smart photo type
     */
    public static final String ITEM_SMART_PHOTO_OTHER = "item_" + "smart_photo_other";

    /**
     * home page item tags that open the detail page
     */
    public static final List<String> HOME_ITEM_TAG_LIST = new ArrayList<>();

    /**
     * the video and image card prefix in launcher
     */
    public static final String PREFIX_LAUNCHER = "launcher_card_set_";

    /**
     * the video and image card prefix in hiboard
     */
    public static final String PREFIX_HIBOARD = "hiboard_card_set_";

    /**
     * yoyo gallery switch position column name.
     */
    public static final String YOYO_GALLERY_POSITION_COLUMN = "position";

    /**
     * yoyo gallery switch data type column name.
     */
    public static final String YOYO_GALLERY_DATA_TYPE_COLUMN = "dataType";

    /**
     * yoyo gallery switch enable column name.
     */
    public static final String YOYO_GALLERY_ENABLE_COLUMN = "enable";

    /**
     * yoyo gallery switch card type column name.
     */
    public static final String YOYO_GALLERY_CARD_TYPE_COLUMN = "cardType";

    /**
     * switch single type
     */
    public static final int TYPE_SWITCH_SINGLE = 15;

    // init value
    static {
        // HOME_ITEM_TAG_LIST is declared above this block, so it already exists when the block
        // runs. Only the tags added here open DetailSettingActivity from the home page.
        // ITEM_SMART_PHOTO_OTHER is not added, so a click carrying that tag is only logged.
        // Membership is checked with exact string equality, so "item_wonderful_moment" and
        // "item_previous_Today" must match the view tags character for character, including the
        // capital T.
        HOME_ITEM_TAG_LIST.add(ITEM_WONDERFUL_MOMENT);
        // The tag added here is also passed on as the entrance extra and becomes the detail page's
        // business key. Any new home item that should open the detail page needs its tag added
        // here as well.
        HOME_ITEM_TAG_LIST.add(ITEM_PREVIOUS_TODAY);
    }
}
