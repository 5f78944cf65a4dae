package com.hihonor.assistant.cardtemplateplugin.util;

/**
 * ClassName：CardTemplateConstant
 * Description: 桌面卡片帮助类常量
 */
public interface CardTemplateConstant {

    /**
     * 背景图片-缓图链接情况对应的标志位
     */
    interface BitmapConst {

        /**
         * 图标加载延迟时间（毫秒）
         */
        long ICON_DELAY = 15000L;

        /**
         * 4:3的图片宽度(小卡片)
         */
        int PICTURE_4_3_CARD_WIDTH_DP = 100;

        /**
         * 16:9宽高比例(小卡片)
         */
        int RATE_16_9 = 361;

        /**
         * 16:9宽高比例(小卡片)
         */
        float RATE_16_9_VALUE = 16 / 9f;

        /**
         * PNG文件后缀
         */
        String SUFFIX_PNG = "png";

        /**
         * 16:9的图片宽度(通知栏)
         */
        int PICTURE_16_9_NOTIFICATION_WIDTH_DP = 80;

        /**
         * 16:9的图片宽度(小卡片)
         */
        int PICTURE_16_9_CARD_WIDTH_DP = 120;

        /**
         * 4:3宽高比例(通知栏)
         */
        int RATE_4_3 = 67;

        /**
         * 4:3宽高比例(通知栏)
         */
        float RATE_4_3_VALUE = 4 / 3f;

        /**
         * 4:3的图片宽度(通知栏)
         */
        int PICTURE_4_3_NOTIFICATION_WIDTH_DP = 60;

        /**
         * 1:1 宽高比例(通知栏)
         */
        int RATE_1_1 = 1;

        /**
         * 1:1 宽高比例(通知栏)
         */
        float RATE_1_1_VALUE = 1f;

        /**
         * 1:1 的图片宽度(通知栏)
         */
        int PICTURE_1_1_NOTIFICATION_WIDTH_DP = 36;

        /**
         * 1:1 的图片宽度(小卡片)
         */
        int PICTURE_1_1_CARD_WIDTH_DP = 60;

        /**
         * 3:4宽高比例(通知栏)
         */
        int RATE_3_4 = 52;

        /**
         * 3:4宽高比例(通知栏)
         */
        float RATE_3_4_VALUE = 3 / 4f;

        /**
         * 宽高比例失败标识位
         */
        int RATE_INVALID = -1;
    }

    /**
     * 快捷卡片信息
     */
    interface SegInfoConstant {

        /**
         * 文字数量为0
         */
        int ALPHA_COUNT_0 = 0;

        /**
         * 文字数量为1
         */
        int ALPHA_COUNT_1 = 1;

        /**
         * 文字数量为2
         */
        int ALPHA_COUNT_2 = 2;
    }
}
