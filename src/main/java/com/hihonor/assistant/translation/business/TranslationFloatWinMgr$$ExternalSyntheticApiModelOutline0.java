/*
 * Declares an empty final class with no fields or methods.
 */
package com.hihonor.assistant.translation.business;

public final class TranslationFloatWinMgr$$ExternalSyntheticApiModelOutline0 {}
