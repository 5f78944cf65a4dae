/*
 * Maps a background index to color resource IDs, a theme context and a background category.
 * Indices 11 and up count as dark, 9 and 10 count as blue, and anything else, including the
 * default -1, is normal. Dark is always checked first. Several getters ignore the index and return
 * a fixed ID, while others simply delegate to another getter.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ColorSelectController {
    public static final String DEFAULT_MODEL_COLOR = "#191919";

    public static final String DARK_MODEL_COLOR = "#ffffffe6";

    public static final int DEFAULT_BACKGROUND_INDEX = -1;

    public static final int DEFAULT_COLOR_ID = -1;

    /**
     * Index ranges: 9 and 10 are business and blue, and 11 and above are both business and dark.
     */
    public static final int BUSINESS_MIN_INDEX = 9;

    public static final int BLUE_MODEL_INDEX = 9;

    public static final int GREEN_MODEL_INDEX = 10;

    public static final int DARK_MODEL_MIN_INDEX = 11;

    public enum BackGroundModel {
        IS_DARK,
        IS_BLUE,
        IS_NORMAL;
    }

    /**
     * True for 9 and above, so every dark index is also a business index.
     */
    public static boolean isBusinessBg(int bgIndex) {
        return bgIndex >= BUSINESS_MIN_INDEX;
    }

    /**
     * The green index 10 is treated the same as blue.
     */
    public static boolean isBlueBg(int bgIndex) {
        return bgIndex == BLUE_MODEL_INDEX || bgIndex == GREEN_MODEL_INDEX;
    }

    public static boolean isDarkBg(int bgIndex) {
        return bgIndex >= DARK_MODEL_MIN_INDEX;
    }

    public static int getDrawableHighlightColor(int bgIndex) {//画图利用颜色
        return getHighLightColorResourceId(bgIndex);
    }

    /**
     * Checks run in this order: index 12 takes the dark branch, 9 takes the blue branch, and -1
     * falls through to the last return. Dark and blue return the same ID here.
     */
    public static final int getPrimaryColorResourceId(int bgIndex) {
        if (isDarkBg(bgIndex)) {
            return 2131102107;
        }
        if (isBlueBg(bgIndex)){
            return 2131102107;
        }
        return 2131101892;
    }

    public static final int getSecondaryColorResourceId(int bgIndex) {
        if (isDarkBg(bgIndex)) {
            return 2131101372;
        }
        if (isBlueBg(bgIndex)){
            return 2131101372;
        }
        return 2131101371;
    }

    /**
     * Only dark indices get a distinct ID; blue and normal share one.
     */
    public static final int getTertiaryColorResourceId(int bgIndex) {
        if (isDarkBg(bgIndex)) {
            return 2131101375;
        }
        if (isBlueBg(bgIndex)){
            return 2131101374;
        }
        return 2131101374;
    }

    /**
     * Ignores bgIndex, so every caller gets the same ID. This includes the highlight-related
     * getters that delegate here and the cursor path in ChangeViewColorController.
     */
    public static int getHighLightColorResourceId(int bgIndex) {
        return 2131102107;
    }

    public static int getHighBlueColorResourceId(int bgIndex) {
        return getHighLightColorResourceId(bgIndex);
    }

    public static final int getIconPrimaryColorResourceId(int bgIndex) {
        if (isDarkBg(bgIndex)) {
            return 2131101337;
        }
        if (isBlueBg(bgIndex)){
            return 2131102106;
        }
        return 2131101336;
    }

    /**
     * Returns the same result as isDarkBg.
     */
    public static final boolean getIdDark(int bgIndex) {
        if (isDarkBg(bgIndex)) {
            return true;
        }
        return false;
    }

    public static int getIconSecondaryColorResourceId(int bgIndex) {
        return getSecondaryColorResourceId(bgIndex);
    }

    public static int getTextHighlightColorResourceId(int bgIndex) {
        return getHighLightColorResourceId(bgIndex);
    }

    public static int getTextHintColorResourceId(int bgIndex) {
        return getSecondaryColorResourceId(bgIndex);
    }

    public static int getDisabledColorResourceId(int bgIndex) {
        return getTertiaryColorResourceId(bgIndex);
    }

    public static int getDividerLineColorResourceId(int bgIndex) {
        return 2131101232;
    }

    /**
     * Ignores bgIndex; only forcePaint chooses between two fixed IDs.
     */
    public static int getIconEnableColorResourceId(int bgIndex, boolean forcePaint) {
        return forcePaint ? 2131101892 : 2131101374;
    }

    public static int getIconSelectColorResourceId(int bgIndex, boolean isBlueTextDeep) {
        return 2131102106;
    }

    public static int getDrawableLayerColorInfo1(int bgIndex) {
        if(isDarkBg(bgIndex)){
            return 2131101108;
        }
        if(isBlueBg(bgIndex)){
            return 2131101103;
        }
        return 2131101103;
    }

    public static int getMagicAppbarIconColorResourceId(int bgIndex) {
        return getIconPrimaryColorResourceId(bgIndex);
    }
    /**
     * Only darkness decides the theme, so blue indices get the same theme as normal ones. Each
     * call wraps the context in a new ContextThemeWrapper.
     */
    public static Context getCurThemeContext(int bgIndex,Context context){
        int curThemeContext;
        if (isDarkBg(bgIndex)) {
            curThemeContext = 33947853;
        }else{
            curThemeContext = 33947656;
        }
        return new ContextThemeWrapper(context, curThemeContext);
    }

    /**
     * Example: 10 gives IS_BLUE, 11 gives IS_DARK, and 0 or -1 give IS_NORMAL.
     */
    public static BackGroundModel getBackgroundModel(int bgIndex) {
        BackGroundModel backGroundModel;
        if (isDarkBg(bgIndex)) {
            backGroundModel = BackGroundModel.IS_DARK;
        }else if (isBlueBg(bgIndex)){
            backGroundModel =BackGroundModel.IS_BLUE;
        }else{
            backGroundModel =BackGroundModel.IS_NORMAL;
        }
        return backGroundModel;
    }
}
