package com.hihonor.intelligent.translate.result;

/** Stand-in for the engine SDK data class PictureTranslateResult: holds the values its callers set and read. */
public class PictureTranslateResult {
    public PictureTranslateResult() {
    }
}
