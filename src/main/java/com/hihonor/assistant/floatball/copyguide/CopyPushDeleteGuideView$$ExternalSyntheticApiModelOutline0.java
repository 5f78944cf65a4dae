/*
 * Empty final class that declares no fields, methods or behavior.
 */
package com.hihonor.assistant.floatball.copyguide;

public final class CopyPushDeleteGuideView$$ExternalSyntheticApiModelOutline0 {
}
