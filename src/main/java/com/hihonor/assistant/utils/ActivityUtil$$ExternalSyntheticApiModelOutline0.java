/*
 * Declares an empty final class with no fields or methods.
 */
package com.hihonor.assistant.utils;

public final class ActivityUtil$$ExternalSyntheticApiModelOutline0 {}
