/*
 * Routes a tap on a repayment card to the app that should handle the repayment, and fills in the
 * tracking record that is reported afterwards. jumpAppToRepay parses the card JSON, creates a
 * RepaymentReportData and hands it to jumpElectronic or jumpCreditOrLoan. Those pick a target from
 * the card name, the user's saved default in Settings.Global, the installed packages or a chooser
 * activity, and launch it through a deep link or startApp. The branches overwrite the record's
 * package, service id and jump type through setReportData, and the caller sends the commercial and
 * scene reports only when those fields end up non-empty. All methods are static and use the
 * context from ContextUtils; sendUpdateCardMsg separately rewrites cached card entries and posts
 * them on the event bus.
 */
package com.hihonor.assistant.repayment.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DownloadDialogBuilder;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.repayment.model.RepaymentBankInfoData;
import com.hihonor.assistant.repayment.model.RepaymentCardData;
import com.hihonor.assistant.repayment.model.RepaymentReportData;
import com.hihonor.assistant.repayment.reporter.RepaymentReportUtil;
import com.hihonor.assistant.repayment.setting.RepaymentBusinessHelper;
import com.hihonor.assistant.repayment.view.dialog.ChooseOpenWaysDialogActivity;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.brain.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * 还款卡片跳转相关工具类
 *
 */
public class RepaymentJumpUtil {
    public static final String TAG = "RepaymentJumpUtil";

    /**
     * 点击跳转查看并还款
     *
     * @param brainData     点击内容
     * @param cardData      卡片数据
     * @param clickArea     点击组件
     * @param reportingData 上报埋点
     */
    public static void jumpElectronic(BrainDataEntity brainData, RepaymentCardData cardData, int clickArea,
                                      RepaymentReportData reportingData) {
        // Order matters here. The name is matched against the JD name list first, then the ZFB
        // list, so a name containing entries from both is handled as JD. Only names matching
        // neither list fall back to the relation-app lookup.
        if (isJumpJd(cardData.getName())) {
            //京东分期
            jumpToRepayJd(cardData, brainData, reportingData, clickArea);
        } else if (isJumpZfb(cardData.getName())) {
            //花呗
            jumpToRepayHuabei(cardData, brainData, clickArea);
        } else {
            // A null or empty relation list means no specific app is tied to the card, so it is
            // treated like a credit card or loan and resolved through its recent apps.
            String[] relationApps = RepaymentDataHelper.getRelationApp(cardData.getName());
            if (relationApps == null || relationApps.length == 0) {
                //其他信用卡
                jumpCreditOrLoan(cardData, brainData, reportingData, clickArea);
            } else {
                // An empty result means none of the related packages is installed.
                // jumpOtherElectronic has already shown the install toast in that case, so nothing
                // is launched.
                String packageName = jumpOtherElectronic(cardData.getName(), relationApps);
                if (!TextUtils.isEmpty(packageName)) {
                    startApp(packageName, brainData, reportingData, clickArea);
                }
            }
        }
        setReportData(reportingData, "com.eg.android.AlipayGphone", "1", "bb1f4c96b7ff4a9da81f86e138e587c1");
    }

    /**
     * 查找已安装的关联应用包名，均未安装时提示安装
     *
     * @param cardName  卡片名字
     * @param jumpNames 关联应用名称
     * @return 已安装的应用包名，未找到时为空字符串
     */
    public static String jumpOtherElectronic(String cardName, String[] jumpNames) {
        // Package names are looked up by card name, independently of jumpNames, which only
        // supplies the display name for the toast.
        String[] packageNames = RepaymentDataHelper.getRelationAppPkg(cardName);
        boolean appInstall = false;
        String jumpPackage = "";
        // The first installed package in array order wins: with packages {A, B} and only B
        // installed, the loop stops at B and returns it.
        for (int i = 0; i < packageNames.length; i++) {
            if (CommonLibTools.isInstallApp(packageNames[i], 0L)) {
                jumpPackage = packageNames[i];
                appInstall = true;
                break;
            }
        }
        if (!appInstall) {
            // The format string from resource 2131822093 receives the localized name of the first
            // related app.
            String message = String.format(ContextUtils.getContext().getString(2131822093),
                    RepaymentHelper.getNameByZh(jumpNames[0]));
            ToastUtils.show(ContextUtils.getContext(), message);
        }
        return jumpPackage;
    }

    /**
     * 跳转第三方应用进行还款
     *
     * @param brainData     跳转的卡片数据
     * @param bundle        Bundle参数
     * @param clickArea     <p>点击的控件
     */
    public static void jumpAppToRepay(BrainDataEntity brainData, Bundle bundle, int clickArea) {
        LogUtil.info(TAG, "jumpAppToRepay: ");
        // If the card JSON cannot be parsed into RepaymentCardData, the Optional is empty and
        // nothing happens: no jump and no report.
        JsonUtil.jsonToBean(brainData.getData(), RepaymentCardData.class).ifPresent(cardData -> {
            //记录上报数据
            RepaymentReportData reportingData = new RepaymentReportData();
            // Jump type "1" is only a starting value; the branch methods may overwrite it through
            // setReportData, for example with "5" when no repay app is found.
            reportingData.setJumpType("1");
            initReportPackage(reportingData, bundle);
            // The comparison ignores case, so "electronic" also takes the electronic route. Any
            // other repayment type, including null, goes to the credit/loan path.
            if ("ELECTRONIC".equalsIgnoreCase(cardData.getRepaymentType())) {
                jumpElectronic(brainData, cardData, clickArea, reportingData);
            } else {
                jumpCreditOrLoan(cardData, brainData, reportingData, clickArea);
            }
            // Both reports depend on the fields the jump branches filled in. A bank app launched
            // with setReportData(..., "") has a package but an empty service id, so it gets the
            // commercial report but no scene report.
            if (!TextUtils.isEmpty(reportingData.getCpPackage())) {
                RepaymentReportUtil.reportCommercial(reportingData);
            }
            if (!TextUtils.isEmpty(reportingData.getServiceId())) {
                reportScene(brainData, cardData, reportingData);
            }
        });
    }

    /**
     * Picks the repayment app from the card's recent apps. No app gives a toast and a fallback
     * report record, exactly one is launched directly, and several consult the saved default
     * before falling back to the chooser.
     */
    public static void jumpCreditOrLoan(RepaymentCardData cardData, BrainDataEntity brainData,
                                        RepaymentReportData reportingData, int clickArea) {
        List<RepaymentBankInfoData> repaymentBankInfoList = RepaymentHelper.getRepaymentBankInfoData(
                cardData.getRecentApps());
        if (repaymentBankInfoList.isEmpty()) {
            ToastUtils.show(ContextUtils.getContext(), 2131822092);
            // Both candidate packages and both service ids go into one comma-separated record with
            // jump type "5", since no single target was chosen.
            setReportData(reportingData, "com.unionpay,com.eg.android.AlipayGphone", "5",
                    "119980df503d44eabd1a2191666e198f,bb1f4c96b7ff4a9da81f86e138e587c1");
        } else if (repaymentBankInfoList.size() == 1) {
            RepaymentBankInfoData repaymentBankInfoData = repaymentBankInfoList.get(0);
            // A null entry logs and returns without launching anything or updating the report
            // data.
            if (repaymentBankInfoData == null) {
                LogUtil.info(TAG, "jumpAppToRepay:error repaymentBankInfoData is null");
                return;
            }
            if ("com.unionpay".equals(repaymentBankInfoData.getBankPackageName())) {
                jumpToRepayUnionPay(cardData, brainData, clickArea, reportingData);
                setReportData(reportingData, "com.unionpay", "1", "119980df503d44eabd1a2191666e198f");
            } else if ("com.eg.android.AlipayGphone".equals(repaymentBankInfoData.getBankPackageName())) {
                jumpAliPayToRepay(cardData, brainData, clickArea);
                setReportData(reportingData, "com.eg.android.AlipayGphone", "1", "bb1f4c96b7ff4a9da81f86e138e587c1");
            } else {
                // Any other single package is started directly, and its record gets an empty
                // service id, which later suppresses the scene report.
                String aimPkgName = repaymentBankInfoData.getBankPackageName();
                LogUtil.info(TAG, "jumpAppToRepay:jump app packageName = " + aimPkgName);
                startApp(aimPkgName, brainData, reportingData, clickArea);
                setReportData(reportingData, aimPkgName, "1", "");
            }
        } else {
            // The default is stored per card name and repayment type. For example, card "X" of
            // type "CREDIT" reads key default_repay_app_X_CREDIT. A value of 0, which is also the
            // result when the key is absent, means no default has been saved.
            String identity = "default_repay_app_" + cardData.getName() + "_" + cardData.getRepaymentType();
            int repayApp = Settings.Global.getInt(ContextUtils.getContext().getContentResolver(), identity, 0);
            // Value 2 and value 1 select the two fixed payment packages; any other non-zero value
            // v indexes allRepayAppPackages at v - 1.
            if (repayApp != 0) {
                //已设置默认app
                if (repayApp == 2) {
                    //通过云闪付还款
                    jumpToRepayUnionPay(cardData, brainData, clickArea, reportingData);
                    setReportData(reportingData, "com.unionpay", "1", "119980df503d44eabd1a2191666e198f");
                } else if (repayApp == 1) {
                    //通过支付宝还款
                    jumpAliPayToRepay(cardData, brainData, clickArea);
                    setReportData(reportingData, "com.eg.android.AlipayGphone", "1",
                            "bb1f4c96b7ff4a9da81f86e138e587c1");
                } else {
                    //其他应用还款
                    List<String> allRepayApps = RepaymentBusinessHelper.allRepayAppPackages();
                    // For example, a saved value of 4 gives index 3, which is used only when the
                    // list has at least four entries; otherwise the error is logged and nothing is
                    // launched.
                    int index = repayApp - 1;
                    if (allRepayApps.size() > index) {
                        String aimPkgName = allRepayApps.get(index);
                        LogUtil.info(TAG, "jumpAppToRepay:jump app packageName = " + aimPkgName);
                        startApp(aimPkgName, brainData, reportingData, clickArea);
                        setReportData(reportingData, aimPkgName, "1", "");
                    } else {
                        LogUtil.error(TAG,
                                "jumpAppToRepay:jump app packageName get error index " + repayApp + " out of size "
                                        + allRepayApps.size());
                    }
                }
            } else {
                LogUtil.info(TAG, "jumpAppToRepay: No default repay app");
                // With no default saved, the chooser activity decides, and the report record is
                // passed along to it.
                showAppChooseDialogOpenWays(brainData, reportingData);
            }
        }
    }

    /**
     * Substring match: returns true when the card name contains any entry of
     * REPAYMENT_APP_NAME_JD. Empty or null names return false before the stream runs.
     */
    public static boolean isJumpJd(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return Arrays.stream(RepaymentConstant.REPAYMENT_APP_NAME_JD).anyMatch(name::contains);
    }

    /**
     * Same substring rule as isJumpJd, matched against REPAYMENT_APP_NAME_ZFB.
     */
    public static boolean isJumpZfb(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return Arrays.stream(RepaymentConstant.REPAYMENT_APP_NAME_ZFB).anyMatch(name::contains);
    }

    /**
     * Builds a fresh report record for the click, so the caller's reportingData is not altered.
     * The provider string chooses the package and service id; any provider other than "cloudpay"
     * or "huabei" maps back to a bank package with an empty service id.
     */
    public static void reportClickJumpEvent(BrainDataEntity brainData, int clickArea, String bankProvider) {
        // A null entity returns before any report is built, since both report calls need it.
        if (brainData == null) {
            LogUtil.error(TAG, "reportClickJumpEvent brainData is null");
            return;
        }
        RepaymentReportData reportData = new RepaymentReportData();
        reportData.setClickArea(clickArea);
        reportData.setProvider(bankProvider);
        if (TextUtils.equals(bankProvider, "cloudpay")) {
            reportData.setCpPackage("com.unionpay");
            reportData.setServiceId("119980df503d44eabd1a2191666e198f");
        } else if (TextUtils.equals(bankProvider, "huabei")) {
            reportData.setCpPackage("com.eg.android.AlipayGphone");
            reportData.setServiceId("bb1f4c96b7ff4a9da81f86e138e587c1");
        } else {
            reportData.setCpPackage(RepaymentHelper.getBankPackageNameFromProvider(bankProvider));
            reportData.setServiceId("");
        }
        RepaymentReportUtil.reportClickWithUdid(reportData, brainData);
        RepaymentReportUtil.reportRepaymentEventHiviewAndHa("clickJump", brainData, reportData);
    }

    /**
     * Takes the calling package from the bundle's "calling_package" entry. The package
     * "com.hihonor.hiboard" yields click source "negativeOneScreen", and any other caller gets
     * "desktopCard".
     */
    public static void initReportPackage(RepaymentReportData reportingData, Bundle bundle) {
        if (bundle != null) {
            String packageName = bundle.getString("calling_package");
            // A missing calling package returns early, leaving the record untouched, including its
            // click source.
            if (reportingData == null || packageName == null) {
                LogUtil.warn(TAG, "initReportPackage reportData or packageName is null");
                return;
            }
            reportingData.setPackageName(packageName);
            if (!packageName.equals("com.hihonor.hiboard")) {
                reportingData.setClickSource("desktopCard");
            } else {
                reportingData.setClickSource("negativeOneScreen");
            }
            LogUtil.info(TAG, "packageName is : " + packageName);
        }
        // Runs whether or not a bundle was given, so a record without a package name falls back to
        // "com.hihonor.hiboard". With a null bundle, no click source is set here.
        if (TextUtils.isEmpty(reportingData.getPackageName())) {
            reportingData.setPackageName("com.hihonor.hiboard");
        }
    }

    /**
     * Overwrites all three fields. Later calls on the same record replace earlier ones, so the
     * last call before reporting decides what is sent.
     */
    public static void setReportData(RepaymentReportData reportData, String packageName, String jumpType,
                                     String serviceId) {
        reportData.setCpPackage(packageName);
        reportData.setServiceId(serviceId);
        reportData.setJumpType(jumpType);
    }

    public static void reportScene(BrainDataEntity brainData, RepaymentCardData cardData,
                                   RepaymentReportData reportData) {
        // Click area -1 replaces the recorded component, so the scene event is not tied to a
        // clicked control. Event code 20 is passed through as given.
        reportData.setClickArea(-1);
        RepaymentReportUtil.reportRepaymentEvent(20, brainData, cardData, reportData);
    }

    /**
     * 显示选择应用dialog
     */
    public static void showAppChooseDialogOpenWays(BrainDataEntity brainData, RepaymentReportData reportingData) {
        LogUtil.info(TAG, "showAppChooseDialog : ");
        // NEW_TASK is required to start an activity from a context that is not an Activity.
        // Combined with CLEAR_TASK, it clears any existing task for the chooser so the chooser
        // opens fresh.
        Intent intent = new Intent(ContextUtils.getContext(), ChooseOpenWaysDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle mBundle = new Bundle();
        // The card travels as JSON and the report record as a Serializable extra, which the
        // chooser reads back under these two keys.
        mBundle.putString("REPAYMENT_BRAIN_DATA_ENTITY_KEY", JsonUtil.beanToJson(brainData));
        mBundle.putSerializable("REPAYMENT_REPORT_DATA_KEY", reportingData);
        intent.putExtras(mBundle);
        ContextUtils.getContext().startActivity(intent);
    }

    /**
     * Maps the chosen package to a service id the same way reportClickJumpEvent maps providers:
     * the two fixed packages get their ids and any other package gets an empty one. Unlike
     * jumpAppToRepay, it then sends both reports regardless of those values.
     */
    public static void reportDialogSelect(RepaymentCardData cardData, BrainDataEntity brainData,
                                          RepaymentReportData reportingData,
                                          String packageName) {
        if (TextUtils.equals(packageName, "com.unionpay")) {
            reportingData.setCpPackage("com.unionpay");
            reportingData.setServiceId("119980df503d44eabd1a2191666e198f");
        } else if (TextUtils.equals(packageName, "com.eg.android.AlipayGphone")) {
            reportingData.setCpPackage("com.eg.android.AlipayGphone");
            reportingData.setServiceId("bb1f4c96b7ff4a9da81f86e138e587c1");
        } else {
            reportingData.setCpPackage(packageName);
            reportingData.setServiceId("");
        }
        reportingData.setJumpType("1");
        RepaymentReportUtil.reportCommercial(reportingData);
        reportScene(brainData, cardData, reportingData);
    }

    /**
     * Picks the base deep link by repayment type. For non-loan cards that have both a card number
     * and a bank abbreviation, it appends a page parameter that opens the card detail for that
     * tail number and amount.
     */
    public static void jumpAliPayToRepay(RepaymentCardData cardData, BrainDataEntity brainData, int clickArea) {
        if (cardData == null) {
            LogUtil.error(TAG, "jumpAliPayToRepay: data invalid");
            return;
        }
        String deepLink = getAliPayAppDeepLink(cardData.getRepaymentType());
        if (!TextUtils.equals(cardData.getRepaymentType(), "LOAN") && !TextUtils.isEmpty(
                cardData.getCardNum()) && !TextUtils.isEmpty(cardData.getBankAbbreviation())) {
            Logger.info(TAG, "not loan scene, jump repay detail page, abbriation: " + cardData.getBankAbbreviation()
                    + " cardEnd:" + cardData.getCardNum());
            // The nested path and query separators are percent-encoded (%2F, %3F, %3D, %26), so
            // the whole inner URL stays a single page value in the outer query string.
            deepLink = deepLink
                    + "&page=pages%2Fcard-detail%2Findex%3Foutside%3Dtrue%26mode%3DTAIL%26bankMark%3D" + cardData
                    .getBankAbbreviation() + "%26tail%3D" + cardData.getCardNum() + "%26amount%3D" + cardData
                    .getMyRepayment();
        }
        // The jump and both reports run even when only the base link is used; the only early exit
        // is a null card.
        AppJumpUtil.jumpAppByDeepLink(deepLink);
        RepaymentReportUtil.reportJumpToTheThirdPartyRepayment("huabei", brainData, cardData);
        reportClickJumpEvent(brainData, clickArea, "huabei");
    }

    /**
     * 跳转支付宝花呗进行还款
     *
     * @param cardData  卡片数据
     * @param brainData 点击内容
     * @param clickArea 点击组件
     */
    public static void jumpToRepayHuabei(RepaymentCardData cardData, BrainDataEntity brainData, int clickArea) {
        // Jumps through the fixed deep link only if the package is installed. Otherwise it shows
        // the toast from resource 2131822090 and reports nothing.
        if (CommonLibTools.isInstallApp("com.eg.android.AlipayGphone", 0L)) {
            AppJumpUtil.jumpAppByDeepLink(
                    "alipays://platformapi/startapp?appId=20000199&chInfo=ch_rongyao_card&sceneCode=KF_CHANGSHANG&shareUserId=ALIPAY_SHARE_USER_ID_PLACEHOLDER&partnerId=ch_rongyao_card&pikshemo=YES");
            RepaymentReportUtil.reportJumpToTheThirdPartyRepayment("huabei", brainData, cardData);
            reportClickJumpEvent(brainData, clickArea, "huabei");
        } else {
            ToastUtils.show(ContextUtils.getContext(), 2131822090);
        }
    }

    public static void jumpToRepayJd(RepaymentCardData cardData, BrainDataEntity brainData,
                                     RepaymentReportData reportingData, int clickArea) {
        Logger.info(TAG, "jumpToRepayJd: ");
        // Exactly one relation app means a specific app is named for this card, and it is resolved
        // through the resource package array. Any other count, including null, goes through the
        // installed-package checks below.
        String[] relationApps = RepaymentDataHelper.getRelationApp(cardData.getName());
        if (relationApps == null || relationApps.length != 1) {
            // Both installation checks run once here, and every branch below reuses the results.
            boolean isJdFinance = CommonLibTools.isInstallApp("com.jd.jrapp", 0L);
            boolean isJdMall = CommonLibTools.isInstallApp("com.jingdong.app.mall", 0L);
            if (isJdFinance || isJdMall) {
                String deepLink = "";
                if (!TextUtils.isEmpty(deepLink)) {
                    AppJumpUtil.jumpAppByDeepLink(deepLink);
                    RepaymentReportUtil.reportJumpToTheThirdPartyRepayment("jd", brainData, cardData);
                    reportClickJumpEvent(brainData, clickArea, "jd");
                } else if (isJdFinance && isJdMall) {
                    String identity = "default_repay_app_" + cardData.getName() + "_"
                            + cardData.getRepaymentType();
                    int repayApp = Settings.Global.getInt(ContextUtils.getContext().getContentResolver(), identity,
                            0);
                    if (repayApp != 0) {
                        List<String> allRepayApps = RepaymentBusinessHelper.allRepayAppPackages();
                        int index = repayApp - 1;
                        if (allRepayApps.size() > index) {
                            String aimPkgName = allRepayApps.get(index);
                            LogUtil.info(TAG, "jumpAppToRepay:jump app packageName = " + aimPkgName);
                            startApp(aimPkgName, brainData, reportingData, clickArea);
                            setReportData(reportingData, aimPkgName, "1", "");
                        }
                    } else {
                        showAppChooseDialogOpenWays(brainData, reportingData);
                    }
                } else if (isJdMall) {
                    startApp("com.jingdong.app.mall", brainData, reportingData, clickArea);
                } else {
                    startApp("com.jd.jrapp", brainData, reportingData, clickArea);
                }
            } else {
                // Neither package is installed, so only the toast from resource 2131822091 is
                // shown.
                ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext().getString(2131822091));
            }
        } else {
            // getIndexByName is treated as 1-based against the resource array: an index of 3
            // selects packageNames[2]. A value of 0 or less skips straight to the install toast.
            int indexByName = RepaymentDataHelper.getIndexByName(relationApps[0]);
            Context context = ContextUtils.getContext();
            String[] packageNames = context.getResources().getStringArray(2130903068);
            if (indexByName >= 1 && CommonLibTools.isInstallApp(packageNames[indexByName - 1], 0L)) {
                startApp(packageNames[indexByName - 1], brainData, reportingData, clickArea);
            } else {
                String message = String.format(context.getString(2131822093),
                        RepaymentHelper.getNameByZh(relationApps[0]));
                ToastUtils.show(ContextUtils.getContext(), message);
            }
        }
    }

    /**
     * 跳转云闪付App进行还款
     *
     * @param reportingData 上报埋点数据
     * @param clickArea     点击组件
     */
    public static void jumpToRepayUnionPay(RepaymentCardData cardData, BrainDataEntity brainData, int clickArea,
                                           RepaymentReportData reportingData) {
        // Only the LOAN type has an empty deep link. Loans therefore open the app's launch screen
        // through startApp, while other types use the fixed deep link.
        if (CommonLibTools.isInstallApp("com.unionpay", 0L)) {
            String repaymentType = cardData.getRepaymentType();
            if (TextUtils.isEmpty(getUnionPayDeepLink(repaymentType))) {
                LogUtil.info(TAG, "jumpAppToRepay: union pay loan");
                startApp("com.unionpay", brainData, reportingData, clickArea);
            } else {
                AppJumpUtil.jumpAppByDeepLink(getUnionPayDeepLink(repaymentType));
                RepaymentReportUtil.reportJumpToTheThirdPartyRepayment("cloudpay", brainData, cardData);
            }
            reportClickJumpEvent(brainData, clickArea, "cloudpay");
        } else {
            // When the app is not installed, the code shows toast 2131822092 and reports nothing.
            ToastUtils.show(ContextUtils.getContext(), 2131822092);
        }
    }

    /**
     * Shows a download dialog with the given title and content. The confirm listener captures
     * packageName and opens the app store page for it.
     */
    public static void showJumpAppStoreDialog(String packageName, String title, String content) {
        LogUtil.info(TAG, "showJumpAppStoreDialog : " + packageName);
        DownloadDialogBuilder builder = new DownloadDialogBuilder(ContextUtils.getContext());
        builder.setDialogTitle(title);
        builder.setContent(content);
        builder.setConfirmText(2131821287);
        builder.setSafeTips("");
        builder.setConfirmListener(v -> {
            LogUtil.info(TAG, "showAppJumpDialog : onClick " + title);
            AppJumpUtil.jumpAppStore(packageName);
        });
        builder.showDialog();
    }

    /**
     * Only the "display" action changes anything. It marks the card as eye-clicked in both the
     * plain and the "_hiboard" cache entries, copies over the end time, and posts them. Any other
     * action posts an event with an empty list.
     */
    public static void sendUpdateCardMsg(BrainDataEntity brainData, String action) {
        if (brainData == null) {
            LogUtil.error(TAG, "sendDeleteCardMsg: error delete card");
            return;
        }
        // The "_hiboard" suffix is stripped first, so both cache ids come from the same base id,
        // whichever variant the incoming entity carries.
        String builderId = getNormalBusinessId(brainData.getBusinessId());
        String hiboardBuilderId = builderId + "_hiboard";
        List<BrainDataEntity> updateCardInfoList = new ArrayList<>();
        if ("display".equals(action)) {
            Optional<BrainDataEntity> brainDataEntity = BrainDataCacheManager.getInstance().get(builderId);
            long endTime = brainData.getEndTime();
            if (brainDataEntity.isPresent()) {
                BrainDataEntity cardData = brainDataEntity.get();
                cardData.setEndTime(endTime);
                // The card JSON is parsed separately for each entry. If parsing fails, the entry
                // is not added to the list, even though its end time was already set.
                JsonUtil.jsonToBean(brainData.getData(), RepaymentCardData.class).ifPresent(cardOptional -> {
                    cardOptional.setIsClickEye(true);
                    cardData.setData(JsonUtil.parseJson(JsonUtil.beanToJson(cardOptional)));
                    cardData.setAction("display");
                    cardData.setBusinessId(builderId);
                    updateCardInfoList.add(cardData);
                });
            }
            Optional<BrainDataEntity> hiboardBrainDataEntity = BrainDataCacheManager.getInstance().get(hiboardBuilderId);
            if (hiboardBrainDataEntity.isPresent()) {
                BrainDataEntity cardData = hiboardBrainDataEntity.get();
                cardData.setEndTime(endTime);
                JsonUtil.jsonToBean(brainData.getData(), RepaymentCardData.class).ifPresent(cardOptional -> {
                    cardOptional.setIsClickEye(true);
                    cardData.setData(JsonUtil.parseJson(JsonUtil.beanToJson(cardOptional)));
                    cardData.setBusinessId(hiboardBuilderId);
                    cardData.setAction("display");
                    updateCardInfoList.add(cardData);
                });
            }
        }
        // The event is posted even when the list is empty, for example for another action or when
        // neither cache id is present.
        AppWidgetMsgEvent updateMsg = new AppWidgetMsgEvent(updateCardInfoList);
        EventBusInstance.getInstance().post(updateMsg);
    }

    /**
     * Keeps the text before the first "_hiboard". "abc_hiboard" gives "abc", and an id without the
     * suffix is returned whole. "_hiboard" alone splits into an empty array, so the guard returns
     * "".
     */
    public static String getNormalBusinessId(String businessId) {
        String[] builderIdSplit = businessId.split("_hiboard");
        return builderIdSplit.length > 0 ? builderIdSplit[0] : "";
    }

    /**
     * LOAN returns an empty link, which jumpToRepayUnionPay treats as a signal to start the app
     * normally. Every other type, including null, gets the fixed link.
     */
    public static String getUnionPayDeepLink(String repaymentType) {
        if (TextUtils.equals(repaymentType, "LOAN")) {
            return "";
        } else {
            return "upwallet://rn/rncredit";
        }
    }

    /**
     * Uses the same LOAN split as getUnionPayDeepLink, but both branches return a full link.
     * jumpAliPayToRepay may append a page parameter to the non-loan link.
     */
    public static String getAliPayAppDeepLink(String repaymentType) {
        if (TextUtils.equals(repaymentType, "LOAN")) {
            return "alipays://platformapi/startapp?appId=09999988&chInfo=ch_rongyao_yoyo&sceneCode=KF_CHANGSHANG&shareUserId=ALIPAY_SHARE_USER_ID_PLACEHOLDER&partnerId=ch_rongyao_yoyo&pikshemo=YES";
        } else {
            return "alipays://platformapi/startapp?appId=77700152&chInfo=ch_rongyao_card&sceneCode=KF_CHANGSHANG&shareUserId=ALIPAY_SHARE_USER_ID_PLACEHOLDER&partnerId=ch_rongyao_card&pikshemo=YES";
        }
    }

    /**
     * 对指定的包名应用进行启动操作
     */
    public static void startApp(String packageName, BrainDataEntity brainData, RepaymentReportData reportingData,
                                int clickArea) {
        // When the package is installed, builds a JumpAppInfo carrying only the package name and
        // starts it through AppJump. It then reports the click and the third-party jump, using the
        // provider derived from the package name.
        if (CommonLibTools.isInstallApp(packageName, 0L)) {
            JumpAppInfo appInfo = new JumpAppInfo();
            JumpAppInfo.AppPkg appPkg = appInfo.new AppPkg();
            appInfo.setAppPkg(appPkg);
            appPkg.setPkgName(packageName);
            AppJump appJump = new AppJump();
            appJump.jumpAppByInfo(appInfo, null);
            LogUtil.info(TAG, "startApp new AppJump().jumpAppByInfo");
            reportClickJumpEvent(brainData, clickArea, RepaymentHelper.getBankProviderFromPackageName(packageName));
            // The third-party report needs the parsed card, so if the card JSON cannot be parsed,
            // only the click report is sent.
            JsonUtil.jsonToBean(brainData.getData(), RepaymentCardData.class).ifPresent(
                    cardData -> {
                        RepaymentReportUtil.reportJumpToTheThirdPartyRepayment(
                                RepaymentHelper.getBankProviderFromPackageName(packageName), brainData, cardData);
                    });
        } else {
            // When the package is not installed, the chooser is shown if any repay app is
            // installed, so the user can pick one. Otherwise the code shows the same toast as
            // jumpCreditOrLoan's empty case.
            List<Integer> installRepayApps = RepaymentBusinessHelper.findInstallRepayAppsIndex();
            LogUtil.info(TAG, "installRepayApps size: " + installRepayApps.size());
            if (!installRepayApps.isEmpty()) {
                LogUtil.info(TAG, "jumpAppToRepay:startApp uninstall,showAppChooseDialog");
                showAppChooseDialogOpenWays(brainData, reportingData);
            } else {
                ToastUtils.show(ContextUtils.getContext(), 2131822092);
            }
        }
    }

    /**
     * 判断DeepLink是否可以解析到可拉起的页面
     *
     * @param uri DeepLink字符串
     * @return 是否
     */
    public static boolean canJumpByDeepLink(String uri) {
        if (TextUtils.isEmpty(uri)) {
            LogUtil.error(TAG, "canJumpQuickEngineByDeepLink uri is null or empty");
            return false;
        }
        // Only checks whether some activity resolves the VIEW intent for the URI; nothing is
        // started.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        PackageManager manager = ContextUtils.getContext().getPackageManager();
        if (intent.resolveActivity(manager) != null) {
            return true;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "DeepLink is error");
        }
        return false;
    }

    /**
     * Returns true only when an activity resolves the VIEW intent and is started. An empty
     * appPackage lets any app handle the URI, while a non-empty one restricts resolution to that
     * package.
     */
    public static boolean jumpAppByDeepLink(String uri, String appPackage) {
        if (TextUtils.isEmpty(uri)) {
            LogUtil.error(TAG, "jumpAppByDeepLink uri is null or empty");
            return false;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "jumpAppByDeepLink");
        }
        // ActivityNotFoundException and IllegalArgumentException raised while building or starting
        // the intent are logged and turned into a false result instead of propagating.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            if (!TextUtils.isEmpty(appPackage)) {
                intent.setPackage(appPackage);
            }
            // CLEAR_TASK together with NEW_TASK clears the target's existing task so the link
            // opens on a fresh stack, and TASK_ON_HOME places that task above the home screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            PackageManager manager = ContextUtils.getContext().getPackageManager();
            if (intent.resolveActivity(manager) != null) {
                ContextUtils.getContext().startActivity(intent);
                return true;
            }
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "DeepLink is error");
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "jumpAppByDeepLink catch exception");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "jumpAppByDeepLink catch exception");
        }
        return false;
    }
}
