package com.hihonor.voiceaccess;

/** Stand-in for the voice access SDK's VoiceAccessAuthType: how a request is authenticated. */
public enum VoiceAccessAuthType {
    PKI,
    AK_SK
}
