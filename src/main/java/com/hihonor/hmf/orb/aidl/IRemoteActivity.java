/*
 * Remote interface whose getActivity returns a PendingIntent for a given request code.
 */
package com.hihonor.hmf.orb.aidl;

import android.app.PendingIntent;

import com.hihonor.hmf.annotation.NamedMethod;

public interface IRemoteActivity {

    String Uri = "com.hihonor.hmf.orb.aidl.IRemoteActivity";

    @NamedMethod("getActivity")
    PendingIntent getActivity(int requestCode);
}
