/*
 * Keeps the current translation session in memory: the latest result and loading beans, the page
 * name and task id taken from them, per-activity exceed-limit flags, a status code, and a
 * system-translation flag with its callback. init restores the source and destination languages
 * from shared preferences and seeds bean and langs from a built-in JSON list of ten languages.
 * setSrcDstLan updates the fields and writes both languages back. Other components read the rest
 * through plain getters.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.support.TransCallback;
import com.hihonor.assistant.translation.utils.TransLanguageMapUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.List;

public class TranslationMemMgr extends ComponMgr {
    private static final String TAG = "TranslationMemMgr";
    private static final String SRCKEY = "TRANS_SRC_LAN";
    private static final String DSTKEY = "TRANS_DST_LAN";

    /**
     * Status codes stored in status. status starts at loading and changes only through setStatus.
     */
    public interface Status {
        /**
         * unknown
         */
        int unknown = -1;

        /**
         * loading
         */
        int loading = 0;

        /**
         * display
         */
        int display = 1;
    }

    private String srcLan;
    private String dstLan;
    private String curPkname;
    private int taskId;
    private BrainDataEntity brainDataEntity;

    private TransDataBean bean;
    /**
     * Maps a bean's activity to its isExceedLimitLen flag. A repeated activity overwrites the
     * earlier entry. The map is created in init, so setBean needs init to have run.
     */
    private HashMap<String, Boolean> exceedLimit;
    private TransDataBean loadingBean;
    private int status = Status.loading;
    private boolean sysTransing;
    private TransCallback<TransDataBean> systemTransChangeCallback;
    private List<String> langs;

    public TranslationMemMgr() {
        // -1 until a bean carrying a task id arrives.
        taskId = -1;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        exceedLimit = new HashMap<>();
        // 读取上次保存的源语言和目标语言
        srcLan =
                SharePreferenceUtil.getString(
                        mContext,
                        "common_service_sp",
                        SRCKEY,
                        "service_process",
                        "auto");
        dstLan =
                SharePreferenceUtil.getString(
                        mContext,
                        "common_service_sp",
                        DSTKEY,
                        "service_process",
                        getLocalLan());

        // 默认语言列表
        String json =
                "{\"code\":\"0\",\"curpage\":\"-1\",\"languages\":[\"zh-CN\",\"en-GB\",\"ja-JP\",\"ko-KR\",\"de-DE\",\"fr-FR\",\"es-ES\",\"it-IT\",\"pt-PT\",\"ru-RU\"],\"message\":\"success\",\"src\":\"hello\"}";
        try {
            // If parsing yields no value, ifPresent assigns nothing and bean and langs keep their
            // previous values.
            JsonUtil.jsonToBean(json, TransDataBean.class)
                    .ifPresent(
                            bean1 -> {
                                bean = bean1;
                                langs = bean.getLanguages();
                            });
        } catch (Exception e) {
            LogUtil.info("TranslationMemMgr", "MOCK_STRING gson parser err");
        }
    }

    private String getLocalLan() {
        return TransLanguageMapUtils.getLocalLan(mContext);
    }

    @Override
    public void terminate() {
        super.terminate();
        // Languages, loadingBean, exceedLimit, curPkname and taskId survive terminate.
        bean = null;
        brainDataEntity = null;
    }

    public void setBean(TransDataBean bean) {
        LogUtil.info(TAG, "setBean called with: bean =" + bean);
        this.bean = bean;
        // A null bean clears bean but keeps curPkname, taskId and the map from earlier beans.
        if (bean != null) {
            curPkname = bean.getCurpage();
            taskId = bean.getTaskId();
            exceedLimit.put(
                    bean.getActivity(),
                    bean.isExceedLimitLen());
        }
    }

    public void setLoadingBean(TransDataBean bean) {
        LogUtil.info(TAG, "setLoadingBean called with: loadingBean =" + bean);
        // Leaves bean and exceedLimit untouched, so a result bean stays readable alongside the
        // loading bean.
        this.loadingBean = bean;
        if (bean != null) {
            curPkname = bean.getCurpage();
            taskId = bean.getTaskId();
        }
    }

    public void setSysBean(TransDataBean bean) {
        LogUtil.info(TAG, "setSysBean called with: bean =" + bean);
        // Writes the same field as setBean, and unlike setBean it tolerates a map that was never
        // created.
        this.bean = bean;
        if (bean != null) {
            curPkname = bean.getCurpage();
            taskId = bean.getTaskId();
            if (exceedLimit != null) {
                exceedLimit.put(
                        bean.getActivity(),
                        bean.isExceedLimitLen());
            }
        }
    }

    /**
     * last is system translation
     *
     * @return Translating
     */
    public Boolean getSysTransing() {
        return sysTransing;
    }

    public void setSysTransing(Boolean sysTransing) {
        // Unboxes the argument, so passing null throws a NullPointerException.
        this.sysTransing = sysTransing;
    }

    /* set scr dst lan base on result */
    public void setSrcDstLan(TransDataBean bean) {
        LogUtil.info(TAG, "setSrcDstLan() called with: bean =" + bean);
        // bean must be non-null.
        setSrcDstLan(bean.getSrcLanguage(), bean.getDstLanguage());
    }

    public void setSrcDstLan(String srcLang, String dstLang) {
        // Null or empty source becomes "auto", while the destination is stored as given. Example:
        // ("", "en-GB") saves srcLan "auto" and dstLan "en-GB".
        if (TextUtils.isEmpty(srcLang)) {
            // auto
            this.srcLan = "auto";
        } else {
            this.srcLan = srcLang;
        }
        LogUtil.info(TAG, "setSrcDstLan() called with: srcLan =" + srcLan + " dstLan =" + dstLang);

        this.dstLan = dstLang;
        // 保存新的语言
        SharePreferenceUtil.putString(
                mContext,
                "common_service_sp",
                SRCKEY,
                srcLan,
                "service_process");
        SharePreferenceUtil.putString(
                mContext,
                "common_service_sp",
                DSTKEY,
                dstLang,
                "service_process");
    }

    public TransDataBean getBean() {
        return bean;
    }

    public BrainDataEntity getBrainDataEntity() {
        return brainDataEntity;
    }

    public String getCurPkname() {
        return curPkname;
    }

    public String getDstLan() {
        return dstLan;
    }

    public HashMap<String, Boolean> getExceedLimit() {
        // Returns the live map, not a copy, so callers' changes affect later lookups.
        return exceedLimit;
    }

    public List<String> getLangs() {
        return langs;
    }

    public TransDataBean getLoadingBean() {
        return loadingBean;
    }

    public String getSrcLan() {
        return srcLan;
    }

    public int getStatus() {
        return status;
    }

    public TransDataBean getSysBean() {
        // Returns the same field as getBean.
        return bean;
    }

    public TransCallback<TransDataBean> getSystemTransChangeCallback() {
        return systemTransChangeCallback;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setBrainDataEntity(BrainDataEntity brainDataEntity) {
        this.brainDataEntity = brainDataEntity;
    }

    public void setExceedLimit(HashMap<String, Boolean> exceedLimit) {
        // Stores the caller's map itself, so later puts from setBean land in it. Passing null
        // makes setBean fail on its next non-null bean.
        this.exceedLimit = exceedLimit;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSystemTransChangeCallback(TransCallback<TransDataBean> systemTransChangeCallback) {
        this.systemTransChangeCallback = systemTransChangeCallback;
    }
}
