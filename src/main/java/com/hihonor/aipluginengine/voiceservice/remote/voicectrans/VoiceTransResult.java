/*
 * Declares an empty class that carries no fields or methods.
 */
package com.hihonor.aipluginengine.voiceservice.remote.voicectrans;

public class VoiceTransResult
{
}
