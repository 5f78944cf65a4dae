/*
 * Holds one process-wide Context reached through getInstance; the holder class creates the
 * instance when getInstance first touches it, and getContext returns null until setContext is
 * called.
 */
package com.hihonor.voicekit.personaltts.utils;

import android.content.Context;

public class PersonalTtsContext {

    public Context mContext;

    /**
     * 获取唯一实例
     *
     * @return PersonalTtsContext
     */
    public static PersonalTtsContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取环境上下文
     *
     * @return context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 设置环境上下文
     *
     * @param context context
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 静态内部类，持有唯一实例
     */
    public static class SingletonHolder {

        public static final PersonalTtsContext INSTANCE = new PersonalTtsContext();

    }

}
