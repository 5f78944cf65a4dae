package com.hihonor.android.net.booster;

import android.os.Bundle;

/** Stand-in for the device maker's platform class HwCommBoosterServiceManagerEx: the plain platform has no network booster; reports are logged. */
public class HwCommBoosterServiceManagerEx {
    public static int reportBoosterPara(String packageName, int dataType, Bundle data) {
        android.util.Log.i("HwCommBooster", "report " + dataType + " from " + packageName + ": " + data);
        return 0;
    }
}
