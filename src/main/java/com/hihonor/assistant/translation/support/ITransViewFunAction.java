/*
 * Actions a translation view can ask for: play or stop text, copy, retry after a network error,
 * and change languages. updateLang returns a TransDataBean through a callback.
 */
package com.hihonor.assistant.translation.support;

import com.hihonor.assistant.translation.model.SysUpdateLangBean;
import com.hihonor.assistant.translation.model.TransDataBean;

public interface ITransViewFunAction {
    boolean isPlaying();

    void stopPlaying();

    void play(String text, String lang, int sides, TransCallback<String> callback);

    void copy(String text);

    void networkRetry(String text);

    void updateLang(String src, String srclang, String dst, String dstlang, TransCallback<TransDataBean> callback);

    void sysUpdateLang(SysUpdateLangBean updateBean);
}
