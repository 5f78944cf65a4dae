/*
 * Tracks which input methods the brain side has authorized to receive personal data, and lets the
 * user grant or withdraw that authorization. On construction, one default input-method entry is
 * built from local resources and PackageManager and published at once. A queryAuthorizedInfo
 * request then refines it, and its reply updates the entries in DEFAULT_IME_STATUS and republishes
 * them. authorize sends an operateAuthorized request, reports the result and queries again, so the
 * published list follows every change. Address is one item in the UI but two items on the wire;
 * authorize and changeAddress convert between the two forms.
 */
package com.hihonor.assistant.filltable.settings.viewmodel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.business.util.ConvertUtils;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.report.FillTableReportUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * 输入法授权信息的ViewModel
 */
public class InputMethodAuthorizedModel extends ViewModel {
    public static final String TAG = "InputMethodAuthorizedModel";
    public final MutableLiveData<List<AuthorizeStatus>> authorizeStatusLiveData = new MutableLiveData<>();
    /**
     * Keyed by package name. Query replies update only packages that loadAuthorizeStatus put here,
     * and the published list is a copy of the values.
     */
    public final Map<String, AuthorizeStatus> DEFAULT_IME_STATUS = new HashMap<>();

    /**
     * 输入法列表信息
     */
    public static class AuthorizeStatus {
        /**
         * 输入法包名
         */
        public String packageName = "";
        /**
         * 输入法名称
         */
        public String inputMethodName = "";
        /**
         * 输入法授权状态
         */
        public boolean isAuthorized;
        /**
         * 图标
         */
        public Drawable icon;

        /**
         * 是否已安装该应用
         */
        public boolean isAppExist;
        /**
         * 授权内容
         */
        public String items = "";
        /**
         * 第三方输入法公司名称
         */
        public String thirdCompany = "";
        /**
         * 第三方输入法隐私政策名称
         */
        public String thirdPrivacyName = "";
        /**
         * 第三方输入法隐私uri
         */
        public String thirdPrivacyUri = "";
        /**
         * 授权时间
         */
        public long authorizedTime;
    }

    /**
     * 构造方法
     */
    public InputMethodAuthorizedModel() {
        // The brain query starts in the constructor, so its reply can arrive at any time after the
        // ViewModel exists.
        loadAuthorizeStatus();
    }

    /**
     * 生成默认输入法数据，并且从PackageManager校准数据
     */
    public void loadAuthorizeStatus() {
        // 获取默认输入法数据
        AuthorizeStatus defaultIme = createAuthorizeStatus("com.baidu.input_hihonor");
        // The key is the packageName set by getDefaultStatus, which here is the same string that
        // was passed in.
        DEFAULT_IME_STATUS.put(defaultIme.packageName, defaultIme);
        // 优先填充默认状态
        authorizeStatusLiveData.setValue(Collections.unmodifiableList(new ArrayList<>(DEFAULT_IME_STATUS.values())));
        // 业务侧查询授权后，统一填充真实数据
        queryInputMethodAuthorizeInfo();
    }

    public final AuthorizeStatus createAuthorizeStatus(String packageName) {
        // Defaults are filled first, so a package missing from the device still has a name and a
        // placeholder icon, with isAppExist left false.
        AuthorizeStatus status = getDefaultStatus(packageName);
        Context context = ContextUtils.getContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 asks for no extra metadata; the installed app's label and icon replace the
            // defaults.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            status.inputMethodName = applicationInfo.loadLabel(packageManager).toString();
            status.icon = applicationInfo.loadIcon(packageManager);
            status.isAppExist = true;
            return status;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn(TAG, "App not found:" + packageName);
            return status;
        }
    }

    public final AuthorizeStatus getDefaultStatus(String packageName) {
        AuthorizeStatus status = new AuthorizeStatus();
        Context context = ContextUtils.getContext();
        status.icon = context.getDrawable(R.drawable.feature_ic_symbol_webview);
        // Only two package names get specific text; any other leaves packageName and the names
        // empty, so such a status would be stored under the empty key.
        switch (packageName) {
            case "com.baidu.input_hihonor":
                status.packageName = "com.baidu.input_hihonor";
                status.inputMethodName = context.getString(R.string.hn_assist_str_default_ime);
                status.thirdCompany = context.getString(R.string.hn_assist_str_auth_3rdime_company_baidu);
                status.thirdPrivacyName = context.getString(R.string.hn_assist_str_auth_3rdime_link_privacy_name_baidu);
                status.thirdPrivacyUri = context.getString(R.string.hn_assist_str_auth_3rdime_link_privacy_address_baidu);
                break;
            case "com.sohu.inputmethod.sogou.honor":
                status.packageName = "com.sohu.inputmethod.sogou.honor";
                status.inputMethodName = context.getString(R.string.hn_assist_str_default_sogous_input);
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * 查询已授权的输入法信息，需要回调函数中重新解析Brain请求后的authLis参数
     */
    public void queryInputMethodAuthorizeInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "queryAuthorizedInfo");
        map.put("require_personal_info", false);
        callBrain(map, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> response) {
                LogUtil.debug(TAG, "queryAuthorizedInfo result: " + response.toString());
                // The auth_lis value is converted to a string and parsed as a JSON array. Each
                // element whose "source" names a package already in DEFAULT_IME_STATUS updates
                // that entry; unknown sources and elements that fail to parse are dropped.
                JsonUtil.getJsonArray(ConvertUtils.objToStr(response.get("auth_lis"))).asList()
                        .stream()
                        .flatMap(item -> {
                            JsonObject jsonObject = null;
                            AuthorizeStatus status = null;
                            try {
                                jsonObject = item.getAsJsonObject();
                                String pack = JsonUtil.getString(jsonObject, "source");
                                status = DEFAULT_IME_STATUS.get(pack);
                            } catch (Exception e) {
                                LogUtil.error(TAG, "parse error", e);
                            }
                            return jsonObject != null && status != null
                                    ? Stream.of(setAuthorizeStatus(jsonObject, status))
                                    : Stream.empty();
                        }).filter(Objects::nonNull)
                        .forEach(status -> {
                            // setAuthorizeStatus changes the stored object in place and sets
                            // packageName to the same source it was looked up by, so this put
                            // writes the same key.
                            DEFAULT_IME_STATUS.put(status.packageName, status);
                        });
                // After the loop, the list is republished with postValue, which works from
                // whatever thread runs the callback. The list is a copy, so later map changes do
                // not alter what was published.
                LogUtil.debug(TAG, "statusMap:" + DEFAULT_IME_STATUS);
                // 通知view更新
                authorizeStatusLiveData.postValue(Collections.unmodifiableList(new ArrayList<>(DEFAULT_IME_STATUS.values())));
            }
        });
    }

    @Nullable
    public final AuthorizeStatus setAuthorizeStatus(JsonObject jsonObject, AuthorizeStatus status) {
        // If reading a field fails, the fields set before it keep their new values, and the partly
        // updated status is still returned.
        try {
            String pkg = ConvertUtils.objToStr(JsonUtil.getString(jsonObject, "source"));
            String items = ConvertUtils.objToStr(JsonUtil.getString(jsonObject, "items"));
            // Translates the wire form back to the single UI item; for example,
            // "Name,HomeAddress,CompanyAddress" becomes "Name,Address".
            status.items = changeAddress(items);
            String localResult = JsonUtil.getString(jsonObject, "result_code");
            status.isAuthorized = isAuthorized(localResult);
            // authorizedTime is written only for an authorized result; otherwise the earlier value
            // is kept. A missing time reads as 0.
            if (status.isAuthorized) {
                status.authorizedTime = JsonUtil.getLong(jsonObject, "authorizedTime", 0L);
            }
            status.packageName = pkg;
        } catch (Exception e) {
            LogUtil.error(TAG, "setAuthorizeStatus error", e);
        }
        return status;
    }

    public final boolean isAuthorized(String localResult) {
        // Either of these two result codes counts as authorized; any other code, including null,
        // does not.
        return TextUtils.equals(localResult, "10301")
            || TextUtils.equals(localResult, "10323");
    }

    public final void callBrain(HashMap<String, Object> map, BrainMessageSender.MsgCallback callback) {
        BrainMessageSender.getInstance().send("com.hihonor.brain.autofill", "FillTableAsm", map, callback);
    }

    /**
     * 授权/解除授权接口
     *
     * @param pkg     授权输入法包名
     * @param authLis 授权内容，为空表示取消授权
     */
    public void authorize(String pkg, List<String> authLis) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "operateAuthorized");
        map.put("source", pkg);
        // authLis must not be null. An empty list means withdraw, which is sent as empty items
        // with authorized set to false.
        if (authLis.isEmpty()) {
            map.put("items", "");
            map.put("authorized", false);
        } else {
            StringBuilder builder = new StringBuilder();
            authLis.forEach(item -> {
                if (isAddress(item)) {
                    builder.append(replaceAddressStr()).append(',');
                } else {
                    builder.append(item).append(',');
                }
            });
            // Every item is followed by a comma, and the last comma is cut off. For example,
            // ["Name", "Address"] builds "Name,HomeAddress,CompanyAddress," and sends
            // "Name,HomeAddress,CompanyAddress". The list is non-empty here, so there is always a
            // comma to cut.
            map.put("items", builder.substring(0, builder.length() - 1));
            map.put("authorized", true);
        }
        BrainMessageSender.getInstance().send("com.hihonor.brain.autofill", "FillTableAsm", map,
            new BrainMessageSender.MsgCallback() {
                @Override
                public void onResult(Map<String, Object> response) {
                    // The result is reported first, then the status is queried again. authorize
                    // changes no local state itself, so this re-query is what updates the
                    // published list.
                    reportResult(response, pkg);
                    // 授权完成后重新查询授权数据，更新授权控制器
                    queryInputMethodAuthorizeInfo();
                }
            });
    }

    public final void reportResult(Map<String, Object> response, String srcStr) {
        // 0 is the fallback value given to objToInt for the result.
        int res = ConvertUtils.objToInt(response.get("result"), 0);
        // The package name goes through replaceSource before it is logged and reported.
        String src = FillTableUtils.replaceSource(srcStr);
        LogUtil.debug(TAG, "authorize source:%s result:%d", src, res);
        FillTableReportUtil.reportInputMethodAuth(src, res);
    }

    public final boolean isAddress(@NonNull String str) {
        return TextUtils.equals(str, "Address");
    }

    public final String replaceAddressStr() {
        return "HomeAddress,CompanyAddress";
    }

    public final String changeAddress(@NonNull String authorizeItems) {
        // Only the exact sequence "HomeAddress,CompanyAddress" is collapsed; either address alone,
        // or the two in the other order, stays as it is.
        if (authorizeItems.contains(replaceAddressStr())) {
            return authorizeItems.replace(replaceAddressStr(), "Address");
        } else {
            return authorizeItems;
        }
    }

    /**
     * 获取授权状态
     *
     * @return 授权状态
     */
    public LiveData<List<AuthorizeStatus>> getAuthorizeStatusLiveData() {
        return authorizeStatusLiveData;
    }
}
