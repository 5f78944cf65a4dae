package com.hihonor.aipluginengine.voiceservice.common;

/** Stand-in for the engine SDK class RecognizeReportEvent: the plain behaviour its callers need. */
public class RecognizeReportEvent {
    public RecognizeReportEvent() {
    }
}
