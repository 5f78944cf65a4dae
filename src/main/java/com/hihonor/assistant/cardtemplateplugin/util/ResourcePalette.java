/*
 * Keeps a process-wide table that maps color-type strings ("0" to "10", with no "5") to
 * ColorResource entries, and answers lookups against it. Each entry holds the color, drawable and
 * magic-color ids used to theme cards and notifications. Each convert method,
 * getThemeLoadingProgressLayout and getNotificationBgShape calls initResource first, which uses
 * ThemeSnapShot and the current user's theme description.xml to choose between the light set and
 * the dark set of entries. The theme title read from that file is cached in sCurrentTheme, and the
 * dark-set flag in sCurrentPdTheme, as static state shared by all callers. checkColorType maps
 * unknown types to "0"; without it, lookups return -1 for a missing key. setTagBg picks a tag
 * background straight from the type without the table.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.app.ActivityManager;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.RemoteViews;

import com.hihonor.assistant.cardtemplateplugin.R;
import com.hihonor.assistant.cardtemplateplugin.theme.ThemeSnapShot;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Resource palette utility.
 */
public class ResourcePalette {
    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public static final String TAG = "GlobalReach_ResourcePalette";

    /**
     * Root directory of theme data; readThemeTitleXml appends the current user id and TITLE_FILE,
     * giving for user 0 the path /data/themes/0/description.xml.
     */
    public static final String DATA_FILE = "/data/themes/";

    /**
     * Appended right after the user id; its leading slash is the separator, so the concatenation
     * needs no extra slash.
     */
    public static final String TITLE_FILE = "/description.xml";

    /**
     * Theme titles compared by exact, case-sensitive equals in isPdTheme; a title matching either
     * one makes isNeedConvertDark return true even when ThemeSnapShot does not report theme type
     * 1.
     */
    public static final String PD_TITLE_MAGIC_6 = "PORSCHE DESIGN HONOR Magic6 RSR";

    public static final String PD_TITLE_MAGIC_7 = "PORSCHE DESIGN HONOR Magic7 RSR";

    /**
     * Fallback color type returned by checkColorType for empty or unknown input; it is a key in
     * both the light and the dark table.
     */
    public static final String DEFAULT_COLOR = "0";

    /**
     * Set to true by initResource whenever the dark set is wanted, and back to false only when it
     * builds the light set into an empty table; while the table is non-empty it tells initResource
     * whether the dark set is already loaded, so that set is not rebuilt on every lookup.
     */
    public static boolean sCurrentPdTheme = false;

    /**
     * Cached theme title from readThemeTitleXml; while it is null or empty, the next isPdTheme
     * call reads the file again, which also happens after a read that came back empty.
     */
    public static String sCurrentTheme;

    /**
     * Table from color type to ColorResource, filled by initResource or initDarkResource and
     * emptied by initDarkResource and reloadResource; an empty map is the signal that the next
     * initResource call must build a set.
     */
    public static Map<String, ColorResource> sColorResourceMap = new ConcurrentHashMap<>();

    public static void initResource() {
        // The dark set is rebuilt only if the table is empty or the flag says the light set was
        // the one loaded; once the dark set is in place, later calls return here without touching
        // the table.
        if (isNeedConvertDark(false)) {
            if (!sCurrentPdTheme || sColorResourceMap.isEmpty()) {
                initDarkResource();
            }
            sCurrentPdTheme = true;
            return;
        }
        // On this light path any non-empty table is kept as it is, whichever set it holds;
        // reloadResource empties the map first, so the light set is then built below.
        if (!sColorResourceMap.isEmpty()) {
            return;
        }
        sCurrentPdTheme = false;
        // Entry "0" is the default; it is the only light entry that also sets a notification
        // button drawable, and like entry "1" it reports magic color 1.
        ColorResource colorResource = new ColorResource();
        // Each setter stores an Android resource id, either from R or from
        // CardTemplateUtil.getDarkResource, which is given a drawable name; the same builder
        // pattern repeats for every key.
        colorResource.setThemeColor(R.color.theme_color_default);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_default"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_default"));
        colorResource.setNotificationThemeColor(R.color.theme_color_default);
        colorResource.setNotificationButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_default"));
        colorResource.setMagicColor(1);
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_default"));
        sColorResourceMap.put("0", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_1);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_default"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_default"));
        colorResource.setNotificationThemeColor(R.color.theme_color_1_rest);
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        colorResource.setMagicColor(1);
        sColorResourceMap.put("1", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_2);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_2"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_2"));
        colorResource.setNotificationThemeColor(R.color.theme_color_2_rest);
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        colorResource.setMagicColor(2);
        sColorResourceMap.put("2", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_3);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_3"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_3"));
        colorResource.setNotificationThemeColor(R.color.theme_color_3_rest);
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        colorResource.setMagicColor(3);
        sColorResourceMap.put("3", colorResource);

        // Light entries "4", "7", "8" and "9" set no notification theme color, so
        // convertThemeNotificationColor returns whatever ColorResource holds when that setter is
        // not called.
        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_4);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_4"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_4"));
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        colorResource.setMagicColor(4);
        sColorResourceMap.put("4", colorResource);

        // There is no entry "5" in either set, so lookups with "5" return -1, and checkColorType
        // turns "5" into "0".
        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_6);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_6"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_6"));
        colorResource.setNotificationThemeColor(R.color.theme_color_6);
        colorResource.setMagicColor(6);
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        sColorResourceMap.put("6", colorResource);

        // Light entries "1" to "4" and "6" set no notification background; entries "7" to "10",
        // like "0", reuse their card background drawable name for it.
        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_7);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_7"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_7"));
        colorResource.setMagicColor(7);
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_7"));
        sColorResourceMap.put("7", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_8);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_8"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_8"));
        colorResource.setMagicColor(8);
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_8"));
        sColorResourceMap.put("8", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_9);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_9"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_9"));
        colorResource.setMagicColor(9);
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_9"));
        sColorResourceMap.put("9", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_10);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_10"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_10"));
        colorResource.setNotificationThemeColor(R.color.theme_color_10_rest);
        colorResource.setMagicColor(10);
        colorResource.setTextPrimaryColor(R.color.text_default);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_10"));
        // Ten keys are filled in all: "0" to "4" and "6" to "10", the same keys initDarkResource
        // fills.
        sColorResourceMap.put("10", colorResource);
    }

    /**
     * Replaces the whole table with the dark set; initResource calls it and then sets
     * sCurrentPdTheme to true.
     */
    public static void initDarkResource() {
        LogUtil.info(TAG, "init dark resource");
        // Clearing first drops every light entry, so no light value is left beside dark ones; the
        // dark set then fills the same ten keys.
        sColorResourceMap.clear();

        // Each dark entry takes the _dark color and drawable variants but uses a non-dark card
        // background ("0" the default one, others their numbered one) as the notification
        // background, and no dark entry sets a notification button drawable.
        ColorResource colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_default_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_default_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_default_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_default_dark);
        colorResource.setMagicColor(1);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_default"));
        sColorResourceMap.put("0", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_1_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_1_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_1_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_1_dark_rest);
        colorResource.setMagicColor(1);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_1"));
        sColorResourceMap.put("1", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_2_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_2_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_2_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_2_dark_rest);
        colorResource.setMagicColor(2);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_2"));
        sColorResourceMap.put("2", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_3_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_3_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_3_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_3_dark_rest);
        colorResource.setMagicColor(3);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_3"));
        sColorResourceMap.put("3", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_4_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_4_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_4_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_4_dark_rest);
        colorResource.setMagicColor(4);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_4"));
        sColorResourceMap.put("4", colorResource);

        // Entries "6" and "7" reuse their theme color as the notification color instead of a _rest
        // variant, as the light entry "6" also does.
        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_6_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_6_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_6_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_6_dark);
        colorResource.setMagicColor(6);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_6"));
        sColorResourceMap.put("6", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_7_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_7_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_7_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_7_dark);
        colorResource.setMagicColor(7);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_7"));
        sColorResourceMap.put("7", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_8_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_8_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_8_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_8_dark_rest);
        colorResource.setMagicColor(8);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_8"));
        sColorResourceMap.put("8", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_9_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_9_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_9_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_9_dark_rest);
        colorResource.setMagicColor(9);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_9"));
        sColorResourceMap.put("9", colorResource);

        colorResource = new ColorResource();
        colorResource.setThemeColor(R.color.theme_color_10_dark);
        colorResource.setButtonDrawable(
            CardTemplateUtil.getDarkResource("global_reach_button_bg_10_dark"));
        colorResource.setCardBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_10_dark"));
        colorResource.setNotificationThemeColor(R.color.theme_color_10_dark_rest);
        colorResource.setMagicColor(10);
        colorResource.setTextPrimaryColor(R.color.text_default_dark);
        colorResource.setTextSecondaryColor(R.color.text_secondary_default_dark);
        colorResource.setNotificationBgDrawable(
            CardTemplateUtil.getDarkResource("global_reach_reach_card_bg_10"));
        sColorResourceMap.put("10", colorResource);
    }

    /**
     * Clears and rebuilds the color resource map.
     */
    public static void reloadResource() {
        // Emptying the map first matters because initResource's light path builds only into an
        // empty table; with the map empty, whichever set the current theme calls for is built.
        sColorResourceMap.clear();
        initResource();
    }

    /**
     * Normalizes a color type to a key present in the table: null, "" and unknown types such as
     * "5" all become "0", while "3" stays "3".
     */
    public static String checkColorType(String colorType) {
        // Only an empty table triggers initResource here, so unlike the convert methods this does
        // not re-check the theme on each call.
        if (sColorResourceMap.isEmpty()) {
            initResource();
        }
        if (TextUtils.isEmpty(colorType) || !sColorResourceMap.containsKey(colorType)) {
            colorType = DEFAULT_COLOR;
        }
        return colorType;
    }

    /**
     * Returns the theme color id for the type, or -1 when the type is not a key; passing the
     * result of checkColorType avoids the -1 case.
     */
    public static int convertThemeColor(String colorType) {
        // Runs on every lookup so a switch to a dark or PD theme is picked up before reading; it
        // may also read description.xml when no title is cached.
        initResource();
        ColorResource colorResource = sColorResourceMap.get(colorType);
        return colorResource == null ? -1 : colorResource.getThemeColor();
    }

    /**
     * Same lookup pattern as convertThemeColor, returning the button drawable id or -1 for an
     * unknown type.
     */
    public static int convertThemeButtonShape(String colorType) {
        initResource();
        ColorResource colorResource = sColorResourceMap.get(colorType);
        return colorResource == null ? -1 : colorResource.getButtonDrawable();
    }

    /**
     * Same lookup pattern, returning the card background drawable id or -1.
     */
    public static int convertThemeCardBgShape(String colorType) {
        initResource();
        ColorResource colorResource = sColorResourceMap.get(colorType);
        return colorResource == null ? -1 : colorResource.getCardBgDrawable();
    }

    /**
     * For light entries "4", "7", "8" and "9" this yields the value ColorResource holds when
     * unset, as those entries never set it.
     */
    public static int convertThemeNotificationColor(String colorType) {
        initResource();
        ColorResource colorResource = sColorResourceMap.get(colorType);
        return colorResource == null ? -1 : colorResource.getNotificationThemeColor();
    }

    /**
     * Only light entry "0" sets a notification button drawable; for every other light type and all
     * dark types the result is whatever ColorResource holds when unset.
     */
    public static int convertThemeNotificationBtnShape(String colorType) {
        initResource();
        ColorResource colorResource = sColorResourceMap.get(colorType);
        return colorResource == null ? -1 : colorResource.getNotificationButtonDrawable();
    }

    /**
     * Magic color equals the type number for "1" to "10" and is 1 for "0", so "0" and "1" give the
     * same value; an unknown type gives -1.
     */
    public static int convertMagicColor(String colorType) {
        initResource();
        ColorResource colorResource = sColorResourceMap.get(colorType);
        return colorResource == null ? -1 : colorResource.getMagicColor();
    }

    /**
     * Joins the two parts with an underscore, e.g. template "news" and type "3" give "news_3"; no
     * check is made that the type exists.
     */
    public static String constructResourceKey(String template, String colorType) {
        return template + "_" + colorType;
    }

    /**
     * Neither table builder sets the loading progress layouts, so the result comes from
     * ColorResource's own values; is4X1 picks the 4X1 layout over the 4X2 one, and an unknown type
     * gives -1.
     */
    public static int getThemeLoadingProgressLayout(String colorType, boolean is4X1) {
        initResource();
        ColorResource colorResource = sColorResourceMap.get(colorType);
        if (colorResource == null) {
            return -1;
        }
        return is4X1 ? colorResource.getLoadingProgress4X1Layout()
            : colorResource.getLoadingProgress4X2Layout();
    }

    /**
     * Returns the notification background drawable id, or -1 for an unknown type; light entries
     * "1" to "4" and "6" leave it unset.
     */
    public static int getNotificationBgShape(String colorType) {
        initResource();
        ColorResource colorResource = sColorResourceMap.get(colorType);
        return colorResource == null ? -1 : colorResource.getNotificationBgDrawable();
    }

    /**
     * 判断当前是否需要使用深色资源（深色主题或PD主题）
     *
     * @param forceClear 强制清空主题缓存
     * @return 是否需要使用深色资源
     */
    public static boolean isNeedConvertDark(boolean forceClear) {
        // Dropping the cached title makes isPdTheme read description.xml again below, so a theme
        // change on disk is seen.
        if (forceClear) {
            sCurrentTheme = null;
        }
        // Either theme type 1 or a PD title alone selects the dark set; the theme type is checked
        // first, so the file read inside isPdTheme is skipped when it is 1.
        return ThemeSnapShot.getThemeTypeSafe() == 1 || isPdTheme();
    }

    public static boolean isPdTheme() {
        // The file is read only when no title is cached; because an empty result leaves the cache
        // empty, a missing file or missing title is looked for again on every call.
        if (TextUtils.isEmpty(sCurrentTheme)) {
            sCurrentTheme = readThemeTitleXml();
        }
        // Constant-first equals returns false rather than throwing when the cached title is null.
        return PD_TITLE_MAGIC_6.equals(sCurrentTheme)
            || PD_TITLE_MAGIC_7.equals(sCurrentTheme);
    }

    /**
     * Returns the text of the first title element in the current user's theme description.xml, or
     * "" when the file is missing, cannot be parsed, or reaches the end of HwTheme or of the
     * document before any title.
     */
    public static String readThemeTitleXml() {
        long startTime = System.currentTimeMillis();
        InputStream inputStream = null;
        String title = "";
        try {
            // The user id comes from getCurrentUser, which falls back to 0, so the user 0 file is
            // read if the reflective call fails.
            File file = new File(DATA_FILE + getCurrentUser() + TITLE_FILE);
            if (!file.exists()) {
                LogUtil.error(TAG, "Config file not exists.");
                return title;
            }
            inputStream = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            if (parser != null) {
                // A null encoding lets the parser detect the encoding from the XML declaration or
                // the bytes.
                parser.setInput(inputStream, null);
            } else {
                return title;
            }
            int type = parser.getEventType();
            parseLoop:
            while (type != XmlPullParser.END_DOCUMENT) {
                String tmp;
                // getName is null for text and document events; the constant-first equals checks
                // below then simply fail to match.
                String name = parser.getName();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("HwTheme".equals(name)) {
                            LogUtil.warn(TAG, "parse() --> start HwTheme");
                        } else if ("title".equals(name)) {
                            // nextText reads the element's text and throws XmlPullParserException
                            // if the title has child elements, which leaves title as "" through
                            // the catch below.
                            tmp = parser.nextText();
                            title = tmp;
                            LogUtil.info(TAG, "current theme title = " + title);
                            try {
                                // Closed here because this return leaves the loop early; the
                                // finally block then runs and closes the same stream again.
                                inputStream.close();
                            } catch (IOException e) {
                                LogUtil.error(TAG, "close input stream makes IOException");
                            }
                            LogUtil.debug(TAG, "currentThemeTitle | cost: " + (System.currentTimeMillis() - startTime));
                            return title;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // A closing HwTheme tag ends the scan, so a title placed after the root
                        // element's end is never read.
                        if ("HwTheme".equals(name)) {
                            LogUtil.warn(TAG, "parse() --> end HwTheme");
                            break parseLoop;
                        }
                        break;
                    default:
                        break;
                }
                // Advances to the next event; only this call and nextText move the parser forward.
                type = parser.next();
            }
        } catch (FileNotFoundException e) {
            LogUtil.error(TAG, "FileNotFoundException");
        } catch (XmlPullParserException e) {
            LogUtil.error(TAG, "XmlPullParserException");
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        } finally {
            // Runs on every exit, including the early returns; inputStream is still null if the
            // method returned or failed before the stream was opened.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "close input stream makes IOException");
            }
        }
        // Reached when no title was found or an exception was logged; title is still "" in both
        // cases.
        LogUtil.debug(TAG, "currentThemeTitle empty | cost: " + (System.currentTimeMillis() - startTime));
        return title;
    }

    /**
     * Reads the current user id by reflection on ActivityManager.getCurrentUser, returning 0 when
     * the lookup or call fails or yields null.
     */
    public static int getCurrentUser() {
        int currentUser = 0;
        try {
            Method method = ActivityManager.class.getMethod("getCurrentUser");
            if (method != null) {
                // The null receiver works because getCurrentUser is a static method; the returned
                // Integer is unboxed by the cast below.
                Object currentUserObj = method.invoke(null);
                if (currentUserObj != null) {
                    currentUser = (int) currentUserObj;
                }
            }
        } catch (NullPointerException nullError) {
            LogUtil.error(TAG, "getCurrentUser null error");
        } catch (NoSuchMethodException noSuchMethodError) {
            LogUtil.error(TAG, "No such Method err");
        } catch (IllegalAccessException illegalAccessError) {
            LogUtil.error(TAG, "illegal param err,");
        } catch (InvocationTargetException invocationError) {
            LogUtil.error(TAG, "invocation err,");
        }
        return currentUser;
    }

    /**
     * set tag background
     *
     * @param remoteViews remoteViews
     * @param viewId viewId
     * @param cardType card color type
     */
    public static void setTagBg(RemoteViews remoteViews, int viewId, String cardType) {
        // cardType must not be null, since a switch on a null String throws NullPointerException;
        // "0", "5" and any other unlisted type fall to the default, which uses the same drawable
        // as "1".
        switch (cardType) {
            case "1":
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg1);
                break;
            case "2":
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg2);
                break;
            case "3":
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg3);
                break;
            case "4":
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg4);
                break;
            case "6":
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg6);
                break;
            case "7":
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg7);
                break;
            case "8":
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg8);
                break;
            case "9":
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg9);
                break;
            case "10":
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg10);
                break;
            default:
                // No break follows because this is the last branch of the switch.
                remoteViews.setInt(viewId, "setBackgroundResource",
                    R.drawable.global_reach_service_card_tag_bg1);
        }
    }
}
