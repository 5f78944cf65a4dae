package com.hihonor.uikit.hwalphaindexerlistview.utils;

import android.icu.text.Transliterator;

/** Stand-in for the device maker's UI-kit class HwTextPinyinUtil: spells Chinese text in pinyin (ICU Han-Latin transliteration). */
public final class HwTextPinyinUtil {
    private static volatile HwTextPinyinUtil sInstance;
    private Transliterator mTransliterator;

    private HwTextPinyinUtil() {
        try {
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            mTransliterator = null;
        }
    }

    public static HwTextPinyinUtil getInstance() {
        if (sInstance == null) {
            synchronized (HwTextPinyinUtil.class) {
                if (sInstance == null) {
                    sInstance = new HwTextPinyinUtil();
                }
            }
        }
        return sInstance;
    }

    public String convert(String text) {
        if (text == null || text.isEmpty() || mTransliterator == null) {
            return text;
        }
        return mTransliterator.transliterate(text);
    }
}
