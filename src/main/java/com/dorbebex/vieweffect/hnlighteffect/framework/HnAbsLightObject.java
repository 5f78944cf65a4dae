/*
 * Base for the scene and source objects. It holds one required HnWidgetInfo and derives the id and
 * the view from it. Equality and hashing rest on the view, so two objects that wrap the same View
 * compare equal.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

import java.util.Objects;

abstract class HnAbsLightObject implements HnLightObject {
    private static final int ID_NULL = 0;

    private final HnWidgetInfo mWidgetInfo;

    public HnAbsLightObject(final HnWidgetInfo widgetInfo) {
        // A null info fails here with NullPointerException, so every later read finds the field
        // set.
        mWidgetInfo = Objects.requireNonNull(widgetInfo);
    }

    @Override
    public long getId() {
        return mWidgetInfo != null ? mWidgetInfo.getId() : ID_NULL;
    }

    @Override
    public View getView() {
        return mWidgetInfo != null ? mWidgetInfo.getView() : null;
    }

    @Override
    public int hashCode() {
        final View view = getView();
        return view == null ? 0 : view.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HnLightObject)) {
            return false;
        }

        final HnLightObject other = (HnLightObject) obj;
        // An object whose view is null equals only itself, never another object with a null view,
        // such as the empty source.
        if (other.getView() == null || getView() == null) {
            return false;
        }
        return Objects.equals(this.getView(), other.getView());
    }

    @Override
    public HnWidgetInfo getWidgetInfo() {
        return mWidgetInfo;
    }
}
