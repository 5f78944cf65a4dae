package com.hihonor.assistant.manager.agreementuploadmgr;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.secretutil.SHAUtil;

import java.util.Locale;

/**
 * Keeps the user's agreement sign records (agree / withdraw, with time and agreement version) and
 * uploads the waiting ones to the cloud. Records are stored as JSON in the main process preferences;
 * a record moves from the waiting list to the uploaded list when the cloud accepts it.
 */
public class AgreementULManager {
    private static final String TAG = "AgreementULManager";

    private static final String SP_NAME = "agreement_upload";

    private static final String KEY_SIGN_INFO = "agreement_sign_info";

    private static final String UPLOAD_PATH = "/aicloud/operation/v1/agreement/sign-record/upload";

    private static final long TIME_OUT = 10000L;

    private static final int MAX_UPLOADED_KEPT = 20;

    private static final String COUNTRY_CODE_GLOBAL = "global";

    private AgreementULManager() {
    }

    public static AgreementULManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Records one agreement operation of the user, waiting for upload.
     *
     * @param isAgree true when the user agreed, false when the agreement was withdrawn
     */
    public synchronized void addAgreementRecord(boolean isAgree) {
        AgreementSignInfo info = readSignInfo();
        long version = 0L;
        String currentVersion = UpgradeUtil.getCurrentUserAgreementVersion();
        if (!TextUtils.isEmpty(currentVersion) && TextUtils.isDigitsOnly(currentVersion)) {
            version = Long.parseLong(currentVersion);
        }
        info.waitUploadList.add(new AgreementSignInfo.SingleSignBean(System.currentTimeMillis(), version, isAgree,
                SHAUtil.getSHA256(RomUtil.getUdid())));
        saveSignInfo(info);
        LogUtil.info(TAG, "addAgreementRecord, waiting " + info.waitUploadList.size());
    }

    /**
     * Uploads the waiting records, if any. Runs the request synchronously, so call it off the main
     * thread.
     */
    public synchronized void checkUploadData() {
        AgreementSignInfo info = readSignInfo();
        if (info.waitUploadList.isEmpty()) {
            LogUtil.info(TAG, "checkUploadData, nothing to upload");
            return;
        }
        JsonArray protocol = new JsonArray();
        for (AgreementSignInfo.SingleSignBean bean : info.waitUploadList) {
            JsonObject item = new JsonObject();
            item.addProperty("signTime", bean.signTimestamp);
            item.addProperty("version", bean.amsBranchVersion);
            item.addProperty("agree", bean.isAgreeSign);
            protocol.add(item);
        }
        CloudHttpClient.ResponseData response = CloudHttpClient.getInstance().requestSync(UPLOAD_PATH, null,
                CloudHttpClient.getInstance().getSignedOperateRequest(protocol), TIME_OUT);
        if (response == null || response.getCode() != 0) {
            LogUtil.warn(TAG, "checkUploadData, upload failed, keep waiting");
            return;
        }
        long now = System.currentTimeMillis();
        for (AgreementSignInfo.SingleSignBean bean : info.waitUploadList) {
            bean.uploadTimestamp = now;
            info.uploadSuccessList.add(bean);
        }
        info.waitUploadList.clear();
        while (info.uploadSuccessList.size() > MAX_UPLOADED_KEPT) {
            info.uploadSuccessList.remove(0);
        }
        saveSignInfo(info);
        LogUtil.info(TAG, "checkUploadData, uploaded");
    }

    /**
     * The region folder of the agreement texts: the device's country code, or "global" when the
     * device gives none (as during the first boot setup, when the region may not be chosen yet).
     *
     * @param isOobe whether the agreement is shown during the first boot setup
     * @return the region code
     */
    public String getVendorRegionCode(boolean isOobe) {
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            LogUtil.info(TAG, "getVendorRegionCode no country, isOobe " + isOobe);
            return COUNTRY_CODE_GLOBAL;
        }
        return country.toUpperCase(Locale.ROOT);
    }

    private AgreementSignInfo readSignInfo() {
        String json = SharePreferenceUtil.getString(ContextUtils.getContext(), SP_NAME, KEY_SIGN_INFO,
                SharePreferenceUtil.MAIN_PROCESS);
        AgreementSignInfo info = JsonUtil.jsonToBean(json, AgreementSignInfo.class).orElse(null);
        if (info == null) {
            info = new AgreementSignInfo();
        }
        if (info.waitUploadList == null) {
            info.waitUploadList = new java.util.ArrayList<>();
        }
        if (info.uploadSuccessList == null) {
            info.uploadSuccessList = new java.util.ArrayList<>();
        }
        return info;
    }

    private void saveSignInfo(AgreementSignInfo info) {
        SharePreferenceUtil.putString(ContextUtils.getContext(), SP_NAME, KEY_SIGN_INFO, JsonUtil.beanToJson(info),
                SharePreferenceUtil.MAIN_PROCESS);
    }

    private static class Holder {
        private static final AgreementULManager INSTANCE = new AgreementULManager();
    }
}
