package com.norsabex.android.sdk.option;

/**
 * How the classes of a dex are analyzed: only classes under packagePath (internal form, "a/b/c";
 * empty for all), and for at most timeout milliseconds.
 */
public class AnalyzeOption {
    public String packagePath = "";
    public long timeout;
}
