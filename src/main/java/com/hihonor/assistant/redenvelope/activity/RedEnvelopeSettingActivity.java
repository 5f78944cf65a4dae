/*
 * Red envelope settings screen built on ChannelSwitchSettingActivity: it supplies the switch list,
 * banner image and adapter layout, and reacts to toggles and row taps. onCreate prompts for
 * notification-listener access when the awareness package lacks it, marks the red dot as shown
 * when launched with a keyName extra, and calls RedEnvelopeManager.checkYearForMmkv. Toggles flow
 * through onCheckedChanged, which reports the event, links the tone switches, and either routes
 * through the ability dialog (answered in onAbilityDialogClick) or applies the change directly,
 * requesting BLUETOOTH_CONNECT for the two Bluetooth-related keys. The permission result and
 * activity result are chained through the two request codes, and the handler field delays dialogs
 * and is cleared in onDestroy.
 */
package com.hihonor.assistant.redenvelope.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.redenvelope.R;
import com.hihonor.assistant.redenvelope.adapter.RedEnvelopeSettingAdapter;
import com.hihonor.assistant.redenvelope.businsess.RedEnvelopeManager;
import com.hihonor.assistant.redenvelope.report.RedEnvelopeEventReporter;
import com.hihonor.assistant.redenvelope.setting.RedEnvelopeBusinessHelper;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeMmkvManager;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;
import com.hihonor.assistant.redenvelope.view.RedEnvelopeApplicationDialog;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.awareness.client.serviceInterface.FenceEvent;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * RedEnvelopeSettingActivity
 *
 */
public class RedEnvelopeSettingActivity extends ChannelSwitchSettingActivity implements View.OnClickListener {
    public static final String TAG = "RedEnvelopeSettingActivity";

    public static final String SWITCH_KEY = "keyName";

    /**
     * Request code for the runtime BLUETOOTH_CONNECT request; onRequestPermissionsResult acts only
     * on this code.
     */
    public static final int CODE_PERMISSION_BLUETOOTH = 8002;

    /**
     * Passed to PermissionUtil.onBluetoothConnectPermissionResult; a result carrying this code
     * makes onActivityResult call checkBluetoothConnectAndSendBroadcast.
     */
    public static final int CODE_REQUEST_PERMISSION_BLUETOOTH = 8003;

    /**
     * Milliseconds both dialog methods wait before calling show.
     */
    public static final long SHOW_DIALOG_DELAY = 500L;

    /**
     * Area codes sent to reportDialogClick: 1 for the cancel buttons and 2 for the positive
     * buttons of both dialogs.
     */
    public static final int CANCEL_AREA = 1;

    public static final int AUTHORIZE_AREA = 2;

    public static final int COLOR_NOT_SET = -1;

    /**
     * Number of leading switches in mAllSwitchList placed above the "other" group title; the
     * remaining switches follow it.
     */
    public static final int SUB_LIST_LEN = 2;

    /**
     * Key of the support-app row; onClick compares view tags against it ignoring case.
     */
    public static final String SUPPORT_APP = "support_app";

    /**
     * Each dialog method assigns a new main-looper handler here, and onDestroy removes whatever
     * that handler still has pending.
     */
    public Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prompt appears only when the awareness package is not an enabled notification
        // listener, and shows after SHOW_DIALOG_DELAY.
        if (!RedEnvelopeUtil.isNotificationListenerEnabled(ContextUtils.getContext(), "com.hihonor.awareness")) {
            showNotificationUseSettingDialog(this, "redEnvelope");
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Any non-empty keyName extra, whatever its value, marks the red dot as shown.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString(SWITCH_KEY))) {
                LogUtil.info(TAG, "value: %s", bundle.getString(SWITCH_KEY));
                RedEnvelopeManager.getInstance().saveShowedRedDot(true);
            }
        }
        // Runs on every creation, with or without extras.
        RedEnvelopeManager.getInstance().checkYearForMmkv();
    }

    /**
     * Builds a two-button dialog whose message ends in a highlighted, clickable setting_app link.
     * The agent_is_not_support string is formatted with the link text, and removing its %1$s
     * placeholder gives the prefix length where both spans start. Example: raw "Enable in %1$s"
     * with link "Settings" gives prefix "Enable in " (10 chars), so the spans cover 10 to 18.
     */
    public final void showUIAgentSupportDialog(Context context, String business) {
        LogUtil.info(TAG, "showUIAgentSupportDialog business:" + business);
        String content = ContextUtils.getContext().getString(R.string.agent_is_not_support);
        String highLightText = ContextUtils.getContext().getString(R.string.setting_app);
        String contentText = String.format(Locale.ENGLISH, content, highLightText);
        // The prefix length marks the start of the link only when %1$s is the last thing in the
        // string; any text after it would be counted before the link.
        String beforeContent = ContextUtils.getContext().getString(R.string.agent_is_not_support)
            .replace("%1$s", "");
        SpannableString spannable = new SpannableString(contentText);
        spannable.setSpan(new ForegroundColorSpan(COLOR_NOT_SET), beforeContent.length(),
            contentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        AlertDialog dialog = new CommonDialogBuilder(context)
            .setNegativeButton(context.getString(R.string.cancel), (dialogInterface, i) -> {
                dialogInterface.cancel();
                RedEnvelopeEventReporter.reportDialogClick(CANCEL_AREA);
            })
            .setPositiveButton(context.getString(R.string.i_want_to_authorize), (dialogInterface, i) -> {
                // The dialog closes before the fence is registered; the callback below runs later,
                // whenever the fence reports.
                dialogInterface.cancel();
                // 先注册授权围栏
                RedEnvelopeUtil.registerUiAgentFence((FenceEvent fenceEvent) -> {
                    // Only a finished UI agent task leads to any action; other events are just
                    // logged.
                    boolean isTaskFinish = RedEnvelopeUtil.isUIAgentTaskFinish(fenceEvent);
                    LogUtil.info(TAG, "registerUiAgentFence get result success");
                    if (isTaskFinish) {
                        String uiAgentTask = RedEnvelopeMmkvManager.getInstance()
                            .decodeString("uiAgentTask", "");
                        LogUtil.info(TAG, "registerUiAgentFence uiAgentTask：%s", uiAgentTask);
                        // Task value "2" opens RedEnvelopeShowDialogActivity in a new task above
                        // home; any other value returns to the launcher, and only when
                        // BLUETOOTH_CONNECT is already granted.
                        if ("2".equals(uiAgentTask)) {
                            Intent intent = new Intent(this, RedEnvelopeShowDialogActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                            startActivity(intent);
                        } else {
                            boolean isBluetoothConnect = ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                            LogUtil.info(TAG, "isBluetoothConnect：%s", isBluetoothConnect);
                            if (isBluetoothConnect) {
                                RedEnvelopeUtil.backToLauncher(this);
                            }
                        }
                    }
                });
                RedEnvelopeEventReporter.reportDialogClick(AUTHORIZE_AREA);
            })
            .create();
        // The clickable span is added after create because its click handler must dismiss this
        // dialog object; it covers the same range as the color span.
        spannable.setSpan(new BaseLinkTextClickableSpan(ContextUtils.getContext(), textView -> {
            dialog.dismiss();
            RedEnvelopeUtil.jumpToNotificationPermission();
        }, true), beforeContent.length(), contentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_content, null);
        HwTextView tv = view.findViewById(R.id.common_dialog_content);
        tv.setText(spannable);
        tv.setHighlightColor(ContextUtils.getContext().getColor(R.color.clickable_span_color));
        // LinkMovementMethod is needed for the span's click to fire inside the TextView.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setView(view);

        // The delayed show goes through the handler field so onDestroy can drop it; the catch
        // covers show failing once the activity has finished.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            try {
                dialog.show();
            } catch (Exception e) {
                LogUtil.error(TAG, "activity has finished");
            }
        }, SHOW_DIALOG_DELAY);
    }

    @Override
    public void initView() {
        super.initView();
        // Replaces the base adapter with RedEnvelopeSettingAdapter, which the adapter-data methods
        // below fill through mSettingAdapter.
        mSettingAdapter = new RedEnvelopeSettingAdapter();
        mHwRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void initSwitchData() {
        // Switch definitions are created first, then appended to mAllSwitchList, which every list
        // builder below indexes by position.
        RedEnvelopeBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(RedEnvelopeBusinessHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        // Rebuilds the list as two header items (types 1000 and 100), the first SUB_LIST_LEN
        // switches, the "other" title, then the rest. mAllSwitchList must hold at least two
        // entries or get(1) throws. Example: five switches give header, header, s0, s1, title, s2,
        // s3, s4.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(new ListTypeItem(1000));
        mSettingAdapter.getList().add(new ListTypeItem(100));
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        mSettingAdapter.getList().add(mAllSwitchList.get(1));
        // 组标题startDivider
        ListTypeItem item = new ListTypeItem(
            3, null, R.string.setting_other, 0, false);
        item.setGroupId(-1);
        mSettingAdapter.getList().add(item);
        for (int i = SUB_LIST_LEN; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
    }

    /**
     * 子类重写初始化列表数据
     *
     * @return List<ListTypeItem>
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        // Same layout as initAdapterData with the support-app row inserted after the first two
        // switches; this version also registers the item click listener so onClick receives that
        // row's taps. Example: six switches give header, header, s0, s1, support app, title, s2 to
        // s5, ten items in all.
        List<ListTypeItem> listType = new ArrayList<>();
        listType.add(new ListTypeItem(1000));
        listType.add(new ListTypeItem(100));

        listType.add(mAllSwitchList.get(0));
        listType.add(mAllSwitchList.get(1));
        addSupportAppItem(listType);

        // 组标题startDivider
        ListTypeItem item = new ListTypeItem(
            3, null, R.string.setting_other, 0, false);
        item.setGroupId(-1);
        listType.add(item);
        for (int i = SUB_LIST_LEN; i < mAllSwitchList.size(); i++) {
            listType.add(mAllSwitchList.get(i));
        }
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        return listType;
    }

    /**
     * 子类实现轮播图数据加载(不需要则返回null)
     *
     * @return 要显示的Banner
     */
    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> resIds = new ArrayList<>();
        // Exactly one banner is returned: tablets take precedence, then a fold value of 1 picks
        // the half-folded image and any other value the folded one.
        if (IaUtils.isTablet()) {
            resIds.add(R.drawable.redenvelope_pic_ne);
        } else if (CommonLibTools.getFold() == 1) {
            resIds.add(R.drawable.redenvelope_pic_folding_half);
        } else {
            resIds.add(R.drawable.redenvelope_pic_ne_folded);
        }
        return resIds;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton button, boolean isChecked, boolean isConfirmed) {
        // The button's tag holds the switch key used to find its SwitchInfo.
        String key = (String) button.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        // A confirmed dialog for a known switch applies the change, requesting BLUETOOTH_CONNECT
        // first when one of the two Bluetooth keys is turned on; any other answer sets the switch
        // back off.
        if (isConfirmed && switchInfo.isPresent()) {
            switchInfo.filter(info -> isChecked && ("yoyo_redEnvelope".equals(key) ||
                "headset_remind_redEnvelope".equals(key))).ifPresent(info ->
                PermissionUtil.checkAndRequestPermission(this,
                    Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH));
            new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reporting and handlerSwitchKey run before the lookup, so they also run for keys missing
        // from mAllSwitchList.
        String key = (String) buttonView.getTag();
        RedEnvelopeEventReporter.reportSwitch("manual", key, isChecked ? "open" : "close");
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        handlerSwitchKey(key, isChecked);
        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        // The tone linkage runs before the ability check, so linked switches are updated even when
        // this toggle is then turned back off below.
        dealToneSwitchLinkage(key, isChecked);
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // With the global ability switch off and a switch being turned on: a channel switch whose
        // business switch is already on is applied directly, with false as the last
        // handleSwitchStatesChange argument; otherwise the ability dialog opens and the toggle is
        // undone until onAbilityDialogClick decides.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                boolean isNeedShowDialog = switchInfo.get().getSwitchType().equals("channelSwitchType") &&
                    SwitchAbilityUtils.getSwitchStates(switchInfo.get().getBelongBusinessSwitch());
                if (isNeedShowDialog) {
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), true, false);
                    return;
                }
                showAbilityDialog(this, false, buttonView, true);
                buttonView.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            switchInfo.filter(info -> isChecked && ("yoyo_redEnvelope".equals(key) ||
                "headset_remind_redEnvelope".equals(key))).ifPresent(info ->
                PermissionUtil.checkAndRequestPermission(this,
                    Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH));
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
            notifyAdapter();
            // Only this direct-change path calls setYOYOValuesToGlobal; the ability-dialog path
            // does not.
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    /**
     * The cue tone switch sets the multi-device card and headset reminder switches to its own
     * state in both directions; turning the multi-device card on forces the cue tone on, while
     * turning it off leaves the tone unchanged. Example: cue tone off turns both dependents off;
     * multi-device card on turns cue tone on.
     */
    public final void dealToneSwitchLinkage(String key, boolean isChecked) {
        if ("cue_tone_redEnvelope".equals(key)) {
            SwitchAbilityUtils.setSwitchStatusByKey(
                "multi_device_card_set_redEnvelope", isChecked);
            SwitchAbilityUtils.setSwitchStatusByKey(
                "headset_remind_redEnvelope", isChecked);
        } else if ("multi_device_card_set_redEnvelope".equals(key) && isChecked) {
            SwitchAbilityUtils.setSwitchStatusByKey(
                "cue_tone_redEnvelope", true);
        } else {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "not tone, not multi device");
            }
        }
    }

    public final void handlerSwitchKey(String key, boolean isChecked) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "%s-%s", key, isChecked);
        }
        // Only turning the main yoyo_redEnvelope switch on sends the open message; turning it off
        // sends nothing.
        if ("yoyo_redEnvelope".equals(key) && isChecked) {
            BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.RedEnvelope_OPEN", "RedEnvelopeAsm", new HashMap<>(), null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is passed on together with the follow-up request code and the business
        // name.
        if (requestCode == CODE_PERMISSION_BLUETOOTH) {
            PermissionUtil.onBluetoothConnectPermissionResult(this,
                grantResults, CODE_REQUEST_PERMISSION_BLUETOOTH, "redEnvelope");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_PERMISSION_BLUETOOTH) {
            PermissionUtil.checkBluetoothConnectAndSendBroadcast(this);
        }
    }

    @Override
    public String getBusinessKey() {
        // Main switch key; the same key gates the Bluetooth permission request and the open
        // message.
        return "yoyo_redEnvelope";
    }

    /**
     * 显示提醒界面的弹窗
     *
     * @param context 用于创建弹窗的上下文
     * @param business 业务名称
     */
    public void showNotificationUseSettingDialog(Context context, final String business) {
        LogUtil.info(TAG, "showAccessibilityDialog business:" + business);
        AlertDialog dialog = new CommonDialogBuilder(context)
            .setMessage(R.string.notification_red_envelope_use_desc)
            .setNegativeButton(context.getString(R.string.cancel), (dialogInterface, i) -> {
                dialogInterface.cancel();
                RedEnvelopeEventReporter.reportDialogClick(CANCEL_AREA);
            })
            .setPositiveButton(context.getString(R.string.setting), (dialogInterface, i) -> {
                RedEnvelopeUtil.jumpToNotificationPermission();
                RedEnvelopeEventReporter.reportDialogClick(AUTHORIZE_AREA);
            }).create();
        // Not cancelable, so back presses and outside taps do not close it; one of the two buttons
        // must be used.
        dialog.setCancelable(false);
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            try {
                dialog.show();
            } catch (Exception e) {
                LogUtil.error(TAG, "activity has finished");
            }
        }, SHOW_DIALOG_DELAY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including a dialog show still waiting out
        // SHOW_DIALOG_DELAY.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 适配应用选择
     *
     * @param list 要追加条目的列表
     */
    private void addSupportAppItem(List<ListTypeItem> list) {
        // Type 9 row keyed SUPPORT_APP, in group 0, with no state text and no divider.
        ListTypeItem item = new ListTypeItem(
            9, SUPPORT_APP, R.string.support_application, 0, false, true);
        item.setShowStateText(false);
        item.setShowDivider(false);
        item.setGroupId(0);
        list.add(item);
    }

    private void showDefaultServiceProviderDialog(Context context) {
        LogUtil.info(TAG, "showDefaultServiceProviderDialog %s", context);
        // A new RedEnvelopeApplicationDialog is built for each accepted tap, titled with
        // support_application.
        RedEnvelopeApplicationDialog redEnvelopeApplicationDialog = new RedEnvelopeApplicationDialog(context);
        redEnvelopeApplicationDialog.setDialogTitle(context.getString(R.string.support_application));
        redEnvelopeApplicationDialog.showDialog();
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns a null tag into "null", so the empty check only catches an
        // empty-string tag; a null tag reaches the warning branch.
        String key = String.valueOf(view.getTag());
        if (TextUtils.isEmpty(key)) {
            LogUtil.info(TAG, "onCheckedChanged: key error");
            return;
        }
        if (SUPPORT_APP.equalsIgnoreCase(key)) {
            // Repeated taps that come too quickly are dropped before the dialog is built.
            if (QuickClickPrevention.get().preventShake()) {
                LogUtil.info(TAG, "click too fast");
                return;
            }
            showDefaultServiceProviderDialog(view.getContext());
        } else {
            LogUtil.warn(TAG, "onClick: view tag = " + key);
        }
    }
}
