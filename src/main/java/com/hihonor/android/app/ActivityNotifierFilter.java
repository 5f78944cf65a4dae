/*
 * Offers an addActivities method whose body does nothing with the given set.
 */
package com.hihonor.android.app;

import android.content.ComponentName;
import android.util.ArraySet;

public class ActivityNotifierFilter {
    public void addActivities(ArraySet<ComponentName> activities) {
    }
}
