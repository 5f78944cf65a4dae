package com.hihonor.intelligent.translate.impl;

/** Stand-in for the engine SDK class LocalZhDetecter: the plain behaviour its callers need. */
public class LocalZhDetecter {
    public LocalZhDetecter() {
    }

    public Object detect(Object arg0) {
        return null;
    }
}
