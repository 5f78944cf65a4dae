/*
 * Integer codes for link targets, nested under Link; the values 1 to 5 repeat those declared in
 * LinkType.
 */
package com.hihonor.assistant.cardtemplateplugin.consts;

/**
 * 跳转类型
 *
 */
public interface LinkInfoConst {
    interface Link {
        /**
         * h5 页面
         */
        int LINK_TYPE_WEB = 1;
        /**
         * APP内部页面
         */
        int LINK_TYPE_NATIVE = 2;
        /**
         * 跳转碎片化应用
         */
        int LINK_TYPE_QUICK_APP = 3;
        /**
         * SDK跳转
         */
        int LINK_TYPE_SDK = 4;

        /**
         * 拉起外部应用
         */
        int LINK_TYPE_APP_PKG = 5;
    }
}
