/*
 * Integer codes for screen size classes: normal, large and small.
 */
package com.hihonor.assistant.retail.show;

public interface ScreenType {
    /**
     * 普通屏（非大屏）
     */
    int NORMAL = 0;

    /**
     * 大屏
     */
    int LARGE = 1;

    /**
     * 小屏
     */
    int SMALL = 2;
}
