/*
 * Routes translation-window actions two ways: screen changes are posted as numbered Message codes
 * to a FloatWinHandler, and translation requests go out through BrainMessageSender under fixed
 * action strings, addressed to either "CopyRecommendAssembler" or SYSTEM_BUSINESS.
 * WindowMgr.isIsOpenSystemTranslation() decides which path language changes and network retries
 * take. Before a translation request is sent, a watchdog from TranslateManager is armed for the
 * activity with a callback that posts a network-error message if it fires. init must run first,
 * because it builds the handler; until then every send2FloatWin call only logs and returns. Speech
 * and clipboard actions are handed to VoiceSpeaker and the clip manager.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.translation.model.SysUpdateLangBean;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.support.ITransMgrAction;
import com.hihonor.assistant.translation.support.ITransViewWinAction;
import com.hihonor.assistant.translation.support.TransCallback;
import com.hihonor.assistant.translation.support.audi.VoiceSpeaker;

import java.util.HashMap;
import java.util.Map;

/**
 * TranslationActionMgr
 *
 */
public class TranslationActionMgr extends ComponMgr implements ITransMgrAction {
    /**
     * 翻译业务名称
     */
    public static final String SYSTEM_BUSINESS = "SystemTranslationAssembler";
    private static final String TAG = "TranslationActionMgr";
    /**
     * Fetched from TranslateManager during init and used only to build floatWinHandler.
     */
    private ITransViewWinAction viewController;
    /**
     * Target of every screen message; null until init runs, and getWinHandler hands it out in that
     * state too.
     */
    private FloatWinHandler floatWinHandler;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context) {
        super.init(context);
        viewController = TranslateManager.getInstance().getTranslationFloatWinMgr();
        // The handler is built with the view controller fetched on the line above, so that lookup
        // must come first.
        floatWinHandler = new FloatWinHandler(mContext, viewController);
        // The returned instance is discarded; the call only obtains the speaker with this context
        // before onPlay, stopPlaying or isPlaying ask for it through mContext.
        VoiceSpeaker.getInstance(context);
    }

    /**
     * 显示翻译结果 加载
     */
    @Override
    public void showTransLoading(TransDataBean bean) {
        LogUtil.debug(TAG, "showTransLoading");
        // Code 0 with no bundle shows the loading page; sysShowTransLoading reuses code 0 but adds
        // an activity bundle and a delay.
        send2FloatWin(0, null);
    }

    /**
     * 开始翻译
     *
     * @param src         相关数据
     * @param callback 回调
     */
    @Override
    public void startTranslate(String operationActivity, String src, TransCallback<Map> callback) {
        LogUtil.debug(TAG, "startTranslate:");
        // The request goes out first and the watchdog is armed afterwards for the same activity;
        // when it fires, the error page is posted only if the window is still shown, so a closed
        // window stays closed.
        brainStartTranslate(src, callback);
        TranslateManager.getInstance().getTransLationWatchDog().setDogBark(operationActivity,
                token -> {
                    if (WindowMgr.isShown()) {
                        networkError();
                    }
                });
    }

    /**
     * 显示翻译结果
     */
    @Override
    public void showTransResult(TransDataBean bean) {
        LogUtil.info(TAG, "showTransResult:" + bean);
        // Code 1 switches the window to the result page; the bean is only logged, not passed
        // along.
        send2FloatWin(1, null);
    }

    /**
     * closeType
     *
     * @param closeType 关闭类型
     */
    @Override
    public void closeTransWin(int closeType) {
        Bundle bundle = new Bundle();
        // The close reason travels under the key "closeType" with code 11; closeSysTransWin uses
        // code 15 with the same key plus the activity name.
        bundle.putInt("closeType", closeType);
        send2FloatWin(11, bundle);
    }

    /**
     * 更新翻译语言
     *
     * @param srcLan      src语言
     * @param dstLan      dst语言
     * @param src         源文
     */
    @Override
    public void onUpdateLang(String operationActivity,String srcLan, String dstLan, String src, TransCallback<TransDataBean> callback) {
        LogUtil.info(TAG, "onUpdateLang");
        // Unlike startTranslate, this watchdog callback posts the error page without checking
        // whether the window is shown.
        TranslateManager.getInstance().getTransLationWatchDog().setDogBark(operationActivity,
                token -> {
                    networkError();
                });
        // System path: the request is rebuilt as a SysUpdateLangBean and sent through
        // changeSystemTranslate, which arms the watchdog again for the same activity.
        if (WindowMgr.isIsOpenSystemTranslation()) {
            // limit stays false when the map is null; otherwise it is true only when this
            // activity's entry is Boolean.TRUE, so a missing key or a null value also gives false.
            boolean limit = false;
            Map<String, Boolean> exceedLimit = TranslateManager.getInstance().getTranslationMemMgr().getExceedLimit();
            if (exceedLimit == null) {
                LogUtil.error(TAG, "exceedLimit is null");
            } else {
                limit = Boolean.TRUE.equals(exceedLimit.get(operationActivity));
            }

            SysUpdateLangBean bean = new SysUpdateLangBean();
            bean.setActivity(operationActivity);
            bean.setSrc(src);
            bean.setSrcLan(srcLan);
            bean.setDstLan(dstLan);
            // The current page is copied from the stored system bean so the request keeps the same
            // page value the last system translation used.
            bean.setCurPage(TranslateManager.getInstance().getTranslationMemMgr().getSysBean().getCurpage());
            bean.setLimit(limit);
            changeSystemTranslate(bean);
            // Stored after the request is sent; sysShowTransResult later hands this callback the
            // result bean.
            TranslateManager.getInstance().getTranslationMemMgr().setSystemTransChangeCallback(callback);
        } else {
            // Other path: the caller's callback goes to FloatWinHandler through a static setter,
            // while the callback passed to brainChangeLang below only logs the reply.
            FloatWinHandler.setOnUpdateSrc(callback);
            brainChangeLang(srcLan, dstLan, src, new TransCallback<Map>() {
                @Override
                public void onSuccess(Map map) {
                    LogUtil.info(TAG, "BrainConnectMgr onUpdateSrc reback success");
                    // Writes every key and value of the reply map to the log.
                    map.forEach((key, value) -> LogUtil.info(TAG, "BrainConnectMgr map key:" + key + " value:" + value));
                }
                @Override
                public void onFail(String error) {
                    LogUtil.info(TAG, "BrainConnectMgr onUpdateSrc reback onFail:" + error);
                }
            });
        }
    }

    /**
     * 更新目标语言
     */
    @Override
    public void onBrainUpdateSrcOrDst(TransDataBean bean) {
        LogUtil.debug(TAG, "onUpdateSrcOrDst:" + bean);
        send2FloatWin(2, null);
    }

    /**
     * play
     */
    @Override
    public void onPlay(String language, String text,int speed, TransCallback<String> callback) {
        LogUtil.info("VoiceSpeaker", "onPlay " + text);
        VoiceSpeaker.getInstance(mContext).speakText(language, text, speed, callback);
    }

    /**
     * copy
     *
     * @param text 文本
     */
    @Override
    public void onCopy(String text) {
        LogUtil.debug(TAG, "onCopy");
        TranslateManager.getInstance().getClipMgr().clip(text);
    }

    /**
     * 弹出翻译窗口
     */
    @Override
    public void popTransWin() {
        LogUtil.debug(TAG, "popTransWin");
        send2FloatWin(9, null);
    }

    /**
     * 停止播放
     */

    @Override
    public void stopPlaying() {
        VoiceSpeaker.getInstance(mContext).stop();
    }

    /**
     * 显示网路异常
     */
    @Override
    public void networkError() {
        // Code 10 shows the network-error page; the watchdog callbacks in startTranslate and
        // onUpdateLang post it.
        send2FloatWin(10, null);
    }

    /**
     * 显示网路异常
     *
     * @param activity activity名称
     */
    @Override
    public void onSysNetworkError(String activity) {
        Bundle bundle = new Bundle();
        bundle.putString("activity", activity);
        // Code 16 is the system-translation error page, tagged with the activity whose watchdog
        // fired.
        send2FloatWin(16, bundle);
    }

    /**
     * 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        return VoiceSpeaker.getInstance(mContext).isPlaying();
    }

    /**
     * 网络重试
     */
    @Override
    public void onNetworkRetry(String operationActivity) {
        // A retry replays the last request: the system path resends the stored system bean's text,
        // languages and page; the other path resends the stored loading bean's text with no
        // callback. If the stored bean is null, nothing is sent.
        if (WindowMgr.isIsOpenSystemTranslation()) {
            TransDataBean sysBean = TranslateManager.getInstance().getTranslationMemMgr().getSysBean();
            if (sysBean != null) {
                startSystemTranslate(operationActivity, sysBean.getSrc(), sysBean.getSrcLanguage(), sysBean.getDstLanguage(), sysBean.getCurpage());
            }
        } else {
            TransDataBean loadingBean = TranslateManager.getInstance().getTranslationMemMgr().getLoadingBean();
            if (loadingBean != null) {
                brainNetworkRetry(loadingBean.getSrc(), null);
            }
        }

    }

    private void send2FloatWin(int what, Bundle bundle) {
        if (floatWinHandler == null) {
            LogUtil.debug(TAG, "floatWinHandler is null");
            return;
        }
        // Message.obtain takes a message from Android's pool; what selects the page and the bundle
        // carries any activity name or close type.
        Message m = Message.obtain();
        m.what = what;
        m.setData(bundle);
        floatWinHandler.sendMessage(m);
    }

    private void send2FloatWinDelayed(int what, Bundle bundle) {
        if (floatWinHandler == null) {
            LogUtil.debug(TAG, "floatWinHandler is null");
            return;
        }
        Message m = Message.obtain();
        m.what = what;
        m.setData(bundle);
        // Same as send2FloatWin but posted 100 ms later; only sysShowTransLoading uses it.
        floatWinHandler.sendMessageDelayed(m, 100L);
    }

    /**
     * Sends src, srcLanguage and dstLanguage under TRANSLATION_LANGUAGE_CHANGED and passes the
     * reply to callback.onSuccess when a callback is given; onFail is never called from here.
     */
    private void brainChangeLang(String srcLan, String dstLan, String src, TransCallback<Map> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("srcLanguage", srcLan);
        data.put("dstLanguage", dstLan);
        data.put("src", src);

        LogUtil.debug(TAG, "brainChangeLang");

        BrainMessageSender.getInstance().send("com.hihonor.assistant.TRANSLATION_LANGUAGE_CHANGED",
                "CopyRecommendAssembler", data, new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> resultData) {
                        if (callback != null) {
                            callback.onSuccess(resultData);
                        }
                    }
                });
    }

    /**
     * Sends only the source text under TRANSLATION_WINDOW_OPENED, with the same reply handling as
     * brainChangeLang.
     */
    private void brainStartTranslate(String src, TransCallback<Map> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("src", src);
        LogUtil.info(TAG, "sendMessage2Brain brainStartTranslate:");
        BrainMessageSender.getInstance().send("com.hihonor.assistant.TRANSLATION_WINDOW_OPENED",
                "CopyRecommendAssembler", data, new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> resultData) {
                        if (callback != null) {
                            callback.onSuccess(resultData);
                        }
                    }
                });

    }

    /**
     * Sends the text again under TRANSLATION_RETRY; onNetworkRetry passes a null callback, so the
     * reply is dropped there.
     */
    private void brainNetworkRetry(String src, TransCallback<Map> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("src", src);
        LogUtil.info(TAG, "sendMessage2Brain brainNetworkRetry:");
        BrainMessageSender.getInstance().send("com.hihonor.assistant.TRANSLATION_RETRY",
                "CopyRecommendAssembler", data, new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> resultData) {
                        if (callback != null) {
                            callback.onSuccess(resultData);
                        }
                    }
                });
    }

    /**
     * 业务切换时通知
     *
     * @param business 业务
     */
    @Override
    public void onBusinessChange(String business, TransCallback<Map> callback) {
        LogUtil.info(TAG, "onBusinessChange business:" + business);
        // A null data map is sent, so only the action string tells the receiver what happened; the
        // business argument is only logged.
        BrainMessageSender.getInstance().send("com.hihonor.assistant.TRANSLATION_WINDOW_OTHER",
                "CopyRecommendAssembler", null, new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> resultData) {
                        if (callback != null) {
                            callback.onSuccess(resultData);
                        }
                    }
                });
    }

    /**
     * 小球删除
     */
    @Override
    public void onBusinessFloatBallDelete(TransCallback<Map> callback) {
        LogUtil.info(TAG, "onBusinessFloatBallDelete");
        // Also sent with a null data map, under TRANSLATION_WINDOW_CLOSE.
        BrainMessageSender.getInstance().send("com.hihonor.assistant.TRANSLATION_WINDOW_CLOSE",
                "CopyRecommendAssembler", null, new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map<String, Object> resultData) {
                        if (callback != null) {
                            callback.onSuccess(resultData);
                        }
                    }
                });
    }

    /**
     * 开启系统栏窗口
     *
     * @param operationActivity 源应用activity名称
     * @param src               翻译源文
     * @param srcLanguage       原语言
     * @param dstLanguage       目标语言
     * @param curpage           当前页面
     */
    @Override
    public void startSystemTranslate(String operationActivity, String src, String srcLanguage, String dstLanguage, String curpage) {
        LogUtil.info(TAG, "startSystemTranslate:" + operationActivity);
        Map<String, Object> data = new HashMap<>();
        // The key "activity" carries operationActivity, while the key "operationActivity" below
        // carries curpage.
        data.put("activity", operationActivity);
        data.put("src", src);
        data.put("srcLanguage", srcLanguage);
        data.put("dstLanguage", dstLanguage);
        data.put("operationActivity", curpage);
        // Always false here, while changeSystemTranslate sends the limit flag it is given.
        data.put("isExceedLimitLen", false);
        // If the watchdog fires, it posts code 16 for this activity; the send below passes no
        // reply callback.
        TranslateManager.getInstance().getTransLationWatchDog().setDogBark(operationActivity,
                token -> {
                    onSysNetworkError(operationActivity);
                });
        BrainMessageSender.getInstance().send("com.hihonor.assistant.TRANSLATION_BY_TOOL",
                SYSTEM_BUSINESS, data, null);

    }

    /**
     * 切换系统栏翻译语言
     *
     * @param bean 语言切换数据
     */
    @Override
    public void changeSystemTranslate(SysUpdateLangBean bean) {
        LogUtil.info(TAG, "startSystemTranslate:" + bean.getActivity());
        Map<String, Object> data = new HashMap<>();
        data.put("activity", bean.getActivity());
        data.put("src", bean.getSrc());
        data.put("srcLanguage", bean.getSrcLan());
        data.put("dstLanguage", bean.getDstLan());
        data.put("operationActivity", bean.getCurPage());
        // Carries the value onUpdateLang read from the exceed-limit map, or whatever the caller of
        // sysUpdateLang set.
        data.put("isExceedLimitLen", bean.isLimit());
        TranslateManager.getInstance().getTransLationWatchDog().setDogBark(bean.getActivity(),
                token -> {
                    onSysNetworkError(bean.getActivity());
                });
        BrainMessageSender.getInstance().send("com.hihonor.assistant.TRANSLATION_BY_TOOL",
                SYSTEM_BUSINESS, data, null);
    }

    /**
     * 显示大窗中加载页面
     */
    @Override
    public void sysShowTransLoading(String activity, TransDataBean bean) {
        LogUtil.debug(TAG, "sysShowTransLoading:" + activity);
        Bundle bundle = new Bundle();
        bundle.putString("activity", activity);
        // Marked true both here and when the result arrives.
        TranslateManager.getInstance().getTranslationMemMgr().setSysTransing(true);
        // Posted with the 100 ms delay, unlike the other page changes.
        send2FloatWinDelayed(0, bundle);
    }

    /**
     * 显示大窗中结果页面
     *
     * @param activity activity名称
     * @param bean 翻译数据
     */
    @Override
    public void sysShowTransResult(String activity, TransDataBean bean) {
        LogUtil.info(TAG, "sysShowTransResult activity: sysShowTransResult:" + bean);
        Bundle bundle = new Bundle();
        bundle.putString("activity", activity);
        TranslateManager.getInstance().getTranslationMemMgr().setSysTransing(true);
        // The progress flag is cleared before code 12 posts the result page; then the callback
        // stored by onUpdateLang gets the bean. The callback is not cleared, so later results also
        // reach it.
        WindowMgr.setIsSystemProgressShowing(false);
        send2FloatWin(12, bundle);
        TransCallback<TransDataBean> systemTransChangeCallback = TranslateManager.getInstance().getTranslationMemMgr().getSystemTransChangeCallback();
        if (systemTransChangeCallback != null) {
            systemTransChangeCallback.onSuccess(bean);
        }

    }

    /**
     * 显示小窗中加载页面
     *
     * @param activity activity名称
     */
    @Override
    public void sysSmallShowTransLoading(String activity, TransDataBean bean) {
        LogUtil.debug(TAG, "sysSmallShowTransLoading activity:" + activity);
        Bundle bundle = new Bundle();
        bundle.putString("activity", activity);
        // Code 13 shows the loading page of the small window; the bean is not passed on.
        send2FloatWin(13, bundle);
    }

    /**
     * 显示小窗中结果页面
     *
     * @param activity activity名称
     */
    @Override
    public void sysSmallShowTransResult(String activity, TransDataBean bean) {
        LogUtil.info(TAG, "sysSmallShowTransResult:" + bean);
        Bundle bundle = new Bundle();
        bundle.putString("activity", activity);
        // Code 14 shows the result page of the small window; the bean is only logged.
        send2FloatWin(14, bundle);
    }

    /**
     * 关闭系统翻译栏窗口
     *
     * @param activity activity名称
     * @param closeType 关闭类型
     */
    @Override
    public void closeSysTransWin(String activity, int closeType) {
        LogUtil.info(TAG, "closeSysTransWin() called with: activity =" + activity + ", closeType =" + closeType);
        Bundle bundle = new Bundle();
        bundle.putString("activity", activity);
        bundle.putInt("closeType", closeType);
        send2FloatWin(15, bundle);

    }

    @Override
    public void closeSystemTranslateActivity() {
        LogUtil.info(TAG, "closeSystemTranslateActivity");
        // Code 17 carries no bundle.
        send2FloatWin(17, null);
    }

    @Override
    public FloatWinHandler getWinHandler() {
        // Returns null if called before init.
        return floatWinHandler;
    }
}
