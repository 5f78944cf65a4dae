package com.hihonor.intelligent.kit.ability.nlg.constant;

/** Stand-in for the engine SDK class BusinessType: the plain behaviour its callers need. */
public class BusinessType {
    public static final Object CALL = null;
    public static final Object NOTES = null;
    public BusinessType() {
    }

    public void getBusinessTag() {
    }
}
