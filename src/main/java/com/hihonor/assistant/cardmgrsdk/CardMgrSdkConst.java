/*
 * Holds the card manager SDK's constants, grouped in nested classes. The outer class and Recommend
 * both have private constructors, so they serve only as namespaces.
 */
package com.hihonor.assistant.cardmgrsdk;

/**
 * 卡片管理sdk常量
 */
public class CardMgrSdkConst {
    private CardMgrSdkConst() {
    }

    /**
     * 推荐应用相关常量
     */
    public static class Recommend {
        /**
         * 应用市场包名
         */
        public static final String PKG_APPMARKET = "com.hihonor.appmarket";

        private Recommend() {
        }
    }
}
