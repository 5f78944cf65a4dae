/*
 * Runs as a transparent page that starts the account-binding chain and finishes itself at once, so
 * the user never sees it. onCreate first checks the "yoyo_train" switch and a repeat-launch guard,
 * then registers the page on the event bus and calls beginBindProcess. The page stays subscribed
 * after it finishes, so a later event with code 1000 still reaches messageEvent. messageEvent
 * installs a BindCpHandler chain, and that handler's callback goes through handlerCallback and
 * handleGetDeepLinkSuc. Those two methods parse the returned deeplink and either open the target
 * app through its SDK or show a dialog when a fixed package is not installed.
 */
package com.hihonor.assistant.train.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.business.handler.AccountHandlerManager;
import com.hihonor.assistant.train.business.handler.BindCpHandler;
import com.hihonor.assistant.train.business.handler.BindHandler;
import com.hihonor.assistant.train.business.handler.CpOauthHandler;
import com.hihonor.assistant.train.business.handler.OauthHandler;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.model.DeepLinkInfo;
import com.hihonor.assistant.train.model.TrainMessageEvent;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.cloudservice.common.internal.CloudAccount;

import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 引导绑定页面：启动后立即关闭并开始账号绑定流程
 *
 */
public class TrainGuideBindActivity extends BaseFragmentActivity {
    public static final String TAG = "TrainGuideBindActivity";

    /**
     * One shared guard instance, taken in the instance initializer below, that onCreate asks
     * whether this launch repeats a recent one.
     */
    public final QuickClickPrevention mQuickClickPrevention;

    {
        mQuickClickPrevention = QuickClickPrevention.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        // With the switch off, the page closes before registering or starting anything.
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_train")) {
            finish();
            return;
        }
        // 防抖处理
        if (mQuickClickPrevention.preventShake()) {
            finish();
            return;
        }
        // Skips registration when the subscriber is already known to the default bus, so a second
        // onCreate does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusInstance.getInstance().register(this);
        }
        // finish() only requests closing, so beginBindProcess still runs on the next line. Because
        // the subscription is kept, results posted later still arrive in messageEvent.
        this.finish();
        beginBindProcess();
    }

    /**
     * initRoot is called before every start, so start() runs the chain built here:
     * CpOauthHandler(true, true), then OauthHandler(false), then BindHandler.
     */
    public final void beginBindProcess() {
        AccountHandlerManager.initRoot(new CpOauthHandler(true, true))
                .addNextHandler(new OauthHandler(false))
                .addNextHandler(new BindHandler());
        AccountHandlerManager.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(TrainMessageEvent event) {
        LogUtil.info(TAG, "handle message event, what = %s", event.getWhat());
        switch (event.getWhat()) {
            case 1000:
                // 通知绑定CP
                Map<String, Object> map = (Map<String, Object>) event.getObj();
                // The payload is cast without a check to a map that carries the JSON strings
                // "cpAccount" and "yoyoAccount". The new single-handler root drops a null or empty
                // result and passes anything else to handlerCallback with an empty type.
                AccountHandlerManager.initRoot(new BindCpHandler(new BrainMessageSender.MsgCallback() { @Override public void onResult(Map<String, Object> resultMap) {
                    LogUtil.info(TAG, "authService stopSelf:%s", resultMap);
                    if (resultMap == null || resultMap.isEmpty()) {
                        return;
                    }
                    handlerCallback(resultMap, "");
                }}));
                String cpAccountStr = (String) map.get("cpAccount");
                String yoyoAccountStr = (String) map.get("yoyoAccount");
                // Each account string is parsed into a CloudAccount. A string that fails to parse
                // is passed on as null.
                AccountHandlerManager.start(JsonUtil.jsonToBean(cpAccountStr, CloudAccount.class).orElse(null),
                        JsonUtil.jsonToBean(yoyoAccountStr, CloudAccount.class).orElse(null));
                break;
            default:
        }
    }

    /**
     * Only a String under "data" is handled; any other type, or JSON that does not parse into
     * DeepLinkInfo, ends silently. Code "0" leads to the jump. Any other code is logged and
     * reported through reportAuthLogin("", "3").
     */
    public final void handlerCallback(Map<String, Object> map, String type) {
        LogUtil.info(TAG, "brain bind callback");
        Object data = map.get("data");
        if (data instanceof String) {
            LogUtil.info(TAG, data.toString());
            Optional.of((String) data)
                    .flatMap(dataString -> JsonUtil.jsonToBean(dataString, DeepLinkInfo.class))
                    .ifPresent(deepLinkInfo -> {
                        if (TextUtils.equals(deepLinkInfo.getCode(), "0")) {
                            handleGetDeepLinkSuc(deepLinkInfo.getDeeplink(), type);
                        } else {
                            LogUtil.info(TAG, "get deeplink fail, not need event");
                            TrainReportUtil.reportAuthLogin("", "3");
                        }
                    });
        }
    }

    /**
     * Returns early if the deeplink or its sdk part is null. Otherwise it copies appName, pkgName,
     * minVersion and parameters into a JsonObject and converts that into a JumpAppInfo.Sdk.
     */
    public final void handleGetDeepLinkSuc(DeepLinkInfo.Deeplink deeplink, String type) {
        if (deeplink == null || deeplink.getSdk() == null) {
            LogUtil.info(TAG, "deeplink is null ");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appName", deeplink.getSdk().getAppName());
        jsonObject.addProperty("pkgName", deeplink.getSdk().getPkgName());
        // minVersion is written through Integer.valueOf, so it lands in the JSON as a number.
        jsonObject.addProperty("minVersion", Integer.valueOf(deeplink.getSdk().getMinVersion()));
        jsonObject.addProperty("parameters", deeplink.getSdk().getParameters());
        Optional<JumpAppInfo.Sdk> jumpAppInfoOptional = JsonUtil.jsonToBean(jsonObject, JumpAppInfo.Sdk.class);
        if (jumpAppInfoOptional.isPresent()) {
            JumpAppInfo.Sdk sdk = jumpAppInfoOptional.get();
            LogUtil.info(TAG, "sdk appName=" + sdk.getAppName()
                    + " pkgName=" + sdk.getPkgName()
                    + " minVersion=" + sdk.getMinVersion()
                    + " Parameters=" + sdk.getParameters());
            // The install check and the jump are posted to the UI thread. The success report on
            // the next statement runs at once and does not wait for the jump.
            runOnUiThread(() -> {
                boolean install = CommonLibTools.isInstallApp("com.tencent.mm", 0L);
                if (install) {
                    AppJumpUtil.jumpAppBySdk(sdk);
                } else {
                    TrainJumpUtils.showMainProcessDialog();
                }
            });
            //上报成功拉起成功事件
            TrainReportUtil.reportAuthLogin("3", "");
        } else {
            LogUtil.info(TAG, "JumpAppInfo sdk is not present");
        }
    }

    /**
     * Always answers true to the base class.
     */
    @Override
    public boolean isRejected() {
        return true;
    }
}
