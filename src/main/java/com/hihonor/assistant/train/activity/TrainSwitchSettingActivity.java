/*
 * Drives the train settings screen on top of the inherited channel-switch settings page. It builds
 * the list in a fixed order: the first switch, optional bind rows for the 12306 and GuoTie
 * services, an add-itinerary row, a link header, the remaining switches and a rich-text
 * description. Row clicks run login, authorization, bind and unbind flows. Bind-state queries run
 * asynchronously and persist their results through TrainUtil, then post QUERY_BIND_MSG to the
 * handler. The handler calls getNewState, which recomputes both row summaries and refreshes the
 * adapter only when one changed. The support12306 flag, set in initView, is shared by list
 * building, summaries, click routing and the query callbacks.
 */
package com.hihonor.assistant.train.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.train.business.handler.CloudAccountHandler;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.business.settings.TrainListTypeItem;
import com.hihonor.assistant.train.business.settings.TrainSwitchHelper;
import com.hihonor.assistant.train.business.settings.TwoLineImgDelegate;
import com.hihonor.assistant.train.model.ReportClickBean;
import com.hihonor.assistant.train.utils.AccountHelper;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.NumberUtils;
import com.hihonor.assistant.train.utils.TrainAccountInfoUtil;
import com.hihonor.assistant.train.utils.TrainCloudConfigUtil;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.train.view.TrainThirdPartyClickableSpan;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hnbubble.widget.HnBubblePop;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Fills the inherited mAllSwitchList and mSettingAdapter with train items and keeps the two bind
 * rows' summaries in step with the stored login and bind state.
 */
public class TrainSwitchSettingActivity extends ChannelSwitchSettingActivity {

    /**
     * Tag of the 12306 bind row; the click listener compares String.valueOf(view.getTag()) against
     * this key and the two below to choose a flow.
     */
    public static final String KEY_ADD_12306_BIND = "Add12306Bind";

    /**
     * Tag of the add-itinerary row, which opens AddItineraryActivity and sends two click reports.
     */
    public static final String KEY_JUMP_ADD_ITINERARY = "AddItinerary";

    /**
     * Tag of the GuoTie bind row; it is also the one row that shows the service-change dialog
     * rather than a toast while the business switch is off.
     */
    public static final String KEY_ADD_BIND_ITINERARY = "AddBindOrUnBind";

    public static final String TAG = "TrainSettingActivity";

    /**
     * handler query newBindState message
     */
    public static final int QUERY_BIND_MSG = 1;

    /**
     * 延时显示弹框
     */
    public static final long SHOW_DIALOG_DELAY = 500L;

    /**
     * Assigned once by the static block below and passed to jumpToAuthorize from both initView and
     * the 12306 row click.
     */
    public static String APP_ID_12306;

    /**
     * Request code for the authorization screen; onActivityResult ignores results carrying any
     * other code.
     */
    public static final int REQUEST_CODE = 1001;

    public static final int TIPS_TIMES = 2;

    /**
     * Filled from cloud config in initView; when false, no 12306 row is built, the description
     * drops its 12306 entries, and the GuoTie flows never show the service-change dialog for that
     * reason.
     */
    public boolean support12306;

    /**
     * Read from the needJumpLogin intent extra on each getAdapterData call; when true, the CP auth
     * flow starts straight away.
     */
    public boolean needJump;

    /**
     * Handles only QUERY_BIND_MSG, and only when at least one bind row exists. Query and login
     * callbacks post this message instead of refreshing directly, so every summary refresh runs on
     * this handler's thread. onDestroy clears pending messages.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            int messageType = msg.what;
            LogUtil.info(TAG, "messageType:" + messageType);
            if (QUERY_BIND_MSG == messageType) {
                if (mBindOrUnBindItem != null || mMobileTicketBindOrUnBindItem != null) {
                    getNewState();
                }

            }
        }
    };

    /**
     * GuoTie row created by addBindOrUnBindItem; it stays null until the bind rows are built, and
     * queryGuoTieBindState uses a null value to decide to reload the list.
     */
    public TrainListTypeItem mBindOrUnBindItem;

    /**
     * 12306 row; it is only assigned when support12306 is true, so getNewState skips it otherwise.
     */
    public TrainListTypeItem mMobileTicketBindOrUnBindItem;

    /**
     * The single tip bubble in use. showTips dismisses the previous one before creating another,
     * dispatchTouchEvent drops touches while it is showing, and onDestroy dismisses it and clears
     * the reference.
     */
    public HnBubblePop hnBubblePop;

    /* 根据云端接入地址选择测试或生产环境的应用标识 */
    static {
        // The property is matched by substring, so a URL containing "dev" or "beta" anywhere
        // selects the dev id, while an empty or missing value falls through to the production id.
        String cloudUrl = SystemPropertiesEx.get("intelli_cloud_access_url");
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "dev:%s", cloudUrl);
        }
        if (!TextUtils.isEmpty(cloudUrl) && (cloudUrl.contains("dev") || cloudUrl.contains("beta"))) {
            LogUtil.info(TAG, "current env is %s", "dev");
            APP_ID_12306 = "YOUR_DEV_APP_ID";
        } else {
            LogUtil.info(TAG, "current env is produce");
            APP_ID_12306 = "YOUR_APP_ID";
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The stored flag makes this redirect happen once: it is cleared before the jump, so later
        // initView calls skip it even if the user is still unauthorized.
        if (TrainMmkvManager.getInstance().decodeBoolean("key_is_unsign_setting_page_jump")
            && TrainUtil.isUnauthorized()) {
            TrainMmkvManager.getInstance().encode("key_is_unsign_setting_page_jump", false);
            // Launched with REQUEST_CODE so that the result returns to onActivityResult below.
            TrainJumpUtils.jumpToAuthorize(this, APP_ID_12306, 58000001,
                REQUEST_CODE);
        }

        // Computed after super.initView; every later reader of support12306 sees this value.
        support12306 = TrainCloudConfigUtil.isSupport12306();
        mSettingAdapter.addDelegate(new TwoLineImgDelegate());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            LogUtil.info(TAG, "handleAuthorizationResult, resultCode: " + resultCode);
            // Only RESULT_OK changes anything. It stores auth status 1 and posts QUERY_BIND_MSG so
            // the row summaries are recomputed; a cancelled or failed result leaves the stored
            // status unchanged.
            if (resultCode == RESULT_OK) {
                TrainUtil.save12306AuthStatus(1);
                handler.sendEmptyMessage(QUERY_BIND_MSG);
            }
        }
    }

    @Override
    public void initSwitchData() {
        // createBusinessSwitch is called before getAllSwitch is read. setListTypeItem later treats
        // index 0 of the resulting list as the top item and indexes 1 onwards as the lower
        // switches.
        TrainSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(TrainSwitchHelper.getAllSwitch());
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> listTypeItemList = new ArrayList<>();
        // The rows are built before the listeners are registered, and the optional login jump
        // comes last, so a login callback that arrives later finds the bind rows already in place.
        setListTypeItem(listTypeItemList);
        initSettingAdapterClickListener();
        /* 获取通过意图传递的数据 */
        Intent intent = getIntent();
        if (intent != null) {
            // Every call re-reads the intent, so a rebuilt list with needJumpLogin still true
            // starts the auth flow again.
            needJump = intent.getBooleanExtra("needJumpLogin", false);
            if (needJump) {
                jumpLoginPage(false);
            }
        }
        return listTypeItemList;
    }

    public final void setListTypeItem(List<ListTypeItem> listTypeItemList) {
        // Assumes mAllSwitchList is not empty; with no switches, get(0) throws
        // IndexOutOfBoundsException.
        listTypeItemList.add(mAllSwitchList.get(0));
        // Bind rows exist only while the stored bind switch status is "1". initBindState starts
        // the async queries first, so the rows show the summaries computed now and are refreshed
        // later through QUERY_BIND_MSG.
        if ("1".equals(TrainMmkvManager.getInstance().getBindSwitchStatus())) {
            initBindState();
            addBindOrUnBindItem(listTypeItemList);
        }

        addJumpAddItineraryItem(listTypeItemList);
        // Link header item with group id -1; it separates the first switch, bind and itinerary
        // rows from the remaining switches, which are added from index 1.
        ListTypeItem listTypeItem = new ListTypeItem(3, null,
            R.string.train_settings_link, 0, false);
        listTypeItem.setGroupId(-1);
        listTypeItemList.add(listTypeItem);
        for (int i = 1; i < mAllSwitchList.size(); i++) {
            listTypeItemList.add(mAllSwitchList.get(i));
        }
        addDescribeItem(listTypeItemList);
    }

    public final void initSettingAdapterClickListener() {
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(view -> {
            // The info icon opens the tip bubble before the business-switch check, so the tip
            // works even while the train switch is off.
            if (view.getId() == R.id.iv_refer_description) {
                showTips(view);
                return;
            }
            // String.valueOf turns a null tag into "null", which matches none of the keys, so
            // clicks on untagged rows do nothing.
            String tag = String.valueOf(view.getTag());
            // While the business switch is off, no flow starts: the GuoTie row shows the
            // service-change dialog if GuoTie is abandoned, and every other row shows a toast.
            if (!TrainSwitchHelper.isBusinessSwitchOn()) {
                LogUtil.info(TAG, "train switchState closed ");
                if (KEY_ADD_BIND_ITINERARY.equals(tag) && TrainUtil.isAbandonedGuotie()) {
                    showServiceChangeDialog();
                } else {
                    ToastUtils.show(this, R.string.train_not_start_set);
                }
            } else if (KEY_JUMP_ADD_ITINERARY.equals(tag)) {
                startActivity(new Intent(this, AddItineraryActivity.class));
                // The same formatted current date feeds both the direct report and the
                // ReportClickBean built by reportAdd.
                String curDate = TrainDateFormatUtil.getDate(new Date().getTime());
                TrainReportUtil.clickAddItinerary("train", curDate);
                reportAdd(curDate);
            } else if (KEY_ADD_BIND_ITINERARY.equals(tag)) {
                if (TrainUtil.isAbandonedGuotie()) {
                    showServiceChangeDialog();
                    return;
                }
                // GuoTie routing by stored status: 4 opens the unbind screen; 3 shows the dialog
                // when support12306 is set, otherwise it reports and opens third-party login; any
                // other value logs in when logged out, shows the dialog when logged in with
                // support12306, and otherwise does nothing.
                int guoTieBindStatus = TrainUtil.getGuoTieBindStatus();
                if (guoTieBindStatus == 4) {
                    TrainJumpUtils.startUnBindActivity(TrainUnBindActivity.class);
                } else if (guoTieBindStatus == 3) {
                    if (support12306) {
                        showServiceChangeDialog();
                        return;
                    }
                    TrainReportUtil.reportGuideBind("3");
                    TrainReportUtil.reportClickBind(2);
                    TrainJumpUtils.startThirdLoginActivity("setting");
                } else {
                    if (!AccountHelper.isHonorAccountLogin()) {
                        jumpLoginPage(false);
                    } else if (support12306) {
                        showServiceChangeDialog();
                    }
                }
            } else if (KEY_ADD_12306_BIND.equals(tag)) {
                // 12306 routing: when logged out, open the Honor login page; when bound but
                // unauthorized, reopen authorization; when bound and authorized, open the 12306
                // unbind screen; when unbound, report and open third-party login aimed at
                // TrainBind12306Activity.
                if (!AccountHelper.isHonorAccountLogin()) {
                    jumpLoginPage(true);
                    return;
                }

                if (TrainUtil.isBind12306()) {
                    if (TrainUtil.isUnauthorized()) {
                        TrainJumpUtils.jumpToAuthorize(this, APP_ID_12306,
                            58000001, REQUEST_CODE);
                    } else {
                        TrainJumpUtils.startUnBindActivity(TrainUnBind12306Activity.class);
                    }
                } else {
                    TrainReportUtil.reportGuideBind("3");
                    TrainReportUtil.reportClickBind(2);
                    TrainJumpUtils.startThirdLoginActivity("setting", TrainBind12306Activity.class);
                }
            }
        });
    }

    public final void showTips(View view) {
        // The bubble anchors to the iv_pic child of the clicked row, not to the clicked icon
        // itself.
        View ivReferDes = view.findViewById(R.id.iv_pic);
        if (hnBubblePop != null) {
            hnBubblePop.dismiss();
        }
        hnBubblePop = new HnBubblePop(this, 258);
        hnBubblePop.setMessage(getString(R.string.train_mobile_tickets_desc));
        hnBubblePop.setAnchorView(ivReferDes);
        hnBubblePop.setBubbleFocusable(false);
        hnBubblePop.setFocusable(false);
        hnBubblePop.setBubbleColor(getColor(R.color.mobile_bubble_color));
        // The button colour is set before setFirstButton, and measure(0, 0) uses unspecified
        // specs, which gives the button's height before the bubble is laid out.
        HwButton btnConfirm = (HwButton) hnBubblePop.findViewById(R.id.fir_tv);
        btnConfirm.setTextColor(getColor(R.color.mobile_bubble_click_color));
        hnBubblePop.setFirstButton(getString(R.string.train_bind_negtive), v -> hnBubblePop.dismiss());
        btnConfirm.measure(0, 0);
        int btnHeight = btnConfirm.getMeasuredHeight();
        HwTextView tvDesc = (HwTextView) hnBubblePop.findViewById(R.id.tv_message);
        tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        int[] location = new int[2];
        ivReferDes.getLocationInWindow(location);
        // The arrow side depends on where the anchor's centre lies. Example: screen 2400, icon top
        // 800, height 60 gives centre 830, which is below 1200, so the arrow points up. With
        // button 120, status bar 100 and margin 48, maxHeight = 2400-830-30-120-100-48 = 1272.
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int halfScreenHeight = screenHeight / 2;
        int halfViewHeight = ivReferDes.getHeight() / 2;
        int viewCenter = location[1] + halfViewHeight;
        if (viewCenter < halfScreenHeight) {
            hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.TOP);
            int maxHeight = screenHeight - viewCenter - halfViewHeight - btnHeight
                - IaUtils.getStatusBarHeight(this) - (int) getResources().getDimension(
                R.dimen.hnbubblecontrol_basefloatlayer_margin_safe);
            tvDesc.setMaxHeight(maxHeight);
            LogUtil.info(TAG, "showTips " + viewCenter + "<" + halfScreenHeight + " " + maxHeight);
        } else {
            // In the lower half, the room is taken above the icon. Example: icon top 1600 with the
            // same button, status bar and margin gives maxHeight = 1600-120-100-48 = 1332. The
            // scrolling movement method lets longer text scroll within that cap.
            hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
            int maxHeight = location[1] - btnHeight
                - IaUtils.getStatusBarHeight(this) - (int) getResources().getDimension(
                R.dimen.hnbubblecontrol_basefloatlayer_margin_safe);
            tvDesc.setMaxHeight(maxHeight);
            LogUtil.info(TAG, "showTips " + viewCenter + ">=" + halfScreenHeight + " " + maxHeight);
        }
        // The banner auto-play is paused while the bubble is open and restarted when it closes;
        // both listeners check for a null adapter.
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super drops every touch to this window while the bubble
        // shows, so the list underneath cannot be clicked.
        if (hnBubblePop != null && hnBubblePop.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void showServiceChangeDialog() {
        AlertDialog.Builder builder = new AlertDialogBuilder(this, 33947691);
        builder.setTitle(R.string.train_service_update);
        builder.setMessage(R.string.train_service_update_info);
        // A null listener only closes the dialog, because AlertDialog buttons dismiss it by
        // default.
        builder.setPositiveButton(R.string.train_get_sure, null);
        builder.create().show();
    }

    /**
     * 业务开关打开时，查询登录及绑定状态并刷新列表
     */
    public final void initBindState() {
        if (!TrainSwitchHelper.isBusinessSwitchOn()) {
            return;
        }
        // The message is sent whether or not the user is logged in, so a logged-out user's rows
        // switch to the no-login summary. resetState runs before the queries, so stale statuses
        // take their defaults while the answers are pending.
        AccountHelper.isLogin((isLogin, code) -> {
            LogUtil.info(TAG, "jumpLoginPage isLogin:%s", isLogin);
            if (isLogin) {
                resetState();
                queryBindState();
            }
            handler.sendEmptyMessage(QUERY_BIND_MSG);
        });
    }

    public final void jumpLoginPage(boolean isCp12306bind) {
        // true opens the Honor login page, as used by the 12306 row; false requests CP auth info,
        // as used by the GuoTie row and the intent jump. Both success paths reset state, refresh
        // at once with the defaults and query again; errors are only logged.
        if (isCp12306bind) {
            AccountHelper.jumpHonorLoginPage(new CloudAccountHandler() {
                @Override
                public void onLogin(CloudAccount[] accounts, int which) {
                    super.onLogin(accounts, which);
                    LogUtil.info(TAG, "jumpHonorLoginPage login success");
                    resetState();
                    handler.sendEmptyMessage(QUERY_BIND_MSG);
                    queryBindState();
                }

                @Override
                public void onError(ErrorStatus error) {
                    super.onError(error);
                    LogUtil.info(TAG, "jumpHonorLoginPage %s, %s", error.getErrorCode(), error.getErrorReason());
                }
            });
        } else {
            AccountHelper.getCpAuthInfo(new CloudAccountHandler() {
                @Override
                public void onAuthSuccess(CloudAccount account) {
                    super.onAuthSuccess(account);
                    resetState();
                    handler.sendEmptyMessage(QUERY_BIND_MSG);
                    queryBindState();
                }

                @Override
                public void onHandleError(ErrorStatus status) {
                    LogUtil.info(TAG, "onHandleError:%s", status.getErrorCode());
                }
            });
        }
    }

    public final void resetState() {
        // Defaults applied before a query: an unbound 12306 is written as unbound, and a GuoTie
        // that is neither abandoned nor bound is given status 3, which the click handler then
        // routes to third-party login or the service-change dialog.
        if (!TrainUtil.isBind12306()) {
            TrainUtil.save12306Unbind();
        }

        if (!TrainUtil.isAbandonedGuotie() && !TrainUtil.isBindGuoTie()) {
            TrainUtil.saveGuoTieBindStatus(3);
        }
    }

    public final void queryBindState() {
        // Both queries are asynchronous, so their callbacks can arrive in either order, and each
        // one posts its own refresh.
        queryGuoTieBindState();
        query12306BindState();
    }

    public final void query12306BindState() {
        TrainAccountInfoUtil.queryNewBindStatus(new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> map) {
                LogUtil.info(TAG, "query12306BindState map : " + map);
                // A null map or a non-Integer bindState is ignored completely, so nothing is saved
                // and no refresh is posted.
                if (map == null) {
                    return;
                }
                Object obj = map.get("bindState");
                if (!(obj instanceof Integer)) {
                    return;
                }
                int bindState = (int) obj;
                TrainUtil.save12306BindStatus(bindState);
                if (bindState == 4) {
                    // authorizeState defaults to 1 when it is missing or cannot be parsed.
                    int authorState = NumberUtils.parseToInt(map.get("authorizeState"),
                        1);
                    TrainUtil.save12306AuthStatus(authorState);

                    // The service-change dialog is shown at most once. If this activity has focus,
                    // it appears after SHOW_DIALOG_DELAY; otherwise a flag is stored and onResume
                    // shows it later.
                    if (!TrainUtil.hasShowAbandonedGuotieDialog()) {
                        LogUtil.info(TAG, "query12306BindState, need show dialog");
                        if (TrainSwitchSettingActivity.class.getName().equals(ActivityUtil.getFocusActivityName())) {
                            TrainUtil.setAbandonedGuotieDialogNeedShow(false);
                            handler.postDelayed(() -> showServiceChangeDialog(), SHOW_DIALOG_DELAY);
                        } else {
                            /* 标记下次回到页面时需要展示弹窗 */
                            TrainUtil.setAbandonedGuotieDialogNeedShow(true);
                        }
                    }
                    // GuoTie is marked abandoned on every bindState of 4, whether or not the
                    // dialog was shown.
                    TrainUtil.saveAbandonedGuotie();
                } else {
                    TrainUtil.save12306AuthStatus(0);
                }

                if (TrainSwitchHelper.isBusinessSwitchOn()) {
                    LogUtil.info(TAG, "train switchState opened ");
                    handler.sendEmptyMessage(QUERY_BIND_MSG);
                }
            }

            @Override
            public void onTimeout() {
                super.onTimeout();
                LogUtil.info(TAG, "query 12306 BindStatus onTimeout");
                // A timeout stores 12306 as unbound, so the 12306 row falls back to the summary
                // for that state.
                TrainUtil.save12306Unbind();
                if (TrainSwitchHelper.isBusinessSwitchOn()) {
                    LogUtil.info(TAG, "train switchState opened ");
                    handler.sendEmptyMessage(QUERY_BIND_MSG);
                }
            }
        });
    }

    public final void queryGuoTieBindState() {
        // Once GuoTie is abandoned, its query is skipped for good, because nothing shown here
        // clears that mark.
        if (TrainUtil.isAbandonedGuotie()) {
            LogUtil.info(TAG, "isAbandonedGuotie");
            return;
        }
        TrainAccountInfoUtil.queryBindStatus(true, false,
            new BrainMessageSender.MsgCallback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    LogUtil.info(TAG, "query guoTie BindStatus map : " + map);
                    if (map != null && map.containsKey("state")) {
                        Object obj = map.get("state");
                        if (obj instanceof Integer) {
                            Integer bindState = (Integer) obj;
                            TrainUtil.saveGuoTieBindStatus(bindState);
                            // GuoTie becomes abandoned when 12306 is bound, or when support12306
                            // is set and the returned state is 3.
                            if (TrainUtil.isBind12306()
                                || (support12306 && bindState.intValue() == 3)) {
                                TrainUtil.saveAbandonedGuotie();
                            }
                            // A GuoTie bind with no row built means the list was created without
                            // bind rows, so the whole list is reloaded through
                            // notifyTrainConfigChanged.
                            if (TrainUtil.isBindGuoTie() && mBindOrUnBindItem == null) {
                                LogUtil.info(TAG, "reload guotie item");
                                notifyTrainConfigChanged();
                            }

                            if (TrainSwitchHelper.isBusinessSwitchOn()) {
                                LogUtil.info(TAG, "train switchState opened ");
                                handler.sendEmptyMessage(QUERY_BIND_MSG);
                            }
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    super.onTimeout();
                    LogUtil.info(TAG, "query guoTie BindStatus onTimeout");
                    // On timeout, GuoTie is abandoned only when 12306 is bound, or when
                    // support12306 is set and the stored status is 3 or 0; only that case posts a
                    // refresh.
                    if (TrainUtil.isBind12306() || (support12306
                        && (TrainUtil.getGuoTieBindStatus() == 3
                        || TrainUtil.getGuoTieBindStatus() == 0))) {
                        TrainUtil.saveAbandonedGuotie();
                        handler.sendEmptyMessage(QUERY_BIND_MSG);
                    }
                }
            });
    }

    public final void reportAdd(String curDate) {
        // Same business and date as the clickAddItinerary report, sent as a separate bean with its
        // own report code.
        ReportClickBean reportClickBean = new ReportClickBean();
        reportClickBean.setBusiness("train");
        reportClickBean.setTrainDate(curDate);
        reportClickBean.setReportCode(991692100);
        TrainReportUtil.reportClickAdd(reportClickBean);
    }

    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> imgList = new ArrayList<>();
        // The extra last step needs both dynamic and AOD support. A tablet gets 2 images, whatever
        // that support; a device where getFold() returns 1 or any other device gets 3 images, or 4
        // with that support.
        boolean isSupportAod = YoYoInteractionUtils.isSupportDynamic()
            && YoYoInteractionUtils.isSupportAOD();
        LogUtil.info(TAG, "capsuleMode: " + YoYoInteractionUtils.getCapsuleType());
        if (IaUtils.isTablet()) {
            imgList.add(R.drawable.ic_train_setting_pad_step1);
            imgList.add(R.drawable.ic_train_setting_pad_step2);
        } else if (CommonLibTools.getFold() == 1) {
            imgList.add(R.drawable.ic_train_setting_step1);
            imgList.add(R.drawable.ic_train_setting_step_fold_step2);
            imgList.add(R.drawable.ic_train_setting_step_fold_step3);
            if (isSupportAod) {
                imgList.add(R.drawable.ic_train_setting_step_fold_step4);
            }
        } else {
            imgList.add(R.drawable.ic_train_setting_step1);
            imgList.add(R.drawable.ic_train_setting_step2);
            imgList.add(R.drawable.ic_train_setting_step3);
            if (isSupportAod) {
                imgList.add(R.drawable.ic_train_setting_step4);
            }
        }
        return imgList;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isConfirm) {
        String tag = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, tag);
        // Confirming with a known key applies the requested state; cancelling, or a tag that
        // matches no switch, forces the switch off through setSwitchStatus.
        if (isConfirm && switchInfoOptional.isPresent()) {
            SwitchAbilityUtils utils = new SwitchAbilityUtils();
            utils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(tag, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is read twice: String.valueOf for the "yoyo_train" comparison, and a cast for
        // the lookup, which needs the key itself.
        String tagValue = String.valueOf(buttonView.getTag());
        String tagKey = (String) buttonView.getTag();
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, tagKey);
        if (!switchInfoOptional.isPresent()) {
            LogUtil.err(TAG, "switchInfo object get failed!");
            return;
        }
        // This snapshot is taken before the change so that the check at the end can detect this
        // change turning the business switch on.
        boolean businessSwitchOn = TrainSwitchHelper.isBusinessSwitchOn();
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // With the ability switch off, turning a switch on shows the ability dialog and unchecks
        // the button. setChecked(false) calls this listener again with isChecked false, which
        // applies the off state. A channel switch whose business switch is already on is applied
        // without a dialog.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                if (switchInfoOptional.get().getSwitchType().equals("channelSwitchType")) {
                    boolean businessSwitch =
                        SwitchAbilityUtils.getSwitchStates(switchInfoOptional.get().getBelongBusinessSwitch());
                    if (businessSwitch) {
                        LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                        utils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), true, true);
                        notifyAdapter();
                        GlobalValuesUtils.setYOYOValuesToGlobal();
                        return;
                    }
                }
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            utils.handleSwitchStatesChange(mAllSwitchList, switchInfoOptional.get(), isChecked, true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
        // Bind states are queried when the train switch itself is turned on, or when this change
        // moved the business switch from off to on; initBindState returns early if the switch is
        // still off.
        if (isChecked && ("yoyo_train".equals(tagValue)
            || (!businessSwitchOn && TrainSwitchHelper.isBusinessSwitchOn()))) {
            initBindState();
        }
    }

    public final void addJumpAddItineraryItem(List<ListTypeItem> listTypeItemList) {
        // With support12306 set, the row is preceded by a type-100 item and uses a plain type-9
        // item; otherwise it is an image row with group id 0.
        if (support12306) {
            listTypeItemList.add(new ListTypeItem(100));
            listTypeItemList.add(new ListTypeItem(9, KEY_JUMP_ADD_ITINERARY,
                R.string.train_travel_assistant, 0, false, false));
        } else {
            ListTypeItem listItem = new TrainListTypeItem(8,
                KEY_JUMP_ADD_ITINERARY, R.string.train_travel_assistant, 0, false);
            listItem.setImg(R.drawable.train_settings_add_trip);
            listItem.setGroupId(0);
            listTypeItemList.add(listItem);
        }
    }

    public final void addBindOrUnBindItem(List<ListTypeItem> listTypeItemList) {
        // The 12306 row is added first, so it sits above the GuoTie row.
        if (support12306) {
            mMobileTicketBindOrUnBindItem = add12306Item(listTypeItemList);
        }

        mBindOrUnBindItem = addGuoTieItem(listTypeItemList);
    }

    /**
     * Tips are turned on only for this row; its summary comes from get12306Summary when the row is
     * built and is later updated by getNewState.
     */
    @NonNull
    public final TrainListTypeItem add12306Item(List<ListTypeItem> listTypeItemList) {
        TrainListTypeItem bindMobile12306 = new TrainListTypeItem(8,
            KEY_ADD_12306_BIND, R.string.train_bind_12306, get12306Summary(), false);
        bindMobile12306.setShowTips(true);
        bindMobile12306.setImg(R.drawable.ic_train_mobile_12306);
        bindMobile12306.setGroupId(0);
        listTypeItemList.add(bindMobile12306);
        return bindMobile12306;
    }

    /**
     * The row's summary comes from getSummary when the row is built; getNewState keeps it current
     * afterwards.
     */
    @NonNull
    public final TrainListTypeItem addGuoTieItem(List<ListTypeItem> listTypeItemList) {
        TrainListTypeItem bindOrUnBindItem = new TrainListTypeItem(8,
            KEY_ADD_BIND_ITINERARY, R.string.train_setting_title, getSummary(), false);
        bindOrUnBindItem.setImg(R.drawable.train_train_logo);
        bindOrUnBindItem.setGroupId(0);
        listTypeItemList.add(bindOrUnBindItem);
        return bindOrUnBindItem;
    }

    public final int getSummary() {
        // The abandoned check comes before the login check, so an abandoned GuoTie shows the
        // service-update text even when logged out. With status 4, support12306 set and 12306
        // bound, the result is also train_service_update2.
        if (TrainUtil.isAbandonedGuotie()) {
            // 国铁已下线
            return R.string.train_service_update2;
        }
        if (!AccountHelper.isHonorAccountLogin()) {
            return R.string.train_no_login;
        }

        int guoTieBindStatus = TrainUtil.getGuoTieBindStatus();
        if (guoTieBindStatus != 4) {
            return R.string.train_already_bind;
        } else {
            return !support12306 || !TrainUtil.isBind12306() ? R.string.train_invalid_bound
                : R.string.train_service_update2;
        }
    }

    public final int get12306Summary() {
        // When logged in with stored status 4, the row shows the authorize prompt while
        // unauthorized and train_invalid_bound otherwise.
        if (!AccountHelper.isHonorAccountLogin()) {
            return R.string.train_no_login;
        }

        int bindStatus = TrainUtil.get12306BindStatus();
        if (bindStatus != 4) {
            return R.string.train_already_bind;
        } else {
            return TrainUtil.isUnauthorized() ? R.string.train_bind_authorize : R.string.train_invalid_bound;
        }
    }

    private void addDescribeItem(List<ListTypeItem> listItemList) {
        ListTypeItem descriptionItem =
            new ListTypeItem(7, null, 0, 0, false);

        String titleStr = getString(R.string.train_setting_content);
        String brainTimeSummary = getString(R.string.train_time_map);
        String str = getString(R.string.train_setting_des, titleStr, brainTimeSummary);

        // Names and links are built as parallel arrays. Without support12306, both drop their
        // first entry together (3 entries each become 2), so names and links stay at matching
        // positions.
        String mobileTitle = support12306 ? getString(R.string.train_bind_12306) : null;
        String[] tvDesc = Stream.of(mobileTitle, getString(R.string.train_travel_service),
                getString(R.string.train_setting_title))
            .filter(Objects::nonNull)
            .toArray(String[]::new);

        String mobileLink = support12306 ? getString(R.string.train_12306_borad) : null;
        String[] links = Stream.of(mobileLink, getString(R.string.train_service_link),
                getString(R.string.train_guo_tie_link))
            .filter(Objects::nonNull)
            .toArray(String[]::new);
        SpannableString spannableString = getThirdPartySpannableString(getString(R.string.train_setting_summary),
            tvDesc, links, titleStr, brainTimeSummary, str);

        descriptionItem.setSpannableStrSummary(spannableString);
        descriptionItem.setGroupId(-1);
        listItemList.add(descriptionItem);
    }

    private SpannableString getThirdPartySpannableString(String title, String[] description,
        String[] link, String titleStr, String brainTimeSummary, String str) {
        SpannableString spannableString = new SpannableString(str);
        // indexOf finds only the first occurrence. The spans rely on str containing both
        // brainTimeSummary and titleStr, because a -1 index makes setSpan throw.
        int start = str.indexOf(brainTimeSummary);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + brainTimeSummary.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.emui_functional_blue)),
            start, start + brainTimeSummary.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the titleStr range is clickable; the span carries the summary title and the
        // parallel name and link arrays.
        TrainThirdPartyClickableSpan clickableSpan = new TrainThirdPartyClickableSpan(TrainSwitchSettingActivity.this);
        clickableSpan.setTvDes(description);
        clickableSpan.setTitle(title);
        clickableSpan.setLink(link);

        int index = str.indexOf(titleStr);
        spannableString.setSpan(clickableSpan, index, (index + titleStr.length()),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Summaries are recomputed on every return to the screen, which picks up state changed by
        // the bind, unbind or login screens opened from here.
        getNewState();

        /* 需要时延时展示服务变更弹窗 */
        if (TrainUtil.isNeedShowAbandonedGuotieDialog()) {
            // The flag is cleared before the delayed post, so the deferred dialog appears once.
            TrainUtil.setAbandonedGuotieDialogNeedShow(false);
            handler.postDelayed(() -> showServiceChangeDialog(), SHOW_DIALOG_DELAY);
        }
    }

    public final void getNewState() {
        // Without bind switch status "1", no bind rows were built, so there is nothing to refresh.
        if (!"1".equals(TrainMmkvManager.getInstance().getBindSwitchStatus())) {
            return;
        }
        // Summaries are resource ids, compared by value. The adapter is only refreshed when at
        // least one row's id changed, so repeated QUERY_BIND_MSG messages with no new state cost
        // nothing.
        boolean flag = false;
        if (mBindOrUnBindItem != null) {
            int summary = getSummary();
            if (summary != mBindOrUnBindItem.getSummary()) {
                flag = true;
                mBindOrUnBindItem.setSummary(summary);
            }
        }
        if (mMobileTicketBindOrUnBindItem != null) {
            int summary12306 = get12306Summary();
            if (summary12306 != mMobileTicketBindOrUnBindItem.getSummary()) {
                mMobileTicketBindOrUnBindItem.setSummary(summary12306);
                flag = true;
            }
        }
        if (flag) {
            notifyAdapter();
        }
    }

    public final void notifyTrainConfigChanged() {
        if (!TrainSwitchHelper.isBusinessSwitchOn()) {
            LogUtil.info(TAG, "train switchState closed ");
            return;
        }
        LogUtil.info(TAG, "notifyTrainConfigChanged");
        Resources resources = getResources();
        if (resources != null) {
            // Makes the inherited configuration-change handling run again with the current,
            // unchanged configuration; nothing happens while the business switch is off.
            onConfigurationChanged(resources.getConfiguration());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending QUERY_BIND_MSG and every delayed service-change
        // dialog post, so none run after destroy.
        handler.removeCallbacksAndMessages(null);
        if (hnBubblePop != null) {
            hnBubblePop.dismiss();
            hnBubblePop = null;
        }
    }

    /**
     * Same key that onCheckedChanged compares against to decide whether to query bind states.
     */
    @Nullable
    @Override
    public String getBusinessKey() {
        return "yoyo_train";
    }
}
