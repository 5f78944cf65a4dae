/*
 * Relays content-change notifications to a Handler. The same Handler is given to ContentObserver,
 * so onChange runs on its thread, and each change, self-triggered or not, posts empty message 9010
 * to it.
 */
package com.hihonor.assistant.movie.contentprovider;

import android.database.ContentObserver;
import android.os.Handler;

import com.hihonor.assistant.utils.LogUtil;

/**
 * 绑定状态变化后观察者监听内容并回调处理
 */
public class BindStatusObserver extends ContentObserver {
    public static final String TAG = "BindStatusObserver";
    public final Handler handler;

    public BindStatusObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtil.info(TAG, "onChange selfChange = %s", selfChange);
        handler.sendEmptyMessage(9010);
    }
}
