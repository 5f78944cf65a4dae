/*
 * Contract for the translation manager. It exposes the float-window handler and shows loading,
 * results and network errors for normal, system and small system windows. It also forwards user
 * actions such as play, copy, retry and language changes, and starts or closes translation
 * windows. Several methods report back through TransCallback with a Map, String or TransDataBean
 * payload.
 */
package com.hihonor.assistant.translation.support;

import com.hihonor.assistant.translation.business.FloatWinHandler;
import com.hihonor.assistant.translation.model.SysUpdateLangBean;
import com.hihonor.assistant.translation.model.TransDataBean;

import java.util.Map;

public interface ITransMgrAction {
    FloatWinHandler getWinHandler();

    boolean isPlaying();

    void showTransResult(TransDataBean dataBean);

    void showTransLoading(TransDataBean dataBean);

    void onBrainUpdateSrcOrDst(TransDataBean dataBean);

    void onBusinessFloatBallDelete(TransCallback<Map> callback);

    void onBusinessChange(String taskId, TransCallback<Map> callback);

    void stopPlaying();

    void onPlay(String text, String lang, int sides, TransCallback<String> callback);

    void onCopy(String text);

    void onNetworkRetry(String text);

    void popTransWin();

    /**
     * closeType takes one of the TranslateConst.CloseType codes, 0 to 5.
     */
    void closeTransWin(int closeType);

    void closeSystemTranslateActivity();

    void sysShowTransResult(String taskId, TransDataBean transDataBean);

    void sysShowTransLoading(String taskId, TransDataBean transDataBean);

    void onSysNetworkError(String taskId);

    void networkError();

    void sysSmallShowTransLoading(String taskId, TransDataBean transDataBean);

    void sysSmallShowTransResult(String taskId, TransDataBean transDataBean);

    void changeSystemTranslate(final SysUpdateLangBean updateLangBean);

    void startTranslate(String src, String tagLang, TransCallback<Map> callback);

    void startSystemTranslate(String src, String srcLang, String dst, String dstLang, String curPage);

    /**
     * Pairs the activity with a CloseType code, so the window can be closed for a specific
     * activity.
     */
    void closeSysTransWin(String activity, int closeType);

    void onUpdateLang(String src, String srclang, String dst, String dstlang, TransCallback<TransDataBean> callback);
}
