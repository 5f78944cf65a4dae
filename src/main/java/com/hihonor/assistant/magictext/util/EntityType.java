/*
 * Defines the string constants that name kinds of recognized text entities, such as phone numbers,
 * addresses, ID and flight numbers, tracking numbers, URLs and shopping links. The entity values
 * follow a category_kind pattern, so related kinds share a prefix. TYPE is the only upper-case
 * value.
 */
package com.hihonor.assistant.magictext.util;

/**
 * EntityType的定义
 */
public final class EntityType {
    public static final String TYPE = "ENTITY_TYPE";

    /**
     * 手机号码
     */
    public static final String PHONENUM_0 = "phoneNum_mobilePhone";

    /**
     * 固定电话
     */
    public static final String PHONENUM_1 = "phoneNum_fixedPhone";

    /**
     * 公共电话
     */
    public static final String PHONENUM_2 = "phoneNum_publicPhone";

    /**
     * 邮箱地址
     */
    public static final String EMAIL = "email";

    /**
     * 地址信息
     */
    public static final String LOCATION_ADDRESS = "location_address";

    /**
     * These variants share the "location_" prefix with LOCATION_ADDRESS, so a startsWith check on
     * "location_" matches all three address kinds.
     */
    public static final String LOCATION_CATERING_ADDRESS = "location_cateringAddress";

    public static final String LOCATION_STREETLIKEADDRESS = "location_streetLikeAddress";

    /**
     * 身份证号码
     */
    public static final String ID_NO = "idNo_0";

    /**
     * 航班信息
     */
    public static final String FLIGHT_NO = "flightNo";

    /**
     * 快递单号
     */
    public static final String EXPRESS_NO = "expressNo";

    /**
     * Both URL kinds start with "url_".
     */
    public static final String URL = "url_normalUrl";

    public static final String BAIDU_DISK = "url_baiduNetDiskUrl";

    public static final String SHOPPING_LINK_PINDUO = "shopping_link_pinduoduo";

    public static final String SHOPPING_LINK_TAOBAO = "shopping_link_taobao";

    public static final String SHOPPING_LINK_ELEME = "shopping_link_eleme";

    public static final String SHOPPING_LINK_MEITUAN = "shopping_link_meituan";

    public static final String SHOPPING_LINK_KUAISHOU = "shopping_link_kuaishou";

    /**
     * SHOPPING_LINK_KUAISHOU's value is a prefix of this one, and the same holds for the two
     * TIKTOK values, so telling them apart needs equals, not startsWith.
     */
    public static final String SHOPPING_LINK_KUAISHOU_JISU = "shopping_link_kuaishou_jisu";

    public static final String SHOPPING_LINK_TIKTOK = "shopping_link_tiktok";

    public static final String SHOPPING_LINK_TIKTOK_MALL = "shopping_link_tiktok_mall";

    public static final String SHOPPING_LINK_OTHER = "shopping_link_other";



}
