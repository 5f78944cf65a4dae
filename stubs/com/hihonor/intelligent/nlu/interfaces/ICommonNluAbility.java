package com.hihonor.intelligent.nlu.interfaces;

/** Stand-in for the engine SDK interface ICommonNluAbility: the methods its implementers and callers use. */
public interface ICommonNluAbility {
    String getEventExtraction(String arg0);
    String getEventLabel(String arg0);
}
