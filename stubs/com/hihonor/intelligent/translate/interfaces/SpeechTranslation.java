package com.hihonor.intelligent.translate.interfaces;

/** Stand-in for the engine SDK class SpeechTranslation: the plain behaviour its callers need. */
public interface SpeechTranslation {
}
