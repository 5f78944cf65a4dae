/*
 * Exposes the app's business operations to other components only through ContentProvider.call;
 * insert, delete, update, getType and query do nothing and return null or 0. call first forwards
 * any request whose extras name both a module and a method to the plugin request processor.
 * Otherwise it switches on the method string to hand out an encryption key, list authorised flight
 * business ids, read the translation window state, or turn extras into a float-ball brain-data
 * entry. Unknown methods get resultCode 400. onCreate stores the application Context in
 * ContextUtils, which other code reads later.
 */
package com.hihonor.assistant.contentprovider;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.floatball.service.FloatBallBusinessService;
import com.hihonor.assistant.floatball.service.FloatPendingCacheManager;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.secretutil.EncryptKeyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 业务处理provider
 *
 */
public class BusinessProvider extends ContentProvider {
    public static final String TAG = "BusinessProvider";

    // 获取云端加密密钥(服务进程)
    public static final String METHOD_GET_SERVICE_CRYPTKEY = "methodGetServiceCryptKey";

    /**
     * Counterpart of METHOD_GET_SERVICE_CRYPTKEY that returns the key from a different store name.
     */
    public static final String METHOD_GET_TRAIN_SERVICE_CRYPTKEY = "methodGetTrainServiceCryptKey";

    // provider 名字：  需要与 AndroidManifest 中定义的一致
    public static final String CONTENT_URL = "com.hihonor.assistant.business";

    // provider 方法： 用于查询业务id列表请求
    public static final String METHOD_QUERY_BUSINESSIDS = "queryBusinesssIds";

    // provider 方法： 用于查询翻译窗口状态
    public static final String METHOD_QUERY_TRANSLATION_WINDOW_STATE = "queryTranslationWindowState";

    // provider 方法：悬浮球业务处理
    public static final String METHOD_HANDLE_FLOAT_BALL = "handleFloatBall";

    // provider 参数： 区分行程分享中  比如：航班，火车票，城轨...
    public static final String CALL_PARAMS_BUSINESS_FLIGHT_INAUTH = "flightInAuth";

    // provider bundle 中 资源的健值  "businessDatas"
    public static final String BUNDLE_KEY_BUSINESSIDS = "businessDatas";

    // provider bundle 中 限制的健值  "counts"
    public static final String BUNDLE_KEY_COUNTS = "counts";

    // SP 健值  行程服务授权授权开启与关闭
    public static final String SP_KEY_ISAUTH = "isAuth";

    /**
     * provider onCreate
     *
     * @return boolean
     */
    @Override
    public boolean onCreate() {
        // Sets the shared Context before any call arrives; card builders such as
        // ChargeWearCardInfo read it through ContextUtils.
        ContextUtils.setContext(getContext().getApplicationContext());
        return false;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String params, @Nullable Bundle extras) {
        LogUtil.info(TAG, "call in" + "  method: " + method);
        Bundle bundle = new Bundle();
        LogUtil.debug(TAG, "call in" + " params: " + params);
        if (extras != null) {
            String moduleName = extras.getString("moduleName", "");
            String methodName = extras.getString("methodName", "");
            LogUtil.info(TAG, "ready call plugin " + " module: " + moduleName + "  ,method: " + methodName);
            // The plugin route takes precedence, so the method argument is ignored whenever both
            // names are non-empty. An empty plugin result returns the new empty bundle.
            if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(methodName)) {
                PluginRequestParams<Bundle> requestParams = new PluginRequestParams<>();
                requestParams.setModuleName(moduleName);
                requestParams.setBusinessName(methodName);
                // The raw params string is passed through unchanged, for example the businessId
                // sent by ChargeWearCardService.
                requestParams.setRequestParams(params);
                return PluginRequestProcessor.getInstance().queryPluginBusiness(requestParams).orElse(bundle);
            }
        }
        switch (method) {
            case METHOD_GET_SERVICE_CRYPTKEY:
                String cryptKey = getServiceCryptKey();
                bundle.putString("cryptKey", cryptKey);
                LogUtil.info(TAG, "service get key");
                break;

            // queryBusinesssIds returns Optional.of on every path, so get() here always has a
            // value.
            case METHOD_QUERY_BUSINESSIDS:
                // 旅行 接口
                bundle = queryBusinesssIds(params).get();
                break;
            case METHOD_QUERY_TRANSLATION_WINDOW_STATE:
                // 翻译窗口状态接口
                bundle = queryTranslationWindowState();
                break;
            case METHOD_HANDLE_FLOAT_BALL:
                // The float-ball path returns the empty bundle created above, with no result code.
                generateFloatBallEntity(extras);
                break;
            case METHOD_GET_TRAIN_SERVICE_CRYPTKEY:
                String trainCryptKey = getTrainServiceCryptKey();
                bundle.putString("cryptKey", trainCryptKey);
                LogUtil.info(TAG, "service get train key");
                break;
            default:
                bundle.putInt("resultCode", 400);
                break;
        }
        return bundle;
    }

    /**
     * Converts float-ball extras into one BrainDataEntity with business "floatBall". The int
     * displayType is stored as the action string and deadLong as the end time. Text, bitmap and
     * url strings are copied into a JSON data object, and titles and subtitles become JSON arrays
     * only when present and non-empty. Pending intents go to FloatPendingCacheManager, and the
     * one-item list is handed to BusinessServiceManager.
     */
    public final void generateFloatBallEntity(Bundle extras) {
        if (extras == null) {
            LogUtil.error(TAG, "extra is null");
            return;
        }
        LogUtil.info(TAG, "generateFloatBallEntity");
        List<BrainDataEntity> brainDataList = new ArrayList<>();
        BrainDataEntity brainDataEntity = new BrainDataEntity();
        brainDataEntity.setBusiness("floatBall");
        brainDataEntity.setAction(String.valueOf(extras.getInt("displayType")));
        brainDataEntity.setBusinessId(extras.getString("businessId"));
        brainDataEntity.setEndTime(extras.getLong("deadLong"));
        JsonObject data = new JsonObject();
        brainDataEntity.setData(data);
        data.addProperty("businessName", extras.getString("businessName"));
        data.addProperty("business", extras.getString("business"));
        data.addProperty("iconBitmap", extras.getString("iconBitmap"));
        data.addProperty("topBitmap", extras.getString("topBitmap"));
        data.addProperty("bottomBitmap", extras.getString("bottomBitmap"));
        data.addProperty("iconUrl", extras.getString("iconUrl"));
        // A missing isTempBall extra is stored as false.
        data.addProperty("isTempBall", extras.getBoolean("isTempBall", false));
        ArrayList<String> titles = extras.getStringArrayList("titles");
        if (titles != null && !titles.isEmpty()) {
            JsonArray titlesArray = new JsonArray();
            for (String title : titles) {
                titlesArray.add(title);
            }
            data.add("titles", titlesArray);
        }
        ArrayList<String> subtitles = extras.getStringArrayList("subtitles");
        if (subtitles != null && !subtitles.isEmpty()) {
            JsonArray arrayOfSubTitles = new JsonArray();
            for (String subtitle : subtitles) {
                arrayOfSubTitles.add(subtitle);
            }
            data.add("subtitles", arrayOfSubTitles);
        }
        // The cached intents are cleared before being set from these extras; a missing extra, or
        // one that is not a PendingIntent, leaves its slot in whatever state clear() left it.
        FloatPendingCacheManager.getInstance().clear();
        Parcelable parcelable = extras.getParcelable("clickPendingIntent");
        if (parcelable instanceof PendingIntent) {
            FloatPendingCacheManager.getInstance().setClickPendingIntent((PendingIntent) parcelable);
        }
        Parcelable parcelable1 = extras.getParcelable("notifyPendingIntent");
        if (parcelable1 instanceof PendingIntent) {
            FloatPendingCacheManager.getInstance().setNotifyPendingIntent((PendingIntent) parcelable1);
        }
        brainDataList.add(brainDataEntity);
        LogUtil.info(TAG, "may be wait");
        // If the service process has not finished initialising, a FloatBallBusinessService backed
        // by the brain data cache is registered before the list is handed over.
        if (!EventBusInstance.getInstance().getServiceProcessInitComplete()) {
            BusinessServiceManager.getInstance().regist(new FloatBallBusinessService(BrainDataCacheManager.getInstance()));
        }
        BusinessServiceManager.getInstance().handleBrainDataList(brainDataList);
    }

    /**
     * 旅行 云端加密密钥（服务进程）
     *
     * @return String
     */
    public final String getServiceCryptKey() {
        // Looks the key up by store name, preference file and process name; the train variant
        // differs only in the store name.
        return EncryptKeyUtil.getInstance().getCryptKey("NORSABEX_MMKV",
                "common_service_sp", "service_process");
    }

    public final String getTrainServiceCryptKey() {
        return EncryptKeyUtil.getInstance().getCryptKey("TRAIN_SDK_MMKV",
                "common_service_sp", "service_process");
    }

    /**
     * 旅行 业务id
     *
     * @param param 指定业务类型的身份校验
     * @return Bundle
     */
    public final Optional<Bundle> queryBusinesssIds(String param) {
        LogUtil.info(TAG, "queryBusinesssIds in");
        Bundle bundle = new Bundle();
        String business;
        // 航班
        if (TextUtils.isEmpty(param) || !CALL_PARAMS_BUSINESS_FLIGHT_INAUTH.equals(param)) {
            bundle.putInt("resultCode", 401); // 401 无权限
            return Optional.of(bundle);
        }
        LogUtil.info(TAG, "queryBusinesssIds in flightInAuth!!");
        if (!SharePreferenceUtil.getBoolean(getContext().getApplicationContext(),
                "common_service_sp", SP_KEY_ISAUTH, "service_process")) {
            bundle.putInt("resultCode", 200);
            bundle.putInt(BUNDLE_KEY_COUNTS, 0);
            bundle.putString(BUNDLE_KEY_BUSINESSIDS, null);
            return Optional.of(bundle);
        }
        LogUtil.info(TAG, "queryBusinesssIds getIsAuth: true");
        business = "flight";
        long currentTime = System.currentTimeMillis();
        List<BrainDataEntity> brainDataEntities =
                BrainDataDBManager.getInstance()
                                  .queryBrainData("business=? AND endTime>?", new Object[]{business, currentTime});
        if (null == brainDataEntities || brainDataEntities.isEmpty()) {
            bundle.putInt("resultCode", 200);
            bundle.putInt(BUNDLE_KEY_COUNTS, 0);
            bundle.putString(BUNDLE_KEY_BUSINESSIDS, null);
            return Optional.of(bundle);
        }
        LogUtil.info(TAG, "queryBusinesssIds brainDataEntities size: " + brainDataEntities.size());
        JsonArray dataForProvider = new JsonArray();
        for (int i = 0; i < brainDataEntities.size(); i++) {
            BrainDataEntity entity = brainDataEntities.get(i);
            // Skips rows with no data or no isFromNorsabex key, so the count can be lower than the
            // query size; for example, 3 rows with one lacking the key give counts 2.
            if (null == entity.getData() || null == entity.getData().get("isFromNorsabex")) {
                continue;
            }
            JsonObject jsonObject
                    = new JsonObject();
            jsonObject.addProperty("updateTime", entity.getReceiveTime());
            jsonObject.addProperty("businessId", entity.getBusinessId());
            jsonObject.addProperty("type", entity.getType());
            jsonObject.addProperty("detailType", entity.getDetailType());
            dataForProvider.add(jsonObject);
        }
        LogUtil.info(TAG, "queryBusinesssIds data: " + dataForProvider.toString());
        bundle.putInt("resultCode", 200);
        // The ids value is a JSON array string of objects holding updateTime, businessId, type and
        // detailType, and counts equals the array length.
        bundle.putString(BUNDLE_KEY_BUSINESSIDS, JsonUtil.beanToJson(dataForProvider));
        bundle.putInt(BUNDLE_KEY_COUNTS, dataForProvider.size());
        return Optional.of(bundle);
    }

    /**
     * 翻译窗口状态
     *
     * @return Bundle
     */
    public final Bundle queryTranslationWindowState() {
        LogUtil.info(TAG, "queryTranslationWindowState");
        PluginRequestParams<Bundle> requestParams = new PluginRequestParams<>();
        requestParams.setModuleName("translation");
        requestParams.setBusinessName("getTranslationWindowStatus");
        // Returns an empty Bundle when the translation plugin gives no result.
        return PluginRequestProcessor.getInstance().queryPluginBusiness(requestParams).orElse(new Bundle());
    }
}
