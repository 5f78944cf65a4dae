package com.hihonor.voicekit.voiceservice.common.payload;

/** Stand-in for the engine SDK class Header: the plain behaviour its callers need. */
public class Header implements android.os.Parcelable {
    public Header(String arg0, String arg1) {
    }

    public Header() {
    }

    private CharSequence name;
    private CharSequence namespace;

    public CharSequence getName() {
        return name;
    }

    public CharSequence getNamespace() {
        return namespace;
    }
}
