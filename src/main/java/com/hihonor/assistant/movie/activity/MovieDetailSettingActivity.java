/*
 * Drives the settings screen for the movie business switches. It builds the row list (main switch,
 * account bind row, switch rows, footer), checks the ability switch and overlay or Bluetooth
 * permissions when a switch is toggled, and keeps the account row's summary and loading indicator
 * in step with the bind status. That status arrives from several sources: brain requests, the
 * account handler chain, a content observer relayed through SwitchSettingHandler, the MMKV cache
 * read on resume, and EventBus messages. These paths share mBindStatus, currentStatus, mIsLogin
 * and isBinding. onCreate registers the EventBus subscriber and the observer, and onDestroy
 * removes both.
 */
package com.hihonor.assistant.movie.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.movie.business.account.MovieGetAccountHandler;
import com.hihonor.assistant.movie.business.account.base.AccountHandlerManager;
import com.hihonor.assistant.movie.business.account.base.AccountHelper;
import com.hihonor.assistant.movie.business.account.base.OauthHandler;
import com.hihonor.assistant.movie.business.setting.MovieBusinessHelper;
import com.hihonor.assistant.movie.business.setting.MovieListTypeItem;
import com.hihonor.assistant.movie.business.setting.TwoLineImgDelegate;
import com.hihonor.assistant.movie.contentprovider.BindStatusObserver;
import com.hihonor.assistant.movie.contentprovider.MovieContentProvider;
import com.hihonor.assistant.movie.event.MovieMessageEvent;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.support.MovieBindStatusUtil;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.movie.support.MovieSendToBrainManager;
import com.hihonor.assistant.movie.view.MovieAppSupportDialog;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.phone.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电影业务开关详情界面
 *
 */
public class MovieDetailSettingActivity extends ChannelSwitchSettingActivity {
    // 猫眼条目位置
    public static final int CP_MAO_YAN_LAND_POS = 1;

    /**
     * Adapter position redrawn for the account row when not in landscape, and the position
     * reported on a bind click.
     */
    public static final int CP_MAO_YAN_POS = 2;

    /**
     * Request code given to the overlay permission dialog; onActivityResult matches it to continue
     * with the Bluetooth request.
     */
    public static final int CODE_PERMISSION_OVERLAY = 9001;

    /**
     * Request code for the BLUETOOTH_CONNECT runtime permission; only this code is handled in
     * onRequestPermissionsResult.
     */
    public static final int CODE_PERMISSION_BLUETOOTH = 9002;

    /**
     * Follow-up request code handed to onBluetoothConnectPermissionResult; when its result comes
     * back to onActivityResult, checkBluetoothConnectAndSendBroadcast runs.
     */
    public static final int CODE_REQUEST_PERMISSION_BLUETOOTH = 9003;

    public static final String TAG = "MovieDetailSettingActivity";

    /**
     * Tag of the support-app row; handlerClickBind compares it to the clicked view's tag ignoring
     * case.
     */
    public static final String SUPPORT_APP = "support_app";

    /**
     * Failure limit for requestBindStatus: retries continue while the count is at most 3, so the
     * first failure plus three retries means four attempts before the toast.
     */
    public static final int GET_BIND_STATUS_FAIL_MAX = 3;

    /**
     * Key and tag of the account row, matched against the clicked view's tag to open the bind or
     * unbind flow.
     */
    public static final String KEY_JUMP_BIND_OR_UNBIND = "KEY_JUMP_BIND_OR_UNBIND";

    public static final int TIPS_TIMES = 2;

    /**
     * Tag put on the throwaway switch passed to showAbilityDialog when the account row is tapped
     * with the ability switch off.
     */
    public static final String MOVIE_BIND_VIEW_TAG = "movieBind";

    public static final String KEY_DATA = "data";

    /**
     * Maximum width handed to the tips bubble's setMaxWidth.
     */
    public static final int MAX_POP_WIDTH = 960;

    /**
     * Delay in milliseconds before the Bluetooth permission is requested after returning from the
     * overlay permission screen.
     */
    public static final long DELAY_TIME_SHOW_BLUE_PERMISSION = 300L;

    /**
     * Either "bind" or "unbind"; handlerClickBind uses it to choose between the unbind screen and
     * the authorization service.
     */
    public String mBindStatus = "unbind";

    /**
     * Result of the most recent login callback that has already run; onResume uses it to choose
     * between the cached status and the logged-out summary.
     */
    public boolean mIsLogin;

    /**
     * Last bind status applied to the row; 0 means not yet known, and 2 is shown as bound.
     * Incoming statuses equal to it are skipped, so resetting it to 0 forces the next nonzero
     * result to refresh.
     */
    public int currentStatus;

    /**
     * Set only while the overlay dialog is shown for the yoyo_movie switch, so the Bluetooth
     * request still follows the overlay flow; every permission check clears it first.
     */
    public boolean mIsNeedCheckBluetoothPermission = false;

    /**
     * The account row; its summary and loading flag are mutated in place and then redrawn by
     * refreshBindOrUnbindItem.
     */
    public MovieListTypeItem mJumpBindOrUnbind;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public BindStatusObserver bindStatusObserver;

    /**
     * True after the user is sent off to authorize; while it stays true, every onResume re-runs
     * the unknown-status flow. Only event 1011 clears it.
     */
    public boolean isBinding;

    /**
     * Consecutive failed bind-status replies; reset to 0 when an Integer status arrives.
     */
    public int getBindStatusFailCount;

    public SwitchSettingHandler switchSettingHandler;

    /**
     * Tips bubble kept here so touches can be blocked while it shows and it can be dismissed in
     * onDestroy.
     */
    public HnBubblePop hnBubblePop;

    /**
     * Registers the EventBus subscriber and the bind-status content observer; both depend on
     * onDestroy to undo them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only when not already registered, matching the same check used for
        // unregistering in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "register EventBus");
            }
            EventBusInstance.getInstance().register(this);
        }

        // 注册观察者，监听绑定状态变化
        switchSettingHandler = new SwitchSettingHandler(this);
        // Change notifications reach the handler, whose handleMessage acts only on message 9010 by
        // rereading the cached bind status.
        bindStatusObserver = new BindStatusObserver(switchSettingHandler);
        // Passing true also delivers changes made on descendant URIs of the provider URI.
        getContentResolver().registerContentObserver(MovieContentProvider.getUri(), true, bindStatusObserver);
    }

    /**
     * createBusinessSwitch must run before getDetailBusinessSwitch is read. Index 0 of the list
     * then holds the main switch, which both adapter builders place first.
     */
    @Override
    public void initSwitchData() {
        // 创建开关对象
        MovieBusinessHelper.createBusinessSwitch();
        // 将详情开关对象添加到现在的集合中
        mAllSwitchList.addAll(MovieBusinessHelper.getDetailBusinessSwitch());
    }

    /**
     * Rows are added in this order: main switch, account row, separator, the remaining switches,
     * footer. The account row must exist before the status requests at the end, because their
     * callbacks write its summary.
     */
    @Override
    public void initAdapterData() {
        mSettingAdapter.addDelegate(new TwoLineImgDelegate());
        // 把主开关添加到集合中
        mSettingAdapter.getList().clear();
        // Clearing first keeps a repeated call from duplicating rows.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        // 添加账号信息
        mJumpBindOrUnbind = new MovieListTypeItem(8, KEY_JUMP_BIND_OR_UNBIND,
            2131821584, 2131822604, false);
        mJumpBindOrUnbind.setGroupId(0);
        mJumpBindOrUnbind.setImg(2131234256);
        mSettingAdapter.getList().add(mJumpBindOrUnbind);

        // 添加中间的分隔空行
        ListTypeItem lineItem = new ListTypeItem(
            3, null, 2131823713, 0, false);
        lineItem.setGroupId(-1);
        mSettingAdapter.getList().add(lineItem);
        // 将开关对象添加到adapter数据集合中
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            // Index 0 was already added as the first row, so the copy starts at 1. With only a
            // main switch, nothing is added here.
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        // 设置底部描述
        ListTypeItem bottomItem = new ListTypeItem(
            7, null, 0, 0, false);
        bottomItem.setGroupId(-1);
        bottomItem.setSummary(2131821616);
        mSettingAdapter.getList().add(bottomItem);

        // 设置开关监听回调
        mSettingAdapter.setOnCheckedChangeListener(this);
        // Every row click goes to handlerClickBind, which dispatches on the view's tag or id.
        mSettingAdapter.setOnItemClickListener(this::handlerClickBind);
        // 第一次进详情页检查权限
        checkPermission();
        // 调用脑子获取绑定状态
        getBrainBindStatus();
        // 通过脑子登录账号，判断是否绑定
        sendRequestBindStatusToBrain();
    }

    /**
     * getAdapterData
     *
     * @return List<ListTypeItem>
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds a new list instead of filling the adapter's own list. Unlike initAdapterData, it
        // adds a support-app row in group 1 and sets the footer as a SpannableString. Each call
        // also re-runs the permission check and both bind-status requests.
        List<ListTypeItem> itemList = new ArrayList<>();
        mSettingAdapter.addDelegate(new TwoLineImgDelegate());

        // 把主开关添加到集合中
        itemList.add(mAllSwitchList.get(0));
        // 添加账号信息
        mJumpBindOrUnbind = new MovieListTypeItem(8, KEY_JUMP_BIND_OR_UNBIND,
            2131821584, 2131822604, false);
        mJumpBindOrUnbind.setGroupId(0);
        mJumpBindOrUnbind.setImg(2131234256);
        itemList.add(mJumpBindOrUnbind);

        // Clicks on this row, tagged SUPPORT_APP, open the support dialog instead of the bind
        // flow.
        ListTypeItem supportApp =
            new ListTypeItem(9, SUPPORT_APP, 2131822640, 0, false, true);
        supportApp.setShowStateText(false);
        supportApp.setShowDivider(false);
        supportApp.setGroupId(1);
        itemList.add(supportApp);

        // 添加中间的分隔空行
        ListTypeItem lineItem = new ListTypeItem(
                3, null, 2131823713, 0, false);
        lineItem.setGroupId(-1);
        itemList.add(lineItem);

        // 将开关对象添加到adapter数据集合中
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            itemList.add(mAllSwitchList.get(i));
        }
        // 设置底部描述
        ListTypeItem bottomItem = new ListTypeItem(
                7, null, 0, 0, false);
        bottomItem.setGroupId(-1);
        String summary = getString(2131821616);
        bottomItem.setSpannableStrSummary(new SpannableString(summary));

        itemList.add(bottomItem);

        // 设置开关监听回调
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this::handlerClickBind);
        checkPermission();
        // 调用脑子获取绑定状态
        getBrainBindStatus();
        sendRequestBindStatusToBrain();
        // Listeners are already set on the adapter by this point, so the caller only needs to bind
        // the list.
        return itemList;
    }

    /**
     * getBannerShowData
     *
     * @return List
     */
    @Override
    public List<Integer> getBannerShowData() {
        // Returns banner resource ids chosen by device form (tablet, fold, other) and by display
        // support; the first entry is the same for every form. For example, a phone with dynamic
        // and capsule support, capsule mode 2 and AOD support gets four entries.
        boolean isSupportDynamicDisplay = YoYoInteractionUtils.isSupportDynamic();
        boolean isSupportCapsuleDisplay = YoYoInteractionUtils.isSupportCapsule();
        boolean isSupportAodDisplay = YoYoInteractionUtils.isSupportAOD();
        int capsuleMode = YoYoInteractionUtils.getCapsuleType();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "capsuleMode: %s", capsuleMode);
        }
        List<Integer> array = new ArrayList<Integer>();
        // 平板
        if (IaUtils.isTablet()) {
            array.add(2131234247);
            // The tablet branch ignores capsuleMode and never adds an AOD entry.
            if (isSupportDynamicDisplay && isSupportCapsuleDisplay) {
                array.add(2131234265);
                array.add(2131234271);
            } else {
                array.add(2131234250);
            }
        } else if (CommonLibTools.getFold() == 1) {
            // 折叠屏
            array.add(2131234247);
            // With capsule support, only modes 1 and 2 add a pair; any other mode adds no capsule
            // entry and no fallback either.
            if (isSupportDynamicDisplay && isSupportCapsuleDisplay) {
                if (capsuleMode == 1) {
                    array.add(2131234266);
                    array.add(2131234269);
                } else if (capsuleMode == 2) {
                    array.add(2131234264);
                    array.add(2131234270);
                }
            } else {
                array.add(2131234249);
            }
            // The AOD entry needs both dynamic display and AOD support.
            if (YoYoInteractionUtils.isSupportDynamic() && isSupportAodDisplay) {
                array.add(2131234261);
            }
        } else {
            array.add(2131234247);
            if (isSupportDynamicDisplay && isSupportCapsuleDisplay) {
                if (capsuleMode == 1) {
                    array.add(2131234262);
                    array.add(2131234267);
                } else if (capsuleMode == 2) {
                    array.add(2131234263);
                    array.add(2131234268);
                }
            } else {
                array.add(2131234248);
            }
            if (YoYoInteractionUtils.isSupportDynamic() && isSupportAodDisplay) {
                array.add(2131234260);
            }
        }
        return array;
    }

    /**
     * If authorization was started, clears currentStatus and re-queries the status. Otherwise it
     * applies the cached status when logged in, or the logged-out summary when not.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "isBinding = %s", isBinding);
        if (isBinding) {
            // With currentStatus at 0, any nonzero status returned by the re-query counts as a
            // change and refreshes the row.
            currentStatus = 0;
            handlerBrainUnknownStatus();
        }
        LogUtil.info(TAG, "mIsLogin = %s", mIsLogin);
        if (mIsLogin) {
            int bindStatus = MovieMmkvManager.getInstance()
                    .getBindStatus("bindStatus");
            // A cached 0 counts as unknown and is ignored. For example, cached 2 with
            // currentStatus 0 refreshes the row to the bound summary, while cached 2 with
            // currentStatus 2 does nothing.
            if (bindStatus != 0 && bindStatus != currentStatus) {
                postRefreshBindStatus(bindStatus);
            }
        } else {
            mJumpBindOrUnbind.setSummary(2131821603);
            runOnUiThread(() -> refreshBindOrUnbindItem(false));
        }
    }

    /**
     * Runs on entering the screen. Either yoyo_movie on, or both floatwindow_movie and
     * headset_remind_movie on, checks as yoyo_movie (overlay and Bluetooth). Otherwise one switch
     * is checked in the order floatwindow, then headset.
     */
    private void checkPermission() {
        if (getSwitchStatus("yoyo_movie") || (getSwitchStatus("floatwindow_movie")
                && getSwitchStatus("headset_remind_movie"))) { // 灵动总开关-检查悬浮窗和蓝牙权限
            checkIfNeedShowPermissionDialog("yoyo_movie", true);
        } else if (getSwitchStatus("floatwindow_movie")) { // 悬浮窗开关-检查悬浮窗权限
            checkIfNeedShowPermissionDialog("floatwindow_movie", true);
        } else if (getSwitchStatus("headset_remind_movie")) { // 耳机提醒开关-检查蓝牙权限
            checkIfNeedShowPermissionDialog("headset_remind_movie", true);
        } else {
            LogUtil.info(TAG, "switch not need permission");
        }
    }

    /**
     * 获取猫眼信息发送转脑
     *
     * @param userId 用户ID
     * @param accessToken token
     * @param openId openId
     */
    public final void getCpInfo(String userId, String accessToken, String openId) {
        // Stores the reply only when it is a String. A failed reply leaves "cpInfo" empty, so
        // getAccountInfoToBrain asks again on a later run.
        MovieSendToBrainManager.sendGetCpInfo(userId, accessToken, openId, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> map) {
                LogUtil.info(TAG, "getCpInfo brain callback data = %s", map.get(KEY_DATA));
                Object object = map.get(KEY_DATA);
                if (object instanceof String) {
                    MovieMmkvManager.getInstance().encode("cpInfo", (String) object);
                }
            }
        });
    }

    /**
     * Status 2 maps to bound; any other value maps to unbound. Storing currentStatus lets later
     * equal statuses be skipped. The redraw is posted to the UI thread because callers include
     * brain callbacks, and it also clears the loading indicator.
     */
    public final void postRefreshBindStatus(int status) {
        LogUtil.info(TAG, "postRefreshBindStatus");
        currentStatus = status;
        mBindStatus = status == 2
                ? "bind" : "unbind";
        mJumpBindOrUnbind.setSummary(status == 2
                ? 2131822603 : 2131822604);
        runOnUiThread(() -> refreshBindOrUnbindItem(false));
    }

    /**
     * Queries the brain without user credentials. An Integer reply is saved; 0 falls back to the
     * login-based flow, and any other value is shown. Non-Integer replies are ignored.
     */
    private void getBrainBindStatus() {
        MovieSendToBrainManager.sendGetBindStatusInfo(null, null, true, false, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> map) {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getBrainBindStatus brain callback data = %s", map.get(KEY_DATA));
                }
                Object object = map.get(KEY_DATA);
                if (object instanceof Integer) {
                    LogUtil.info(TAG, "getBrainBindStatus suc");
                    int bindStatus = (int) object;
                    // The status is saved before the UI update so the cache read by onResume and
                    // the handler agrees with what is shown.
                    MovieBindStatusUtil.saveBindStatus(bindStatus);
                    if (bindStatus == 0) {
                        handlerBrainUnknownStatus();
                    } else {
                        currentStatus = bindStatus;
                        postRefreshBindStatus(bindStatus);
                    }
                }
            }
        });
    }

    /**
     * Shows the loading indicator, then checks login. When logged in, it runs the account chain
     * with OAuth, which leads to requestBindStatus. When logged out, it shows the logged-out
     * unbound state at once.
     */
    public final void handlerBrainUnknownStatus() {
        runOnUiThread(() -> refreshBindOrUnbindItem(true));
        AccountHelper.isLogin((isLogin, statusCode) -> {
            runOnUiThread(() -> {
                LogUtil.info(TAG, "onResume isLogin:%s", isLogin);
                mIsLogin = isLogin;
                if (isLogin) {
                    getAccountInfoToBrain(true);
                } else {
                    mBindStatus = "unbind";
                    // 未登录，主动刷新为未绑定状态
                    currentStatus = 0;
                    mJumpBindOrUnbind.setSummary(2131821603);
                    refreshBindOrUnbindItem(false);
                }
            });
        });
    }

    /**
     * Records the login state and, only when logged in, runs the account chain without OAuth.
     * Unlike handlerBrainUnknownStatus, it shows no loading indicator and changes nothing on
     * logout.
     */
    public final void sendRequestBindStatusToBrain() {
        AccountHelper.isLogin((isLogin, statusCode) -> {
            runOnUiThread(() -> {
                mIsLogin = isLogin;

                if (isLogin) {
                    getAccountInfoToBrain(false);
                }
            });
        });
    }

    /**
     * Chains an OauthHandler ahead of MovieGetAccountHandler, both given the same isOauth flag.
     * The completion listener needs the cloud account to request the bind status, and both
     * accounts to fetch the cp info, which is fetched only while none is cached.
     */
    public final void getAccountInfoToBrain(boolean isOauth) {
        AccountHandlerManager.initRoot(new OauthHandler(isOauth, false))
                .addNextHandler(new MovieGetAccountHandler(isOauth))
                .setCompletedListener((siteAccount, cloudAccount, bundle) -> {
                    if (cloudAccount != null) {
                        requestBindStatus(cloudAccount.getUserId(), cloudAccount.getAccessToken());
                    }
                    // 已经存在cpInfo，不再获取
                    if (siteAccount != null && cloudAccount != null
                            && TextUtils.isEmpty(MovieMmkvManager.getInstance().decodeString("cpInfo"))) {
                        getCpInfo(cloudAccount.getUserId(), cloudAccount.getAccessToken(), siteAccount.getOpenId());
                    }
                });
        // Starts the chain set up just above, so the completion listener is already attached.
        AccountHandlerManager.start();
    }

    /**
     * Asks the brain for the bind status with the user's credentials. Each non-Integer reply
     * increments the failure count and retries with the same credentials. Example: four failures
     * in a row give counts 1, 2 and 3 (each retried), then 4, which shows the toast and clears the
     * loading indicator.
     */
    public final void requestBindStatus(String userId, String accessToken) {
        MovieSendToBrainManager.sendGetBindStatusInfo(userId, accessToken, true, true, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> map) {
                LogUtil.info(TAG, "requestBindStatus brain callback data = %s", map.get(KEY_DATA));
                Object object = map.get(KEY_DATA);
                if (object instanceof Integer) {
                    LogUtil.info(TAG, "getBrainBindStatus suc");
                    int bindStatus = (int) object;
                    MovieBindStatusUtil.saveBindStatus(bindStatus);
                    // The row is redrawn only on a change, which also keeps the loading indicator
                    // on when the status matches currentStatus.
                    if (currentStatus != bindStatus) {
                        postRefreshBindStatus(bindStatus);
                    }
                    getBindStatusFailCount = 0;
                } else {
                    getBindStatusFailCount++;
                    if (getBindStatusFailCount <= GET_BIND_STATUS_FAIL_MAX) {
                        LogUtil.info(TAG, "requestBindStatus fail, retry %s", getBindStatusFailCount);
                        requestBindStatus(userId, accessToken);
                    } else {
                        LogUtil.info(TAG, "brain request bindStatus fail");
                        ToastUtils.show(MovieDetailSettingActivity.this, 2131820731);
                        refreshBindOrUnbindItem(false);
                    }
                }
            }
        });
    }

    /**
     * Checks run in this order: support-app row (debounced, needs no network), network, ability
     * switch, tips control id, then the account row. The first check that applies returns.
     */
    public final void handlerClickBind(View view) {
        LogUtil.info(TAG, "handlerClickBind tag：%s", String.valueOf(view.getTag()));
        if (SUPPORT_APP.equalsIgnoreCase(String.valueOf(view.getTag()))) {
            if (QuickClickPrevention.get().preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            showAppSupportDialog(view.getContext());
            return;
        }
        boolean isNetworkEnable = NetworkUtil.isNetworkEnable();
        if (!isNetworkEnable) {
            LogUtil.warn(TAG, "handlerNorsabexBindEvent network not enable");
            ToastUtils.show(ContextUtils.getContext(), 2131820727);
            return;
        }
        // With the ability switch off, a throwaway switch carrying MOVIE_BIND_VIEW_TAG goes to the
        // ability dialog in place of a real row switch.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            HwSwitch switchView = new HwSwitch(this);
            switchView.setTag(MOVIE_BIND_VIEW_TAG);
            showAbilityDialog(this, false, switchView, true);
            return;
        }
        // A tap on the control with this id opens the tips bubble instead of the bind flow.
        if (view.getId() == 2131297762) {
            showTips();
            return;
        }
        // 账号信息跳转
        if (KEY_JUMP_BIND_OR_UNBIND.equals(String.valueOf(view.getTag()))) {
            // When bound, opens the unbind screen. Otherwise it starts the authorization service,
            // and both branches report the click.
            if (mBindStatus.equals("bind")) {
                // 跳转到解绑界面
                startActivity(new Intent(this, MovieUnbindActivity.class));
                // HIVIEW 统计
                MovieHiViewReportUtil.reportSettingBind("bind",
                    "login", "maoyan");

                MovieAiReportUtils.reportSettingBind("bind",
                    "login", "maoyan");

            } else {
                // These two lines make the next onResume re-query the status and accept any
                // nonzero result as a change.
                isBinding = true;
                currentStatus = 0;
                // 未绑定状态，跳转到cp
                MovieJumpManager.startAuthService();
                // HIVIEW 统计
                MovieHiViewReportUtil
                    .reportSettingBind("unbind", mIsLogin
                        ? "login" : "logout",
                        "maoyan");

                // ai上报
                MovieAiReportUtils.reportSettingBind("unbind", !mIsLogin
                    ? "logout" : "login",
                    "maoyan");

                MovieAiReportUtils.reportClickBind(CP_MAO_YAN_POS);
            }
        }
    }

    /**
     * 蒙层能力开关弹窗确定之后做的操作
     *
     * @param buttonView 开关view
     * @param isChecked 开关选中状态
     * @param isConfirm 蒙层能力开关弹窗点击确定或者能力开关已经打开状态
     */
    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isConfirm) {
        // Ignores views whose tag is not a String, since the tag is used as the switch key.
        if (!(buttonView.getTag() instanceof String)) {
            return;
        }

        // 获取当前操作开关的key值
        String switchKey = (String) buttonView.getTag();
        // 根据开关Key值获取开关列表中的switchinfo对象
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchKey);
        // 弹窗开关确定 点击则开启
        if (isConfirm && switchInfo.isPresent()) {
            // Confirmed with a known key: checks permissions, applies the linked switch changes,
            // then redraws. Any other outcome forces the switch off.
            checkIfNeedShowPermissionDialog(switchKey, isChecked);
            // 根据开关对象及开关最新状态 来处理对应逻辑
            new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            // 更改持久化数据后将数据通知给adapter
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            // 不经过子项开关点击回调，弹窗设置开关状态
            setSwitchStatus(switchKey, false);
        }
    }

    /**
     * Turning a switch on while the ability switch is off either keeps it on (its business main
     * switch is already on) or asks for the ability and unchecks it. Every other case applies the
     * change normally and syncs the global values.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // In super mode, records that a movie switch was clicked.
        if (AssistantConfigManager.getInstance().isSupperMode()) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "movieIsClickSwitch", true, "main_process");
        }
        String key = (String) buttonView.getTag();
        LogUtil.info(TAG, "onCheckedChanged key: %s, isChecked: %s", key, isChecked);
        // aod动态展示，同步保存aod卡片设置状态
        if ("aod_dynamic_display_movie".equals(key)) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    "aod_card_set_movie", isChecked, "main_process");
        }

        // 获取开关表中的可做操作的switchInfo对象
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        // Keys not found in mAllSwitchList are logged and ignored.
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // 初始化处理开关的实体类
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // 未打开蒙层能力开关且开关是开状态
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            // 未打开蒙层能力开关
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                // 判断开关类型是否是业务类型的主开关
                if (switchInfo.get().getSwitchType().equals("channelSwitchType") &&
                    SwitchAbilityUtils.getSwitchStates(switchInfo.get().getBelongBusinessSwitch())) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    // 主开关是打开状态，直接保持不变
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), true, false);
                    return;
                }
                // 提示用户去打开蒙层开关能力弹框
                showAbilityDialog(this, false, buttonView, true);
                // 将准备开启的开关关闭
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            // This branch covers turning any switch off, and turning one on while the ability
            // switch is open.
            checkIfNeedShowPermissionDialog(key, isChecked);
            // 蒙层能力开关已经打开：处理打开开关时，联动主开关状态、子开关互斥状态等情况
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            // 通知adapter刷新
            notifyAdapter();
            // Runs after every handled change so the YOYO values stay current.
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    /**
     * Does nothing when turning a switch off or when the key is empty. Without the float window
     * switch on this screen, only Bluetooth is requested, for yoyo_movie or headset_remind_movie.
     * With it, yoyo_movie requests Bluetooth once overlay is granted; otherwise it shows the
     * overlay dialog and leaves the Bluetooth request to the dialog or onActivityResult.
     */
    private void checkIfNeedShowPermissionDialog(String key, boolean isChecked) {
        mIsNeedCheckBluetoothPermission = false;
        if (!isChecked) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!isFloatWindowSwitchExist()) {
            if ("yoyo_movie".equals(key) || "headset_remind_movie".equals(key)) {
                // 检查蓝牙权限
                PermissionUtil.checkAndRequestPermission(this,
                        "android.permission.BLUETOOTH_CONNECT", CODE_PERMISSION_BLUETOOTH);
            }
            return;
        }
        boolean isFloatWindowGranted = PermissionUtil.isOverlaysPermissionOn(this);
        if ("yoyo_movie".equals(key)) {
            if (isFloatWindowGranted) {
                PermissionUtil.checkAndRequestPermission(this,
                        "android.permission.BLUETOOTH_CONNECT", CODE_PERMISSION_BLUETOOTH);
            } else {
                // Lets onActivityResult follow the overlay flow with the Bluetooth request.
                mIsNeedCheckBluetoothPermission = true;
                PermissionUtil.DialogParams dialogParams = new PermissionUtil.DialogParams(this);
                dialogParams.setBusiness("movie");
                dialogParams.setTips(getString(2131821827, getString(2131821584)));
                dialogParams.setScene(2);
                dialogParams.setListener((dialog, which) -> {
                    // The negative button requests Bluetooth right away, but only while the flag
                    // is still set.
                    if (mIsNeedCheckBluetoothPermission && which == DialogInterface.BUTTON_NEGATIVE) {
                        PermissionUtil.checkAndRequestPermission(this,
                                "android.permission.BLUETOOTH_CONNECT", CODE_PERMISSION_BLUETOOTH);
                    }
                });
                dialogParams.setRequestCode(CODE_PERMISSION_OVERLAY);
                PermissionUtil.showRequestOverlayDialog(dialogParams);
            }
        } else if ("floatwindow_movie".equals(key)) {
            if (!isFloatWindowGranted) {
                PermissionUtil.DialogParams dialogParams = new PermissionUtil.DialogParams(this);
                dialogParams.setBusiness("movie");
                dialogParams.setTips(getString(2131821827, getString(2131821584)));
                dialogParams.setScene(2);
                // The floatwindow_movie dialog has no request code or listener, so no Bluetooth
                // request follows it.
                PermissionUtil.showRequestOverlayDialog(dialogParams);
            }
        } else if ("headset_remind_movie".equals(key)) {
            PermissionUtil.checkAndRequestPermission(this,
                    "android.permission.BLUETOOTH_CONNECT", CODE_PERMISSION_BLUETOOTH);
        } else {
            LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key:" + key);
        }

    }

    /**
     * Only the Bluetooth request code is handled; the result goes on with the follow-up code 9003.
     */
    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_PERMISSION_BLUETOOTH) {
            PermissionUtil.onBluetoothConnectPermissionResult(
                    this, grantResults, CODE_REQUEST_PERMISSION_BLUETOOTH, "movie");
        }
    }

    /**
     * On return from the overlay screen, the flag is cleared so the Bluetooth request runs at most
     * once. After the delay it runs only if the headset switch is still on. The follow-up
     * Bluetooth code sends a broadcast after a connect check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_PERMISSION_OVERLAY) {
            LogUtil.info(TAG, "onRequestPermissionsResult mIsNeedCheckBluetoothPermission:"
                    + mIsNeedCheckBluetoothPermission);
            if (mIsNeedCheckBluetoothPermission) {
                mIsNeedCheckBluetoothPermission = false;
                new Handler().postDelayed(() -> {
                    if (getSwitchStatus("headset_remind_movie")) {
                        PermissionUtil.checkAndRequestPermission(this,
                                "android.permission.BLUETOOTH_CONNECT", CODE_PERMISSION_BLUETOOTH);
                    }
                }, DELAY_TIME_SHOW_BLUE_PERMISSION);
            }
        } else if (requestCode == CODE_REQUEST_PERMISSION_BLUETOOTH) {
            PermissionUtil.checkBluetoothConnectAndSendBroadcast(this);
        }
    }

    /**
     * Does nothing until the adapter exists. Redraws position 1 in landscape and CP_MAO_YAN_POS
     * (2) otherwise.
     */
    public final void refreshBindOrUnbindItem(boolean isShowLoading) {
        if (mSettingAdapter != null) {
            mJumpBindOrUnbind.setShowLoading(isShowLoading);
            mSettingAdapter.notifyItemChanged(IaUtils.isLandscape() ? 1 : CP_MAO_YAN_POS);
        }
    }

    /**
     * Runs on the main thread, so the UI is touched directly. Codes 1005, 1007 and 1008 redraw the
     * row. Codes 1009 and 1010 only change the summary, which shows on the next redraw. Code 1011
     * clears isBinding. None of them changes currentStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MovieMessageEvent movieMessageEvent) {
        LogUtil.info(TAG, "handle message event, what = %s", movieMessageEvent.getWhat());
        switch (movieMessageEvent.getWhat()) {
            case 1005:
                refreshBindOrUnbindItem(false);
                break;
            case 1007:
                mBindStatus = "unbind";
                mJumpBindOrUnbind.setSummary(2131821633);
                refreshBindOrUnbindItem(false);
                break;
            case 1008:
                mBindStatus = "unbind";
                mJumpBindOrUnbind.setSummary(2131821603);
                refreshBindOrUnbindItem(false);
                break;
            case 1009:
                mBindStatus = "unbind";
                mJumpBindOrUnbind.setSummary(2131822604);
                break;
            case 1010:
                mBindStatus = "unbind";
                mJumpBindOrUnbind.setSummary(2131821633);
                break;
            case 1011:
                isBinding = false;
                break;
            default:
                break;
        }
    }

    /**
     * Arrow direction and text height come from the space below the anchor. Example: screen height
     * 2400, anchor top 2200, anchor height 100 and dimension 40 give 60, which is under 80. So the
     * arrow is BOTTOM and the text height is capped at 2200 − 40 = 2160.
     */
    public final void showTips() {
        View anchorView = findViewById(2131297635);
        //从anchorView获取相对坐标,为了设置pop滚动区域最大高度
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int bubbleHeight = ScreenUtil.getScreenHeight() - location[1] - anchorView.getHeight() -
                (int) anchorView.getResources().getDimension(2131165596);
        boolean isShowDown = bubbleHeight < 80;
        LogUtil.info(TAG, "isShowDown:" + isShowDown);
        View view = LayoutInflater.from(this).inflate(2131493316, null);
        // The inflated layout root is expected to be the bubble itself.
        if (view instanceof HnBubblePop) {
            hnBubblePop = (HnBubblePop) view;
        }
        hnBubblePop.setMaxWidth(MAX_POP_WIDTH);
        hnBubblePop
            .setAnchorView(anchorView)
            // set the position of pop window
            .setArrowDirection(isShowDown ? HnBubbleStyle.ArrowDirection.BOTTOM : HnBubbleStyle.ArrowDirection.TOP);
        hnBubblePop.setBubbleFocusable(false);
        hnBubblePop.setFocusable(false);
        HwTextView freezeContext = hnBubblePop.findViewById(2131299231);
        freezeContext.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Caps the scrollable text at the space above the anchor when isShowDown is true, and at
        // the space below otherwise.
        freezeContext.setMaxHeight(isShowDown ?
                location[1] - (int) anchorView.getResources().getDimension(2131165596) :
                ScreenUtil.getScreenHeight() - location[1] - anchorView.getHeight() -
                        (int) anchorView.getResources().getDimension(2131165596));
        final HwTextView tvLearnMore = hnBubblePop.findViewById(2131299150);
        HwTextView tvKnow = hnBubblePop.findViewById(2131299256);
        // Posted so the width is read after layout; the learn-more text is capped at 60% of it.
        // For example, a width of 900 gives 540.
        hnBubblePop.post(new Runnable() {
            @Override
            public void run() {
                int bubbleWidth = hnBubblePop.getWidth();
                tvLearnMore.setMaxWidth((int) (bubbleWidth * 0.6));
            }
        });
        // The learn-more link shows only when the package named in this check is installed.
        tvLearnMore.setVisibility(
            CommonLibTools.isInstallApp("com.hihonor.tips", 0L) ? View.VISIBLE : View.GONE);
        tvLearnMore.setOnClickListener(v -> {
            tvLearnMore.setBackground(this.getResources().getDrawable(2131234208));
            MovieJumpManager.jumpPlayingSkills();
            hnBubblePop.dismiss();
        });
        tvKnow.setOnClickListener(v -> {
            tvKnow.setBackground(this.getResources().getDrawable(2131234208));
            hnBubblePop.dismiss();
        });
        // Banner autoplay pauses while the bubble shows and resumes when it is dismissed.
        hnBubblePop.setOnBubbleShowListener(() -> {
            if (mSettingAdapter != null) {
                mSettingAdapter.stopAutoPlayBanner();
            }
        });
        hnBubblePop.setOnBubbleDismissListener(() -> {
            if (mSettingAdapter != null) {
                mSettingAdapter.startAutoPlayBanner();
            }
        });
        hnBubblePop.show();
    }

    /**
     * While the bubble shows, every touch is dropped before reaching the screen's views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (hnBubblePop != null && hnBubblePop.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Undoes onCreate's registrations and dismisses any open bubble.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(TAG, "unregister EventBus");
            EventBusInstance.getInstance().unregister(this);
        }
        if (hnBubblePop != null) {
            hnBubblePop.dismiss();
            hnBubblePop = null;
        }
        if (bindStatusObserver != null) {
            getContentResolver().unregisterContentObserver(bindStatusObserver);
        }
    }

    /**
     * Opened from the support-app row after the debounce check.
     */
    public final void showAppSupportDialog(Context context) {
        LogUtil.info(TAG, "showAppSupportDialog");
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        MovieAppSupportDialog dialog = new MovieAppSupportDialog(context);
        dialog.setDialogTitle(context.getString(2131822640));
        dialog.showDialog();
    }

    /**
     * The same key as the main switch checked in checkPermission.
     */
    @Override
    public String getBusinessKey() {
        return "yoyo_movie";
    }

    /**
     * Holds the activity weakly so queued messages don't keep a destroyed screen alive. It is
     * created in onCreate, so it handles messages on that thread's looper.
     */
    public static class SwitchSettingHandler extends Handler {
        public final WeakReference<MovieDetailSettingActivity> movieSwitchSettingActivityWeakReference;

        /**
         * Only a weak reference is kept; handleMessage returns early once the activity is gone.
         */
        public SwitchSettingHandler(MovieDetailSettingActivity movieSwitchSettingActivity) {
            this.movieSwitchSettingActivityWeakReference = new WeakReference<>(movieSwitchSettingActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MovieDetailSettingActivity movieSwitchSettingActivity = movieSwitchSettingActivityWeakReference.get();
            if (movieSwitchSettingActivity == null) {
                return;
            }
            // Message 9010 rereads the cached status and refreshes only for a nonzero value that
            // differs from the one shown.
            if (msg.what == 9010) {
                int bindStatus = MovieMmkvManager.getInstance().getBindStatus("bindStatus");
                if (bindStatus != 0
                        && bindStatus != movieSwitchSettingActivity.currentStatus) {
                    movieSwitchSettingActivity.postRefreshBindStatus(bindStatus);
                }
            }
        }
    }
}
