/*
 * Passes the translation window's function calls to the ITransMgrAction that TranslateManager
 * holds. The manager is looked up once in init; each method returns early when it is null
 * (isPlaying returns false), so calls before init or after a failed lookup do nothing.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.model.SysUpdateLangBean;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.support.ITransMgrAction;
import com.hihonor.assistant.translation.support.ITransViewFunAction;
import com.hihonor.assistant.translation.support.TransCallback;

/**
 * 翻译窗功能处理类
 *
 */
public class TranslationFloatWinFunMgr extends ComponMgr implements ITransViewFunAction {
    private static final String TAG = "TranslationFloatWinFunMgr";
    /**
     * Set only in init and never refreshed; terminate leaves it in place.
     */
    private ITransMgrAction mMgr;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context) {
        super.init(context);
        // Resolved once here, so the manager must be created in TranslateManager before this init
        // runs, or every later call is skipped.
        mMgr = TranslateManager.getInstance().getTranslationActionMgr();
    }

    /**
     * 终止
     */
    @Override
    public void terminate() {
        super.terminate();
    }

    /**
     * 网络重试
     */
    @Override
    public void networkRetry(String operationActivity) {
        LogUtil.info(TAG, "onNetworkRetry");
        if (mMgr == null) {
            return;
        }

        mMgr.onNetworkRetry(operationActivity);
    }

    /**
     * 更新辞书语言
     */
    @Override
    public void updateLang(String operationActivity, String srcLan, String dstLan, String src, TransCallback<TransDataBean> callback) {
        if (mMgr == null) {
            return;
        }
        // onUpdateLang picks the system or the other path itself from WindowMgr state.
        mMgr.onUpdateLang(operationActivity,srcLan, dstLan, src, callback);
    }

    /**
     * 更新系统栏翻译语言
     */
    @Override
    public void sysUpdateLang(SysUpdateLangBean bean) {
        if (mMgr == null) {
            return;
        }
        // Goes straight to changeSystemTranslate without checking whether system translation is
        // open.
        mMgr.changeSystemTranslate(bean);
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlaying() {
        if (mMgr == null) {
            return;
        }
        mMgr.stopPlaying();
    }

    /**
     * 播放
     */
    @Override
    public void play(String language, String text,int speed, TransCallback<String> callback) {
        if (mMgr == null) {
            return;
        }
        mMgr.onPlay(language, text,speed, callback);
    }

    /**
     * copy
     *
     * @param text 文本
     */
    @Override
    public void copy(String text) {
        if (mMgr == null) {
            return;
        }
        mMgr.onCopy(text);
    }

    /**
     * 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        if (mMgr == null) {
            return false;
        }
        return mMgr.isPlaying();
    }
}
