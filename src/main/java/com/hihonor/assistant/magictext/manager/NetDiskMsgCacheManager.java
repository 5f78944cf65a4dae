/*
 * Caches the most recent FloatBallMsgEvent and BrainDataEntity, plus a flag for whether the float
 * ball is shown. Callers store and read these values through plain setters and getters, and
 * nothing here checks or copies them. terminate runs the parent shutdown first and then resets all
 * three values. After that, reads return null or false until a setter runs again.
 */
package com.hihonor.assistant.magictext.manager;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;

/**
 * NetDiskMsgCacheManager
 */
public class NetDiskMsgCacheManager extends CommonMgr {
    private static final String TAG = "NetDiskMsgCacheManager";

    private FloatBallMsgEvent mCacheEvent;
    private BrainDataEntity mBrainDataEntityCache;
    private boolean isFloatBallShow = false;

    @Override
    public void terminate() {
        super.terminate();
        mCacheEvent = null;
        mBrainDataEntityCache =null;
        isFloatBallShow = false;
    }

    public void setFloatBallShow(boolean floatBallShow) {
        LogUtil.info(TAG,"set float ball status:" + floatBallShow);
        isFloatBallShow = floatBallShow;
    }

    public BrainDataEntity getBrainDataEntityCache() {
        return mBrainDataEntityCache;
    }

    public FloatBallMsgEvent getFloatBallMsgEventCache() {
        return mCacheEvent;
    }

    public boolean isFloatBallShow() {
        return isFloatBallShow;
    }

    public void setBrainDataEntityCache(BrainDataEntity mBrainDataEntityCache) {
        this.mBrainDataEntityCache = mBrainDataEntityCache;
    }

    public void setFloatBallMsgEventCache(FloatBallMsgEvent mCacheEvent) {
        this.mCacheEvent = mCacheEvent;
    }
}
