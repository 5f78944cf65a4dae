/*
 * Plugin object that the plugin host uses to pass brain data in and to query named business
 * functions. The constructor wires up a NetDiskService backed by the shared BrainDataCacheManager,
 * creates an event reporter and initialises the NetDiskManager singleton with the application
 * context, so construction must happen before any other call. Incoming brain data goes straight to
 * the service, while queryBusiness switches on the request's business name.
 */
package com.hihonor.assistant.magictext;

import android.text.TextUtils;

import com.hihonor.assistant.copypush.setting.CopyPushBusinessHelper;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.magictext.business.NetDiskService;
import com.hihonor.assistant.magictext.imp.NetDiskServiceProviderImp;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.reporter.NetDiskEventReporter;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;
import java.util.Optional;

/**
 * NetdiskPlugin
 */
public class NetDiskPlugin implements YoYoPlugin {
    private static final String TAG = "NetDiskPlugin";

    private NetDiskService netDiskService;

    private NetDiskEventReporter eventReporter;

    /**
     * onCreate
     */
    public NetDiskPlugin() {
        LogUtil.debug(TAG, "onCreate()");
        // The service reads from the process-wide cache singleton rather than holding its own copy
        // of brain data.
        netDiskService = new NetDiskService(BrainDataCacheManager.getInstance());
        eventReporter = new NetDiskEventReporter();
        // NetDiskManager is a singleton, so every NetDiskPlugin constructed re-runs this init on
        // the same instance.
        NetDiskManager.getInstance().init(ContextUtils.getContext());
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> dataList) {
        netDiskService.handleBrainData(dataList);
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> request) {
        // TextUtils.isEmpty also covers a null name, which would otherwise throw a
        // NullPointerException in the string switch below.
        if (TextUtils.isEmpty(request.getBusinessName())) {
            LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + request.getBusinessName());
        switch (request.getBusinessName()) {
            case "fetchNetDiskServiceProvider":
                // The cast is unchecked, so the caller's type parameter must be compatible with
                // NetDiskServiceProviderImp; a fresh provider is created on every such request.
                return Optional.ofNullable((T) new NetDiskServiceProviderImp());
            case "settingStateRecover":
                // This case only triggers the switch-state sync and then falls through to return
                // an empty Optional, like any unknown name.
                CopyPushBusinessHelper.syncSwitchState();
                break;
            default:
                break;
        }
        return Optional.empty();
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        return Optional.ofNullable(eventReporter);
    }

}
