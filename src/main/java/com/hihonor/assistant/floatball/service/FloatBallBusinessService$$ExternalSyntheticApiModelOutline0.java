/*
 * Declares an empty final class in the service package, with no fields, constructors or methods.
 */
package com.hihonor.assistant.floatball.service;

public final class FloatBallBusinessService$$ExternalSyntheticApiModelOutline0 {
}
