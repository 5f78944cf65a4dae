/*
 * Builds the scan shortcut widget for the recommendation list. A widget already held in mServices
 * only has its properties copied. A new widget reuses icon bytes already in mResult for its
 * service id; otherwise it loads a bundled drawable chosen by package through the local cache.
 * Widgets with an unknown package or no icon bytes are marked for removal. Successful widgets get
 * a fixed display name from resources and are recorded in mResult and mServices.
 */
package com.hihonor.assistant.recommend.business.widgetservices.serviceimpl;

import androidx.annotation.NonNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;
import com.hihonor.assistant.recommend.business.widgetservices.AbsShortcutService;
import com.hihonor.assistant.recommend.model.JumpInfo;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

public class ScanServiceImpl extends AbsShortcutService {
    public static final String TAG = "ScanServiceImpl";

    @Override
    public WidgetInfo getServiceInfo(WidgetInfo widgetInfo) {
        // Inherited check; it may also reflect mIsRemove set by an earlier call.
        boolean needRemove = isNeedRemove(widgetInfo);
        LogUtil.info(TAG, " scan state:" + mSwitchStatue + " needRemove:" + needRemove);
        if (needRemove) {
            return widgetInfo;
        }
        String serviceId = widgetInfo.getServiceId();
        WidgetInfo oldWidget = mServices.get(serviceId);
        if (oldWidget != null) {
            copyProperties(widgetInfo);
            LogUtil.info(TAG, "copyProperties serviceId:" + widgetInfo.getServiceId());
            return widgetInfo;
        }
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        widgetInfo.setWidgetPackage(getWidgetPackageName(
                JsonUtil.jsonToBean(widgetInfo.getJumpInfo(), JumpInfo.class)));
        // This package is dropped when mSdkVersion is below 2; other packages continue.
        if ("com.tencent.mm".equals(widgetInfo.getWidgetPackage()) && mSdkVersion < 2) {
            mIsRemove = true;
            return widgetInfo;
        }
        // Bytes already stored in mResult for this service id are reused, and the drawable lookup
        // is skipped.
        byte[] scanBytes = mResult.getByteArray(serviceId);
        if (scanBytes == null || scanBytes.length == 0) {
            String packageName = widgetInfo.getWidgetPackage();
            int resId = getScanIconResId(packageName);
            // An unknown package gives -1 and removes the widget before any cache access.
            if (resId == -1) {
                LogUtil.info(TAG, "not find res pkg:" + packageName);
                mIsRemove = true;
                return widgetInfo;
            }
            // 以服务类型和包名为缓存键获取本地图标
            scanBytes = mLocalCache.getIconBytesByKey(mContext.getResources(),
                    serviceInfo.getServiceType() + "_" + packageName, resId);
        }
        // The cache lookup can still return nothing, which removes the widget.
        if (scanBytes == null || scanBytes.length == 0) {
            LogUtil.info(TAG, "scanBytes is null");
            mIsRemove = true;
            return widgetInfo;
        }
        // The bytes are written back under the same service id, so reused bytes are stored again
        // unchanged.
        mResult.putByteArray(serviceId, scanBytes);
        widgetInfo.setRemoveReasons(mRemoveReasons);
        // The display name always comes from a string resource, not from serviceInfo.
        widgetInfo.setAppName(mContext.getString(R.string.scan_watch_name));
        mServices.put(serviceId, widgetInfo);

        return widgetInfo;
    }

    @Override
    @NonNull
    public String getSwitchKey() {
        return "recommend_scan";
    }

    /**
     * Retail mode returns the same drawable whatever the package; otherwise three known packages
     * map to drawables and any other yields -1.
     */
    public final int getScanIconResId(String packageName) {
        if (RomUtil.isRetailMode()) {
            return R.drawable.scanner_wx;
        }
        switch (packageName) {
            case "com.eg.android.AlipayGphone":
                return R.drawable.scanner_alipay;
            case "com.tencent.mm":
                return R.drawable.scanner_wx;
            case "com.unionpay":
                return R.drawable.scanner_unionpay;
            default:
                return -1;
        }
    }
}
