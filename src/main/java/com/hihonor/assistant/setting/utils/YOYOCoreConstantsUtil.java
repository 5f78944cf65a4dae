/*
 * Holds constants shared by the settings code: an MMKV file name, metadata and preference keys, a
 * content provider URI, business and trigger identifiers, switch values and settings category
 * keys.
 */
package com.hihonor.assistant.setting.utils;

import com.hihonor.assistant.utils.ConstantUtil;

public class YOYOCoreConstantsUtil {
    public static final String YOYO_RECOMMEND_PAYMENT_CODE = "recommend_payment_code";
    public static final String RECOMMEND_MMKV_FILENAME = "ASSISTANT_RECOMMEND_DATA_MANAGER";
    public static final String METADATA_MAGICHCI_KEY = "contain_yoyo_vision";
    public static final String METADATA_LENS_KEY = "upgrade_to_yoyo_vision";
    public static final String KEY_CITY_CODE_SERVICE = "yoyo_cityrecoservice";
    public static final String METHOD_HANDLE_AGREEMENT = "handleAgreement";
    public static final String ALIAS_BUSINESS = "aliasBusiness";
    public static final String TRUE_VALUE = "TRUE";
    /**
     * Content URI of a provider, used together with method names such as METHOD_HANDLE_AGREEMENT.
     */
    public static final String URL_YOYO_BUSINESS = "content://com.hihonor.assistant.yoyoBusiness";
    public static final String PERSONALIZE_SWITCH_BUSINESS = "SceneAsm";
    public static final String USER_EXPERIENCE_ASSEMBLER = "CardMgrAsm";
    public static final String USER_EXPERIENCE_TRIGGER = "com.hihonor.assistant.USER_EXPERIENCE_IMPROVEMENT_SWITCH";
    public static final String PERSONALIZE_SWITCH_TRIGGER = "com.hihonor.assistant.SCENE_PERSONALISE_SWITCH";
    public static final String KEY_LOCATION_IMPROVE_ENABLED = "improvement_based_location_services";
    public static final String KEY_PERSONALIZE = "yoyo_personalize";
    /**
     * The default and open values for the setting stored under TRANS_GATE_SETTING_KEY.
     */
    public static final int TRANS_GATE_SETTING_SWITCH_DEFAULT = -1;
    public static final int TRANS_GATE_SETTING_SWITCH_OPEN = 1;
    public static final String TRANS_GATE_SETTING_KEY = "transgate_switch";

    /**
     * Holds a different metadata key from SmartEntityEx.METADATA_KEY, although the two share a
     * name.
     */
    public static final String METADATA_KEY = "isNewHonorLens";

    public static final String HAS_DETAIL_SETTING_PAGE = "hasDetailSettingPage";


    /**
     * Settings category keys; the first reuses the value from ConstantUtil so both places match.
     */
    public interface SettingsCategoryKeys {
        //服务支持
        String SUPPORT_SERVICE = ConstantUtil.CATEGORY_SUPPORT_SERVICE;

        //手机应用推荐
        String APP_RECOMMEND = "category_app_recommend";
    }


}
