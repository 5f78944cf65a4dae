package com.hihonor.intelligent.translate.impl;

/** Stand-in for the voice SDK's LocalZhDetecter: says "zh_CN" when most letters of a text are Chinese (Han) characters. */
public class LocalZhDetecter {
    public String detect(String text) {
        if (text == null) {
            return "unknown";
        }
        int han = 0;
        int letters = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isLetter(cp)) {
                letters++;
                if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                    han++;
                }
            }
            i += Character.charCount(cp);
        }
        return letters > 0 && han * 2 > letters ? "zh_CN" : "unknown";
    }
}
