package com.hihonor.intelligent.nlu.interfaces;

/** Stand-in for the engine SDK class ICommonNluAbility: the plain behaviour its callers need. */
public interface ICommonNluAbility {
    String getEventExtraction(String arg0);
    String getEventLabel(String arg0);
}
