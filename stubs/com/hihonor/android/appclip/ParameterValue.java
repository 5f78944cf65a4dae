package com.hihonor.android.appclip;

/** Stand-in for the device maker's class ParameterValue: one named parameter an app clip accepts. */
public class ParameterValue {
    public String name;

    public String value;

    public boolean isOptional;

    public ParameterValue(String name) {
        this.name = name;
    }
}
