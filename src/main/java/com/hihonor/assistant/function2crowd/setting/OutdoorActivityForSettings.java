/*
 * Runs the outdoor mode settings screen. It binds a main switch, several feature switches, a timer
 * schedule and a follow-app switch to state held by OutdoorUtils, OutdoorMmkvManager and a
 * noise-reduction content provider. onCreate reads the launching intent, inflates the layout,
 * builds the views in a fixed order and registers content observers. onResume either shows the
 * agreement dialog or reloads every switch from stored state, then re-attaches the change
 * listeners, which act only on user presses, persist the new value and report it. The chosen days
 * and start/end times share one ScheduleInfo, saved under "outdoor_time_key" and shown as text
 * summaries.
 */
package com.hihonor.assistant.function2crowd.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.function2crowd.broadcast.OutdoorModeStatusBroadCast;
import com.hihonor.assistant.function2crowd.utils.FeatureCustUtils;
import com.hihonor.assistant.function2crowd.utils.OutdoorCallBrainHelper;
import com.hihonor.assistant.function2crowd.utils.OutdoorDialogUtil;
import com.hihonor.assistant.function2crowd.utils.OutdoorMmkvManager;
import com.hihonor.assistant.function2crowd.utils.OutdoorNotificationHelper;
import com.hihonor.assistant.function2crowd.utils.OutdoorReportUtil;
import com.hihonor.assistant.function2crowd.utils.OutdoorUtils;
import com.hihonor.assistant.function2crowd.utils.ScheduleInfo;
import com.hihonor.assistant.function2crowd.views.MutexSwitch;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwcardview.widget.HnListCardLayout;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePicker;
import com.hihonor.uikit.hwtimepicker.widget.HwTimePickerDialog;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Settings screen of the outdoor mode.
 */
public class OutdoorActivityForSettings extends BaseFragmentActivity {
    protected static final int DEFAULT = 100;

    private static final String TAG = "OutdoorSettingActivity";
    /**
     * All seven Calendar.DAY_OF_WEEK values, from Sunday (1) to Saturday (7).
     * getDefaultScheduleInfo puts this array in a fresh schedule, so by default the schedule
     * repeats on every day.
     */
    private static final int[] ALL_DAYS = {
            Calendar.SUNDAY,
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY
    };
    private static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
    /**
     * Picker type values passed to showTimeDialog, setTime and the summary methods. They choose
     * whether the start or the end of the schedule is read or written.
     */
    private static final int START_TIME = 0;
    private static final int END_TIME = 1;
    /**
     * Default schedule window used until a saved schedule is loaded: 10:30 to 21:00.
     * getDefaultScheduleInfo copies these four values into mSchedule.
     */
    private static final int START_HOUR = 10;
    private static final int START_MINUTE = 30;
    private static final int END_HOUR = 21;
    private static final int END_MINUTE = 0;
    /**
     * Offsets added to Calendar.getFirstDayOfWeek() to rotate the seven-day lists. With a
     * Monday-first locale (first day 2), (2 + 5) % 7 = 0 starts the week-day labels at array index
     * 0. In the same locale, (2 + 6) % 7 = 1 makes resetIndexByOffSet map dialog row 0 to
     * Calendar.MONDAY.
     */
    private static final int DAYS_FIVE = 5;
    private static final int DAYS_SIX = 6;
    private static final int SEVEN_DAYS = 7;
    /**
     * Built from the application context. Only the mark switch listener uses it, to replace the
     * feature notification when marking is turned on or off.
     */
    private final OutdoorNotificationHelper mOutdoorNotificationHelper =
            new OutdoorNotificationHelper(ContextUtils.getContext());
    private HwToolbar mToolbar;
    private HwSwitch mMainSwitch;
    private HwSwitch mCallSwitch;
    private HwSwitch mMarkSwitch;
    /**
     * Last value read from OutdoorUtils.getServiceStates. The call and mark listeners refresh it
     * before they write their own flag into that state.
     */
    private int mServiceStatus;
    private HnListCardLayout mFollowAppContainer;
    private MutexSwitch mTimerOpenCloseSwitch;
    private MutexSwitch mFlowAppStartOffSwitch;
    /**
     * Guard flags that make observer registration and unregistration run at most once each.
     * onCreate registers the observers and onDestroy removes them.
     */
    private boolean mIsRegisterSwitchObserver = false;
    private boolean mIsRegisterWindNoiseSwitchReduObserver = false;
    private boolean mIsRegisterVoiceControlCallsSwitchObserver = false;
    private boolean isFirstEnter = true;
    private HwSwitch mAutoBrightSwitch;
    private HwSwitch mWindNoiseReductionSwitch;
    private HwSwitch mVoiceControlCallsSwitch;

    private LinearLayout mWindNoiseReductionContainer;
    private LinearLayout mAutoBrightContainer;
    private RelativeLayout mReRingContainerLayout;
    private HwTextView mReRingExplain;
    private HwSwitch mAllRoundTouchSwitch;
    private HwSwitch mNetBestInvokeSwitch;
    private HwTextView mStartTimeExplain;
    private HwTextView mEndTimeExplain;
    private HwTextView mStartTimeTitle;
    private HwTextView mEndTimeTitle;
    private RelativeLayout mStartTimeContainer;
    private RelativeLayout mEndTimeContainer;
    private LinearLayout mAllRoundTouchContainer;
    private LinearLayout mVoiceControlCallsContainer;
    private HwTextView mCallText;
    private HwTextView mMarkText;
    private HwTextView mFlowAppOpenCloseText;
    private AlertDialog mOutdoorSupportAppsAlertDialog;
    private HwTextView mNetBestInvokeExplain;
    private HwTextView mAutoEnhanceBrightnessTitle;
    private HwTextView mNetBestInvokeTitle;
    private HwTextView mWindNoiseReductionTitle;
    private HwTextView mVoiceControlCallsTitle;
    private HwTextView mAllRoundTouchTitle;
    private HwButton mAddWidgetButton;
    private HwTextView mAddWidgetText;
    /**
     * Working schedule shared by the day dialog, the time picker and the summary texts.
     * initAddWidgetButton sets it to the defaults, and refreshOutdoorTimeText overwrites its
     * fields with the saved copy. The time and day methods therefore expect it to be non-null once
     * initView has finished.
     */
    private ScheduleInfo mSchedule;
    /**
     * Set by the call and mark listeners. The next refreshUi then returns early once, before it
     * reloads the main switch and the child switches, and clears the flag.
     */
    private boolean isClickChildSwitch;

    private LinearLayout mTimePickerContainer;
    /**
     * Working day selection for the week-day dialog, keyed by Calendar.DAY_OF_WEEK (1 = Sunday ...
     * 7 = Saturday) with true for selected days. It is rebuilt from mSchedule.days each time the
     * dialog opens.
     */
    private final SparseBooleanArray mInitDays = new SparseBooleanArray();
    /**
     * Short day-name pattern used by updateDays to render each selected day. It formats with the
     * default locale that was in effect when this activity was created.
     */
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("EEE");
    private HwTimePickerDialog mTimePickerDialog;
    private AlertDialog mWeekDaySelectedDialog;
    private HwTextView mFeetText;
    /**
     * Holds 0 when the end time is shown plain. Holds the resource id
     * outdoor_detil_date_format_next_day when the end is not after the start; that string is then
     * used as a format wrapping the end time. Only updateEndSummaryFormat changes it, through
     * setSummaryFormat.
     */
    private int mSummaryFormat;
    /**
     * Hour and minute last confirmed in the time picker. setTime stores them and
     * updateCurrentSelectTimeSummary reads them back to build the summary text.
     */
    private int mHourOfDay;
    private int mMinute;
    /**
     * Content provider used both to read and to set the wind noise reduction state. The observer
     * registration parses the same URI string.
     */
    private Uri mWindNoiseReduUri = Uri.parse("content://com.hihonor.imedia.sws.provider.VoipCallEnhanceProvider");
    /**
     * Handler bound to the main looper, so updateWindNoiseSwitch runs on the UI thread and can
     * change the switch whenever the provider reports a change.
     */
    private ContentObserver mWindNoiseReduobserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            updateWindNoiseSwitch();
        }
    };

    /**
     * Updates the wind noise reduction switch from the provider state.
     */
    private void updateWindNoiseSwitch() {
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        ProviderInfo providerInfo = packageManager == null ? null
                : packageManager.resolveContentProvider(mWindNoiseReduUri.getAuthority(), PackageManager.GET_PROVIDERS);
        // Resolving the authority first means a device without this provider returns here.
        // ContentResolver.call would otherwise throw for an unknown authority.
        if (providerInfo == null) {
            LogUtil.info(TAG, " updateWindNoiseSwitch  providerInfo is null return ");
            return;
        }
        try {
            // The provider answers the method name "getAiDenoiseEnable" with a Bundle. A null
            // answer leaves the switch as it is.
            Bundle bundle = getContentResolver().call(mWindNoiseReduUri, "getAiDenoiseEnable",
                    "arg", null);
            if (bundle == null) {
                return;
            }
            // The provider is queried in every case, but its "GET_ENABLE" value is applied only
            // when the feature is shown on this device.
            if (OutdoorUtils.isDisplayNoiseReduction()) {
                boolean checked = bundle.getBoolean("GET_ENABLE");
                mWindNoiseReductionSwitch.setChecked(checked);
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            LogUtil.info(TAG, " argumentException: " + illegalArgumentException.getMessage());
        } catch (Exception e) {
            LogUtil.info(TAG, " exception " + e.getMessage());
        }

    }

    /**
     * Greys out and unchecks every feature switch to match a closed main switch. These setChecked
     * calls are not user presses, so the listeners return early and the stored feature states stay
     * as they are; mainSwitchOpened reads them back later. The voice-call switch is changed only
     * when that feature is supported.
     */
    private void mainSwitchClosed(){
        LogUtil.info(TAG, "mainSwitchClosed");
        mCallSwitch.setEnabled(false);
        mMarkSwitch.setEnabled(false);
        mAutoBrightSwitch.setEnabled(false);
        mNetBestInvokeSwitch.setEnabled(false);
        mWindNoiseReductionSwitch.setEnabled(false);
        if (OutdoorUtils.isDisplaySupportIncomingCall()) {
            mVoiceControlCallsSwitch.setEnabled(false);
        }
        mAllRoundTouchSwitch.setEnabled(false);

        mCallSwitch.setChecked(false);
        mMarkSwitch.setChecked(false);
        mAutoBrightSwitch.setChecked(false);
        mNetBestInvokeSwitch.setChecked(false);
        mWindNoiseReductionSwitch.setChecked(false);
        if (OutdoorUtils.isDisplaySupportIncomingCall()) {
            mVoiceControlCallsSwitch.setChecked(false);
        }
        mAllRoundTouchSwitch.setChecked(false);

    }

    /**
     * Re-enables the feature switches and loads each one from its own store. Call, mark, auto
     * brightness and all-round touch come from the service state int; voice calls come from
     * OutdoorUtils; the network switch comes from OutdoorMmkvManager; wind noise comes from the
     * provider.
     */
    private void mainSwitchOpened(){
        mCallSwitch.setEnabled(true);
        mMarkSwitch.setEnabled(true);
        mAutoBrightSwitch.setEnabled(true);
        mNetBestInvokeSwitch.setEnabled(true);
        mWindNoiseReductionSwitch.setEnabled(true);
        if (OutdoorUtils.isDisplaySupportIncomingCall()) {
            mVoiceControlCallsSwitch.setEnabled(true);
        }
        mAllRoundTouchSwitch.setEnabled(true);

        int serviceStatus = OutdoorUtils.getServiceStates(this);
        boolean isCallEnable = OutdoorUtils.isCallSwitchEnable(serviceStatus);
        mCallSwitch.setChecked(isCallEnable);
        boolean isMarkEnable = OutdoorUtils.isMarkSwitchEnable(serviceStatus);
        mMarkSwitch.setChecked(isMarkEnable);
        boolean isAutoBrightEnable = OutdoorUtils.isAutoBrightSwitchEnable(serviceStatus);
        mAutoBrightSwitch.setChecked(isAutoBrightEnable);

        if(OutdoorUtils.isDisplaySupportIncomingCall()){
            boolean voiceControlCallsSwitchStatus = OutdoorUtils.getVoiceControlCallsSwitchStatus();
            mVoiceControlCallsSwitch.setChecked(voiceControlCallsSwitchStatus);
        }
        boolean netBestInvokeSwitchStatus = OutdoorMmkvManager.getInstance().getNetBestInvokeSwitchStatus();
        mNetBestInvokeSwitch.setChecked(netBestInvokeSwitchStatus);

        // All-round touch defaults to on. Until a user press records a choice through
        // saveAllRoundTouchSwitchSet, opening the main switch shows it checked and also writes it
        // as enabled into the service state.
        boolean isAllRoundTouchSwitchSet = OutdoorMmkvManager.getInstance().getAllRoundTouchSwitchSet();
        if(isAllRoundTouchSwitchSet){
            boolean isAlwaysTouch = OutdoorUtils.isAllRoundTouchSwitchEnable(serviceStatus);
            mAllRoundTouchSwitch.setChecked(isAlwaysTouch);
        }else {
            mAllRoundTouchSwitch.setChecked(true);
            OutdoorUtils.setAllRoundTouchSwitchEnable(ContextUtils.getContext(), serviceStatus, true);
        }
        updateWindNoiseSwitch();

    }

    @Override
    public boolean isRejected() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // handleIntent runs before the layout is set. A quick-settings launch that calls finish()
        // therefore still continues through setContentView and initView in this call. The
        // observers are registered once here; the voice-call observer only when that feature is
        // supported.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        handleIntent(intent);
        setContentView(R.layout.activity_outdoor_setting);
        initView();
        registerSwitchObserver();
        registerWindNoiseReduSwitchObserver();
        if (OutdoorUtils.isDisplaySupportIncomingCall()) {
            registerVoiceControlCallsSwitchObserver();
        }
    }

    private void registerWindNoiseReduSwitchObserver() {
        // notifyForDescendants is true, so changes to any URI under the provider path also call
        // the observer.
        if (!mIsRegisterWindNoiseSwitchReduObserver) {
            if (mWindNoiseReduobserver == null) {
                return;
            }
            getContentResolver().registerContentObserver(
                    Uri.parse("content://com.hihonor.imedia.sws.provider.VoipCallEnhanceProvider"), true,
                    mWindNoiseReduobserver);
            mIsRegisterWindNoiseSwitchReduObserver = true;
        }
    }

    /**
     * Mirrors the register method. The flag is cleared only after a real unregister, so calling
     * this again is harmless.
     */
    private void unregisterWindNoiseReduSwitcObserver() {
        if (mIsRegisterWindNoiseSwitchReduObserver) {
            if (mWindNoiseReduobserver == null) {
                return;
            }
            getContentResolver().unregisterContentObserver(mWindNoiseReduobserver);
            mIsRegisterWindNoiseSwitchReduObserver = false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the new intent. The same report and
        // quick-settings checks then run, but the views are not rebuilt.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reports how the screen was opened. The extras are checked in a fixed order: recommendation
     * click, then notification click, then widget click. Only the first key present is examined,
     * so an intent whose recomClick is 0 skips the other two checks even when they are present.
     * Only the notification and widget paths attach the stored session id.
     */
    private void handleIntent(Intent intent) {
        LogUtil.debug(TAG, "handleIntent: " + intent);
        if (intent != null) {
            String action = intent.getAction();

            if (intent.hasExtra("recomClick")) {
                if (1 == intent.getIntExtra("recomClick", 0)) {
                    LogUtil.debug(TAG, "the recommend notification is clicked.");
                    OutdoorCallBrainHelper.sendBrainNotificationClicked(null, null);
                    OutdoorReportUtil.reportOutdoorState(null, null,
                            "2", "2", null, null);
                }
            } else if (intent.hasExtra("click")) {
                if (1 == intent.getIntExtra("click", 0)) {
                    LogUtil.debug(TAG, "the notification is clicked.");
                    String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                            "sessionId");
                    OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                            "3", "2", null, null);
                }
            } else if (intent.hasExtra("widget_click") &&
                    2 == intent.getIntExtra("widget_click", 0)) {
                LogUtil.info(TAG, "the widget is clicked.");
                String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                        "sessionId");
                OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                        "7", "2", null, null);
            }
            // Quick-settings tile preferences entry. A non-main user, or a device without outdoor
            // support, gets a toast and the activity finishes. For the main user on a supported
            // device nothing more happens here.
            if ("android.service.quicksettings.action.QS_TILE_PREFERENCES".equals(action)) {
                if (!IaUtils.isMainUser()) {
                    ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext().getString(
                            R.string.settings_go_to_main_space));
                    finish();
                } else if (!FeatureCustUtils.isSupportOutdoor(ContextUtils.getContext())) {
                    ToastUtils.show(ContextUtils.getContext(), "\u6b64\u673a\u578b\u4e0d\u9002\u914d");
                    finish();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The agreement is checked again on every resume. Without it, an enabled mode is closed
        // and the agreement dialog is shown instead of reloading the switches. With it, any dialog
        // left over is dismissed and refreshUi loads the stored state.
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.info(TAG, "YOYO Agreement Switch is close");
            if (OutdoorUtils.isModeStateEnabled(this)) {
                OutdoorUtils.handleCloseOperation("4");
            }
            showYoYoSwitchDialogForSetting(this);
        } else {
            dismissDialog();
            refreshUi();
        }

        // These run in both branches, so the add-widget button, the schedule text and all
        // listeners are refreshed even while the agreement dialog is showing.
        refreshAddButton();
        refreshOutdoorTimeText();
        setSwitchChangeListener();
        setCallSwitchChangeListener();
        setMarkSwitchChangeListener();
        // The follow-app listener is attached only with the activity watcher permission. That
        // matches initSwitch, which hides the follow-app container otherwise.
        if (OutdoorUtils.checkActivityWatcherPermission()) {
            setFollowAppSwitchChangeListener();
        }
        setTimerSwitchChangeListener();
        setAutoBrightSwitchChangeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // showYoYoSwitchDialogForSetting stores 1 as the dialog show status. While paused with the
        // dialog still up, the status is reset to 0.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            OutdoorUtils.setYoYoAlertDialogShowStatus(ContextUtils.getContext(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all three observers, then dismisses any dialog still showing. The permission
        // dialog field is static, so it is also cleared here.
        unregisterSwitchObserver();
        unregisterVoiceControlCallsSwitchObserver();
        unregisterWindNoiseReduSwitcObserver();
        dismissDialog();
        dismissShowingDialog(mOutdoorSupportAppsAlertDialog);
        dismissShowingDialog(mWeekDaySelectedDialog);
        dismissShowingDialog(mTimePickerDialog);
        dismissShowingDialog(mAnswerCallPermissionDialog);
        mAnswerCallPermissionDialog = null;
    }

    private void refreshUi() {
        // Reloads the screen from stored state. It is called from onResume when the agreement is
        // on, and from mSwitchObserver whenever the global mode setting changes.
        boolean timerSwithStatus = OutdoorMmkvManager.getInstance().getTimerSwitchStatus();
        updateTimePickerContainer(timerSwithStatus);
        boolean isFollowAppSwithStatus = OutdoorMmkvManager.getInstance().getFollowAppSwitchStatus();
        // Timer and follow-app are shown as mutually exclusive. Each switch is checked only when
        // its own flag is on and the other flag is off, so two true flags leave both unchecked.
        // Example: timer true and follow false gives a checked timer switch and an unchecked
        // follow-app switch.
        mTimerOpenCloseSwitch.setChecked(timerSwithStatus && !isFollowAppSwithStatus ? true : false);

        if (OutdoorUtils.checkActivityWatcherPermission()) {
            boolean followAppSwitch =
                    isFollowAppSwithStatus && timerSwithStatus == false ? true : false;
            mFlowAppStartOffSwitch.setChecked(followAppSwitch);
        }

        mVoiceControlCallsContainer
                .setVisibility(OutdoorUtils.isDisplaySupportIncomingCall() ? View.VISIBLE : View.GONE);

        LogUtil.debug(TAG, "refreshUi isClickChildSwitch: " + isClickChildSwitch);
        // The flag is consumed here, so only one refresh after a call or mark press is skipped.
        // The main switch and the child switches keep their pressed state instead of being
        // reloaded.
        if (isClickChildSwitch) {
            isClickChildSwitch = false;
            return;
        }
        // The main switch, the label colours and all child switches follow the mode state read
        // from OutdoorUtils.
        boolean yoyoSwitch = OutdoorUtils.isModeStateEnabled(this);

        mMainSwitch.setChecked(yoyoSwitch);
        updateTextColor(yoyoSwitch);
        if (yoyoSwitch) {
            mainSwitchOpened();
        } else {
            mainSwitchClosed();
        }
    }

    /**
     * The order matters. initActionBar sets mToolbar before initBlurPattern uses it. initSwitch
     * finds the call and mark switches that initTextView disables. initTextView finds the
     * follow-app text that initAddWidgetButton gives a click listener. initAddWidgetButton creates
     * mSchedule before initTimerText loads the saved schedule into it.
     */
    private void initView() {
        initActionBar();
        initBlurPattern();
        initSwitch();
        initTextView();
        initAddWidgetButton();
        initTimerText();

    }

    private void initTimerText() {
        mStartTimeContainer = findViewById(R.id.outdoor_start_container);
        mEndTimeContainer = findViewById(R.id.outdoor_end_container);
        mStartTimeExplain = findViewById(R.id.outdoor_start_explain);
        mEndTimeExplain = findViewById(R.id.outdoor_end_explain);
        mStartTimeTitle = findViewById(R.id.outdoor_start_title);
        mEndTimeTitle = findViewById(R.id.outdoor_end_title);
        // Fills both time summaries and the day text before the containers become clickable.
        // mSchedule must already exist at this point.
        refreshOutdoorTimeText();
        mStartTimeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimeDialog(OutdoorActivityForSettings.this, START_TIME);
                    }
                }
        );
        mEndTimeContainer.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         showTimeDialog(OutdoorActivityForSettings.this, END_TIME);
                     }
                 }
        );

    }

    /**
     * Copies the saved schedule field by field into mSchedule; when nothing is saved, the defaults
     * stay. It then rewrites the day text and both time summaries. updateDays also saves
     * mSchedule, so the defaults are stored the first time this runs with no saved copy. The copy
     * writes into mSchedule, so it must already be set, as initAddWidgetButton does.
     */
    private void refreshOutdoorTimeText() {
        ScheduleInfo scheduleInfo = OutdoorMmkvManager.getInstance().getTimeParcelableObj("outdoor_time_key");
        if (scheduleInfo != null) {
            mSchedule.days = scheduleInfo.days;
            mSchedule.startHour = scheduleInfo.startHour;
            mSchedule.startMinute = scheduleInfo.startMinute;
            mSchedule.endHour = scheduleInfo.endHour;
            mSchedule.endMinute = scheduleInfo.endMinute;
        }
        if (mSchedule != null) {
            updateDays();
            updateSavedTimeSummary(START_TIME);
            updateSavedTimeSummary(END_TIME);
        }
    }

    private void clearAllNotifications() {
        // NotificationManager.cancelAll removes every notification that this app has posted,
        // through the application context.
        Context applicationContext = ContextUtils.getContext();
        NotificationManager notificationManager = applicationContext.getSystemService(
                NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    private void setSwitchChangeListener() {
        if (mMainSwitch != null) {
            // The listener is cleared before the new one is set, so the lambda attached on each
            // resume replaces the previous one.
            mMainSwitch.setOnCheckedChangeListener(null);
            mMainSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a user press acts here. setChecked calls from refreshUi and
                // mainSwitchClosed/Opened change the state while the view is not pressed, so they
                // return early.
                if (!buttonView.isPressed()) {
                    return;
                }

                isFirstEnter = false;

                if (!isChecked) {

                    OutdoorUtils.handleCloseOperation("4");

                } else {

                    // While handleOpenOperation runs, the call and mark listeners may not send the
                    // mode broadcast. Only the single broadcast below goes out, carrying the
                    // combined switch status.
                    mCanChildSwitchSendBroadcast = false;
                    OutdoorUtils.handleOpenOperation("4");
                }

                updateTextColor(isChecked);

                OutdoorModeStatusBroadCast.sendModeStateBroadCast(OutdoorUtils.getSwitchStatus(this));
                // Child broadcasts are allowed again only after this point. Because the field
                // starts false, a call or mark press before the first main switch press in this
                // instance sends no broadcast.
                mCanChildSwitchSendBroadcast = true;
            });
        }
    }

    /**
     * Gate for the mode-state broadcast in the call and mark listeners. It is written only by the
     * main switch listener.
     */
    private boolean mCanChildSwitchSendBroadcast;

    private void setCallSwitchChangeListener() {
        if (mCallSwitch != null) {
            mCallSwitch.setOnCheckedChangeListener(null);
            // Reads the current service state, writes the call flag into it through OutdoorUtils
            // and reports the change. The last two report arguments are the feature code "2" and
            // "1" for on or "0" for off; the other switch listeners use the same pattern with
            // their own codes.
            mCallSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!buttonView.isPressed()) {
                    return;
                }

                mServiceStatus = OutdoorUtils.getServiceStates(this);
                if (isChecked) {
                    OutdoorUtils.setCallSwitchEnable(this, mServiceStatus, true);
                    String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                            "sessionId");
                    OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                            "4", "1",
                            "2", "1");
                } else {
                    OutdoorUtils.setCallSwitchEnable(this, mServiceStatus, false);
                    String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                            "sessionId");
                    OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                            "4", "1",
                            "2", "0");
                }
                isFirstEnter = false;
                // Marks the press so the next refreshUi, for example one triggered by the settings
                // write above, does not reload the switches.
                isClickChildSwitch = true;
                if (mCanChildSwitchSendBroadcast) {
                    OutdoorModeStatusBroadCast.sendModeStateBroadCast(OutdoorUtils.getSwitchStatus(this));
                }
            });
        }
    }

    private void setMarkSwitchChangeListener() {
        if (mMarkSwitch != null) {
            mMarkSwitch.setOnCheckedChangeListener(null);
            mMarkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!buttonView.isPressed()) {
                    return;
                }

                mServiceStatus = OutdoorUtils.getServiceStates(this);
                if (isChecked) {
                    OutdoorUtils.setMarkSwitchEnable(this, mServiceStatus, true);
                    // In both directions the previous feature notification is cancelled first.
                    // Then either the mark notification or a notification with only a close action
                    // is posted.
                    mOutdoorNotificationHelper.cancelPreviousFeatureNotification();
                    mOutdoorNotificationHelper.sendMarkNotification();
                    String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                            "sessionId");
                    OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                            "4", "1",
                            "3", "1");
                    OutdoorUtils.sendBroadcastToUpdateWidget();
                } else {

                    OutdoorUtils.setMarkSwitchEnable(this, mServiceStatus, false);
                    mOutdoorNotificationHelper.cancelPreviousFeatureNotification();
                    mOutdoorNotificationHelper.sendOnlyCloseActionNotification();
                    // Turning marking off also deletes the stored marked data, and a broadcast
                    // asks the widget to update.
                    OutdoorMmkvManager.getInstance().removeMarkedParcelableObj("marked_parcelable_mapInfo_key");
                    String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                            "sessionId");
                    OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                            "4", "1",
                            "3", "0");
                    OutdoorUtils.sendBroadcastToUpdateWidget();
                }
                isFirstEnter = false;
                isClickChildSwitch = true;
                if (mCanChildSwitchSendBroadcast) {
                    OutdoorModeStatusBroadCast.sendModeStateBroadCast(OutdoorUtils.getSwitchStatus(this));
                }
            });
        }
    }

    private void setFollowAppSwitchChangeListener() {
        if (mFlowAppStartOffSwitch != null) {
            mFlowAppStartOffSwitch.setOnCheckedChangeListener(null);
            mFlowAppStartOffSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!buttonView.isPressed()) {
                    LogUtil.warn(TAG, "setFollowAppSwitchChangeListener isNotPressed return. ");
                    return;
                }
                OutdoorMmkvManager instance = OutdoorMmkvManager.getInstance();
                boolean timerSwitchStatus = instance.getTimerSwitchStatus();
                // Turning follow-app on while the timer flag is stored as on first turns the timer
                // switch and flag off, tells OutdoorCallBrainHelper and hides the time picker,
                // which keeps the two modes exclusive. Turning follow-app off leaves the timer
                // alone.
                if (isChecked && timerSwitchStatus) {
                    mTimerOpenCloseSwitch.setChecked(false);
                    instance.saveTimerSwitchStatus(false);
                    OutdoorCallBrainHelper.sendTimerSwitchStatus("", "off", null);
                    mTimePickerContainer.setVisibility(View.GONE);
                }
                if (isChecked) {
                    instance.saveFollowAppSwitchStatus(true);

                    OutdoorCallBrainHelper.sendFollowAppSwitchStatus("", "on", null);
                    String sessionIdNum = instance.getSessionId(
                            "sessionId");
                    OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                            "4", "1",
                            "5", "1");
                } else {
                    instance.saveFollowAppSwitchStatus(false);
                    OutdoorCallBrainHelper.sendFollowAppSwitchStatus("", "off", null);
                    String sessionIdNum = instance.getSessionId(
                            "sessionId");
                    OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                            "4", "1",
                            "5", "0");
                }
                // The value logged is read back from the store after the write, not taken from
                // isChecked.
                LogUtil.info(TAG,
                        "setFollowAppSwitchChangeListener followAppSwitchStatus "
                        + instance.getFollowAppSwitchStatus());
            });
        }
    }

    /**
     * Attaches listeners to five switches: auto brightness, network, wind noise, voice calls and
     * all-round touch. Each one is null-checked separately, so a missing view skips only its own
     * listener.
     */
    private void setAutoBrightSwitchChangeListener() {
        if (mAutoBrightSwitch != null) {
            mAutoBrightSwitch.setOnCheckedChangeListener(null);

            mAutoBrightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        LogUtil.warn(TAG, " mAutoBrightSwitch not buttonView press return");
                        return;
                    }
                    // The brightness flag lives in the service state int. It is read fresh on
                    // every press so the other flags stored in it are kept.
                    int servicesStates = OutdoorUtils.getServiceStates(ContextUtils.getContext());
                    OutdoorUtils.setAutoBrightSwitchEnable(ContextUtils.getContext(), servicesStates, isChecked);
                    if (isChecked) {
                        String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                "sessionId");
                        OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                "4", "1",
                                "11", "1");
                    } else {
                        String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                "sessionId");
                        OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                "4", "1",
                                "11", "0");
                    }
                }
            });
        }
        if (mNetBestInvokeSwitch != null) {
            mNetBestInvokeSwitch.setOnCheckedChangeListener(null);

            mNetBestInvokeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        LogUtil.warn(TAG, " mNetBestInvokeSwitch not buttonView press return");
                        return;
                    }
                    // The network switch has its own stored flag. Its new value is also sent to
                    // OutdoorCallBrainHelper as "on" or "off" before the report.
                    OutdoorMmkvManager.getInstance().saveNetBestInvokeSwitchStatus(isChecked);
                    if (isChecked) {
                        OutdoorCallBrainHelper.sendNetBestInvokeSwitchStatus(
                                "", "on", null);
                        String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                "sessionId");
                        OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                "4", "1",
                                "7", "1");
                    } else {
                        OutdoorCallBrainHelper.sendNetBestInvokeSwitchStatus(
                                "", "off", null);
                        String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                "sessionId");
                        OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                "4", "1",
                                "7", "0");
                    }
                }
            });
        }

        // This switch has no local store. The provider holds the value, and updateWindNoiseSwitch
        // reads it back through the observer.
        if (mWindNoiseReductionSwitch != null) {
            mWindNoiseReductionSwitch.setOnCheckedChangeListener(null);
            mWindNoiseReductionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        LogUtil.warn(TAG, " mWindNoiseReductionSwitch not buttonView press return");
                        return;
                    }
                    String setEnable = isChecked ? "true" : "false";
                    try {
                        // The provider takes the new state as the string arg. A null result skips
                        // the report below. A thrown exception is logged, the switch reverts and
                        // the report is skipped.
                        Bundle result = getContentResolver().call(mWindNoiseReduUri,
                                "setAiDenoiseEnable", setEnable,
                                null);
                        if (result == null) {
                            LogUtil.info(TAG, "mWindNoiseReductionSwitch  result is null return .");
                            return;
                        }
                    } catch (IllegalArgumentException illegalArgumentException) {
                        LogUtil.error(TAG, "illegalException: " + illegalArgumentException.getMessage());
                        mWindNoiseReductionSwitch.setChecked(!isChecked);
                        return;
                    } catch (Exception e) {
                        LogUtil.error(TAG, " exception: " + e.getMessage());
                        mWindNoiseReductionSwitch.setChecked(!isChecked);
                        return;
                    }

                    if (isChecked) {
                        String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                "sessionId");
                        OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                "4", "1",
                                "8", "1");
                    } else {
                        String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                "sessionId");
                        OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                "4", "1",
                                "8", "0");
                    }
                }
            });
        }
        if (mVoiceControlCallsSwitch != null) {
            mVoiceControlCallsSwitch.setOnCheckedChangeListener(null);
            mVoiceControlCallsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        LogUtil.warn(TAG, " mVoiceControlCallsSwitch not buttonView press return");
                        return;
                    }
                    // Turning voice calls on requires OutdoorUtils.checkPermission. Without it the
                    // permission dialog opens and the switch is unchecked without saving anything.
                    // Turning voice calls off needs no check.
                    if (isChecked) {
                        if (!OutdoorUtils.checkPermission()) {
                            showAnswerCallPermissionDialog();
                            mVoiceControlCallsSwitch.setChecked(false);
                        } else {
                            OutdoorUtils.setVoiceControlCallsSwitchStatus(isChecked);
                            String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                    "sessionId");
                            OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                    "4", "1",
                                    "9", "1");
                        }
                    } else {
                        OutdoorUtils.setVoiceControlCallsSwitchStatus(isChecked);
                        String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                "sessionId");
                        OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                "4", "1",
                                "9", "0");
                    }
                }
            });
        }
        if (mAllRoundTouchSwitch != null) {
            mAllRoundTouchSwitch.setOnCheckedChangeListener(null);

            mAllRoundTouchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) {
                        LogUtil.warn(TAG, " mAllRoundTouchSwitch not buttonView press return");
                        return;
                    }
                    // The first user press records that a choice was made. From then on
                    // mainSwitchOpened loads the stored value instead of forcing the switch on.
                    if (!OutdoorMmkvManager.getInstance().getAllRoundTouchSwitchSet()) {
                        OutdoorMmkvManager.getInstance().saveAllRoundTouchSwitchSet(true);
                    }

                    int servicesStates = OutdoorUtils.getServiceStates(ContextUtils.getContext());

                    OutdoorUtils.setAllRoundTouchSwitchEnable(ContextUtils.getContext(), servicesStates, isChecked);
                    if (isChecked) {
                        String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                "sessionId");
                        OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                "4", "1",
                                "10", "1");
                    } else {
                        String sessionIdNum = OutdoorMmkvManager.getInstance().getSessionId(
                                "sessionId");
                        OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                                "4", "1",
                                "10", "0");
                    }
                }
            });
        }
    }

    private void setTimerSwitchChangeListener() {
        if (mTimerOpenCloseSwitch != null) {
            mTimerOpenCloseSwitch.setOnCheckedChangeListener(null);
            mTimerOpenCloseSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!buttonView.isPressed()) {
                    LogUtil.warn(TAG, " setTimerSwitchChangeListener isNotPressed return.");
                    return;
                }
                OutdoorMmkvManager instance = OutdoorMmkvManager.getInstance();
                boolean followAppSwitchStatus = instance.getFollowAppSwitchStatus();
                // Mirror of the follow-app listener. Turning the timer on while follow-app is
                // stored as on turns follow-app off, in the view, in the store and in
                // OutdoorCallBrainHelper.
                if (isChecked && followAppSwitchStatus) {
                    mFlowAppStartOffSwitch.setChecked(false);
                    instance.saveFollowAppSwitchStatus(false);
                    OutdoorCallBrainHelper.sendFollowAppSwitchStatus("", "off", null);
                }
                if (isChecked) {
                    instance.saveTimerSwitchStatus(true);
                    OutdoorCallBrainHelper.sendTimerSwitchStatus("", "on", null);
                    // The time picker container is visible exactly while the timer is on.
                    // updateTimePickerContainer applies the same rule when the state is loaded.
                    mTimePickerContainer.setVisibility(View.VISIBLE);
                    String sessionIdNum = instance.getSessionId(
                            "sessionId");
                    OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                            "4", "1",
                            "6", "1");
                } else {
                    instance.saveTimerSwitchStatus(false);
                    OutdoorCallBrainHelper.sendTimerSwitchStatus("", "off", null);
                    mTimePickerContainer.setVisibility(View.GONE);
                    String sessionIdNum = instance.getSessionId(
                            "sessionId");
                    OutdoorReportUtil.reportOutdoorState(sessionIdNum, null,
                            "4", "1",
                            "6", "0");
                }

                LogUtil.info(TAG, " setTimerSwitchChangeListener timerSwitchStatus= "
                             + instance.getTimerSwitchStatus());
            });
        }
    }


    /**
     * Both dialog fields are static, so they are shared by every instance of this activity.
     * onDestroy nulls only the permission dialog.
     */
    private static AlertDialog mAlertDialog;
    private static AlertDialog mAnswerCallPermissionDialog;

    /**
     * Besides dismissing, it resets the dialog show status to 0. Nothing happens when no dialog is
     * showing.
     */
    public void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            LogUtil.info(TAG, "dialog dismissDialog");
            mAlertDialog.dismiss();
            OutdoorUtils.setYoYoAlertDialogShowStatus(ContextUtils.getContext(), 0);
        }
    }

    /**
     * Shows the agreement dialog over the settings screen. Any earlier dialog is dismissed first.
     * The dialog cannot be cancelled with back or an outside touch, so the user must pick a
     * button. Once it is shown, the show status is stored as 1.
     */
    public void showYoYoSwitchDialogForSetting(Context context) {
        dismissDialog();
        LogUtil.info(TAG, "showYoYoSwitchDialog in");
        String title = context.getString(R.string.outdoor_protocol_alert_title);
        AlertDialog.Builder builder = new AlertDialogBuilder(context,
                33947691);

        View view = LayoutInflater.from(context).inflate(
                R.layout.link_phone_statement_layout,
                null);
        HwTextView content = view.findViewById(R.id.link_phone_statement);
        CharSequence conclusionString = OutdoorDialogUtil.getYoYoSpannablePrivacyPermissionString(context);
        content.setText(conclusionString);
        content.setHighlightColor(Color.WHITE);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        HwCheckBox tmCheckBox = view.findViewById(R.id.link_no_hint);
        HwTextView tmNoHint = view.findViewById(R.id.tv_link_no_hint);
        tmNoHint.setText(R.string.link_phone_no_long_hint);
        tmCheckBox.setVisibility(View.VISIBLE);

        builder.setView(view);

        // Disagree clears everything in OutdoorMmkvManager, resets the show status and closes this
        // screen. Agree passes the "do not show again" checkbox to openYoYoSuggestService and
        // opens the mode with source "4", the same source the main switch uses.
        builder.setTitle(title)
                .setNegativeButton(context.getString(R.string.outdoor_negative_disagree), (dialog, which) -> {
                    // clear data
                    OutdoorMmkvManager.getInstance().clearAll();
                    OutdoorUtils.setYoYoAlertDialogShowStatus(ContextUtils.getContext(), 0);
                    finish();
                })
                .setPositiveButton(context.getString(R.string.outdoor_protocol_agree), (dialog, which) -> {
                    OutdoorDialogUtil.openYoYoSuggestService(context, tmCheckBox);
                    OutdoorUtils.handleOpenOperation("4");
                    OutdoorUtils.setYoYoAlertDialogShowStatus(ContextUtils.getContext(), 0);
                });

        builder.setCancelable(false);
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        OutdoorUtils.setYoYoAlertDialogShowStatus(ContextUtils.getContext(), 1);
    }

    /**
     * Labels of the feature switches use the primary text colour when the flag is true and the
     * tertiary colour when it is false. refreshUi and the main switch listener pass the mode
     * state.
     */
    private void updateTextColor(boolean isProjectionEnabled) {
        int color;
        if (isProjectionEnabled) {
            color = ContextCompat.getColor(this,
                    R.color.magic_text_primary);
        } else {
            color = ContextCompat.getColor(this,
                    R.color.magic_text_tertiary);
        }
        mCallText.setTextColor(color);
        mMarkText.setTextColor(color);
        mAutoEnhanceBrightnessTitle.setTextColor(color);
        mNetBestInvokeTitle.setTextColor(color);
        mWindNoiseReductionTitle.setTextColor(color);
        mVoiceControlCallsTitle.setTextColor(color);
        mAllRoundTouchTitle.setTextColor(color);

    }

    /**
     * Depends on initSwitch having run, because it disables the call and mark switches found
     * there. Both explanation texts open the supported-apps dialog.
     */
    private void initTextView() {

        mCallText = findViewById(R.id.outdoor_call_text);
        mMarkText = findViewById(R.id.outdoor_point_text);
        mFlowAppOpenCloseText = findViewById(R.id.flow_app_text_auto_open_close);
        mNetBestInvokeExplain = findViewById(R.id.net_best_invoke_explain);
        mAutoEnhanceBrightnessTitle = findViewById(R.id.auto_enhance_brightness_title);
        mNetBestInvokeTitle = findViewById(R.id.net_best_invoke_title);
        mWindNoiseReductionTitle = findViewById(R.id.wind_noise_reduction_title);
        mVoiceControlCallsTitle = findViewById(R.id.voice_control_incoming_title);
        mAllRoundTouchTitle = findViewById(R.id.all_round_touch_title);
        mCallSwitch.setEnabled(false);
        mMarkSwitch.setEnabled(false);
        OutdoorUtils.setClickText(this, R.string.outdoor_mode_follow_app,
                mFlowAppOpenCloseText);
        mNetBestInvokeExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSupportedAppsDialog();
            }
        });
        OutdoorUtils.setClickText(this, R.string.outdoor_net_best_invoke_explain,
                mNetBestInvokeExplain);
    }




    /**
     * Opens one supported-apps dialog at a time; a second tap while it is showing returns early.
     * The dialog can be cancelled with back but not by touching outside, and OK dismisses it.
     */
    private void showSupportedAppsDialog() {
        if (mOutdoorSupportAppsAlertDialog != null && mOutdoorSupportAppsAlertDialog.isShowing()) {
            LogUtil.info(TAG, "mOutdoorSupportAppsAlertDialog isShowing");
            return;
        }
        String title = ContextUtils.getContext().getString(R.string.outdoor_follow_app_text);
        AlertDialog.Builder builder = new AlertDialogBuilder(this,
                33947691);
        builder.setTitle(title);
        View view = LayoutInflater.from(ContextUtils.getContext()).inflate(
                R.layout.outdoor_supported_apps_dialog, null);
        builder.setCancelable(true).setView(view);
        builder.setPositiveButton(ContextUtils.getContext().getString(R.string.outdoor_ok),
                (dialog, which) -> dismissSupportDialog());
        mOutdoorSupportAppsAlertDialog = builder.create();
        final Button negativeButton = mOutdoorSupportAppsAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // No negative button is set on this builder. The null check covers the case where
        // getButton has nothing to return.
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
        }
        mOutdoorSupportAppsAlertDialog.setCanceledOnTouchOutside(false);
        mOutdoorSupportAppsAlertDialog.show();

    }

    private void dismissSupportDialog() {
        if (mOutdoorSupportAppsAlertDialog != null && mOutdoorSupportAppsAlertDialog.isShowing()) {
            mOutdoorSupportAppsAlertDialog.dismiss();
        }
    }

    /**
     * Accepts null and dialogs that are not showing. onDestroy uses it for each dialog field.
     */
    private void dismissShowingDialog(AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Finds all switches and containers, sets their first states from stored values before any
     * listener is attached, and wires the day row to the week-day dialog. The wind noise state
     * comes from the provider at the end.
     */
    private void initSwitch() {
        mMainSwitch = findViewById(R.id.outdoor_switch);
        mCallSwitch = findViewById(R.id.outdoor_call_switch);
        mMarkSwitch = findViewById(R.id.outdoor_point_switch);
        mTimerOpenCloseSwitch = findViewById(R.id.outdoor_timer_open_close_switch);
        mFlowAppStartOffSwitch = findViewById(R.id.flow_app_switch_auto_start_off);
        mFollowAppContainer = findViewById(R.id.outdoor_auto_start_off_layout);
        mAutoBrightSwitch = findViewById(R.id.auto_enhance_brightness_switch);
        mNetBestInvokeSwitch = findViewById(R.id.net_best_invoke_switch);
        mWindNoiseReductionSwitch = findViewById(R.id.wind_noise_reduction_switch);
        mVoiceControlCallsSwitch = findViewById(R.id.voice_control_incoming_switch);
        mAllRoundTouchSwitch = findViewById(R.id.all_round_touch_switch);
        mWindNoiseReductionContainer = findViewById(R.id.wind_noise_reduction_container);
        mAutoBrightContainer = findViewById(R.id.auto_bright_container);
        mAllRoundTouchContainer = findViewById(R.id.all_round_touch_container);
        mVoiceControlCallsContainer = findViewById(R.id.voice_control_incoming_container);
        mTimePickerContainer = findViewById(R.id.outdoor_schedule);
        mReRingExplain = findViewById(R.id.re_ring_explain);
        mReRingContainerLayout = findViewById(R.id.re_ring_container);
        mCallSwitch.setEnabled(false);
        mMarkSwitch.setEnabled(false);
        mAutoBrightSwitch.setEnabled(false);

        boolean timerSwithStatus = OutdoorMmkvManager.getInstance().getTimerSwitchStatus();
        // The time picker shows only while the timer flag is on. The timer and follow-app checks
        // use the same exclusive rule as refreshUi.
        updateTimePickerContainer(timerSwithStatus);

        initRiderExclusive();

        boolean isFollowAppSwithStatus = OutdoorMmkvManager.getInstance().getFollowAppSwitchStatus();
        mTimerOpenCloseSwitch.setChecked(timerSwithStatus && !isFollowAppSwithStatus ? true : false);

        // Without the activity watcher permission the follow-app container is hidden and its
        // switch keeps its layout default.
        boolean isSupportedFollowApp = OutdoorUtils.checkActivityWatcherPermission();
        mFollowAppContainer.setVisibility(isSupportedFollowApp ? View.VISIBLE : View.GONE);
        if (isSupportedFollowApp) {
            boolean isFollowApp = (isFollowAppSwithStatus && timerSwithStatus == false) ? true : false;
            mFlowAppStartOffSwitch.setChecked(isFollowApp);
        }
        mReRingContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekDaysSelectedDialog(OutdoorActivityForSettings.this);
            }
        });
        updateWindNoiseSwitch();
    }

    /**
     * Shows the rider related switches supported by the device and sets their states.
     */
    public void initRiderExclusive() {
        boolean isAutoBrightDisplay = OutdoorUtils.isDisplayAutoBrightManager(this);
        boolean isNoiseDisplay = OutdoorUtils.isDisplayNoiseReduction();
        boolean isVoiceCtrlDisplay = OutdoorUtils.isDisplaySupportIncomingCall();
        boolean isAllRoundTouchDisplay = OutdoorUtils.isDisplayAllRoundTouch();
        mAutoBrightContainer.setVisibility(isAutoBrightDisplay ? View.VISIBLE : View.GONE);
        mWindNoiseReductionContainer.setVisibility(isNoiseDisplay ? View.VISIBLE : View.GONE);
        mVoiceControlCallsContainer.setVisibility(isVoiceCtrlDisplay ? View.VISIBLE : View.GONE);
        mAllRoundTouchContainer.setVisibility(isAllRoundTouchDisplay ? View.VISIBLE : View.GONE);
        LogUtil.info(TAG, "isAutoBrightDisplay:" + isAutoBrightDisplay
                          + ",isNoiseDisplay:" + isNoiseDisplay +
                          ",isVoiceCtrlDisplay:" + isVoiceCtrlDisplay +
                          ",isAllRoundTouchDisplay:" + isAllRoundTouchDisplay);
        int serviceStates = OutdoorUtils.getServiceStates(this);
        if (isAutoBrightDisplay) {
            boolean isAutoBrightEnable = OutdoorUtils.isAutoBrightSwitchEnable(serviceStates);
            mAutoBrightSwitch.setChecked(isAutoBrightEnable);
        }
        boolean netBestInvokeSwitchStatus = OutdoorMmkvManager.getInstance().getNetBestInvokeSwitchStatus();
        mNetBestInvokeSwitch.setChecked(netBestInvokeSwitchStatus);
        if (isVoiceCtrlDisplay) {
            boolean voiceControlCallsSwitchStatus = OutdoorUtils.getVoiceControlCallsSwitchStatus();
            mVoiceControlCallsSwitch.setChecked(voiceControlCallsSwitchStatus);
        }
        if (isAllRoundTouchDisplay) {
            boolean isAlwaysTouch = OutdoorUtils.isAllRoundTouchSwitchEnable(serviceStates);
            mAllRoundTouchSwitch.setChecked(isAlwaysTouch);
        }
    }

    private void updateTimePickerContainer(boolean timerSwithStatus) {
        if (timerSwithStatus) {
            mTimePickerContainer.setVisibility(View.VISIBLE);
        } else {
            mTimePickerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a multi-choice dialog of the seven days in the locale's week order, ticking those in
     * mSchedule.days. A second open while it is showing returns early.
     */
    private void showWeekDaysSelectedDialog(Context context) {
        if (mWeekDaySelectedDialog != null && mWeekDaySelectedDialog.isShowing()) {
            LogUtil.info(TAG, "mWeekDaySelectedDialog isShowing");
            return;
        }
        Calendar instance = Calendar.getInstance();
        int firstDayOfWeek = instance.getFirstDayOfWeek();
        // Example: a Sunday-first locale gives (1 + 5) % 7 = 6, so row 0 shows weekDays[6] and row
        // 1 shows weekDays[0]. That places the array entry at index 6 first.
        int startDayIndex = (firstDayOfWeek + DAYS_FIVE) % 7;
        String[] weekDays = context.getResources().getStringArray(R.array.outdoor_week_days);
        String[] items = new String[7];
        boolean[] itemsChecked = new boolean[7];
        // selected days are keyed by their Calendar.DAY_OF_WEEK value
        mInitDays.clear();
        // The selection is rebuilt from mSchedule.days on every open, so ticks changed in a
        // cancelled dialog are dropped.
        if (mSchedule != null && mSchedule.days != null) {
            for (int day : mSchedule.days) {
                mInitDays.put(day, true);
            }
        }

        for (int i = 0; i < 7; i++) {
            int index = (i + startDayIndex) % 7;
            // If the label array has fewer entries than needed, the method returns without showing
            // a dialog.
            if (weekDays != null && index >= 0 && index < weekDays.length) {
                items[i] = weekDays[index];
            } else {
                return;
            }
            // Rows map to Calendar days through resetIndexByOffSet plus one. In a Monday-first
            // locale, row 0 gives (0 + 1) % 7 + 1 = 2 (Monday) and row 6 gives (6 + 1) % 7 + 1 = 1
            // (Sunday).
            itemsChecked[i] = mInitDays.get(resetIndexByOffSet(i) + 1);
        }
        mWeekDaySelectedDialog = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.title_set_days_of_week))
                .setMultiChoiceItems(items, itemsChecked,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                // Each tick is stored under the Calendar day of its row, so the
                                // selection does not depend on the order the rows are shown in.
                                mInitDays.put(resetIndexByOffSet(which) + 1, isChecked);
                            }
                        })
                .setPositiveButton(R.string.outdoor_dialog_button_commit,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int whichButton) {
                                // Commit turns the ticks into a sorted day array, applies it, then
                                // sends the time period. The dismiss listener redraws the day text
                                // from mSchedule for every way the dialog closes.
                                updateRuleSchedule(getDays());
                                OutdoorCallBrainHelper.sendTimePeriod("", null);
                            }
                        })
                .setNegativeButton(R.string.outdoor_cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        updateDays();
                    }
                }).create();
        mWeekDaySelectedDialog.show();
    }

    /**
     * Returns the selected Calendar days in ascending order, without the unticked ones. Example:
     * {1:true, 2:false, 4:true} gives [1, 4], and an empty or all-false selection gives an empty
     * array.
     */
    private int[] getDays() {
        SparseBooleanArray sba = new SparseBooleanArray(mInitDays.size());

        int size = mInitDays.size();
        for (int i = 0; i < size; i++) {
            int day = mInitDays.keyAt(i);
            if (mInitDays.valueAt(i)) {
                sba.put(day, true);
            }
        }

        int[] result = new int[sba.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = sba.keyAt(i);
        }
        Arrays.sort(result);
        return result;
    }

    /**
     * Reset the day date index.
     *
     * @param offSet the time offset
     * @return the days index
     */
    private int resetIndexByOffSet(int offSet) {
        // A negative row counts as position 0. Otherwise rows are rotated by the locale's first
        // day. For a Sunday-first locale, (1 + 6) % 7 = 0, so row i returns i and the caller's +1
        // makes it Calendar day i + 1.
        if (offSet < 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        int startDayIndex = (firstDayOfWeek + DAYS_SIX) % 7;
        return (offSet + startDayIndex) % 7;
    }

    /**
     * Saves mSchedule under "outdoor_time_key" on every call, before the text is built, then
     * rewrites the day summary. Several callers rely on this save.
     */
    private void updateDays() {
        if (mSchedule == null) {
            return;
        }
        int[] curDays = mSchedule.days;
        OutdoorMmkvManager instance = OutdoorMmkvManager.getInstance();
        // save the select days
        instance.saveTimeParcelableObj("outdoor_time_key", mSchedule);
        // A null or empty day array shows the "never" text.
        if (curDays == null || curDays.length <= 0) {
            mReRingExplain.setText(getText(R.string.outdoor_week_days_never));
            return;
        }
        final StringBuilder builder = new StringBuilder(100);
        Calendar calculation = Calendar.getInstance();
        // Days are emitted in the displayed week order, not in numeric order. Example: with days
        // [1, 7] in a Monday-first locale, calDays is [2, 3, 4, 5, 6, 7, 1], so Saturday is
        // appended before Sunday, separated by one space.
        int[] calDays = transDialogIndexToCalIndex();
        for (int i = 0; i < calDays.length; i++) {
            int j = calDays[i];
            for (int curDay : curDays) {
                if (j == curDay) {
                    calculation.set(Calendar.DAY_OF_WEEK, j);
                    if (builder.length() > 0) {
                        builder.append(" ");
                    }
                    builder.append(mDayFormat.format(calculation.getTime()));
                    break;
                }
            }
        }
        if (builder.length() > 0) {
            mReRingExplain.setText(builder);
        } else {
            mReRingExplain.setText(getText(R.string.outdoor_week_days_never));
        }
    }

    /**
     * Gives the Calendar day for each display position, using the same rotation as the dialog
     * labels. Array index k stands for Calendar day k + 2, and index 6 wraps to 1 (Sunday).
     * Example: in a Monday-first locale the result is [2, 3, 4, 5, 6, 7, 1].
     */
    private int[] transDialogIndexToCalIndex() {
        Calendar calendar = Calendar.getInstance();
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        int startDayIndex = (firstDayOfWeek + DAYS_FIVE) % 7;
        String[] weekDays = getResources().getStringArray(R.array.outdoor_week_days);
        int[] transCalDays = new int[7];
        for (int i = 0; i < 7; i++) {
            int index = (i + startDayIndex) % 7;
            // Positions whose label index is missing stay 0, which matches no Calendar day, so
            // updateDays skips them.
            if (weekDays != null && index >= 0 && index < weekDays.length) {
                int transDay = index + 2;
                if (transDay > 7) {
                    transDay = 1;
                }
                transCalDays[i] = transDay;
            }
        }
        return transCalDays;
    }

    private void updateRuleSchedule(int[] curDays) {
        if (mSchedule == null) {
            return;
        }
        // An unchanged selection returns without saving or redrawing. The dialog's dismiss
        // listener still refreshes the text.
        if (Arrays.equals(curDays, mSchedule.days)) {
            return;
        }
        for (int day : curDays) {
        }

        // The new array replaces mSchedule.days, and updateDays then saves the schedule and
        // redraws the day text.
        mSchedule.days = curDays;

        updateDays();
    }

    private ScheduleInfo getDefaultScheduleInfo() {
        ScheduleInfo schedule = new ScheduleInfo();
        // days refers to the ALL_DAYS array itself, not to a copy. The shown code only ever
        // replaces mSchedule.days with a new array.
        schedule.days = ALL_DAYS;
        schedule.startHour = START_HOUR;
        schedule.startMinute = START_MINUTE;
        schedule.endHour = END_HOUR;
        schedule.endMinute = END_MINUTE;
        return schedule;
    }

    private void initAddWidgetButton() {
        mAddWidgetButton = findViewById(R.id.add_widget_button);
        mAddWidgetText = findViewById(R.id.add_widget_text);
        mAddWidgetText.setText(ContextUtils.getContext().getString(R.string.add_to_home_screen));
        refreshAddButton();
        // initial default time period
        mSchedule = getDefaultScheduleInfo();
        mAddWidgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Widgets can be added only when OutdoorUtils.getLauncherType() returns 1; any
                // other launcher type shows a toast and returns.
                if (OutdoorUtils.getLauncherType() != 1) {
                    LogUtil.info(TAG, "launcher type != 1, not support add widget card");
                    ToastUtils.show(ContextUtils.getContext(), "\u5f53\u524d\u6a21\u5f0f\u4e0d\u652f\u6301");
                    return;
                }
                OutdoorUtils.addOutdoorWidget("2");
            }
        });

        // The follow-app description text opens the same supported-apps dialog as the network
        // explanation.
        mFlowAppOpenCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSupportedAppsDialog();
            }
        });
    }

    /**
     * Opens one time picker at a time for the start or the end of the schedule. A positive click
     * goes through setTime and then sends the time period; a negative click changes nothing.
     * mSchedule must be set, because its fields seed the picker.
     */
    private void showTimeDialog(Activity context, final int pickerType) {
        if (mTimePickerDialog != null && mTimePickerDialog.isShowing()) {
            LogUtil.info(TAG, "mTimePickerDialog isShowing");
            return;
        }
        Calendar instance = Calendar.getInstance();
        mTimePickerDialog = new HwTimePickerDialog(context,
                new HwTimePickerDialog.OnButtonClickCallback() {
                    @Override
                    public void onPositiveButtonClick(HwTimePicker picker) {
                        setTime(picker.getHour(), picker.getMinute(), pickerType);
                        OutdoorCallBrainHelper.sendTimePeriod("", null);
                    }


                    @Override
                    public void onNegativeButtonClick(HwTimePicker picker) {
                        // Do nothing
                    }
                });

        int pickerHour;
        int pickerMinute;
        if (pickerType == START_TIME) {
            // A negative hour or minute stored in the schedule counts as unset, and the picker
            // then starts at the current time.
            boolean hadStartTime = mSchedule.startHour >= 0 && mSchedule.startMinute >= 0;
            pickerHour = hadStartTime ? mSchedule.startHour : instance.get(Calendar.HOUR_OF_DAY);
            pickerMinute = hadStartTime ? mSchedule.startMinute : instance.get(Calendar.MINUTE);
        } else {
            boolean hadEndTime = mSchedule.endHour >= 0 && mSchedule.endMinute >= 0;
            pickerHour = hadEndTime ? mSchedule.endHour : instance.get(Calendar.HOUR_OF_DAY);
            pickerMinute = hadEndTime ? mSchedule.endMinute : instance.get(Calendar.MINUTE);
        }
        mTimePickerDialog.setIsMinuteIntervalFiveMinute(false);
        // Only the hour and minute matter to this picker. The date parts are passed as zeros.
        mTimePickerDialog.updateDate(0, 0, 0, pickerHour, pickerMinute);
        // The dialog title is taken from the start or end row label on screen.
        HwTextView editTime = pickerType == START_TIME ? mStartTimeTitle : mEndTimeTitle;
        mTimePickerDialog.setTitle(editTime.getText().toString());
        mTimePickerDialog.setSpinnersSelectorPaintColor(ContextCompat.getColor(
                context, R.color.magic_color_primary));
        mTimePickerDialog.setButtonColor(ContextCompat.getColor(
                context, R.color.magic_color_primary));
        mTimePickerDialog.show();
    }

    /**
     * Redraws the summary for the picker type just set, using mHourOfDay and mMinute, and saves
     * the schedule. When shouldSpinner is true a start change flipped the next-day format, and the
     * end summary text already on screen is rewritten to match.
     */
    private void updateCurrentSelectTimeSummary(int pickerType, boolean shouldSpinner) {
        Calendar mHourCalendar = Calendar.getInstance();
        mHourCalendar.set(Calendar.HOUR_OF_DAY, mHourOfDay);
        mHourCalendar.set(Calendar.MINUTE, mMinute);
        String summary = OutdoorUtils.getFormatDateRangeSegment(ContextUtils.getContext(), mHourCalendar);
        if (mSummaryFormat != 0 &&  pickerType == END_TIME) {
            summary = ContextUtils.getContext().getResources().getString(mSummaryFormat, summary);
        }
        // for start deal
        String endSummary;
        if (pickerType == START_TIME) {
            mStartTimeExplain.setText(summary);
            if (shouldSpinner) {
                endSummary = mEndTimeExplain.getText() + "";
                // After a flip back to plain format, the prefix is dropped only when the end text
                // splits into exactly two space-separated parts; the second part is kept.
                if (mSummaryFormat == 0 && endSummary.split(" ").length == 2) {
                    mEndTimeExplain.setText(endSummary.split(" ")[1]);
                }
                // After a flip to next-day format, the current plain end text is wrapped in that
                // format string.
                if (mSummaryFormat == R.string.outdoor_detil_date_format_next_day) {
                    String rawEndSummary = ContextUtils.getContext().getResources().getString(mSummaryFormat,
                            endSummary);
                    mEndTimeExplain.setText(rawEndSummary);
                }
            }
        } else {
            mEndTimeExplain.setText(summary);
        }
        OutdoorMmkvManager.getInstance().saveTimeParcelableObj("outdoor_time_key", mSchedule);
    }

    /**
     * Draws a summary from the saved schedule instead of a picker result. The format is
     * synchronised first, so a schedule loaded with start not before end gets the next-day wrap on
     * its end time.
     */
    private void updateSavedTimeSummary(int pickerType) {
        Calendar mHourCalendar = Calendar.getInstance();
        if (pickerType == START_TIME) {
            mHourCalendar.set(Calendar.HOUR_OF_DAY, mSchedule.startHour);
            mHourCalendar.set(Calendar.MINUTE, mSchedule.startMinute);
        } else {
            mHourCalendar.set(Calendar.HOUR_OF_DAY, mSchedule.endHour);
            mHourCalendar.set(Calendar.MINUTE, mSchedule.endMinute);
        }
        updateEndSummaryFormat();
        String summary = OutdoorUtils.getFormatDateRangeSegment(ContextUtils.getContext(), mHourCalendar);
        if (mSummaryFormat != 0 &&  pickerType == END_TIME) {
            summary = ContextUtils.getContext().getResources().getString(mSummaryFormat, summary);
        }
        // for start deal
        if (pickerType == START_TIME) {
            mStartTimeExplain.setText(summary);
            return;
        }
        mEndTimeExplain.setText(summary);
    }

    /**
     * Sets time.
     *
     * @param hour        the hour
     * @param minute      the minute
     * @param changedType start or end changed
     * @return the true or false
     */
    public boolean setTime(int hour, int minute, int changedType) {
        if (!OutdoorUtils.isValidHour(hour)) {
            return false;
        }
        if (!OutdoorUtils.isValidMinute(minute)) {
            return false;
        }
        if (changedType == START_TIME && hour == mSchedule.startHour &&
                minute == mSchedule.startMinute) {
            return true;
        }
        if (changedType == END_TIME && hour == mSchedule.endHour &&
                minute == mSchedule.endMinute) {
            return true;
        }
        if (changedType == START_TIME) {
            mSchedule.startHour = hour;
            mSchedule.startMinute = minute;
        } else {
            mSchedule.endHour = hour;
            mSchedule.endMinute = minute;
        }
        // The format flip is computed after the new time is stored, so the comparison uses both
        // new values. updateDays then saves the schedule and updateCurrentSelectTimeSummary saves
        // it again with the new text.
        boolean shouldChange = updateEndSummaryFormat();
        LogUtil.info(TAG, "changeEndSummaryFormat:" + shouldChange);
        updateDays();
        mHourOfDay = hour;
        mMinute = minute;
        updateCurrentSelectTimeSummary(changedType, shouldChange);
        return true;
    }

    /**
     * Compares start and end as minutes since midnight and returns true only when mSummaryFormat
     * changes. Example: start 22:00 = 1320 and end 06:00 = 360 switch a plain format to next-day.
     * Start 10:30 = 630 and end 21:00 = 1260 switch next-day back to plain. Equal times count as
     * next-day because the test is >=.
     */
    private boolean updateEndSummaryFormat() {
        int startMinute = mSchedule.startHour * 60 + mSchedule.startMinute;
        int endMinute = mSchedule.endHour * 60 + mSchedule.endMinute;
        LogUtil.info(TAG, "startMin:" + startMinute + ";endMin:" + endMinute +
                ";mSummaryFormat:" + mSummaryFormat);
        int value = -1;
        if (startMinute >= endMinute && mSummaryFormat == 0) {
            value = R.string.outdoor_detil_date_format_next_day;
        }
        if (startMinute < endMinute && mSummaryFormat == R.string.outdoor_detil_date_format_next_day) {
            value = 0;
        }
        if (value == -1) {
            return false;
        }
        setSummaryFormat(value);
        return true;
    }

    /**
     * When the outdoor widget is already on the home screen, the button shows the added text, is
     * not clickable and is drawn at 0.38 alpha; otherwise it is fully active.
     */
    private void refreshAddButton() {
        boolean hasOutdoorWidgetCardInHome = OutdoorUtils.isHasOutdoorWidgetInHome();
        if (hasOutdoorWidgetCardInHome) {
            mAddWidgetButton.setText(ContextUtils.getContext().getString(R.string.added_to_home));
            mAddWidgetButton.setClickable(false);
            mAddWidgetButton.setAlpha(0.38f);
        } else {
            mAddWidgetButton.setText(ContextUtils.getContext().getString(R.string.add_widget));
            mAddWidgetButton.setClickable(true);
            mAddWidgetButton.setAlpha(1f);
        }
    }

    /**
     * Installs the toolbar as the action bar with an up arrow and the card background colour, then
     * colours the status bar, the navigation bar and the window background to match.
     */
    private void initActionBar() {
        mToolbar = findViewById(R.id.toolbar_settings);
        setActionBar(mToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(ContextUtils.getContext().
                    getString(R.string.magic_outdoor_setting_new));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cardview_background)));
        }
        setStatusBarColor();
        setActivityBackground();
    }

    /**
     * Observes the global setting yoyo_mode_state. Any change to it reruns refreshUi through
     * mSwitchObserver.
     */
    private void registerSwitchObserver() {
        if (!mIsRegisterSwitchObserver) {
            if (mSwitchObserver == null) {
                return;
            }
            getContentResolver().registerContentObserver(
                    Uri.parse("content://settings/global/yoyo_mode_state"), true, mSwitchObserver);
            mIsRegisterSwitchObserver = true;
        }
    }

    /**
     * Observes the voice service URI and its descendants, so a change there re-reads the
     * voice-call switch state.
     */
    private void registerVoiceControlCallsSwitchObserver() {
        if (!mIsRegisterVoiceControlCallsSwitchObserver) {
            if (mVoiceControlCallsSwitchObserver == null) {
                return;
            }
            getContentResolver().registerContentObserver(
                    Uri.parse("content://com.hihonor.magicvoice/service"), true, mVoiceControlCallsSwitchObserver);
            mIsRegisterVoiceControlCallsSwitchObserver = true;
        }

    }

    private void unregisterSwitchObserver() {
        if (mIsRegisterSwitchObserver) {
            if (mSwitchObserver == null) {
                return;
            }
            getContentResolver().unregisterContentObserver(mSwitchObserver);
            mIsRegisterSwitchObserver = false;
        }
    }

    private void unregisterVoiceControlCallsSwitchObserver() {
        if (mIsRegisterVoiceControlCallsSwitchObserver) {
            if (mVoiceControlCallsSwitchObserver == null) {
                return;
            }
            getContentResolver().unregisterContentObserver(mVoiceControlCallsSwitchObserver);
            mIsRegisterVoiceControlCallsSwitchObserver = false;
        }

    }

    private void initBlurPattern() {
        HnBlurBasePattern hnBlurBasePattern = findViewById(R.id.hnBlurBasePattern);
        HwScrollView scrollableView = findViewById(R.id.outdoor_sc_view);
        // Needs mToolbar, which initActionBar sets, to link the blur pattern to the scroll view.
        ActivityUtil.setBlurPattern(this, mToolbar, hnBlurBasePattern, scrollableView);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home finishes the activity, but the item is still passed to super and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusBarColor() {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(getColor(R.color.cardview_background));
            window.setNavigationBarColor(getColor(R.color.cardview_background));
        }
    }

    /**
     * Runs on the main looper. Each change of the mode setting reruns refreshUi, which can itself
     * be skipped once after a call or mark press.
     */
    private final ContentObserver mSwitchObserver = new ContentObserver(
            new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.debug(TAG, "SwitchObserver onChange");
            refreshUi();
        }
    };
    /**
     * Reloads only the voice-call switch. A programmatic setChecked like this one is ignored by
     * that switch's listener.
     */
    private final ContentObserver mVoiceControlCallsSwitchObserver = new ContentObserver(
            new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            LogUtil.debug(TAG, "VoiceControlCallsSwitchObserver onChange");
            mVoiceControlCallsSwitch.setChecked(OutdoorUtils.getVoiceControlCallsSwitchStatus());
        }
    };

    /**
     * Sets the background color of the activity window.
     */
    public void setActivityBackground() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setBackgroundColor(getColor(R.color.cardview_background));
    }


    /**
     * Explains that the voice service lacks a permission and offers to open its application
     * details page. The dialog is kept in a static field so onDestroy can dismiss it, and an
     * outside touch does not close it.
     */
    private void showAnswerCallPermissionDialog() {
        LogUtil.debug(TAG, "showAnswerCallPermissionDialog");
        AlertDialog.Builder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(R.string.magic_voice_assistant_permission);
        dialog.setMessage(R.string.magic_voice_assistant_permission_summary);
        dialog.setPositiveButton(R.string.magic_voice_assistant_go_to_set, (dialog1, which) -> {
            try {
                // Targets the app details screen of the voice service package and pins the intent
                // to the system settings package. A missing activity or a rejected argument is
                // only logged, and the dialog is dismissed in every case.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", "com.hihonor.magicvoice", null));
                intent.setPackage("com.android.settings");
                startActivity(intent);
            } catch (ActivityNotFoundException | IllegalArgumentException e) {
                LogUtil.error(TAG, "showAnswerCallPermissionDialog activity not found");
            }
            if (dialog1 != null) {
                dialog1.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.outdoor_cancel, (dialog1, which) -> {
            if (dialog1 != null) {
                dialog1.dismiss();
            }
        });
        mAnswerCallPermissionDialog = dialog.create();
        mAnswerCallPermissionDialog.setCanceledOnTouchOutside(false);
        mAnswerCallPermissionDialog.show();
    }

    /**
     * Only updateEndSummaryFormat calls this, passing 0 or the next-day format resource id.
     */
    private void setSummaryFormat(int summaryFormat) {
        this.mSummaryFormat = summaryFormat;
    }
}
