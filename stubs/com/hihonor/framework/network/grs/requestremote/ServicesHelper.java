package com.hihonor.framework.network.grs.requestremote;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the device maker's GRS SDK class ServicesHelper: merges comma-separated service lists. */
public class ServicesHelper {
    public static String getMergeServices(String current, String added) {
        Set<String> services = new LinkedHashSet<>();
        for (String list : new String[] {current, added}) {
            if (TextUtils.isEmpty(list)) {
                continue;
            }
            for (String service : list.split(",")) {
                if (!service.trim().isEmpty()) {
                    services.add(service.trim());
                }
            }
        }
        return TextUtils.join(",", services);
    }
}
