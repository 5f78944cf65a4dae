/*
 * Shows the bind page, where a tap on the bind button starts the account-binding chain and then
 * polls a stored bind state until it succeeds or times out. The polling uses one main-thread
 * Handler and the counter pollingNum. A state of 4 counts as success. After 20 polls the page
 * queries the state once more and waits ten seconds longer, and after that it reports failure.
 * Event-bus messages move the flow along: 1001 and 1002 reset the button, 1000 runs BindCpHandler
 * and leads to a deeplink jump, 1004 restarts the chain and the polling, and any other code closes
 * the task. A silent OAuth started in onCreate fills in the masked account name when it completes.
 */
package com.hihonor.assistant.train.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.business.handler.AccountHandlerManager;
import com.hihonor.assistant.train.business.handler.BindCpHandler;
import com.hihonor.assistant.train.business.handler.BindHandler;
import com.hihonor.assistant.train.business.handler.CloudAccountHandler;
import com.hihonor.assistant.train.business.handler.CpOauthHandler;
import com.hihonor.assistant.train.business.handler.OauthHandler;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.model.DeepLinkInfo;
import com.hihonor.assistant.train.model.TrainMessageEvent;
import com.hihonor.assistant.train.utils.AccountHelper;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainAccountInfoUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方账号登录绑定页面
 *
 */
public class TrainThirdLoginActivity extends BaseFragmentActivity {
    public static final String TAG = "TrainBindActivity";

    public static final int MSG_QUERY_STATE = 1;

    /**
     * The pollingNum value at which the page stops its plain 5-second polling and queries the bind
     * state itself.
     */
    public static final int QUERY_SPIN_THRESHOLD = 20;

    public HwToolbar toolbar;

    public HwButton bindButton;

    /**
     * The last value read from the "train_bind_state" key. Only 4 is treated as success.
     */
    public int bindState;

    /**
     * Counts the polls, starting at 1. Only the timeout branch resets it to 1, so a new click goes
     * on from the current count.
     */
    public int pollingNum = 1;

    public String mClickSource;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. So handleMessage may safely touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_QUERY_STATE) {
                // The state is re-read at each tick before the counter is checked. A success
                // recorded at any time, including by the active query below, is seen on the next
                // tick.
                bindState = TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
                if (bindState == 4) {
                    LogUtil.info(TAG, "bind success");
                    doResult(true);
                    return;
                } else if (pollingNum == QUERY_SPIN_THRESHOLD) {
                    LogUtil.info(TAG, "active to query cp bindState when timeout");
                    TrainAccountInfoUtil.queryBindStatus(true, true, new BrainMessageSender.MsgCallback(){
                        @Override
                        public void onResult(Map<String, Object> map) {
                            LogUtil.info(TAG, "active query call back:  " + map );
                            // The query result is saved only when "state" holds an Integer. The
                            // 10-second tick then reads it from storage, not from this callback.
                            if (map != null && map.get("state") instanceof Integer) {
                                int state = (int) map.get("state");
                                TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", state);
                            }
                        }
                    });
                    pollingNum++;
                    sendEmptyMessageDelayed(MSG_QUERY_STATE, 10000);
                    return;
                } else if (pollingNum > QUERY_SPIN_THRESHOLD) {
                    LogUtil.info(TAG, "query state callback timeout,bind failed");
                    pollingNum = 1;
                    doResult(false);
                    return;
                } else {
                    pollingNum++;
                    sendEmptyMessageDelayed(MSG_QUERY_STATE, 5000);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.info(TAG, "onCreate");
        // Arriving from the first setting page marks the red dot as shown and sends the two entry
        // reports. The flag itself is cleared only by the home button.
        if (TrainMmkvManager.getInstance().decodeBoolean("key_is_from_first_setting_page_jump", false)) {
            TrainMmkvManager.getInstance().encode("key_train_has_show_red_dot", true);
            TrainReportUtil.reportAuthLogin("4", "");
            TrainReportUtil.reportClickBind(3);
        }

        // FLAG_SECURE keeps the window, which can show account details, out of screenshots and
        // screen recording.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Landscape uses activity_train_bind unless the device is a split-capable foldable that is
        // not a flip model. Portrait always uses the property layout.
        if (IaUtils.isLandscape()) {
            if (CommonLibTools.isSupportFold() && CommonLibTools.isDisplaySupportSplit() && !CommonLibTools.isHonorFlipDevice()) {
                setContentView(R.layout.activity_train_bind_property);
            } else {
                setContentView(R.layout.activity_train_bind);
            }
        } else {
            setContentView(R.layout.activity_train_bind_property);
        }

        // initView must run first, because initData sets the toolbar that initView looks up.
        initView();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusInstance.getInstance().register(this);
        }
        // 静默授权成功后显示脱敏的账号名
        AccountHelper.silentOauth(new CloudAccountHandler() {
            @Override
            public void onLogin(CloudAccount[] cloudAccounts, int leftTimes) {
                super.onLogin(cloudAccounts, leftTimes);
                if (mAccountInfo != null) {
                    runOnUiThread(() -> {
                        ((HwTextView) TrainThirdLoginActivity.this.findViewById(R.id.phoneTV))
                                .setText(TrainUtil.maskHeard(mAccountInfo.getAccountName()));
                    });
                } else {
                    LogUtil.info(TAG, "accountsInfo is null ");
                }
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.hwToolBar);
        initLoadingRl();
    }

    /**
     * Makes the toolbar the action bar so the home arrow reaches onOptionsItemSelected. It also
     * reads "clickSource" from the intent and falls back to "setting" when that is empty.
     */
    private void initData() {
        toolbar.setTitle(getString(R.string.train_title));
        setActionBar(toolbar);
        ActionBar bar = getActionBar();
        if (bar != null) {
            LogUtil.info(TAG, "set actionBar");
            bar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.info(TAG, "intent is null");
            return;
        }
        mClickSource = intent.getStringExtra("clickSource");
        if (TextUtils.isEmpty(mClickSource)) {
            mClickSource = "setting";
        }
        LogUtil.info(TAG, "mClickSource : %s", mClickSource);
    }

    /**
     * Offline, the tap only shows a toast and resets the button. Online, it reports, shows the
     * waiting state, starts the chain and restarts polling 5 s later.
     */
    private void initLoadingRl() {
        bindButton = findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(v -> {
            // 当网络不良好时，提示用户切换网络
            if (!NetworkUtil.isConnectNetwork()) {
                LogUtil.warn(TAG, "network not connective when click");
                // 无网络，短提示开启网络
                ToastUtils.show(ContextUtils.getContext(), R.string.no_network_available);
                bindButton.setWaitingEnable(false, getString(R.string.bind_async_later));
                return;
            }
            TrainReportUtil.reportJumpToBind(mClickSource);
            TrainReportUtil.reportAuthLogin("1", "");
            bindButton.setWaitingEnable(true, getString(R.string.cancel_bind));
            AccountHandlerManager.initRoot(new CpOauthHandler(true, true))
                    .addNextHandler(new OauthHandler(false))
                    .addNextHandler(new BindHandler());
            AccountHandlerManager.start();
            // Removing pending ticks first means repeated taps keep a single polling loop instead
            // of several running side by side.
            handler.removeMessages(MSG_QUERY_STATE);
            handler.sendEmptyMessageDelayed(MSG_QUERY_STATE, 5000);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(TrainMessageEvent event) {
        LogUtil.info(TAG, "handle message event, what = %s", event.getWhat());
        switch (event.getWhat()) {
            case 1001:
            case 1002:
                bindButton.setWaitingEnable(false, getString(R.string.bind_async_later));
                break;
            case 1000:
                handlerBindSuccess(event);
                break;
            case 1004:
                // Code 1004 rebuilds and restarts the same three-handler chain and resets the poll
                // timer, as a button tap does.
                AccountHandlerManager.initRoot(new CpOauthHandler(true, true))
                        .addNextHandler(new OauthHandler(false))
                        .addNextHandler(new BindHandler());
                AccountHandlerManager.start();
                handler.removeMessages(MSG_QUERY_STATE);
                handler.sendEmptyMessageDelayed(MSG_QUERY_STATE, 5000);
                break;
            default:
                // Any code other than 1000, 1001, 1002 and 1004 closes the page and its task.
                finishAndRemoveTask();
                break;
        }
    }

    /**
     * The event payload is cast without a check to a map with "phone", "cpAccount" and
     * "yoyoAccount". A null map is only logged. The masked phone is shown before BindCpHandler
     * becomes the new chain root.
     */
    public final void handlerBindSuccess(TrainMessageEvent event) {
        Map<String, Object> map = (Map<String, Object>) event.getObj();
        if (map != null) {
            HwTextView phoneTV = findViewById(R.id.phoneTV);
            phoneTV.setText(TrainUtil.maskHeard((String) map.get("phone")));
            AccountHandlerManager.initRoot(new BindCpHandler(new BrainMessageSender.MsgCallback() { @Override public void onResult(Map<String, Object> resultMap) {
                // An empty or null result means the CP check failed: a toast is shown and the
                // button leaves its waiting state.
                if (resultMap == null || resultMap.isEmpty()) {
                    LogUtil.info(TAG, "handlerBindSuccess map is null");
                    ToastUtils.show(ContextUtils.getContext(), R.string.train_check_state_cp_fail);
                    bindButton.setWaitingEnable(false, getString(R.string.bind_async_later));
                    return;
                }
                LogUtil.info(TAG, "handlerBindSuccess BindCpHandler map:%s", TrainUtil.maskOpenId(resultMap.toString()));
                handlerCallback(resultMap, "");
            }}));
            String cpAccountStr = (String) map.get("cpAccount");
            String yoyoAccountStr = (String) map.get("yoyoAccount");
            // An account string that fails to parse is passed to start as null.
            AccountHandlerManager.start(JsonUtil.jsonToBean(cpAccountStr, CloudAccount.class).orElse(null),
                    JsonUtil.jsonToBean(yoyoAccountStr, CloudAccount.class).orElse(null));
        } else {
            LogUtil.info(TAG, "map is null");
        }
    }

    /**
     * Handles only a String under "data" that parses into DeepLinkInfo. On a non-zero code it
     * reports and then resets the button on the UI thread, because this callback may arrive on
     * another thread.
     */
    private void handlerCallback(Map<String, Object> map, String type) {
        LogUtil.info(TAG, "brain bind callback");
        Object data = map.get("data");
        if (data instanceof String) {
            LogUtil.info(TAG, TrainUtil.maskOpenId(data.toString()));
            Optional.of((String) data)
                    .flatMap(dataString -> JsonUtil.jsonToBean(dataString, DeepLinkInfo.class))
                    .ifPresent(deepLinkInfo -> {
                        if (TextUtils.equals(deepLinkInfo.getCode(), "0")) {
                            handleGetDeepLinkSuc(deepLinkInfo.getDeeplink(), type);
                        } else {
                            LogUtil.info(TAG, "get deeplink fail, not need event");
                            TrainReportUtil.reportAuthLogin("", "3");
                            runOnUiThread(() -> {
                                ToastUtils.show(ContextUtils.getContext(), R.string.train_check_state_cp_fail);
                                bindButton.setWaitingEnable(false, getString(R.string.bind_async_later));
                            });
                        }
                    });
        }
    }

    /**
     * Returns early when the deeplink or its sdk part is null. Otherwise the four sdk fields are
     * rebuilt into a JumpAppInfo.Sdk through a JsonObject, with minVersion written as a number
     * through Integer.valueOf.
     */
    private void handleGetDeepLinkSuc(DeepLinkInfo.Deeplink deeplink, String type) {
        if (deeplink == null || deeplink.getSdk() == null) {
            LogUtil.info(TAG, "deeplink is null ");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appName", deeplink.getSdk().getAppName());
        jsonObject.addProperty("pkgName", deeplink.getSdk().getPkgName());
        jsonObject.addProperty("minVersion", Integer.valueOf(deeplink.getSdk().getMinVersion()));
        jsonObject.addProperty("parameters", deeplink.getSdk().getParameters());
        Optional<JumpAppInfo.Sdk> jumpAppInfoOptional = JsonUtil.jsonToBean(jsonObject, JumpAppInfo.Sdk.class);
        if (jumpAppInfoOptional.isPresent()) {
            JumpAppInfo.Sdk sdk = jumpAppInfoOptional.get();
            LogUtil.info(TAG, "sdk appName=" + sdk.getAppName()
                    + " pkgName=" + sdk.getPkgName()
                    + " minVersion=" + sdk.getMinVersion()
                    + " Parameters=" + TrainUtil.maskOpenId(sdk.getParameters()));
            // The button is reset before the jump. If a fixed package is missing, the main-process
            // dialog opens instead. The success report after this block does not wait for the
            // posted task.
            runOnUiThread(() -> {
                bindButton.setWaitingEnable(false, getString(R.string.bind_async_later));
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

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dropping every pending message stops the polling loop, so no tick touches the button or
     * finishes the task after destruction.
     */
    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(TAG, "unregister EventBus");
            EventBusInstance.getInstance().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (TrainMmkvManager.getInstance().decodeBoolean("key_is_from_first_setting_page_jump", false)) {
                    TrainMmkvManager.getInstance().encode("key_is_from_first_setting_page_jump", false);
                    Intent trainIntent = new Intent(TrainThirdLoginActivity.this, TrainSwitchSettingActivity.class);
                    startActivity(trainIntent);
                }
                finishAndRemoveTask();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Success shows a toast and closes the page and its task. Failure shows a toast and re-enables
     * the button so the user can try again.
     */
    public final void doResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show(ContextUtils.getContext(), getString(R.string.train_bind_account_success));
            bindButton.setWaitingEnable(false, getString(R.string.bind_async_later));
            finishAndRemoveTask();
        } else {
            ToastUtils.show(ContextUtils.getContext(), R.string.train_bind_account_failed);
            bindButton.setWaitingEnable(false, getString(R.string.bind_async_later));
        }
    }
}
