/*
 * Process-wide singleton that creates, initializes, tears down and hands out the translation
 * sub-managers. init builds them on the calling thread, while pluginInit builds them on the thread
 * pool. Both paths check isHasInit under the instance lock, so the children are built only once
 * per init cycle. Getters return null until initTranslateInfo has run. terminate releases the
 * children and clears the flag so a later init rebuilds them. The TranslateService is not built
 * here; it is injected through setTranslateService and dropped on terminate.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.support.ITransMgrAction;
import com.hihonor.assistant.translation.support.ITransViewFunAction;
import com.hihonor.assistant.translation.support.ITransViewWinAction;
import com.hihonor.assistant.translation.support.ITransWinAction;

public class TranslateManager extends ComponMgr {
    /**
     * Stored and read only through its accessors; nothing in this class acts on it.
     */
    private boolean mHasMessageHandle = false;

    private TranslationFloatWinMgr mTranslationFloatWinMgr;

    private TranslationFloatWinFunMgr mTranslationFloatWinFunMgr;

    private TranslationActionMgr mTranslationActionMgr;

    private TranslateService mTranslateService;

    private TranslationWindowMgr mTranslationWindowMgr;

    private ClipMgr clipMgr;

    private TranslationMemMgr mTranslationMemMgr;

    private TranslationPermissionMgr translationPermissionMgr;

    private TranslateReportMgr translateReportMgr;

    private TranslationWatchDog transLationWatchDog;

    private TranslateFloatBallMgr translateFloatBallMgr;

    private TranslateBallStatusManager translateBallStatus;

    /**
     * Volatile so that unsynchronized hasInit() calls see the value written inside the
     * synchronized init paths.
     */
    private volatile boolean isHasInit = false;

    private volatile boolean isHasInitOther = false;

    /**
     * Holder idiom: the JVM creates HOLDER on the first getInstance call, and class initialization
     * makes that creation thread-safe without locking.
     */
    public static final class InstanceHolder {
        private static final TranslateManager HOLDER = new TranslateManager();

        private InstanceHolder() {
        }
    }

    public static TranslateManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    private TranslateManager() {
    }

    public synchronized void init(Context context) {
        // super.init runs on every call, before the already-initialized check.
        super.init(context);
        if(isHasInit){
            return;
        }
        LogUtil.info(TAG, "TranslateManager activityInit");
        initTranslateInfo(context);
    }

    /**
     * Returns at once; the pooled task rechecks isHasInit under the same monitor. For example, if
     * init finishes while the task is queued, the task finds the flag true and builds nothing.
     */
    public synchronized void pluginInit(Context context) {
        super.init(context);
        if(isHasInit){
            return;
        }
        LogUtil.info(TAG, "TranslateManager pluginInit");
        ThreadPoolUtils.execute(() -> {
            synchronized (TranslateManager.this) {
                if (!isHasInit) {
                    initTranslateInfo(context);
                }
            }
        }, TAG);
    }

    /**
     * All children are constructed before any is initialized, so a child's init can fetch its
     * siblings. For example, TranslateFloatBallMgr.init calls
     * getTranslationWindowMgr().addWinCloseListener, and that window manager has already been
     * initialized earlier in this method.
     */
    private void initTranslateInfo(Context context) {
        mTranslationFloatWinMgr = new TranslationFloatWinMgr();
        mTranslationFloatWinFunMgr = new TranslationFloatWinFunMgr();
        mTranslationWindowMgr = new TranslationWindowMgr();
        clipMgr = new ClipMgr();
        mTranslationActionMgr = new TranslationActionMgr();
        mTranslationMemMgr = new TranslationMemMgr();
        translationPermissionMgr = new TranslationPermissionMgr();
        translateReportMgr = new TranslateReportMgr();
        transLationWatchDog = new TranslationWatchDog();
        translateFloatBallMgr = new TranslateFloatBallMgr();
        translateBallStatus = new TranslateBallStatusManager();
        mTranslationWindowMgr.init(context);
        mTranslationFloatWinMgr.init(context);
        mTranslationFloatWinFunMgr.init(context);
        clipMgr.init(context);
        mTranslationActionMgr.init(context);
        mTranslationMemMgr.init(context);
        translationPermissionMgr.init(context); //初始化权限管理
        translateReportMgr.init(context);
        transLationWatchDog.init(context);
        translateFloatBallMgr.init(context);
        translateBallStatus.init(context);
        // Set only after every child's init has returned, so hasInit() being true means all
        // getters return initialized managers.
        isHasInit = true;
        LogUtil.info(TAG, "plugin init end");
    }

    /**
     * Runs only after initialization has completed. The memory manager and ball status manager are
     * not terminated here, and isHasInit is cleared so a later init rebuilds the children.
     */
    @Override
    public void terminate() {
        // Does nothing before initialization completes; otherwise the children are torn down in
        // this order.
        if (hasInit()) {
            mTranslationFloatWinMgr.terminate();
            mTranslationFloatWinFunMgr.terminate();
            mTranslationWindowMgr.terminate();
            mTranslationActionMgr.terminate();
            clipMgr.terminate();
            translationPermissionMgr.terminate();
            translateReportMgr.terminate();
            transLationWatchDog.terminate();
            translateFloatBallMgr.terminate();
            mTranslateService = null;
            isHasInit = false;
        }
    }

    /**
     * These two getters are synchronized, so a caller blocks while another thread is inside init
     * or the pooled init task and then sees the finished fields.
     */
    public synchronized TranslationMemMgr getTranslationMemMgr() {
        return mTranslationMemMgr;
    }

    public synchronized TranslateBallStatusManager getTranslateBallStatus() {
        return translateBallStatus;
    }

    public ClipMgr getClipMgr() {
        return clipMgr;
    }

    public TranslationWatchDog getTransLationWatchDog() {
        return transLationWatchDog;
    }

    public TranslateFloatBallMgr getTranslateFloatBallMgr() {
        return translateFloatBallMgr;
    }

    public TranslateReportMgr getTranslateReportMgr() {
        return translateReportMgr;
    }

    /**
     * Null until setTranslateService is called, and null again after terminate.
     */
    public TranslateService getTranslateService() {
        return mTranslateService;
    }

    public ITransMgrAction getTranslationActionMgr() {
        return mTranslationActionMgr;
    }

    public ITransViewFunAction getTranslationFloatWinFunMgr() {
        return mTranslationFloatWinFunMgr;
    }

    public ITransViewWinAction getTranslationFloatWinMgr() {
        return mTranslationFloatWinMgr;
    }

    public TranslationPermissionMgr getTranslationPermissionMgr() {
        return translationPermissionMgr;
    }

    public ITransWinAction getTranslationWindowMgr() {
        return mTranslationWindowMgr;
    }

    public boolean hasInit(){
        return isHasInit;
    }

    public boolean isHasInitOther(){
        return isHasInitOther;
    }

    public boolean isHasMessageHandle() {
        return mHasMessageHandle;
    }

    public void setMessageHandle(boolean mHasMessageHandle) {
        this.mHasMessageHandle = mHasMessageHandle;
    }

    public void setTranslateService(TranslateService mTranslateService) {
        this.mTranslateService = mTranslateService;
    }
}
