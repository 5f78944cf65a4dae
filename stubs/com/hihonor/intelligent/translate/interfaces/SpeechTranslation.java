package com.hihonor.intelligent.translate.interfaces;

/** Stand-in for the engine SDK interface SpeechTranslation: the methods its implementers and callers use. */
public interface SpeechTranslation {
}
