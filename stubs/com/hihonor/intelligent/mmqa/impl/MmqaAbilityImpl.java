package com.hihonor.intelligent.mmqa.impl;

/** Stand-in for the engine SDK class MmqaAbilityImpl: the plain behaviour its callers need. */
public class MmqaAbilityImpl {
    public MmqaAbilityImpl() {
    }

    public MmqaAbilityImpl(com.hihonor.intelligent.http.RequestParams arg0) {
    }

    public int cancelRequest(String arg0) {
        return 0;
    }
}
