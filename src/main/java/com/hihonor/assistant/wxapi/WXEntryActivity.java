/*
 * Entry activity for WeChat OpenSDK callbacks. onCreate creates and registers the IWXAPI client,
 * then passes the launch intent to it; the SDK calls back onReq or onResp on this activity as the
 * handler. Each callback forwards the message type, with the intent extras, as a plugin business
 * request ("onWxReq" or "onWxResp") to every installed split module, then finishes and removes the
 * task. onNewIntent swaps in the new intent and repeats the handling, and transition animations
 * are turned off on open and on finish.
 */
package com.hihonor.assistant.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.manager.PluginVersionManager;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    public static final String TAG = "WXEntryActivity";

    /**
     * Assigned in onCreate; handleIntent relies on it being set, and a null client would raise an
     * exception that handleIntent catches by finishing.
     */
    public IWXAPI wxapi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "WXEntryActivity onCreate");
        //禁止显示在遮蔽层之上
        ActivityUtil.setHideOverlayWindows(getWindow());
        // The same app id string is used to create and register the client, so both must stay
        // identical.
        wxapi = WXAPIFactory.createWXAPI(ContextUtils.getContext(),
                "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        //接收微信的事件
        handleIntent();
        // Zero resources suppress the open animation, keeping this short-lived activity invisible
        // in transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in handleIntent and dispatcherEvent read the new intent rather
        // than the launch one.
        setIntent(intent);
        handleIntent();
    }


    public final void handleIntent() {
        try {
            wxapi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            // Any exception from the SDK's parsing ends the activity instead of leaving it open
            // with nothing to show.
            LogUtil.error(TAG, "handleIntent error, finish");
            finishAndRemoveTask();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.info(TAG, "onReq : " + baseReq.getType());
        // The business name tells plugins whether the type came from a request or a response.
        dispatcherEvent(baseReq.getType(), "onWxReq");

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.info(TAG, "onResp: " + baseResp.getType());
        dispatcherEvent(baseResp.getType(), "onWxResp");
    }

    /**
     * 分发
     *
     * @param type 微信消息类型
     * @param businessName 插件业务名
     */
    public final void dispatcherEvent(int type, String businessName) {
        // The finally block finishes the activity even when a plugin query throws, though the
        // exception still propagates; with no installed split modules nothing is sent, and with
        // null extras each module only logs "no data".
        try {
            Arrays.stream(PluginVersionManager.getInstalledSplitName()).forEach(moduleName -> {
                LogUtil.info(TAG, "onReq:" + moduleName);
                if (getIntent() != null && getIntent().getExtras() != null) {
                    PluginRequestParams params = new PluginRequestParams<>();
                    params.setModuleName(moduleName);
                    params.setBusinessName(businessName);
                    Bundle bundle = getIntent().getExtras();
                    // "wxMsgType" is the key under which each plugin receives the SDK message
                    // type.
                    bundle.putInt("wxMsgType", type);
                    params.setExtraParams(bundle);
                    PluginRequestProcessor.getInstance().queryPluginBusiness(params);
                } else {
                    LogUtil.info(TAG, "no data");
                }
            });
        } finally {
            finishAndRemoveTask();
        }
    }

    @Override
    public void finishAndRemoveTask() {
        // Reapplies the no-animation override after finishing, matching the one in onCreate.
        super.finishAndRemoveTask();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean isRejected() {
        // Returns the constant true for this activity, overriding the base class answer.
        return true;
    }
}
