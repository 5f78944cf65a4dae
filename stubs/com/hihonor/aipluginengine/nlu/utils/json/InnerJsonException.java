package com.hihonor.aipluginengine.nlu.utils.json;

/** Stand-in for the engine SDK class InnerJsonException: the plain behaviour its callers need. */
public class InnerJsonException extends java.lang.Exception {
    public InnerJsonException() {
    }
}
