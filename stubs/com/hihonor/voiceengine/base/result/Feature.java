package com.hihonor.voiceengine.base.result;

/** Stand-in for the engine SDK class Feature: the plain behaviour its callers need. */
public class Feature {
    public Feature() {
    }
}
