/*
 * Guide provider registered separately, keeping the base 2x2 layout choice.
 */
package com.hihonor.assistant.permission.appwidget.guide;

public class YOYOGuideWidgetProvider2x2 extends YOYOGuideWidgetProvider {
}
