/*
 * Builds the health-code shortcut widget for the recommendation list. A widget already held in
 * mServices only has its properties copied. A 1x1 widget is dropped unless the caller is the
 * launcher package. Icons for 1x1 widgets come from a bundled drawable chosen by package, and
 * other sizes come from the icon cache keyed by URL, with the URL queued for loading when it is
 * missing. Widgets that pass are recorded in mResult and mServices under their service id.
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

public class HealthCodeServiceImpl extends AbsShortcutService {
    public static final String TAG = "HealthCodeServiceImpl";

    @Override
    public WidgetInfo getServiceInfo(WidgetInfo widgetInfo) {
        // Inherited check; it may also reflect mIsRemove set by an earlier call.
        boolean needRemove = isNeedRemove(widgetInfo);
        LogUtil.info(TAG, " healthCode:" + mSwitchStatue + " needRemove:" + needRemove);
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
        // 判断卡片size 是否可以添加
        int size = widgetInfo.getWidgetSize();
        // For example, a size of 11 marks the widget as 1x1; any other value takes the cached-URL
        // icon path.
        boolean is1x1 = size == 11;
        // mCallingPackage is compared with the launcher package; any other caller, or a null
        // caller, removes a 1x1 widget.
        if (!"com.hihonor.android.launcher".equals(mCallingPackage) && is1x1) {
            // 1*1只能在桌面
            mIsRemove = true;
            LogUtil.info(TAG, " remove 1*1 health code. " + mCallingPackage);
            return widgetInfo;
        }
        widgetInfo.setWidgetPackage(getWidgetPackageName(
                JsonUtil.jsonToBean(widgetInfo.getJumpInfo(), JumpInfo.class)));
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        String serviceType = serviceInfo.getServiceType();
        byte[] iconBytes;
        if (is1x1) {
            String packageName = widgetInfo.getWidgetPackage();
            // 以服务类型和包名为缓存键获取本地图标
            int resIcon = getHealthIconResId(packageName);
            // The cache key joins the service type and package with "_", so each wallet app gets
            // its own cached icon.
            iconBytes =
                    mLocalCache.getIconBytesByKey(mContext.getResources(), serviceType
                            + "_" + packageName, resIcon);
        } else {
            iconBytes = mLocalCache.getCachedIcon(serviceType, widgetInfo.getIconUrl());
        }
        if (iconBytes == null || iconBytes.length == 0) {
            // Only non-1x1 icons can be fetched by URL; a missing 1x1 icon just removes the
            // widget.
            if (!is1x1) {
                LogUtil.info(TAG, " need load by url." + serviceType);
                mLoadIcons.put(serviceType, widgetInfo.getIconUrl());
            }
            LogUtil.warn(TAG, "iconBytes is null remove data. " + serviceType);
            mIsRemove = true;
            return widgetInfo;
        }
        // Icon bytes are stored under the service id, the same key used for mServices.
        mResult.putByteArray(serviceId, iconBytes);
        widgetInfo.setAppName(serviceInfo.getServiceName());
        widgetInfo.setRemoveReasons(mRemoveReasons);
        mServices.put(serviceId, widgetInfo);

        return widgetInfo;
    }

    @Override
    @NonNull
    public String getSwitchKey() {
        return "recommend_health_code";
    }

    /**
     * Maps three known packages to bundled drawables; any other package yields -1, which is passed
     * unchanged to getIconBytesByKey.
     */
    public final int getHealthIconResId(String packageName) {
        switch (packageName) {
            case "com.eg.android.AlipayGphone":
                return R.drawable.share_card_alipay;
            case "com.tencent.mm":
                return R.drawable.share_card_weixin;
            case "com.unionpay":
                return R.drawable.share_card_up_pay;
            default:
                return -1;
        }
    }
}
