/*
 * Shows a dialog that lets the user pick an app to repay a card with, then launches the chosen app
 * and reports the choice. onCreateDialog parses the arguments into card data, builds the candidate
 * app list, moves related installed apps to the front, and wires both buttons through
 * setDialogClick to jumpThirdApp. The current pick lives in repaymentBankInfoData. It starts as
 * the first list entry and is replaced by each RepaymentMessageEvent received on the main thread
 * while the fragment is registered with the event bus, which lasts from onStart until onDestroy.
 */
package com.hihonor.assistant.repayment.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.repayment.model.RepaymentBankInfoData;
import com.hihonor.assistant.repayment.model.RepaymentCardData;
import com.hihonor.assistant.repayment.model.RepaymentMessageEvent;
import com.hihonor.assistant.repayment.model.RepaymentReportData;
import com.hihonor.assistant.repayment.setting.RepaymentBusinessHelper;
import com.hihonor.assistant.repayment.utils.RepaymentDataHelper;
import com.hihonor.assistant.repayment.utils.RepaymentHelper;
import com.hihonor.assistant.repayment.utils.RepaymentJumpUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * dialogfragment for choose repayment
 *
 */
public class ChooseOpenWaysDialogFragment extends DialogFragment {
    public static final String TAG = "ChooseOpenWaysDialogFragment";

    public static final String REPAYMENT_CARD_DATA_KEY = "REPAYMENT_CARD_DATA_KEY";

    /**
     * Argument key whose value is a JSON string of a BrainDataEntity; that entity's data field is
     * itself JSON for a RepaymentCardData.
     */
    public static final String REPAYMENT_BRAIN_DATA_ENTITY_KEY = "REPAYMENT_BRAIN_DATA_ENTITY_KEY";

    /**
     * Argument key for a Serializable RepaymentReportData that is passed on to the jump and report
     * calls; if it is absent, null is passed.
     */
    public static final String REPAYMENT_REPORT_DATA_KEY = "REPAYMENT_REPORT_DATA_KEY";

    /**
     * builder
     */
    public ChooseOpenWaysDialogBuilder builder;

    /**
     * Optional callback run after the dialog is dismissed; when it is null, no callback runs.
     */
    public OnDialogDismissListener onDialogDismissListener;

    /**
     * Candidate apps shown in the dialog, rebuilt in onCreateDialog; the order matters because the
     * first entry becomes the default pick.
     */
    public List<RepaymentBankInfoData> bankInfoDataList;

    /**
     * The app both buttons act on; it stays null until setDialogClick finds a non-empty list or an
     * event sets it, and while it is null jumpThirdApp shows a toast instead of launching.
     */
    public RepaymentBankInfoData repaymentBankInfoData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * get dialog fragment instance
     *
     * @param bundle arguments 参数
     * @return ChooseOpenWaysDialogFragment 弹框实例
     */
    public static ChooseOpenWaysDialogFragment newInstance(Bundle bundle) {
        ChooseOpenWaysDialogFragment dialog = new ChooseOpenWaysDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreateDialog : Create dialog");
        Bundle bundle = getArguments();
        // Missing arguments, or entity or card JSON that cannot be read, leave builder null, and
        // the fallback below handles that.
        if (bundle != null) {
            String brainDataEntityStr = bundle.getString(REPAYMENT_BRAIN_DATA_ENTITY_KEY);
            RepaymentReportData reportData =
                    (RepaymentReportData) bundle.getSerializable(REPAYMENT_REPORT_DATA_KEY);

            // Parsing happens in two levels: the entity JSON is read first, then its data string
            // is read as card data; if either step yields empty, the rest is skipped without a
            // log.
            JsonUtil.jsonToBean(brainDataEntityStr, BrainDataEntity.class)
                    .ifPresent(brainDataEntity -> {
                        JsonUtil.jsonToBean(brainDataEntity.getData(), RepaymentCardData.class)
                                .ifPresent(repaymentCardData -> {
                                    // get bank
                                    bankInfoDataList =
                                            RepaymentHelper.getRepaymentBankInfoData(repaymentCardData.getRecentApps());
                                    // Must run after the list is built and before the builder
                                    // receives it, so the dialog shows the reordered list.
                                    dealRelationBank(repaymentCardData);
                                    // build dialog
                                    builder = new ChooseOpenWaysDialogBuilder(getContext(),
                                            getChildFragmentManager(), bankInfoDataList);
                                    // Picks the default from the reordered list, so a related app
                                    // placed first is preselected.
                                    setDialogClick(builder, repaymentCardData, brainDataEntity, reportData);
                                    builder.setDialogTitle(getString(2131822146));
                                });
                    });
        } else {
            LogUtil.error(TAG, "onCreateDialog : getArguments is error");
        }
        // Fallback so onCreateDialog never returns null, as @NonNull requires; the user then sees
        // an empty plain dialog.
        if (builder == null) {
            LogUtil.error(TAG, "onCreateDialog : create dialog is error");
            return new Dialog(requireActivity());
        }
        return builder.create();
    }

    /**
     * 有关联的银行，如信用卡的关联银行，关联在最前面银行在最后
     *
     * @param repaymentCardData 还款卡片数据
     */
    public final void dealRelationBank(RepaymentCardData repaymentCardData) {
        // Related app names for this card name; a null or empty result leaves the list as it was
        // built.
        String[] relationApps = RepaymentDataHelper.getRelationApp(repaymentCardData.getName());
        if (relationApps != null && relationApps.length > 0) {
            // For electronic repayment only related apps are offered: the list is emptied, so only
            // those related apps that are known and installed get added back.
            if (TextUtils.equals(repaymentCardData.getRepaymentType(), "ELECTRONIC")) {
                bankInfoDataList.clear();
            }
            // Walks backwards because each insert goes to the front: related apps [A, B] insert B,
            // then A, ending as [A, B, ...] in the original order.
            for (int i = relationApps.length - 1; i >= 0; i--) {
                this.bankInfoDataList =
                        insertToListIfInstall(relationApps[i], bankInfoDataList);
            }
        }
    }

    /**
     * 关联在最前面， 移除已经存在的
     *
     * @param bankName 银行
     * @param bankInfoList 银行列表
     * @return 银行信息列表
     */
    public static List<RepaymentBankInfoData> insertToListIfInstall(String bankName,
            List<RepaymentBankInfoData> bankInfoList) {
        // A blank name leaves the list unchanged.
        if (TextUtils.isEmpty(bankName)) {
            return bankInfoList;
        }
        Context context = ContextUtils.getContext();
        // Names are matched against the name array loaded under a zh-CN configuration, so the
        // lookup uses that locale's names whatever the device language is.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale("zh", "CN"));
        Context localeCtx = context.createConfigurationContext(config);
        String[] all = localeCtx.getResources().getStringArray(2130903067);
        int index = 0;
        boolean isExist = false;
        // Linear search for the first exact match; index stays 0 when there is no match, and
        // isExist tells that case apart from a real match at position 0.
        for (int i = 0; i < all.length; i++) {
            if (bankName.equals(all[i])) {
                index = i;
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            return bankInfoList;
        }
        // The package array is read with the default configuration, and entry index-1 pairs with
        // name entry index; for example, a name at position 3 maps to the package at position 2. A
        // match at position 0 therefore has no package and is never inserted.
        String[] allPn = context.getResources().getStringArray(2130903068);
        // Only installed apps are added; otherwise the input list is returned unchanged.
        if (index > 0 && CommonLibTools.isInstallApp(allPn[index - 1], 0L)) {
            RepaymentBankInfoData bankInfoData = new RepaymentBankInfoData();
            bankInfoData.setBankName(bankName);
            bankInfoData.setBankPackageName(allPn[index - 1]);
            int finalIndex = index;
            // Builds a new list with any entry of the same package removed, then puts the new
            // entry first, so an app already listed moves to the front instead of appearing twice;
            // the input list itself is not modified.
            List<RepaymentBankInfoData> newBankList =
                    bankInfoList.stream()
                            .filter(bankInfo -> !bankInfo.getBankPackageName()
                                    .equals(allPn[finalIndex - 1])).collect(Collectors.toList());
            newBankList.add(0, bankInfoData);
            bankInfoList = newBankList;
        }
        return bankInfoList;
    }

    /**
     * 设置点击事件
     *
     * @param dialogBuilder     弹框
     * @param repaymentCardData 还款卡片数据
     * @param brainDataEntity 提醒类
     * @param reportData 上报数据
     */
    public final void setDialogClick(ChooseOpenWaysDialogBuilder dialogBuilder,
            RepaymentCardData repaymentCardData,
            BrainDataEntity brainDataEntity,
            RepaymentReportData reportData) {
        // The first entry becomes the default pick; with a null or empty list the pick keeps its
        // current value, which is null for a fresh fragment.
        if (bankInfoDataList != null && bankInfoDataList.size() > 0) {
            repaymentBankInfoData = bankInfoDataList.get(0);
        } else {
            LogUtil.error(TAG, "setDialogClick : list size error");
        }

        // The two buttons differ only in the click-area id passed on, 3 for positive and 4 for
        // negative, and only 3 also saves the default app.
        dialogBuilder.setPositiveListener((dialog, which) -> {
            jumpThirdApp(repaymentCardData, brainDataEntity, reportData, 3);
        });

        dialogBuilder.setNegativeListener((dialog, which) -> {
            jumpThirdApp(repaymentCardData, brainDataEntity, reportData, 4);
        });

    }

    /**
     * 跳转第三方应用还款
     *
     * @param repaymentCardData 卡片信息数据
     * @param brainDataEntity 提醒类
     * @param reportData 上报数据
     * @param operaId 点击区域
     */
    public final void jumpThirdApp(RepaymentCardData repaymentCardData,
            BrainDataEntity brainDataEntity,
            RepaymentReportData reportData,
            int operaId) {
        LogUtil.info(TAG, "jumpThirdApp repaymentBankInfoData "
                + repaymentBankInfoData + " clickArea = " + operaId);
        // With no pick, a toast is shown and nothing is launched, saved or reported.
        if (repaymentBankInfoData == null) {
            ToastUtils.show(getContext(), getString(2131822092));
            return;
        }
        String packageName = repaymentBankInfoData.getBankPackageName();
        LogUtil.info(TAG, "setDialogClick : jumpThirdApp " + packageName);
        // 点击我知道了后记录默认还款应用
        if (operaId == 3) {
            // Stores a 1-based position in allRepayAppPackages; for example, a package at index 2
            // is saved as 3, and a package missing from that list gives indexOf -1, which is saved
            // as 0.
            int index = RepaymentBusinessHelper.allRepayAppPackages().indexOf(packageName) + 1;
            // The key combines card name and repayment type, so each combination remembers its own
            // default app.
            String keyName = "default_repay_app_"
                    + repaymentCardData.getName() + "_" + repaymentCardData.getRepaymentType();
            Settings.Global.putInt(ContextUtils.getContext().getContentResolver(), keyName,
                    index);
        }

        // Two package names have dedicated jump routines that also take the card data; any other
        // package is launched generically by package name.
        if (TextUtils.equals(packageName, "com.unionpay")) {
            // 跳转银联事件
            RepaymentJumpUtil.jumpToRepayUnionPay(repaymentCardData, brainDataEntity, operaId,
                    reportData);
        } else if (TextUtils.equals(packageName, "com.eg.android.AlipayGphone")) {
            // 跳转拉起支付宝
            RepaymentJumpUtil.jumpAliPayToRepay(repaymentCardData, brainDataEntity, operaId);
        } else {
            LogUtil.info(TAG, "setDialogClick: jumpThirdApp");
            RepaymentJumpUtil.startApp(packageName, brainDataEntity, reportData, operaId);
        }
        // 上报
        RepaymentJumpUtil.reportDialogSelect(repaymentCardData, brainDataEntity, reportData, packageName);
    }

    /**
     * EventBus delivers this on the main thread, the same thread as the button handlers that read
     * the pick. The payload is cast directly, so an object that is not a RepaymentBankInfoData
     * throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(RepaymentMessageEvent repaymentMessageEvent) {
        LogUtil.info(TAG, "handle repaymentMessageEvent dialog");
        repaymentBankInfoData = (RepaymentBankInfoData) repaymentMessageEvent.getObj();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check lets repeated onStart calls skip registering again; registration lasts until
        // onDestroy, so events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "register EventBus");
            }
            EventBusInstance.getInstance().register(this);
        }
    }

    @Override
    public void show(@Nullable FragmentManager manager, @Nullable String tag) {
        // Without a manager or a tag, nothing is shown.
        if (manager == null || tag == null) {
            LogUtil.warn(TAG, "show manager or tag is null");
            return;
        }
        // 先检查是否已经存在，如果存在要相remove掉
        Fragment dialogFragment = manager.findFragmentByTag(tag);
        // Removing an existing fragment with the same tag keeps a second show from stacking
        // another copy; allowing state loss lets this removal commit even after state is saved.
        if (dialogFragment != null) {
            FragmentTransaction tran = manager.beginTransaction();
            tran.remove(dialogFragment);
            tran.commitAllowingStateLoss();
        }
        // super.show commits a transaction and can throw IllegalStateException, for example after
        // the host has saved its state; the error is logged and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtil.info(TAG, "onCreateDialog : Create dialog" + e.getMessage());
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal handling; callers set this listener through
        // setOnDialogDismissListener.
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(TAG, "unregister EventBus");
            EventBusInstance.getInstance().unregister(this);
        }
    }



    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    /**
     * 选择弹框dismis 接口
     */
    public interface OnDialogDismissListener {
        void onDismiss();
    }
}
