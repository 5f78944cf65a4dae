/*
 * Guide provider variant that selects the 2x4 layout below API 31.
 */
package com.hihonor.assistant.permission.appwidget.guide;

public class YOYOGuideWidgetProvider2x4 extends YOYOGuideWidgetProvider {
    @Override
    public boolean is2x2Provider() {
        return false;
    }
}
