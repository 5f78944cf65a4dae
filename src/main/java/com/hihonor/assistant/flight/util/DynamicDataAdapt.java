/*
 * Converts the flight SDK's capsule model into the platform CapsuleData used for dynamic cards,
 * copying the status bar template, icon, brand colour, status bar business name and AOD
 * illustration and background. The two content RemoteViews are set by reflection on the
 * CapsuleData class looked up by name at runtime, so on a platform without those setters the other
 * fields are still filled. Each reflection failure is logged and swallowed, which leaves the
 * CapsuleData without content views instead of throwing.
 */
package com.hihonor.assistant.flight.util;

import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.android.app.CapsuleData;
import com.norsabex.flightsdk.view.adapt.dynamic.AdaptCapsuleData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 动态卡数据适配
 */
public class DynamicDataAdapt {
    public static final String TAG = "DynamicDataAdapt";

    /**
     * 将AdaptCapsuleData转为CapsuleData用于setDynamicData
     *
     * @param adaptCapsuleData AdaptCapsuleData
     * @return 转换之后的CapsuleData
     */
    @Nullable
    public static CapsuleData transAdapt2CapsuleData(AdaptCapsuleData adaptCapsuleData) {
        LogUtil.info(TAG, "transAdapt2CapsuleData");
        // A null input gives null, matching the @Nullable return.
        if (adaptCapsuleData == null) {
            LogUtil.info(TAG, "adaptCapsuleData iu null");
            return null;
        }
        CapsuleData capsuleData = new CapsuleData();
        // 动态胶囊通用属性
        capsuleData.setStatusBarTemplate(adaptCapsuleData.getStatusBarTemplate());
        // Icons and AOD images come as pairs whose first and second halves become the two setter
        // arguments.
        capsuleData.setIcon(adaptCapsuleData.getIcon().first, adaptCapsuleData.getIcon().second);
        capsuleData.setBrandColor(adaptCapsuleData.getBrandColor());
        // 状态栏显示数据
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(adaptCapsuleData.getExtraData().getStatusBarData().getBusinessName());
        extraData.setStatusBarData(statusBarData);
        // 息屏aod展示数据
        CapsuleData.AodData aodData = new CapsuleData.AodData();
        aodData.setIllustration(adaptCapsuleData.getExtraData().getAodData().getIllustration().first,
                adaptCapsuleData.getExtraData().getAodData().getIllustration().second);
        aodData.setBackground(adaptCapsuleData.getExtraData().getAodData().getBackground().first,
                adaptCapsuleData.getExtraData().getAodData().getBackground().second);
        extraData.setAodData(aodData);
        capsuleData.setExtraData(extraData);
        // 动态卡通知栏和展开卡片页展示
        setRemoteViews(adaptCapsuleData, capsuleData);
        return capsuleData;
    }

    /**
     * Looks up both setters by exact name with a single RemoteViews parameter; if the first lookup
     * or call fails, the second is never attempted.
     */
    public static void setRemoteViews(AdaptCapsuleData adaptCapsuleData, CapsuleData capsuleData) {
        try {
            Class<?> c = Class.forName("com.hihonor.android.app.CapsuleData");
            // 设置通知栏卡片数据
            Method setMainContentRemoteViews = c.getMethod("setMainContentRemoteViews", RemoteViews.class);
            setMainContentRemoteViews.invoke(capsuleData, adaptCapsuleData.getMainContentRemoteViews());
            // 设置详情页卡片数据
            Method setSubContentRemoteViews = c.getMethod("setSubContentRemoteViews", RemoteViews.class);
            setSubContentRemoteViews.invoke(capsuleData, adaptCapsuleData.getSubContentRemoteViews());
            LogUtil.info(TAG, "set ContentRemoteViews already");
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LogUtil.error(TAG, "ClassNotFound | NoSuchMethod: " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "IllegalAccess: " + e.getMessage());
        } catch (InvocationTargetException e) {
            // An exception thrown inside the setter arrives wrapped here, and only its message is
            // logged.
            LogUtil.error(TAG, "InvocationTargetException: " + e.getMessage());
        }
    }

    /**
     * 动态卡仅设置mainRemoteViews数据
     *
     * @param remoteViews 要显示的remoteViews
     * @param capsuleData 动态卡数据体
     */
    public static void setMainRemoteViews(RemoteViews remoteViews, CapsuleData capsuleData) {
        // A null remoteViews returns before any reflection, leaving the main content already in
        // capsuleData unchanged.
        if (remoteViews == null) {
            LogUtil.info(TAG, "setMainRemoteViews remoteViews null");
            return;
        }
        try {
            // Same lookup as setRemoteViews, but only the main content is set and the sub content
            // is left as it was.
            Class<?> c = Class.forName("com.hihonor.android.app.CapsuleData");
            Method setMainContentRemoteViews = c.getMethod("setMainContentRemoteViews", RemoteViews.class);
            setMainContentRemoteViews.invoke(capsuleData, remoteViews);
            LogUtil.info(TAG, "set setMainRemoteViews already");
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LogUtil.error(TAG, "ClassNotFound | NoSuchMethod: " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "IllegalAccess: " + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "InvocationTargetException: " + e.getMessage());
        }
    }
}
