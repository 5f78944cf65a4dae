package com.hihonor.assistant.translation.business;

/**
 * These flags are static and shared by all subclasses. Only the isShownSmallActivity accessors
 * lock on WindowMgr.class.
 */
public abstract class WindowMgr extends ComponMgr {
    private static final String TAG = "WindowMgr";

    protected static boolean isOpenSystemTranslation = false;

    protected static boolean isShown = false;

    protected static boolean isShownSmallActivity = false;

    protected static boolean isSystemProgressShowing = false;

    /**
     * translation second window is shown or not
     *
     * @return isShown
     */
    public static boolean isShownSmallActivity() {
        synchronized (WindowMgr.class) {
            return isShownSmallActivity;
        }
    }

    /**
     * translation second window is shown or not
     *
     * @param isShown shown or not
     */
    public static void setIsShownSmallActivity(boolean isShown) {
        synchronized (WindowMgr.class) {
            isShownSmallActivity = isShown;
        }
    }

    /**
     * is open system translation
     *
     * @return boolean
     */
    public static boolean isIsOpenSystemTranslation() {
        return isOpenSystemTranslation;
    }

    /**
     * 判断系统翻译进度框是否显示
     *
     * @return boolean
     */
    public static boolean isIsSystemProgressShowing() {
        return isSystemProgressShowing;
    }

    /**
     * isShown
     *
     * @return true:展示窗口 false:隐藏窗口
     */
    public static boolean isShown() {
        return isShown;
    }

    /**
     * setIsOpenSystemTranslation
     *
     * @param isOpenSystemTranslation 是否打开了系统翻译
     */
    public static void setIsOpenSystemTranslation(boolean isOpenSystemTranslation) {
        WindowMgr.isOpenSystemTranslation = isOpenSystemTranslation;
    }

    /**
     * setIsShown
     *
     * @param isShown 是否展示窗口
     */
    public static void setIsShown(boolean isShown) {
        WindowMgr.isShown = isShown;
    }

    public static void setIsSystemProgressShowing(boolean isSystemProgressShowing) {
        WindowMgr.isSystemProgressShowing = isSystemProgressShowing;
    }

    /**
     * 窗口是否正在显示
     *
     * @return true 正在显示; false 窗口未显示
     */
    public boolean getIsShown() {
        return isShown;
    }
}
