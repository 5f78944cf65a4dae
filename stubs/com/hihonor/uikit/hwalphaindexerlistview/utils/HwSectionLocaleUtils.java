package com.hihonor.uikit.hwalphaindexerlistview.utils;

import java.util.Locale;

/** Stand-in for the device maker's UI-kit class HwSectionLocaleUtils: the index section (A to Z, or #) that a text sorts under. */
public final class HwSectionLocaleUtils {
    public static final String DIGIT_LABEL = "#";
    private static final HwSectionLocaleUtils INSTANCE = new HwSectionLocaleUtils();

    private HwSectionLocaleUtils() {
    }

    public static HwSectionLocaleUtils getInstance() {
        return INSTANCE;
    }

    public String getLabel(String text) {
        if (text == null || text.trim().isEmpty()) {
            return DIGIT_LABEL;
        }
        String latin = HwTextPinyinUtil.getInstance().convert(text.trim());
        if (latin == null || latin.isEmpty()) {
            return DIGIT_LABEL;
        }
        char first = latin.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(first).toUpperCase(Locale.ENGLISH);
        }
        return DIGIT_LABEL;
    }
}
