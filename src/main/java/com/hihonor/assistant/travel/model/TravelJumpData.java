package com.hihonor.assistant.travel.model;

/**
 * What a travel jump dialog needs: the target package, the dialog title, the package that asked
 * for the jump and the source of the click (for the click report).
 */
public class TravelJumpData {
    private String packageName;
    private String title;
    private String callingPackage;
    private String source;

    public TravelJumpData(String packageName, String title, String callingPackage, String source) {
        this.packageName = packageName;
        this.title = title;
        this.callingPackage = callingPackage;
        this.source = source;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public String getSource() {
        return source;
    }
}
