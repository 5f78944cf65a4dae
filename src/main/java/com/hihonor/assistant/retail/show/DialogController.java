/*
 * Drives a rotating business showcase on a retail display. loadData fetches business entries,
 * indexes them by key, display name and type, hands them to the view and arms a timer. The
 * main-looper ControlHandler then fires showNext repeatedly: it steps through the current entry's
 * detail cards, then moves to the next entry in businessInfoList, wrapping to the first. User
 * actions reset nowDetail to 1 and restart the timer with the longer user delay. setView must come
 * before data arrives, because isReleaseView starts true and every path that touches iView returns
 * early while it is set.
 */
package com.hihonor.assistant.retail.show;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.show.inter.IView;
import com.hihonor.assistant.retail.support.RetailReportUtil;
import com.hihonor.assistant.retail.util.ImitateSendMessageUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogController {
    public static final String TAG = "DialogController";

    /**
     * Delay in milliseconds between automatic rotation steps.
     */
    public static final long DEFAULT_DURATION = 5000;

    /**
     * Delay after a user action, so a manual choice stays on screen for 20 s before rotation
     * resumes. ControlHandler.start honours it only when function cards are supported.
     */
    public static final long DEFAULT_DURATION_BY_USER = 20000;

    /**
     * Held weakly so the controller does not keep the dialog alive; it is used only to keep the
     * screen on after a user switch.
     */
    public final WeakReference<View> mDialogViewWeakReference;

    /**
     * Business key to entry; on a duplicate key the later entry wins. Feeds setData and the lookup
     * in switchBusiness.
     */
    public final Map<String, BusinessInfo> businessInfoMap = new HashMap<>();

    /**
     * Display name to entry, used only by switchBusinessByName.
     */
    public final Map<String, BusinessInfo> businessNameMap = new HashMap<>();

    /**
     * Type to entries in load order. It is filled only when function cards are supported and
     * cleared at the start of each load.
     */
    public final Map<String, List<BusinessInfo>> mBusinessTypeMap = new HashMap<>();

    public IView iView;

    /**
     * Current entry; null until a load yields a non-null first entry, or after
     * switchBusinessByUser is given an unknown key.
     */
    public BusinessInfo nowBusinessInfo;

    /**
     * Distinct types in first-seen order; switchBusinessType indexes into it. It is never cleared,
     * so types from earlier loads remain.
     */
    public final List<String> businessTypeList = new ArrayList<>();

    /**
     * Rotation order for showNext. Entries are appended on every load, null entries dropped, and
     * the list is never cleared here.
     */
    public final List<BusinessInfo> businessInfoList = new ArrayList<>();

    /**
     * Bound to the main looper, so every timer callback runs on the UI thread.
     */
    public final ControlHandler handler;

    /**
     * Starts true and is cleared only by setView; while set, loads, switches, rotation steps and
     * popup removal are skipped.
     */
    public boolean isReleaseView = true;

    /**
     * Read once at construction, whereas ControlHandler.start re-reads the config on every call.
     */
    public final boolean mIsSupportFunctionCard = RetailConfigUtil.isSupportFunctionCard();

    /**
     * 1-based index into the current entry's detail cards; every lookup uses get(nowDetail - 1).
     */
    public int nowDetail = 1;

    /**
     * Set when loading starts; releaseView subtracts it to report how long the showcase stayed
     * open.
     */
    public long startTimeMillis;

    /**
     * ControlHandler
     */
    public static class ControlHandler extends Handler {
        /**
         * WHAT_START runs showNext; WHAT_CREATE runs start(). After create() the first automatic
         * step therefore comes 3 s + 5 s = 8 s later.
         */
        public final int WHAT_START = 1;

        public final int WHAT_CREATE = 0;

        /**
         * Weak, so a pending message does not keep the controller alive; once it is collected,
         * both message types do nothing.
         */
        public WeakReference<DialogController> weakReference;

        /**
         * ControlHandler
         *
         * @param looper looper
         * @param dialogController dialogController
         */
        public ControlHandler(@NonNull Looper looper, DialogController dialogController) {
            super(looper);
            weakReference = new WeakReference<>(dialogController);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DialogController dialogController = weakReference.get();
            switch (msg.what) {
                case WHAT_START:
                    if (dialogController != null) {
                        dialogController.showNext();
                    }
                    break;
                case WHAT_CREATE:
                    if (dialogController != null) {
                        start();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Removing a pending create first means repeated calls restart the 3 s countdown instead
         * of queuing several messages.
         */
        public void create() {
            if (hasMessages(WHAT_CREATE)) {
                removeMessages(WHAT_CREATE);
            }
            sendEmptyMessageDelayed(WHAT_CREATE, 3000);
        }

        public void start() {
            start(0);
        }

        /**
         * Closes any popup, then replaces any pending step so at most one WHAT_START is queued.
         * With function cards the delay is time if positive, else 5 s: start(20000) waits 20 s,
         * while start(0) or start(-1) waits 5 s. Without function cards it is always 5 s.
         */
        public void start(long time) {
            DialogController dialogController = weakReference.get();
            if (dialogController != null) {
                dialogController.destroyPop();
            }
            if (hasMessages(WHAT_START)) {
                removeMessages(WHAT_START);
            }
            if (!RetailConfigUtil.isSupportFunctionCard()) {
                sendEmptyMessageDelayed(WHAT_START, DEFAULT_DURATION);
                return;
            }
            sendEmptyMessageDelayed(WHAT_START, time > 0 ? time : DEFAULT_DURATION);
        }

        /**
         * Cancels both message types; nothing advances again until start or create is called.
         */
        public void stop() {
            if (hasMessages(WHAT_START)) {
                removeMessages(WHAT_START);
            }
            if (hasMessages(WHAT_CREATE)) {
                removeMessages(WHAT_CREATE);
            }
        }
    }

    /**
     * DialogController
     *
     * @param dialogView dialogView
     */
    public DialogController(View dialogView) {
        mDialogViewWeakReference = new WeakReference<>(dialogView);
        handler = new ControlHandler(Looper.getMainLooper(), this);
    }

    /**
     * load Data
     */
    public void loadData(int version) {
        startTimeMillis = System.currentTimeMillis();
        // The callback discards its result if releaseView ran, or setView never ran, before data
        // arrived.
        DataModel.getBusinessInfo(businessInfos -> {
            LogUtil.info(TAG, "loadData finish");
            if (isReleaseView) {
                LogUtil.info(TAG, "loadData isReleaseView");
                return;
            }
            // The data is appended and null entries are then dropped from the rotation list.
            businessInfoList.addAll(businessInfos);
            businessInfoList.removeAll(Collections.singleton(null));
            //分类
            mBusinessTypeMap.clear();
            // Null entries are skipped. A later entry with the same name or key overwrites the
            // earlier one in the lookup maps.
            for (BusinessInfo businessInfo : businessInfos) {
                if (businessInfo == null) {
                    continue;
                }
                businessNameMap.put(businessInfo.getBusinessName(), businessInfo);
                businessInfoMap.put(businessInfo.getBusiness(), businessInfo);
                if (mIsSupportFunctionCard) {
                    // The list for a type is reused if present and created on first sight, so
                    // entries keep load order within their type.
                    List<BusinessInfo> list = mBusinessTypeMap.get(businessInfo.getBusinessType());
                    if (list == null){
                        list = new ArrayList<>();
                    }
                    list.add(businessInfo);
                    mBusinessTypeMap.put(businessInfo.getBusinessType(), list);
                    if (!businessTypeList.contains(businessInfo.getBusinessType())) {
                        businessTypeList.add(businessInfo.getBusinessType());
                    }
                }
            }
            // Passes every indexed entry with the fixed background; updateData later calls it with
            // false as the last argument.
            iView.setData(businessInfoMap.values(),
                    R.drawable.retail_main_bg, version, true);
            // Because businessInfoList is only appended to, after a second load its first element
            // is still the first entry from the earlier load.
            if (!businessInfoList.isEmpty()) {
                nowBusinessInfo = businessInfoList.get(0);
            }
            if (nowBusinessInfo == null) {
                LogUtil.warn(TAG, "loadData nowBusinessInfo is null");
                return;
            }
            // Shows the first entry, sends its content, reports an automatic entry, and arms the 3
            // s create timer that starts rotation.
            iView.switchBusiness(nowBusinessInfo);
            ImitateSendMessageUtil.sendByFileName(nowBusinessInfo.getBusinessContent());
            reportSwitchBusiness("auto");
            handler.create();
        });
    }

    /**
     * releaseView
     */
    public void releaseView() {
        LogUtil.info(TAG, "releaseView");
        long duration = System.currentTimeMillis() - startTimeMillis;
        if (nowBusinessInfo != null) {
            // Before teardown, sends the current entry's close content and reports the exit with
            // its current detail type ("" when it has no cards) and the stay duration.
            ImitateSendMessageUtil.sendByFileName(nowBusinessInfo.getBusinessCloseContent(), false);
            List<BusinessInfo.DetailCardInfo> businessDetailCards =
                    nowBusinessInfo.getDetailType();
            RetailReportUtil.reportExitYOYO(nowBusinessInfo.getBusiness(),
                    businessDetailCards.isEmpty() ? "" : businessDetailCards.get(nowDetail - 1).getType(), duration);
        }
        // The view is dropped and timers are cancelled before the flag is set, so no queued step
        // reaches a null view.
        iView = null;
        handler.stop();
        isReleaseView = true;
    }

    /**
     * 用户切换业务类型
     *
     * @param index index
     */
    public void switchBusinessType(int index) {
        // An out-of-range index, including any index when no types were loaded, is logged and
        // ignored.
        if (index < 0 || index >= businessTypeList.size()) {
            LogUtil.warn(TAG, "switchBusinessType index:" + index);
            return;
        }
        String businessType = businessTypeList.get(index);
        LogUtil.info(TAG, "switchBusiness index=" + index + ", type=" + businessType);
        // Re-selecting the current type does nothing, except for the "intelligentYOYO" type, which
        // always re-enters its first entry.
        if (nowBusinessInfo != null && !TextUtils.equals(
                "intelligentYOYO", businessType)
                && TextUtils.equals(businessType, nowBusinessInfo.getBusinessType())) {
            LogUtil.info(TAG, "switchBusinessType same businessType");
            return;
        }
        List<BusinessInfo> infoList = mBusinessTypeMap.get(businessType);
        if (infoList == null || infoList.isEmpty()) {
            LogUtil.warn(TAG, "switchBusinessType list empty, type=" + businessType);
            return;
        }
        // The current entry is closed before switching, and the new type starts at its first entry
        // and first card.
        if (nowBusinessInfo != null) {
            ImitateSendMessageUtil.sendByFileName(nowBusinessInfo.getBusinessCloseContent(), false);
        }
        nowBusinessInfo = infoList.get(0);
        nowDetail = 1;
        switchBusiness(nowBusinessInfo.getBusiness(), true);
    }

    public void switchBusinessByName(String businessName) {
        // An empty name, or a name absent from businessNameMap, is ignored without touching the
        // current entry.
        BusinessInfo intellectualInfo = businessNameMap.get(businessName);
        if (TextUtils.isEmpty(businessName) || intellectualInfo == null) {
            LogUtil.info(TAG, "businessName is empty");
            return;
        }
        if (nowBusinessInfo != null) {
            ImitateSendMessageUtil.sendByFileName(nowBusinessInfo.getBusinessCloseContent(), false);
        }
        nowBusinessInfo = intellectualInfo;
        nowDetail = 1;
        switchBusiness(nowBusinessInfo.getBusiness(), true);
    }

    /**
     * 用户或者自动切换业务大类
     *
     * @param business business
     * @param isFromUser true：用户 false：自动
     */
    public void switchBusiness(String business, boolean isFromUser) {
        // Shows the entry and sends its content. A user switch keeps the screen on and waits 20 s.
        // An automatic switch to the "intelligentYOYO" type schedules nothing, so rotation stops
        // until start is called again; other types wait 5 s.
        if (isReleaseView) {
            LogUtil.info(TAG, "switchBusiness isReleaseView");
            return;
        }
        BusinessInfo businessInfo = businessInfoMap.get(business);
        if (businessInfo == null) {
            LogUtil.warn(TAG, "switchBusiness businessInfo is null");
            return;
        }
        iView.switchBusiness(businessInfo);
        ImitateSendMessageUtil.sendByFileName(businessInfo.getBusinessContent());
        if (isFromUser) {
            View view = mDialogViewWeakReference.get();
            if (view != null) {
                view.setKeepScreenOn(true);
            }
            handler.start(DEFAULT_DURATION_BY_USER);
        } else {
            if (TextUtils.equals(businessInfo.getBusinessType(), "intelligentYOYO")) {
                LogUtil.info(TAG, "switchBusiness auto to firstPage, stop looper showNext");
                return;
            }
            handler.start();
        }
    }

    /**
     * 用户或者自动切换具体功能
     *
     * @param version version
     */
    public final void switchDetail(int version) {
        if (isReleaseView) {
            LogUtil.info(TAG, "switchBusiness isReleaseView");
            return;
        }
        if (nowBusinessInfo == null) {
            LogUtil.warn(TAG, "switchDetail nowBusinessInfo is null");
            return;
        }
        // version is 1-based and the view takes a 0-based index. Only cards after the first send
        // their detail content here; the 5 s timer is then re-armed.
        iView.switchDetail(version - 1);
        List<BusinessInfo.DetailCardInfo> businessDetailCards = nowBusinessInfo.getDetailType();
        if (!businessDetailCards.isEmpty()) {
            BusinessInfo.DetailCardInfo detailCard = businessDetailCards.get(version - 1);
            if (version != 1) {
                ImitateSendMessageUtil.sendByFileName(detailCard.getBusinessDetailContent());
            }
        }
        handler.start();
    }

    /**
     * clickDetailType
     *
     * @param businessInfo businessInfo
     * @param index index
     */
    public void clickDetailType(BusinessInfo businessInfo, int index) {
        // index is zero-based and is stored as nowDetail = index + 1. A business that differs from
        // the current one is logged and the click is ignored.
        LogUtil.info(TAG, "click business: " + businessInfo.getBusiness() + ", type: " +
                businessInfo.getDetailType().get(index).getTypeName());
        if (nowBusinessInfo == null) {
            LogUtil.warn(TAG, "clickDetailType nowBusinessInfo is null");
            return;
        }
        if (!TextUtils.equals(businessInfo.getBusiness(), nowBusinessInfo.getBusiness())) {
            LogUtil.error(TAG, "clickDetailType ERROR! now business is " + nowBusinessInfo.getBusiness()
                    + ",but switch is " + businessInfo.getBusiness());
            return;
        }
        // The 20 s delay keeps the clicked card visible. The report follows the nowDetail update,
        // so it names the clicked card.
        nowDetail = index + 1;
        ImitateSendMessageUtil.sendByFileName(businessInfo.getDetailType().get(index).getBusinessDetailContent());
        handler.start(DEFAULT_DURATION_BY_USER);
        reportSwitchBusiness("manual");
    }


    /**
     * switchBusinessByUser
     *
     * @param business business
     */
    public void switchBusinessByUser(String business) {
        if (nowBusinessInfo == null) {
            LogUtil.warn(TAG, "switchBusinessByUser nowBusinessInfo is null");
            return;
        }
        // An unknown key leaves nowBusinessInfo null. The report is then skipped, and
        // switchBusiness returns without changing the view.
        ImitateSendMessageUtil.sendByFileName(nowBusinessInfo.getBusinessCloseContent());
        nowBusinessInfo = businessInfoMap.get(business);
        nowDetail = 1;
        reportSwitchBusiness("manual");
        switchBusiness(business, true);
    }

    /**
     * report SwitchBusiness
     *
     * @param activeType activeType
     */
    public final void reportSwitchBusiness(String activeType) {
        // A null card list skips the report; an empty one reports "" as the detail type.
        if (nowBusinessInfo == null) {
            LogUtil.warn(TAG, "reportSwitchBusiness nowBusinessInfo is null");
            return;
        }
        List<BusinessInfo.DetailCardInfo> businessDetailCards = nowBusinessInfo.getDetailType();
        if (businessDetailCards == null) {
            LogUtil.warn(TAG, "reportSwitchBusiness detailType isEmpty");
            return;
        }
        RetailReportUtil.reportEnterScene(nowBusinessInfo.getBusiness(),
                businessDetailCards.isEmpty() ? ""
                        : businessDetailCards.get(nowDetail - 1).getType(), activeType);
    }

    /**
     * 未指定具体功能时，自动切换功能
     */
    public final void showNext() {
        if (nowBusinessInfo == null) {
            LogUtil.warn(TAG, "showNext nowBusinessInfo is null");
            return;
        }
        if (isReleaseView) {
            LogUtil.info(TAG, "showNext isReleaseView");
            return;
        }
        // With 3 cards, nowDetail 1 goes to card 2, then card 3; at 3 the else branch moves to the
        // next entry. An entry with 0 or 1 card moves on at once. nowDetail 0 is first raised to
        // 1, so the step lands on card 2.
        if (nowBusinessInfo.getDetailType().size() > nowDetail) {
            if (nowDetail == 0) {
                nowDetail++;
            }
            switchDetail(++nowDetail);
        } else {
            nowDetail = 1;
            int index = businessInfoList.indexOf(nowBusinessInfo);
            // 走闭环协议广播给桌面关闭当前业务大类
            ImitateSendMessageUtil.sendByFileName(nowBusinessInfo.getBusinessCloseContent());
            // After the last entry, rotation wraps to the first and tells the view that one full
            // pass has ended.
            if (index == businessInfoList.size() - 1) {
                nowBusinessInfo = businessInfoList.get(0);
                iView.showOnceEnd();
            } else {
                // 不是末尾，显示下一个业务大类
                nowBusinessInfo = businessInfoList.get(index + 1);
            }
            switchBusiness(nowBusinessInfo.getBusiness(), false);
        }
        // Runs after either branch, so it reports the new entry or card.
        reportSwitchBusiness("auto");
    }

    /**
     * updateData
     *
     * @param version version
     */
    public void updateData(int version) {
        LogUtil.info(TAG, "updateData start");
        if (isReleaseView) {
            LogUtil.info(TAG, "updateData isReleaseView");
            return;
        }
        if (businessInfoMap == null) {
            LogUtil.warn(TAG, "updateData businessInfoMap is null");
            return;
        }
        if (nowBusinessInfo == null) {
            LogUtil.warn(TAG, "updateData nowBusinessInfo is null");
            return;
        }
        // Refreshes the view's data with false as the last argument and re-marks the current
        // entry, without touching the timer.
        iView.setData(businessInfoMap.values(), R.drawable.retail_main_bg,
                version, false);
        iView.setBusinessChecked(nowBusinessInfo.getBusiness());
    }

    /**
     * 继续播放
     */
    public void startPlay() {
        // Resumes rotation with the 5 s delay.
        handler.start();
    }

    /**
     * 停播
     */
    public void stopPlay() {
        handler.stop();
    }

    /**
     * Zero whenever function cards are unsupported, since the type map is filled only then.
     */
    public int getBussinessTypeNum() {
        return mBusinessTypeMap.size();
    }

    public List<BusinessInfo> getBusinessInfoList(String type) {
        List<BusinessInfo> businessInfos = mBusinessTypeMap.get(type);
        // An unknown type gets a new empty list that is not stored; a known type gets the live
        // stored list.
        return businessInfos == null ? new ArrayList<>() : businessInfos;
    }

    public final void destroyPop() {
        if (isReleaseView) {
            LogUtil.info(TAG, "destroyPop isReleaseView");
            return;
        }
        iView.destroyPopWindow();
    }

    public List<BusinessInfo> getBusinessInfoList() {
        // Returns the live rotation list, so callers that modify it change the rotation order.
        return businessInfoList;
    }

    public List<String> getBusinessTypeList() {
        return businessTypeList;
    }

    public int getNowDetail() {
        return nowDetail;
    }

    public void setView(IView view) {
        // Clearing the flag here is what lets a pending loadData callback and the later switches
        // reach the view.
        isReleaseView = false;
        this.iView = view;
    }

}
