/*
 * Holds the integer view-type ids that the list delegates in this package return from getViewType.
 * Ids 0 to 15 form one contiguous range, and 2000 to 2006 and 2200 to 2205 form two more; 100
 * stands alone. A new type needs a value not already taken here, because two delegates returning
 * the same value could not be told apart by it.
 */
package com.hihonor.assistant.filltable.settings.itemdelegate;

/**
 * DelegateType
 */
public class DelegateType {
    /**
     * 图片
     */
    public static final int TOP_IMAGE = 0;
    /**
     * 标题
     */
    public static final int TOP_TITLE = 1;

    public static final int TYPE_LOCATION = 2;

    /**
     * 分组标题
     */
    public static final int TYPE_HEADER = 3;

    public static final int TYPE_SWITCH = 4;

    public static final int TYPE_DIVIDER = 5;

    public static final int TYPE_ENTRANCE = 6;

    /**
     * 描述
     */
    public static final int TYPE_DESCRIBE = 7;

    public static final int TYPE_TWO_LINE_LEFT_IMG = 8;

    public static final int TYPE_ENTRANCE_LIMIT = 9;

    public static final int TYPE_TWO_LINE_LEFT_IMG_FLIPPER = 10;

    /**
     * 轮播图
     */
    public static final int TYPE_BANNER = 11;

    public static final int TYPE_CARD_SET = 12;

    public static final int TYPE_SERVICE_DELIVERY_METHODS = 13;

    /**
     * 功能入口
     */
    public static final int TOP_FUNCTION_ENTRANCE = 14;

    public static final int TYPE_TUTORIAL = 15;

    /**
     * 右侧两个自定义view
     */
    public static final int TYPE_HEADER_DOUBLE_ITEM = 2000;
    /**
     * 上部图片 /下部文字
     */
    public static final int TYPE_HEADER_TOP_IMG_BOTTOM_TEXT = 2001;
    /**
     * 左侧图标开关
     */
    public static final int TYPE_LEFT_ICON_SWITCH = 2002;

    public static final int TYPE_SLIDE_LEFT = 2003;

    public static final int TYPE_SWITCH_SINGLE = 2004;

    public static final int TYPE_SINGLE_LINE_LEFT_IMG_FLIPPER = 2005;
    /**
     * Returned by LeftImgRightButtonDelegate, whose rows switch between a button and a progress
     * spinner.
     */
    public static final int TYPE_LEFT_IMG_RIGHT_BUTTON = 2006;

    /**
     * 用户头像部分
     */
    public static final int TYPE_USER_HEADER = 2200;
    /**
     * 用户信息部分
     */
    public static final int TYPE_USER_INFO = 2201;

    /**
     * 无图标的用户信息
     */
    public static final int TYPE_USER_INFO_NO_ICON = 2202;

    /**
     * 用户相关卡片
     */
    public static final int TYPE_USER_INFO_CARD = 2203;
    /**
     * lottie轮播图
     */
    public static final int TYPE_LOTTIE_BANNER = 2204;

    /**
     * 提示
     */
    public static final int TYPE_HINT = 2205;
    /**
     * 空行
     */
    public static final int TYPE_EMPTY_LINE = 100;
}
