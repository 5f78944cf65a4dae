package com.hihonor.aipluginengine.voiceservice.common;

/** Stand-in for the engine SDK class Session: the plain behaviour its callers need. */
public class Session {
    public Session() {
    }
}
