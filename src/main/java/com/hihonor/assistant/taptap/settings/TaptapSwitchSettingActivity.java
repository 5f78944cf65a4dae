/*
 * Settings entry screen for the tap-to-connect feature: on newer ROMs it forwards straight to the
 * quick-code target activity and closes, and on older ones it shows the channel switch list with a
 * banner. The target is the quickcode package when it is installed, otherwise the qrcodedisplay
 * package, and both the direct jump and the agreement intent use that same choice. Toggling the
 * switch first may show a one-time dialog asking the user to update the payment app, then applies
 * the new switch state and refreshes the list.
 */
package com.hihonor.assistant.taptap.settings;

import com.hihonor.assistant.taptap.R;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.hihonor.android.content.IntentExEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.taptap.utils.TaptapSwitchHelper;
import com.hihonor.assistant.taptap.utils.Utils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.brain.Logger;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Taptap基本设置页面
 *
 */
public class TaptapSwitchSettingActivity extends ChannelSwitchSettingActivity {
    public static final String TAG = "TaptapSwitchSettingActivity";

    /**
     * Fallback target package, used only when TAPTAP_APP_PACKAGE_NAME_QC is not installed.
     */
    public static final String TAPTAP_APP_PACKAGE_NAME = "com.hihonor.qrcodedisplay";

    public static final String TAPTAP_APP_PACKAGE_NAME_QC = "com.hihonor.quickcode";

    public static final String TAPTAP_TARGET_ACTIVITY = "com.hihonor.qrcodedisplay.TaptapActivity";

    public static final String TAPTAP_TARGET_ACTIVITY_QC = "com.hihonor.quickcode.TaptapActivity";

    /**
     * Activity name looked up inside the payment app package; finding it suppresses the update
     * dialog.
     */
    public static final String SHORTCUT_ALI_QUICKPAY_ACTIVITY =
        "com.alipay.mobile.onsitepay.honorquickpay.HonorQuickpayActivity";

    /**
     * Appended to the dialog description text; it begins with a full-width colon, so it follows
     * the localized string directly.
     */
    public static final String ALI_PAY_SIZE = "：130MB";

    /**
     * Kept so the negative button can dismiss it; it is replaced each time a new dialog is built.
     */
    public AlertDialog updateDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When this version check passes, the screen is finished right after creation and never
        // stays visible; it jumps on only if the "yoyo_agreemnt" switch state is true, and
        // otherwise it simply closes.
        if (RomUtil.compareMagicVersion(38)) {
            LogUtil.info(TAG, ">=8,show taptap set");
            if (SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
                jumpToTaptapActivity();
            }
            // super.onCreate still runs before finish, because an Activity must call it even when
            // it closes at once.
            super.onCreate(savedInstanceState);
            finish();
        }
        else {
            LogUtil.info(TAG, "<8,show yoyo set");
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_taptap";
    }

    @Override
    public void setToAgreementArgs(Intent agreement) {
        // Puts the same target into the agreement intent as jumpToTaptapActivity would pick, so
        // agreeing leads to the installed variant.
        if (isPkgInstalled(TAPTAP_APP_PACKAGE_NAME_QC)) {
            agreement.putExtra("toClassName", TAPTAP_TARGET_ACTIVITY_QC);
            agreement.putExtra("toPackageName", TAPTAP_APP_PACKAGE_NAME_QC);
        }
        else {
            agreement.putExtra("toClassName", TAPTAP_TARGET_ACTIVITY);
            agreement.putExtra("toPackageName", TAPTAP_APP_PACKAGE_NAME);
        }
    }

    public final void jumpToTaptapActivity() {
        ComponentName won;
        if (isPkgInstalled(TAPTAP_APP_PACKAGE_NAME_QC)) {
            won = new ComponentName(TAPTAP_APP_PACKAGE_NAME_QC, TAPTAP_TARGET_ACTIVITY_QC);
        }
        else {
            won = new ComponentName(TAPTAP_APP_PACKAGE_NAME, TAPTAP_TARGET_ACTIVITY);
        }
        Intent intent = new Intent();
        intent.setComponent(won);
        // The extra window flag is added only on foldable devices that are not flip devices.
        if (HwFoldScreenManagerEx.isFoldable() && !CommonLibTools.isHonorFlipDevice()) {
            IntentExEx.addHwFlags(intent, 4);
        }
        else {
            Logger.info(TAG, "not need add flag");
        }
        // A missing target is logged instead of thrown, so onCreate still reaches finish.
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "jump Taptap error,ActivityNotFoundException");
        }
    }

    @Override
    public void initSwitchData() {
        // Switches must be created before they are read; the adapter methods below take index 0,
        // so getAllSwitch must return at least one item.
        TaptapSwitchHelper.createBusinessSwitch();
        mAllSwitchList.addAll(TaptapSwitchHelper.getAllSwitch());
    }

    @Override
    public void initAdapterData() {
        super.initView();
        // The adapter list is cleared and rebuilt as two rows: the first switch, then the custom
        // view item.
        mSettingAdapter.getList().clear();
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.addDelegate(new TaptapDelegate(this, 15));
        mSettingAdapter.getList().add(TaptapSwitchHelper.createCustomView());
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        // Builds the same two rows as initAdapterData, but in a fresh list instead of the
        // adapter's own list.
        List<ListTypeItem> adpData = new ArrayList<>();
        adpData.add(mAllSwitchList.get(0));
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.addDelegate(new TaptapDelegate(this, 15));
        adpData.add(TaptapSwitchHelper.createCustomView());
        return adpData;
    }

    @Override
    public List<Integer> getBannerShowData() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(R.drawable.ic_taptap_banner);
        return arrayList;
    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean isChecking) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The dialog check runs on every toggle, both on and off, before the state change is
        // applied.
        showUpdateAliPayDialog(TaptapSwitchSettingActivity.this);
        Utils.populateDefaultList(ContextUtils.getContext());
        // When the tag is not a String, the lookup uses the empty key.
        String key = "";
        if (buttonView.getTag() instanceof String) {
            key = (String) buttonView.getTag();
        }
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        new SwitchAbilityUtils().handleSwitchStatesChange(mAllSwitchList, switchInfo.get(), isChecked, true);
        notifyAdapter();
    }

    public final void showUpdateAliPayDialog(Context context) {
        // A missing setting reads as 0, which allows the dialog; any nonzero value skips it.
        int curIsNotFirst = Settings.Global.getInt(context.getContentResolver(), "quick_code_first_used", 0);
        if (curIsNotFirst != 0) {
            LogUtil.info(TAG, "curIsNotFirst");
            return;
        }
        LogUtil.info(TAG, "showUpdateAliPayDialog");
        // True means the payment app already has the shortcut activity, so no update prompt is
        // needed.
        boolean hasUpdate = checkIsSupportsCustomizedQuickPayForAlipay();
        if (hasUpdate) {
            LogUtil.info(TAG, "hasUpdate");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 33948078);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.update_ali_dialog_content, null);
        builder.setView(dialogView);
        HwTextView aliDescText = dialogView.findViewById(R.id.ali_desc_text);
        String dialogContent = context.getString(R.string.update_ali_desc_dialog) + ALI_PAY_SIZE;
        aliDescText.setText(dialogContent);
        // Opens the app market; AlertDialog closes itself after a button click.
        builder.setPositiveButton(context.getString(R.string.update_ali_sure), (dialog, which) -> {
            Utils.goToAppMarket(context);
        });
        builder.setNegativeButton(context.getString(R.string.update_ali_cancel), (dialog, which) -> {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
        });
        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * Returns true on the first matching activity name, and false when the package is missing or
     * declares no activities.
     */
    public final boolean checkIsSupportsCustomizedQuickPayForAlipay() {
        boolean containsShortAli = false;
        ActivityInfo[] activities = getPackageActivities();
        // PackageInfo.activities can be null when the package declares no activities.
        if (activities == null) {
            return containsShortAli;
        }
        for (ActivityInfo activityInfo : activities) {
            if (TextUtils.equals(activityInfo.name, SHORTCUT_ALI_QUICKPAY_ACTIVITY)) {
                LogUtil.info(TAG, "containsShortAli");
                return true;
            }
        }
        return containsShortAli;
    }

    public final ActivityInfo[] getPackageActivities() {
        try {
            String pkgName = "com.eg.android.AlipayGphone";
            return getPackageManager().getPackageInfo(pkgName,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA).activities;
        }
        catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(TAG, "nameNotFoundError:" + e);
            return new ActivityInfo[]{};
        }
    }

    /**
     * Flags of 0 only test that the package exists; a null or empty name returns false without
     * querying.
     */
    public final boolean isPkgInstalled(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(pkgName, 0);
            return pkgInfo != null;
        }
        catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "isPkgInstalled nameNotFoundError:" + e.getMessage());
            return false;
        }
    }
}
