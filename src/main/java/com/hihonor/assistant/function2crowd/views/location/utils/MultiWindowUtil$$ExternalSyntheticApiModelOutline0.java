/*
 * Declares an empty final class with no fields or methods.
 */
package com.hihonor.assistant.function2crowd.views.location.utils;

public final class MultiWindowUtil$$ExternalSyntheticApiModelOutline0 {
}
