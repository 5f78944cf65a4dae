/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.voicekit.voiceservice.remote.voicectrans;

public class VoiceTransResult  {
}
