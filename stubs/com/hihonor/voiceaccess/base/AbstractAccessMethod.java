package com.hihonor.voiceaccess.base;

/** Stand-in for the engine SDK class AbstractAccessMethod: the plain behaviour its callers need. */
public class AbstractAccessMethod {
    public Object accessTokenInfoHolder;
    public AbstractAccessMethod() {
    }

    private String logTag;

    public String getLogTag() {
        return logTag;
    }

    public java.util.Map genUnifiedHttpHeaders(String arg0) {
        return null;
    }

    public Object getAccessUrl(String arg0) {
        return null;
    }

    public java.util.Optional postSync(Object arg0, String arg1, long arg2, java.util.Map arg3, Object arg4) {
        return null;
    }
}
