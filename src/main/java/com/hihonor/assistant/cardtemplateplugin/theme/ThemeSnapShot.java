/*
 * Works out whether the current theme counts as an ultimate theme and caches the answer in the
 * static isUltimateTheme. The answer is true when ResourcesEx.getThemeType, called through
 * reflection, reports the ZHIZHEN type, or when the title in the current user's theme description
 * XML matches one of two fixed titles. isForceDarkMode computes and caches the value on first use
 * and updateCurrentDarkMode recomputes it. isThemeChange compares a fresh computation with the
 * cached one without storing it. Handled reflection and parsing failures are logged and become the
 * common type, user 0 or an empty title.
 */
package com.hihonor.assistant.cardtemplateplugin.theme;

import android.app.ActivityManager;
import android.util.Xml;

import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 主题工具
 *
 */
public class ThemeSnapShot {
    public static final String TAG = "CardTemp_ThemeSnapShot";
    public static final String DATA_FILE = "/data/themes/";
    public static final String TITLE_FILE = "/description.xml";
    public static final String PD_TITLE_MAGIC_7 = "PORSCHE DESIGN HONOR Magic7 RSR";
    public static final String PD_TITLE_MAGIC_6 = "PORSCHE DESIGN HONOR Magic6 RSR";
    public static final int THEME_TYPE_COMMON = 0;
    public static final int THEME_TYPE_ZHIZHEN = 1;
    /**
     * Null until first computed, so "not yet known" stays distinct from false.
     */
    public static Boolean isUltimateTheme;

    public static boolean isForceDarkMode() {
        if (null != isUltimateTheme) {
            return isUltimateTheme;
        }
        updateCurrentDarkMode();
        return isUltimateTheme;
    }

    /**
     * Every Exception is caught, so a missing class or method, a throwing call or a non-Integer
     * result all yield THEME_TYPE_COMMON (0).
     */
    public static int getThemeTypeSafe(){
        int themeType=THEME_TYPE_COMMON;
        try {
            Class<?> resourcesExClass=Class.forName("com.hihonor.android.content.res.ResourcesEx");
            Method declaredMethodGetThemeType=resourcesExClass.getDeclaredMethod("getThemeType");
            declaredMethodGetThemeType.setAccessible(true);
            themeType=(Integer)declaredMethodGetThemeType.invoke(null);
            LogUtil.info(TAG, "getThemeTypeSafe_："+themeType);
            return themeType;
        }catch (Exception e){
            LogUtil.info(TAG, "getThemeTypeSafe_Exception_："+e.getMessage());
        }
        return themeType;
    }

    public static boolean isThemeChange() {
        // Before the first computation there is no baseline, so no change is reported.
        if (null == isUltimateTheme) {
            return false;
        }
        boolean currentIsUltimate = getThemeTypeSafe() == THEME_TYPE_ZHIZHEN || isPdTheme();
        // The Boolean is unboxed, so this compares values; the cache is not updated here, so it
        // keeps the old state until updateCurrentDarkMode runs.
        if(isUltimateTheme == currentIsUltimate){
            LogUtil.info(TAG, "darkMode not change");
            return false;
        }
        LogUtil.info(TAG, "darkMode change");
        return true;
    }

    public static void updateCurrentDarkMode() {
        isUltimateTheme = getThemeTypeSafe() == THEME_TYPE_ZHIZHEN || isPdTheme();
    }

    public static boolean isPdTheme() {
        String currentTitle = readThemeTitleXml();
        // Exact, case-sensitive match; an empty title from a missing file or failed parse is never
        // a match.
        return  PD_TITLE_MAGIC_7.equals(currentTitle) || PD_TITLE_MAGIC_6.equals(currentTitle);
    }

    public static String readThemeTitleXml() {
        long now = System.currentTimeMillis();
        // The path is built from the user id; for example, user 0 reads
        // /data/themes/0/description.xml.
        File f = new File(DATA_FILE + getCurrentUser() + TITLE_FILE);
        if (!f.exists()) {
            LogUtil.error(TAG, "Config file not exists.");
            return "";
        }
        String currentTitle = "";
        InputStream is = null;
        try {
            is = new FileInputStream(f);
            XmlPullParser parser = Xml.newPullParser();
            if (parser == null) {
                return "";
            }
            parser.setInput(is, null);
            int eventType = parser.getEventType();
            parseLoop:
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events; the equals checks below then just fail.
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("HwTheme".equals(tagName)) {
                            LogUtil.warn(TAG, "parse() --> start HwTheme");
                        } else if ("title".equals(tagName)) {
                            // Returning from inside try still runs finally, so the stream is
                            // closed on this path too.
                            currentTitle = parser.nextText();
                            LogUtil.info(TAG, "current theme title = " + currentTitle);
                            LogUtil.debug(TAG, "currentThemeTitle | cost: " + (System.currentTimeMillis() - now));
                            return currentTitle;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("HwTheme".equals(tagName)) {
                            LogUtil.warn(TAG, "parse() --> end HwTheme");
                            break parseLoop;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (FileNotFoundException ex) {
            LogUtil.error(TAG, "FileNotFoundException");
        } catch (XmlPullParserException e) {
            LogUtil.error(TAG, "XmlPullParserException");
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "close input stream makes IOException");
                }
            }
        }
        // The timing line is built only in debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "currentThemeTitle empty | cost: " + (System.currentTimeMillis() - now));
        }
        return currentTitle;
    }

    /**
     * Reads the foreground user id by reflection on the static ActivityManager.getCurrentUser,
     * falling back to 0 when the method is missing, the call fails or it returns null.
     */
    public static int getCurrentUser() {
        int userId = 0;
        try {
            Method getCurrentUserId = ActivityManager.class.getMethod("getCurrentUser");
            if (getCurrentUserId != null) {
                Object result = getCurrentUserId.invoke(null);
                if (result != null) {
                    userId = (Integer) result;
                }
            }
        } catch (NullPointerException npe) {
            LogUtil.error(TAG, "getCurrentUser null error");
        } catch (NoSuchMethodException nsme) {
            LogUtil.error(TAG, "No such Method err");
        } catch (IllegalAccessException iae) {
            LogUtil.error(TAG, "illegal param err,");
        } catch (InvocationTargetException ite) {
            LogUtil.error(TAG, "invocation err,");
        }
        return userId;
    }
}
