/*
 * Holds one process-wide Android Context in a singleton created when SingletonHolder is first
 * initialized; getContext returns null until some caller has stored a context with setContext.
 */
package com.hihonor.aipluginengine.personaltts.utils;

import android.content.Context;

public class PersonalTtsContext {

    public Context mContext;

    /**
     * getInstance
     *
     * @return PersonalTtsContext
     */
    public static PersonalTtsContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public static class SingletonHolder {
        public static final PersonalTtsContext INSTANCE = new PersonalTtsContext();
    }
}
