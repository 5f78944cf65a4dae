/*
 * An empty final class with no members, holding no state or behaviour.
 */
package com.hihonor.assistant.tts;

public final class SpeakEnvListener$$ExternalSyntheticApiModelOutline1 {
}
