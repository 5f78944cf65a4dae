package com.hihonor.intelligent.translate.interfaces;

/** Stand-in for the engine SDK class PictureTranslation: the plain behaviour its callers need. */
public interface PictureTranslation {
}
