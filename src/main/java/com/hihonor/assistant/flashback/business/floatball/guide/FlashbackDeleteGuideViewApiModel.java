/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.hihonor.assistant.flashback.business.floatball.guide;

public final class FlashbackDeleteGuideViewApiModel {
}
