/*
 * Process-wide registry that maps object ids to scenes and sources, reached through the instance
 * that getInstance returns, created when the class loads. Each add first purges entries whose view
 * has become null, then stores the object under its id, replacing any earlier object with that id.
 * Removal and lookup work either by an object's id or by the id that HnWidgetUtils derives from a
 * view.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * object container
 */
class HnLightObjectContainer {

    private static final String TAG = "HnLightObjectContainer";
    private static final int CLEAN_LIMIT = 30 + 1;
    private static HnLightObjectContainer mInstance = new HnLightObjectContainer();

    private Map<Long, HnLightObject> mContainter = new HashMap<>();

    public HnLightObjectContainer() {
    }

    public void add(final HnLightObject lightObject) {
        if (lightObject == null || lightObject.getView() == null) {
            if (Logger.isDebugable()) {
                Logger.warn(TAG, "null obj or view");
            }
            return;
        }
        removeNullRefs();
        // Lookup by view finds this entry only when HnWidgetUtils.getId(view) equals the id the
        // object reports here.
        mContainter.put(lightObject.getId(), lightObject);
    }

    public void remove(final HnLightObject lightObject) {
        if (lightObject == null) {
            return;
        }
        mContainter.remove(lightObject.getId());
    }

    public HnLightObject remove(final View view) {
        if (view == null) {
            return null;
        }
        return mContainter.remove(HnWidgetUtils.getId(view));
    }

    public HnLightObject get(final View view) {
        if (view == null) {
            return null;
        }
        return mContainter.get(HnWidgetUtils.getId(view));
    }

    private void removeNullRefsWhenExceedLimit() {
        // Purges only once the map holds 31 or more entries.
        if (mContainter.size() < CLEAN_LIMIT) {
            return;
        }
        removeNullRefs();
    }

    private void removeNullRefs() {
        mContainter.entrySet()
                .removeIf(item -> {
                    // getValue is never null here because add rejects null objects.
                    return item.getValue().getView() == null;
                });
    }

    public static HnLightObjectContainer getInstance() {
        return mInstance;
    }
}
