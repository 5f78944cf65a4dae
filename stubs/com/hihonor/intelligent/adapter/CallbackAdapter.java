package com.hihonor.intelligent.adapter;

/** Stand-in for the engine SDK class CallbackAdapter: the plain behaviour its callers need. */
public class CallbackAdapter {
    public CallbackAdapter() {
    }

    public CallbackAdapter(com.hihonor.intelligent.interfaces.EventListener arg0, Class arg1) {
    }

    public CallbackAdapter(com.hihonor.intelligent.interfaces.EventListener arg0, Class arg1, boolean arg2) {
    }
}
