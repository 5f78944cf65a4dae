/*
 * Holds the string keys and identifiers shared by the copy-recommendation code, and nothing else.
 * These are settings switch keys, business types, trigger action strings, assembler names and
 * remote method names. The Proportion enum maps each gateway constant to a lowercase name through
 * toString. No state is kept here: everything is a compile-time constant or an enum.
 */
package com.hihonor.assistant.copypush.utils;

public class CopyConstant {
    /*** --------------------------- Switch Bean start ---------------------------*/
    /**
     * 复制智能推荐的pdk接口开关
     */
    public static final String YOYO_COPY_RECOMMEND_SWITCH = "yoyo_copyRecommend";

    /**
     * 网盘子开关
     */
    public static final String FLOATWINDOW_NETWORK_DISK_SWITCH = "floatwindow_copyRecommend_networkDisk";

    /**
     * 网址子开关
     */
    public static final String FLOATWINDOW_URL_SWITCH = "floatwindow_copyRecommend_url";

    /**
     * 邮箱子开关
     */
    public static final String FLOATWINDOW_EMAIL_SWITCH = "floatwindow_copyRecommend_email";

    /**
     * 身份证子开关
     */
    public static final String FLOATWINDOW_IDCARD_SWITCH = "floatwindow_copyRecommend_idcard";

    /**
     * 电话号码子开关
     */
    public static final String FLOATWINDOW_NUMBER_SWITCH = "floatwindow_copyRecommend_number";

    /**
     * 航班号子开关
     */
    public static final String FLOATWINDOW_FLIGHT_SWITCH = "floatwindow_copyRecommend_flight";

    /**
     * 快递号子开关
     */
    public static final String FLOATWINDOW_EXPRESS_SWITCH = "floatwindow_copyRecommend_express";

    /**
     * 地址子开关
     */
    public static final String FLOATWINDOW_ADDRESS_SWITCH = "floatwindow_copyRecommend_address";

    /**
     * 购物口令子开关
     */
    public static final String FLOATWINDOW_SHOPPING_SWITCH = "floatwindow_copyRecommend_shopping";

    /**
     * 翻译子开关
     */
    public static final String FLOATWINDOW_TRANSLATION_SWITCH = "floatwindow_translation";

    /**
     * copypush智能流出来的业务类型
     */
    public static final String BUSINESS_TYPE_COPY_COPYPUSH = "copypush";
    /**
     * 跳转到复制智能推荐界面
     */
    public static final String BUSINESS_TYPE_COPY_RECOMMEND = "copyRecommend";
    /*** --------------------------- Switch Bean end ---------------------------*/

    /*** --------------------------- Constant start ---------------------------*/
    public static final int DUMB_ACTIVITY_RESULT = 102;

    /**
     * 复制智能推荐开关触发 -- smartsupport
     */
    public static final String COPY_RECOMMEND_SERVICE_TRIGGER = "com.hihonor.assistant.COPY_RECOMMEND_SWITCH";
    /**
     * 用户点击智能推荐
     */
    public static final String COPY_RECOMMEND_USER_ACTION = "com.hihonor.assistant.COPY_RECOMMEND_USER_ACTION";

    /*** --------------------------- Constant end ---------------------------*/

    /*** --------------------------- EntityType Model start ---------------------------*/
    /**
     * 托管scode模式 -- copypush
     */
    public static final String BUSINESS_COPY_RECOMMEND_TRIGGER = "CopyRecommendAssembler";
    /**
     * The value is BUSINESS_COPY_RECOMMEND_TRIGGER's value followed by a comma and a second
     * assembler name, with no space. Anything matching it exactly must keep that format.
     */
    public static final String BUSINESS_TRANSLATE_RECOMMEND_TRIGGER =
        "CopyRecommendAssembler,TranslationRecommendAssembler";

    /**
     * These triggers follow a shared prefix and a "_SERVICE_TRIGGER" suffix.
     * TRANSLATION_SERVICE_TRIGGER breaks the pattern with a "_SWITCH" suffix, so a lookup that
     * builds names from the pattern will not find it.
     */
    public static final String NUMBER_SERVICE_TRIGGER = "com.hihonor.assistant.NUMBER_SERVICE_TRIGGER";
    public static final String EMAIL_SERVICE_TRIGGER = "com.hihonor.assistant.EMAIL_SERVICE_TRIGGER";
    public static final String URL_SERVICE_TRIGGER = "com.hihonor.assistant.URL_SERVICE_TRIGGER";
    public static final String FLIGHT_SERVICE_TRIGGER = "com.hihonor.assistant.FLIGHT_SERVICE_TRIGGER";
    public static final String EXPRESS_SERVICE_TRIGGER = "com.hihonor.assistant.EXPRESS_SERVICE_TRIGGER";
    public static final String ADDRESS_SERVICE_TRIGGER = "com.hihonor.assistant.ADDRESS_SERVICE_TRIGGER";
    public static final String SHOPPING_SERVICE_TRIGGER = "com.hihonor.assistant.SHOPPING_SERVICE_TRIGGER";
    public static final String IDCARD_SERVICE_TRIGGER = "com.hihonor.assistant.IDCARD_SERVICE_TRIGGER";
    public static final String TRANSLATION_SERVICE_TRIGGER = "com.hihonor.assistant.TRANSLATION_SWITCH";
    /**
     * 移动网盘功能
     */
    public static final String NETWORK_DISK_SERVICE_TRIGGER = "com.hihonor.assistant.NETWORK_DISK_SERVICE_TRIGGER";

    /**
     * 谷歌地图包名
     */
    public static final String GOOGLE_MAP_PACKAGE = "com.google.android.apps.maps";


    /*** --------------------------- EntityType Model end ---------------------------*/

    /*** --------------------------- Proportion start ---------------------------*/

    public static final String RECO_BEAN_TYPE = "recommendData";

    /**
     * The first segment of this name is "teddy" and of METHOD_FANLI_TKL_ANALYZE is "fanli". These
     * match Proportion.TEDDY and Proportion.FANLI as returned by toString.
     */
    public static final String METHOD_TEDDY_TKL_ANALYZE = "teddy.ecm.goods.tbkeyConvert";

    public static final String METHOD_FANLI_TKL_ANALYZE = "fanli.dratini.tbkeyConvert";

    public static final String METHOD_TEDDY_FETCH_URL = "teddy.ecm.link.fetchUrl";

    /**
     * "互联网分佣"访问网关名称
     */
    public enum Proportion {
        /**
         * toString is overridden, so concatenation or String.valueOf gives "teddy" or "fanli".
         * name() still returns the uppercase constant name, so code comparing strings must pick
         * one form consistently.
         */
        TEDDY("teddy"),
        FANLI("fanli");

        /**
         * Assigned only in the constructor, so each constant's value stays fixed once the enum is
         * loaded.
         */
        private String value;

        private Proportion(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
    /*** --------------------------- Proportion end ---------------------------*/
}
