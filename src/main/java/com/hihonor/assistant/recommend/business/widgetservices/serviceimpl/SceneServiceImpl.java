/*
 * Prepares recommendation widget entries for display. getServiceInfo decides whether an entry is
 * dropped, works out its owning package, then dispatches on widget type to a builder. Each builder
 * loads icon and background images into the inherited mResult, keyed by service id plus "_bg",
 * "_bgUri" or "_coverUri", and records the entry in mServices. Images come from a one-byte
 * placeholder when URIs are supported, the local cache by URI, cached icons by URL, or Base64 in
 * extend. A cache miss sets mIsRemove, which stops later publishing, and queues the URL in
 * mLoadIcons.
 */
package com.hihonor.assistant.recommend.business.widgetservices.serviceimpl;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;
import com.hihonor.assistant.recommend.business.widgetservices.AbsShortcutService;
import com.hihonor.assistant.recommend.model.JumpInfo;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;
import com.hihonor.assistant.recommend.utils.RecommendUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Scene service layer implementation
 */
public class SceneServiceImpl extends AbsShortcutService {
    /**
     * Copied into the inherited mCashCount by init.
     */
    public static final int CASH_COUNT = 10;

    public static final String TAG = "SceneServiceImpl";

    /**
     * Reads the personalize switch once, so getServiceInfo sees a later change only after init
     * runs again.
     */
    @Override
    public void init() {
        mCashCount = CASH_COUNT;
        mSwitchStatue = RecommendUtils.isPersonalizeSwitchOpen();
    }

    @Override
    @NonNull
    public String getSwitchKey() {
        return "";
    }

    /**
     * Mutates and returns the same object; a null argument is returned as null after logging.
     */
    @Override
    public WidgetInfo getServiceInfo(WidgetInfo widgetInfo) {
        if (widgetInfo == null) {
            LogUtil.error(TAG, "getServiceInfo widgetInfo null");
            return widgetInfo;
        }
        boolean isNeedRemove = isNeedRemove(widgetInfo);
        // An entry the base check keeps is still dropped when personalization is off, unless the
        // device is in retail mode; mIsRemove is set too, so builders run later skip publishing.
        if (!isNeedRemove && !mSwitchStatue && !RomUtil.isRetailMode()) {
            isNeedRemove = true;
            mIsRemove = true;
        }
        LogUtil.info(TAG, "personalize state:" + mSwitchStatue +
                " needRemove:" + isNeedRemove + " widgetType:" + widgetInfo.getWidgetType());
        // A dropped entry comes back unchanged, and no package or image work is done.
        if (isNeedRemove) {
            return widgetInfo;
        }
        String serviceType = widgetInfo.getServiceId();
        // An id already built into mServices is refreshed through copyProperties instead of being
        // rebuilt, so its images are not loaded again.
        WidgetInfo service = mServices.get(serviceType);
        if (service != null) {
            copyProperties(widgetInfo);
            LogUtil.info(TAG, "copyProperties serviceId:" +
                    widgetInfo.getServiceId());
            return widgetInfo;
        }
        // The package must be set before building, because builders such as the corner one read
        // extend data alongside it.
        String widgetPackage = getWidgetPackage(widgetInfo);
        widgetInfo.setWidgetPackage(widgetPackage);
        buildWidgetInfo(widgetInfo);
        return widgetInfo;
    }

    /**
     * Type 3 reads extend["widgetInfo"]["widgetPkgName"], type 10 uses a fixed package, and every
     * other type parses the jump-info JSON. For example, a type 3 entry whose widgetInfo map lacks
     * widgetPkgName yields an empty package name.
     */
    public final String getWidgetPackage(WidgetInfo widgetInfo) {
        String widgetPackageName;
        switch (widgetInfo.getWidgetType()) {
            case 3:
                HashMap<String, Object> extend = widgetInfo.getExtend();
                Object object = extend.get("widgetInfo");
                if (object instanceof Map) {
                    try {
                        Object pkgNameObj = ((Map<?, ?>) object).get("widgetPkgName");
                        widgetPackageName = pkgNameObj != null ? pkgNameObj.toString() : "";
                    } catch (ClassCastException e) {
                        widgetPackageName = "";
                        LogUtil.error(TAG, "getWidgetPackage widget error");
                    }
                } else {
                    widgetPackageName = "";
                    LogUtil.error(TAG, "getWidgetPackage widget not map");
                }
                break;
            case 10:
                widgetPackageName = "com.hihonor.quickengine";
                break;
            default:
                String jumpInfoStr = widgetInfo.getJumpInfo();
                Optional<JumpInfo> jumpInfo = JsonUtil.jsonToBean(jumpInfoStr, JumpInfo.class);
                widgetPackageName = getWidgetPackageName(jumpInfo);
                break;
        }
        return widgetPackageName;
    }

    /**
     * Types 3 and 10, 4 and 11, and 8 and 9 share builders; any type not listed goes to
     * buildDefaultWidgetInfo.
     */
    public final void buildWidgetInfo(WidgetInfo widgetInfo) {
        switch (widgetInfo.getWidgetType()) {
            case 1:
                buildImgWidgetInfo(widgetInfo);
                break;
            case 3:
            case 10:
                buildJsWidgetInfo(widgetInfo);
                break;
            case 4:
            case 11:
                buildCornerWidgetInfo(widgetInfo);
                break;
            case 8:
            case 9:
                // news layout two widget
                buildNewsWidgetInfo(widgetInfo);
                break;
            case 12:
                buildDoublePicWidgetInfo(widgetInfo);
                break;
            default:
                buildDefaultWidgetInfo(widgetInfo);
                break;
        }
    }

    /**
     * Loads no image: a one-byte placeholder is published for the id regardless of mIsRemove, and
     * getServiceInfo must be non-null for the name lookup.
     */
    public final void buildJsWidgetInfo(WidgetInfo widgetInfo) {
        String serviceId = widgetInfo.getServiceId();
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        byte[] iconBytes = new byte[1];
        mResult.putByteArray(serviceId, iconBytes);
        widgetInfo.setAppName(serviceInfo.getServiceName());
        RecommendUtils.setRemoveReasonResId(widgetInfo.getRemoveReasons());
        mServices.put(serviceId, widgetInfo);
    }

    /**
     * The icon comes from the installed app named by showPackageName first, and falls back to the
     * quick-service icon sources only when that lookup yields null.
     */
    public final void buildCornerWidgetInfo(WidgetInfo widgetInfo) {
        String serviceId = widgetInfo.getServiceId();
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        String serviceType = serviceInfo.getServiceType();
        boolean supportUri = isSupportUri(widgetInfo);
        String packageName = getShowPackageName(widgetInfo);
        LogUtil.info(TAG, "showPackageName: " + packageName);
        byte[] iconBytes = loadAppIconByPackageName(packageName);
        if (iconBytes == null) {
            // 查询icon
            iconBytes = loadQuickServiceIcon(widgetInfo);
        }
        // 查询BG
        byte[] corner = null;
        // Only the first cornerMarkInfo entry is used, and only when it is a Map; otherwise no
        // background bytes or URI are produced.
        List cornerMarkInfo = transToList(widgetInfo.getExtend(), "cornerMarkInfo");
        if (!cornerMarkInfo.isEmpty() && cornerMarkInfo.get(0) instanceof Map) {
            Map<String, Object> cornerMap = (Map<String, Object>) cornerMarkInfo.get(0);
            corner = loadQuickServiceCornerIcon(cornerMap, serviceType, supportUri);
            // The large corner URI wins over the small one. The chosen URI is written before the
            // mIsRemove check, so it is stored even for an entry that is then skipped.
            String cornerMarkLargeUri = transToString(cornerMap.get("cornerMarkLargeUri"));
            String cornerMarkSmallUri = transToString(cornerMap.get("cornerMarkSmallUri"));
            String uriStr = TextUtils.isEmpty(cornerMarkLargeUri) ?
                    cornerMarkSmallUri : cornerMarkLargeUri;
            mResult.putString(serviceId + "_bgUri", uriStr);
        }
        // mIsRemove may have been set by an earlier cache miss, including one inside
        // loadQuickServiceIcon in this same call. When set, no icon, background or mServices entry
        // is recorded.
        if (mIsRemove) {
            return;
        }
        // 将icon装载到bundle
        if (iconBytes != null) {
            mResult.putByteArray(serviceId, iconBytes);
        }
        if (corner != null) {
            mResult.putByteArray(serviceId + "_bg", corner);
        }
        widgetInfo.setAppName(serviceInfo.getServiceName());
        RecommendUtils.setRemoveReasonResId(widgetInfo.getRemoveReasons());
        mServices.put(serviceId, widgetInfo);
    }

    /**
     * Returns an empty string when extend is missing or the value is not a String, so the caller's
     * lookup simply fails over.
     */
    public final String getShowPackageName(WidgetInfo widgetInfo) {
        HashMap<String, Object> extend = widgetInfo.getExtend();
        if (extend == null) {
            LogUtil.error(TAG, "widgetInfo.getExtend() is null");
            return "";
        }
        Object showPackageName = widgetInfo.getExtend().get("showPackageName");
        return (showPackageName instanceof String) ?
                (String) showPackageName : "";
    }

    /**
     * Only icons that are BitmapDrawable are converted; any other drawable type returns null,
     * which makes buildCornerWidgetInfo fall back to loadQuickServiceIcon.
     */
    @Nullable
    public final byte[] loadAppIconByPackageName(String packageName) {
        byte[] iconBytes = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream stream = null;
        PackageManager pm = mContext.getPackageManager();
        try {
            ApplicationInfo appInfo =
                    pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Drawable drawable = pm.getApplicationIcon(appInfo);
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            if (bitmap == null) {
                LogUtil.error(TAG, "bitmap is null");
                return null;
            }

            stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            iconBytes = stream.toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "appInfo is null ");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "stream close fail");
                }
            }
        }
        return iconBytes;
    }

    /**
     * Sources are tried in a fixed order. When URIs are supported and either URI is present, a
     * placeholder is returned; otherwise the top-level URI and then the extend URI are read from
     * the local cache. After that, the URL goes through the icon cache, then iconBase64 is
     * decoded, then the extend iconUrl goes through the icon cache. Only the icon-cache steps can
     * set mIsRemove.
     */
    @Nullable
    public final byte[] loadQuickServiceIcon(WidgetInfo widgetInfo) {
        String iconUrl = widgetInfo.getIconUrl();
        String serviceType = widgetInfo.getServiceInfo().getServiceType();
        String iconUri = getIconUri(widgetInfo);
        boolean supportUri = isSupportUri(widgetInfo);
        Map<String, Object> iconBaseMap =
                transToMap(widgetInfo.getExtend(), "iconBase");
        String iconUriInExtend = transToString(iconBaseMap.get("iconUri"));
        if (supportUri && (!TextUtils.isEmpty(iconUri) || !TextUtils.isEmpty(iconUriInExtend))) {
            // uri is supported, return a placeholder icon
            return new byte[1];
        } else if (!TextUtils.isEmpty(iconUri)) {
            return mLocalCache.getByteByUri(iconUri, mContext);
        } else if (!TextUtils.isEmpty(iconUriInExtend)) {
            return mLocalCache.getByteByUri(iconUriInExtend, mContext);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            return queryCacheIcon(serviceType, iconUrl);
        } else {
            String iconBaseStr = transToString(iconBaseMap.get("iconBase64"));
            if (!TextUtils.isEmpty(iconBaseStr)) {
                return transBase64ToByte(iconBaseStr);
            }
            String iconBaseUrl = transToString(iconBaseMap.get("iconUrl"));
            if (!TextUtils.isEmpty(iconBaseUrl)) {
                return queryCacheIcon(serviceType, iconBaseUrl);
            }
            return null;
        }
    }

    /**
     * Mirrors loadQuickServiceIcon for the background, but here Base64 is checked before the URIs.
     * Cached lookups use the key serviceType + "_bg", so background and icon entries never
     * collide. A null result with supportUri means the caller relies on the bgUri string instead
     * of bytes.
     */
    @Nullable
    public final byte[] loadQuickServiceCornerIcon(Map<String, Object> cornerMap,
                                                   String serviceType, boolean supportUri) {
        byte[] corner;
        String cornerBase64 = transToString(cornerMap.get("cornerBase64"));
        String largeUri = transToString(cornerMap.get("cornerMarkLargeUri"));
        String smallUri = transToString(cornerMap.get("cornerMarkSmallUri"));
        if (supportUri && (!TextUtils.isEmpty(largeUri) || !TextUtils.isEmpty(smallUri))) {
            // uri is supported, no corner bytes needed
            corner = null;
        } else if (!TextUtils.isEmpty(cornerBase64)) {
            corner = transBase64ToByte(cornerBase64);
        } else if (!TextUtils.isEmpty(largeUri)) {
            corner = mLocalCache.getByteByUri(largeUri, mContext);
        } else if (!TextUtils.isEmpty(smallUri)) {
            corner = mLocalCache.getByteByUri(smallUri, mContext);
        } else {
            String cornerMarkLargeUrl = transToString(cornerMap.get("cornerMarkLargeUrl"));
            if (!TextUtils.isEmpty(cornerMarkLargeUrl)) {
                corner = queryCacheIcon(serviceType + "_bg", cornerMarkLargeUrl);
            } else {
                String cornerMarkSmallUrl = transToString(cornerMap.get("cornerMarkSmallUrl"));
                if (!TextUtils.isEmpty(cornerMarkSmallUrl)) {
                    corner = queryCacheIcon(serviceType + "_bg", cornerMarkSmallUrl);
                } else {
                    corner = null;
                }
            }
        }
        return corner;
    }

    /**
     * With URI support, either an icon URI or the isIconByPkg layout flag gives a placeholder.
     * Otherwise the URI is read locally or the URL goes through queryCacheIcon; an empty URL there
     * sets mIsRemove and leaves iconBytes null.
     */
    public final void buildDefaultWidgetInfo(WidgetInfo widgetInfo) {
        String serviceId = widgetInfo.getServiceId();
        String iconUrl = widgetInfo.getIconUrl();
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        String serviceType = serviceInfo.getServiceType();
        String iconUri = getIconUri(widgetInfo);
        boolean isIconByPkg = isIconByPkg(widgetInfo);
        boolean supportUri = isSupportUri(widgetInfo);
        byte[] iconBytes;
        if (supportUri &&
                (!TextUtils.isEmpty(iconUri) || isIconByPkg)) {
            // uri is supported, return a placeholder icon
            iconBytes = new byte[1];
        } else if (!TextUtils.isEmpty(iconUri)) {
            iconBytes = mLocalCache.getByteByUri(iconUri, mContext);
        } else {
            iconBytes = queryCacheIcon(serviceType, iconUrl);
        }

        // This check follows the load, so a miss inside queryCacheIcon above prevents publishing
        // in this same call.
        if (mIsRemove) {
            return;
        }
        mResult.putByteArray(serviceId, iconBytes);
        widgetInfo.setAppName(serviceInfo.getServiceName());
        RecommendUtils.setRemoveReasonResId(widgetInfo.getRemoveReasons());
        mServices.put(serviceId, widgetInfo);
    }

    /**
     * check if get icon by pkg
     */
    public boolean isIconByPkg(WidgetInfo widgetInfo) {
        HashMap<String, Object> extend = widgetInfo.getExtend();
        if (extend == null) {
            LogUtil.error(TAG, "widgetInfo.getExtend() is null");
            return false;
        }
        Map<String, Object> layoutMap = transToMap(widgetInfo.getExtend(), "layoutInfo");
        Object isIconByPkg = layoutMap.get("isIconByPkg");
        return (isIconByPkg instanceof Boolean) && (boolean) isIconByPkg;
    }

    /**
     * The entry goes into mServices before validation, so an entry missing either bgUri or
     * coverUri is still recorded. In that case it gets mIsRemove set and no bundle values.
     */
    public final void buildDoublePicWidgetInfo(WidgetInfo widgetInfo) {
        String serviceId = widgetInfo.getServiceId();
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        Map<String, Object> doublePicMap = transToMap(widgetInfo.getExtend(), "layoutInfo");
        String bgUri = transToString(doublePicMap.get("bgUri"));
        String coverUri = transToString(doublePicMap.get("coverUri"));
        // just choice bg so,set an empty icon to bundle
        byte[] empty = new byte[1];
        widgetInfo.setAppName(serviceInfo.getServiceName());
        RecommendUtils.setRemoveReasonResId(widgetInfo.getRemoveReasons());
        mServices.put(serviceId, widgetInfo);

        // Both URIs are required; for example, a bgUri with an empty coverUri drops the whole
        // entry.
        if (TextUtils.isEmpty(bgUri) || TextUtils.isEmpty(coverUri)) {
            mIsRemove = true;
            return;
        }
        mResult.putByteArray(serviceId, empty);
        mResult.putString(serviceId + "_bgUri", bgUri);
        mResult.putString(serviceId + "_coverUri", coverUri);
    }

    /**
     * With URI support and a bgUri, it publishes a placeholder plus the URI and skips the
     * mIsRemove check. Otherwise it fetches the icon, only when iconUrl is present, and the
     * background by bgUrl.
     */
    public final void buildNewsWidgetInfo(WidgetInfo widgetInfo) {
        String serviceId = widgetInfo.getServiceId();
        String iconUrl = widgetInfo.getIconUrl();
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        String serviceType = serviceInfo.getServiceType();
        Map<String, Object> newsBgMap = transToMap(widgetInfo.getExtend(), "layoutInfo");
        boolean supportUri = isSupportUri(widgetInfo);
        String bgUri = transToString(newsBgMap.get("bgUri"));
        byte[] iconBytes = new byte[1];
        if (supportUri && !TextUtils.isEmpty(bgUri)) {
            mResult.putByteArray(serviceId, iconBytes);
            mResult.putString(serviceId + "_bgUri", bgUri);
        } else {
            // When iconUrl is empty, the one-byte placeholder stays as the icon instead of
            // triggering a removal.
            if (!TextUtils.isEmpty(iconUrl)) {
                iconBytes = queryCacheIcon(serviceType, iconUrl);
            }
            String bgUrl = transToString(newsBgMap.get("bgUrl"));
            // An empty or missing bgUrl makes queryCacheIcon set mIsRemove, so the return below
            // skips the entry.
            byte[] bgBytes = queryCacheIcon(serviceType + "_bg", bgUrl);
            if (mIsRemove) {
                return;
            }
            mResult.putByteArray(serviceId, iconBytes);
            mResult.putByteArray(serviceId + "_bg", bgBytes);
        }
        widgetInfo.setAppName(serviceInfo.getServiceName());
        RecommendUtils.setRemoveReasonResId(widgetInfo.getRemoveReasons());
        mServices.put(serviceId, widgetInfo);
    }

    /**
     * Layout size 12 is treated as a background layout: its image is stored under "_bg" with a
     * placeholder icon. Other sizes store the image as the icon itself.
     */
    public final void buildImgWidgetInfo(WidgetInfo widgetInfo) {
        String serviceId = widgetInfo.getServiceId();
        String iconUrl = widgetInfo.getIconUrl();
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        Map<String, Object> layoutMap = transToMap(widgetInfo.getExtend(), "layoutInfo");
        String bgUri = transToString(layoutMap.get("bgUri"));
        boolean supportUri = isSupportUri(widgetInfo);
        byte[] empty = new byte[1];
        if (supportUri && !TextUtils.isEmpty(bgUri)) {
            mResult.putByteArray(serviceId, empty);
            // Only size 12 keeps the URI; other sizes store an empty string under "_bgUri".
            String uriSuffix = widgetInfo.getWidgetSize() == 12 ?
                    bgUri : "";
            mResult.putString(serviceId + "_bgUri", uriSuffix);
        } else {
            String serviceType = serviceInfo.getServiceType();
            byte[] iconBytes;
            // A local bgUri takes precedence over the icon URL cache.
            if (!TextUtils.isEmpty(bgUri)) {
                iconBytes = mLocalCache.getByteByUri(bgUri, mContext);
            } else {
                iconBytes = queryCacheIcon(serviceType, iconUrl);
            }

            // A null from the local-cache path does not set mIsRemove, so the null check here is
            // what stops an entry with no image.
            if (mIsRemove || iconBytes == null) {
                return;
            }
            if (widgetInfo.getWidgetSize() == 12) {
                mResult.putByteArray(serviceId, empty);
                mResult.putByteArray(serviceId + "_bg", iconBytes);
            } else {
                mResult.putByteArray(serviceId, iconBytes);
            }
        }
        widgetInfo.setAppName(serviceInfo.getServiceName());
        RecommendUtils.setRemoveReasonResId(widgetInfo.getRemoveReasons());
        mServices.put(serviceId, widgetInfo);
    }

    /**
     * Besides returning cached bytes, it flags the current entry for removal on any miss. An empty
     * URL flags without queueing, while a cache miss also records serviceType to URL in mLoadIcons
     * so the image can be fetched later.
     */
    public final byte[] queryCacheIcon(String serviceType, String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            LogUtil.warn(TAG, "iconBytes is null,serviceType:"
                    + serviceType + ",url:" + iconUrl);
            mIsRemove = true;
            return null;
        }
        byte[] iconBytes = mLocalCache.getCachedIcon(serviceType, iconUrl);
        // A zero-length cached array counts as a miss, the same as null.
        if (iconBytes == null || iconBytes.length == 0) {
            mLoadIcons.put(serviceType, iconUrl);
            LogUtil.warn(TAG, " iconBytes is null," +
                    "serviceType:" + serviceType + ",url:" + iconUrl);
            mIsRemove = true;
            return null;
        }
        return iconBytes;
    }

    /**
     * Malformed Base64 is logged and yields null, as does an empty input.
     */
    @Nullable
    public final byte[] transBase64ToByte(String iconBase64) {
        if (TextUtils.isEmpty(iconBase64)) {
            return null;
        }
        byte[] bytes = null;
        try {
            bytes = Base64.decode(iconBase64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "transBase64ToByte decode base64 error");
        }
        return bytes;
    }

    /**
     * A missing source map or a non-Map value gives a new empty map, so callers can call get
     * without null checks. A found map is returned as the same object, not a copy.
     */
    public final Map<String, Object> transToMap(HashMap<String, Object> sourceMap,
                                                String key) {
        if (sourceMap == null) {
            LogUtil.warn(TAG, "extend is null");
            return new HashMap<>();
        }
        Object map = sourceMap.get(key);
        if (!(map instanceof Map)) {
            LogUtil.warn(TAG, key + " in extend type is not map");
            return new HashMap<>();
        }
        return (Map) map;
    }

    /**
     * Returns the immutable empty list when the key is absent or not a List; callers only read
     * from the result.
     */
    public final List transToList(HashMap<String, Object> sourceMap,
                                  String key) {
        if (sourceMap == null) {
            LogUtil.warn(TAG, "extend is null");
            return Collections.emptyList();
        }
        Object list = sourceMap.get(key);
        if (!(list instanceof List)) {
            LogUtil.warn(TAG, key + " in extend type is not list");
            return Collections.emptyList();
        }
        return (List) list;
    }

    /**
     * Any non-String, including null, yields null, which the callers' TextUtils.isEmpty checks
     * treat as empty.
     */
    @Nullable
    public final String transToString(Object str) {
        if (!(str instanceof String)) {
            LogUtil.warn(TAG, str + " obj type not String");
            return null;
        }
        return (String) str;
    }
}
