/*
 * Flattens widget geometry into float arrays of six values per widget: shape, rect left, top,
 * right, bottom and the first corner radius. Both public overloads delegate to the private writer,
 * which fills one six-slot block at a given offset.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

import java.util.List;

class HnWidgetHelper {
    public static final int ATTRIBUTE_SIZE = 6;

    public static final int ELEMENT_SIZE = 10;

    public HnWidgetHelper() {

    }

    public static float[] convertToArray(List<HnSourceLightEffect> hnWidgetInfoList) {
        // Always sixty floats whatever the list size; slots for skipped or absent widgets stay
        // zero.
        float[] widgetsArray = new float[ATTRIBUTE_SIZE * ELEMENT_SIZE];
        // Entries past the tenth are ignored.
        for (int elementCompatibilityTacticsIndex = 0;
             elementCompatibilityTacticsIndex < hnWidgetInfoList.size()
                     && elementCompatibilityTacticsIndex < ELEMENT_SIZE;
             elementCompatibilityTacticsIndex++) {

            if (hnWidgetInfoList.get(elementCompatibilityTacticsIndex).getWidgetInfo() != null) {
                // Each widget's block starts at its index times six, so the third widget fills
                // slots 12 to 17.
                convertToArray(widgetsArray,
                        elementCompatibilityTacticsIndex * ATTRIBUTE_SIZE,
                        hnWidgetInfoList.get(elementCompatibilityTacticsIndex).getWidgetInfo());
            }
        }
        return widgetsArray;
    }

    public static float[] convertToArray(HnWidgetInfo hnWidgetInfo) {
        float[] widgetInfoArray = new float[ATTRIBUTE_SIZE];
        convertToArray(widgetInfoArray, 0, hnWidgetInfo);
        return widgetInfoArray;
    }

    private static void convertToArray(float[] array, int start, HnWidgetInfo hnWidgetInfo) {
        array[start] = hnWidgetInfo.getShape();
        array[start + 1] = hnWidgetInfo.getRect().left;
        array[start + 2] = hnWidgetInfo.getRect().top;
        array[start + 3] = hnWidgetInfo.getRect().right;
        array[start + 4] = hnWidgetInfo.getRect().bottom;
        // Only the first corner radius is kept.
        array[start + 5] = hnWidgetInfo.getCornerRadius()[0];
    }
}
