package com.hihonor.intelligent.translate.interfaces;

/** Stand-in for the engine SDK class TextTranslation: the plain behaviour its callers need. */
public interface TextTranslation {
}
