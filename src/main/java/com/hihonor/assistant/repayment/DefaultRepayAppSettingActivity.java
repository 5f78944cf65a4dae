/*
 * Lists the repayment banks and lets the user pick a default repayment app for each one. onCreate
 * wires the list, the adapter and two string arrays, and every onResume reloads the banks into the
 * shared list. A tap, after a 400 ms debounce, goes to showDefaultRepayAppDialog. That method may
 * handle the tap entirely in isElectronicAndOnlyOne; otherwise it builds the installed candidates
 * and opens a single-choice dialog. The choice is stored in Settings.Global as an index into
 * entries, where entries[0] is an extra first option and entries[i + 1] belongs to packageArr[i].
 */
package com.hihonor.assistant.repayment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.assistant.repayment.adapter.DefaultRepayAppAdapter;
import com.hihonor.assistant.repayment.model.RepaymentBankInfoData;
import com.hihonor.assistant.repayment.model.RepaymentSetInfoData;
import com.hihonor.assistant.repayment.reporter.RepaymentReportUtil;
import com.hihonor.assistant.repayment.utils.RepaymentDataHelper;
import com.hihonor.assistant.repayment.utils.RepaymentHelper;
import com.hihonor.assistant.repayment.utils.RepaymentJumpUtil;
import com.hihonor.assistant.repayment.utils.RepaymentMmkvManager;
import com.hihonor.assistant.repayment.view.dialog.ChooseOpenWaysDialogFragment;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 还款默认 app 设置
 *
 */
public class DefaultRepayAppSettingActivity extends YoYoAssistantBaseActivity {
    public static final String TAG = "DefaultRepayAppSettingActivity";
    public HwRecyclerView mRecyclerView;
    public DefaultRepayAppAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so it is refilled in place and never reassigned.
     */
    public List<RepaymentSetInfoData> mDataList = new ArrayList<>();
    public final static 
    QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();
    /**
     * Display labels, offset by one from packageArr: index 0 is the leading option, and index i +
     * 1 labels packageArr[i].
     */
    public String[] entries;
    public String[] packageArr;
    /**
     * The most recent selection dialog; onDestroy dismisses it.
     */
    public AlertDialog mAlertDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493469);
        LogUtil.info(TAG, "enter activity");
        // The report calls pass "0" here on entry, "1" on a row tap and "2" after a choice is
        // made.
        RepaymentReportUtil.reportDefaultAppSetting("0", "", "", "");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up bank changes made while the activity was in the
        // background.
        initData();
    }

    private void initView() {
        HwToolbar toolbar = findViewById(2131297564);
        toolbar.setTitle(getString(2131822532));
        ActivityUtil.setupHwToolbar(this, getTitleId(), toolbar, isNeedToolbarPadding());
        setActionBar(toolbar);
        mRecyclerView = findViewById(2131297413);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DefaultRepayAppAdapter(this, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener((pos) -> {
            // When preventShake reports a repeat tap within 400 ms, the tap is dropped, so rapid
            // taps do not each open a dialog.
            if (QUICK_CLICK_PREVENTION.preventShake(400L)) {
                LogUtil.warn(TAG, "click too fast");
                return;
            }
            showDefaultRepayAppDialog(pos);
        });
        packageArr = getResources().getStringArray(2130903068);
        entries = getResources().getStringArray(2130903067);
    }

    private void initData() {
        RepaymentDataHelper.getRepayBanks(dataList -> {
            // The callback's list is applied on the UI thread, because the adapter reads mDataList
            // while it draws.
            runOnUiThread(() -> {
                mDataList.clear();
                mDataList.addAll(dataList);
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * Returns true when the tap needs no selection dialog. Non-electronic banks, and banks without
     * relation apps, give false. A single relation app at a bank that jumps to ZFB or JD gives
     * true, with a toast if that app is missing. Other electronic banks jump through
     * jumpOtherElectronic and give true. Otherwise the result is true only if exactly one relation
     * app is installed; for example, two apps with one installed gives true.
     */
    public final boolean isElectronicAndOnlyOne(RepaymentSetInfoData data) {
        if (!data.getBankType().equalsIgnoreCase("ELECTRONIC")) {
            return false;
        }
        final String[] twoArr = RepaymentDataHelper.getRelationApp(data.getBankNameZh());
        if (twoArr == null || twoArr.length == 0) {
            return false;
        }
        boolean jumpZfbOrJd = RepaymentJumpUtil.isJumpZfb(data.getBankNameZh()) ||
                RepaymentJumpUtil.isJumpJd(data.getBankNameZh());
        boolean isElectronicAndOnlyOne = twoArr.length == 1 && jumpZfbOrJd;
        if (isElectronicAndOnlyOne) {
            final int index = RepaymentDataHelper.getIndexByName(twoArr[0]);
            final Context context = ContextUtils.getContext();
            // An index below 1 means the name has no package entry. The short-circuit also keeps
            // packageArr[index - 1] from being read with index 0.
            if (index < 1 ||
                    !CommonLibTools.isInstallApp(packageArr[index - 1], 0L)) {
                String repaymentToastElectronic = context.getString(2131822093);
                String repayAppName = RepaymentHelper.getNameByZh(twoArr[0]);
                String electronicInfo = String.format(repaymentToastElectronic, repayAppName);
                ToastUtils.show(context, electronicInfo);
            }
            return true;
        }
        if (!jumpZfbOrJd) {
            RepaymentJumpUtil.jumpOtherElectronic(data.getBankNameZh(), twoArr);
            return true;
        }
        int installCount = 0;
        for (int i = 0; i < twoArr.length; i++) {
            int index = RepaymentDataHelper.getIndexByName(twoArr[i]);
            // index大于等于1且应用已安装
            if (index >= 1 && CommonLibTools.isInstallApp(packageArr[index - 1], 0L)) {
                installCount++;
            }
        }
        return installCount == 1;
    }

    public final void showDefaultRepayAppDialog(int pos) {
        // pos must be a valid index into mDataList, as supplied by the adapter listener.
        RepaymentSetInfoData data = mDataList.get(pos);
        String type = getType(data);
        RepaymentReportUtil.reportDefaultAppSetting("1", type, data.getBankName(), "");
        // 支付宝/京东唯一
        if (isElectronicAndOnlyOne(data)) {
            return;
        }

        LogUtil.info(TAG, "showDefaultRepayAppDialog in");
        String repaymentDefaultApp = RepaymentMmkvManager.getInstance()
                .getRepaymentDefaultApp("repay_recent_app");
        List<RepaymentBankInfoData> installRepayApps =
                RepaymentHelper.getRepaymentBankInfoData(repaymentDefaultApp);
        String[] relationApp = RepaymentDataHelper.getRelationApp(data.getBankNameZh());
        if (relationApp != null && relationApp.length > 0) {
            // For electronic banks the recent-app candidates are discarded, so only the installed
            // relation apps can be offered.
            if (data.getBankType().equalsIgnoreCase("ELECTRONIC")) {
                installRepayApps.clear();
            }
            for (int i = relationApp.length - 1; i >= 0; i--) {
                installRepayApps = ChooseOpenWaysDialogFragment.insertToListIfInstall(relationApp[i], installRepayApps);
            }
        }
        if (installRepayApps.isEmpty()) {
            LogUtil.warn(TAG, "installRepayApps is null");
            // JD banks get a different toast from all other banks when nothing is installed.
            int toastMsg = RepaymentJumpUtil.isJumpJd(data.getBankNameZh()) ? 2131822091 : 2131822092;
            ToastUtils.show(ContextUtils.getContext(), toastMsg);
            return;
        }
        String[] packageNameArr = new String[installRepayApps.size()];
        // 若实际已安装应用在弹框展示
        String[] actualDisplayEntries = new String[installRepayApps.size() + 1];
        actualDisplayEntries[0] = entries[0];
        for (int i = 0; i < installRepayApps.size(); i++) {
            packageNameArr[i] = installRepayApps.get(i).getBankPackageName();
        }
        for (int i = 0; i < installRepayApps.size(); i++) {
            // A package missing from packageArr gives -1 + 1 = 0 and so the label entries[0]. If
            // the computed index does not fit within entries, the slot stays null.
            if (getSelectRealIndex(packageNameArr[i], packageArr) + 1 < entries.length) {
                actualDisplayEntries[i + 1] =
                        entries[getSelectRealIndex(packageNameArr[i], packageArr) + 1];
            }
        }
        showSelectDialog(pos, data, actualDisplayEntries, packageNameArr);
    }

    public final void showSelectDialog(int pos, RepaymentSetInfoData data, String[] entriesArr, String[] packageArr) {
        int defaultId = 0;
        // Each bank name and type pair has its own key, so the same bank under two types keeps two
        // separate defaults.
        String defaultKey = "default_repay_app_" + mDataList.get(pos).getBankNameZh()
                + "_" + mDataList.get(pos).getBankType();
        // The stored value is an index into entries; 0 is used when nothing has been saved yet.
        int index = Settings.Global.getInt(getContentResolver(), defaultKey, 0);
        LogUtil.info(TAG,"showDefaultRepayAppDialog: index = " + index);
        //查找默认值
        for (int i = 0; i < entriesArr.length; i++) {
            // The first displayed slot whose label matches the stored entry is preselected. Null
            // slots and out-of-range stored values leave the first slot, 0, selected.
            if (entriesArr[i] != null && index < entries.length && entriesArr[i].equals(entries[index])) {
                defaultId = i;
                break;
            }
        }
        mAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, 33951760))
                .setTitle(2131822532)
                .setSingleChoiceItems(entriesArr, defaultId, (dialog, which) -> {
                    LogUtil.info(TAG, "showDefaultRepayAppDialog onclick which = " + which);
                    dialog.dismiss();
                    if (which == -1) {
                        return;
                    }
                    int realIndex = 0;
                    if (which != 0) {
                        // The row maps to the parameter packageArr[which - 1] and is then located
                        // in the field this.packageArr. For example, if which is 2 and that
                        // package sits at field index 4, then 5 is stored, which is entries[5].
                        realIndex = getSelectRealIndex(packageArr[which - 1], this.packageArr) + 1;
                    }
                    Settings.Global.putInt(getContentResolver(), defaultKey, realIndex);
                    data.setRepayBankName(entriesArr[which]);
                    String type = getType(data);
                    // A realIndex of 0 covers both the leading option and a package missing from
                    // this.packageArr; both are reported with an empty package name.
                    String defaultPackageName = (realIndex == 0) ? "" : this.packageArr[realIndex - 1];
                    RepaymentReportUtil.reportDefaultAppSetting("2", type, data.getBankName(), defaultPackageName);
                    // Redraws the rows after data's repay bank name has changed.
                    mAdapter.notifyDataSetChanged();
                })
                .setPositiveButton(2131820778, (dialog, which) -> dialog.dismiss())
                .create();
        mAlertDialog.show();
    }

    /**
     * A linear search that returns the first match, or -1 when s is absent.
     */
    public final int getSelectRealIndex(String s, String[] list) {
        return Arrays.stream(list).collect(Collectors.toList()).indexOf(s);
    }

    /**
     *
     * @param data
     * @return 上报类型："1" 电子支付，"0" 信用卡，"2" 其他
     */
    public final String getType(RepaymentSetInfoData data) {
        // 获取银行类型重新上报
        switch (data.getBankType().toUpperCase()) {
            case "ELECTRONIC":
                return "1";
            case "CREDIT":
                return "0";
            default:
                break;
        }
        return "2";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open selection dialog from outliving the activity window.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }
}
