/*
 * Handles a tap on the flashback summary link by showing a game-detail dialog, first from cached
 * text for the current language and then from a network request. click records the hosting
 * activity in a weak reference and shows any cached text. On a non-empty response it refreshes the
 * open dialog or opens it; failures and empty data raise toasts. initDialog creates the dialog
 * lazily for both paths, and a static counter limits failure toasts across instances.
 */
package com.hihonor.assistant.flashback.business.setting;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.flashback.util.FlashbackHttpUtil;
import com.hihonor.assistant.flashback.util.FlashbackMmkvUtil;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.flashback.view.FlashBackGameDetailDialog;
import com.hihonor.assistant.pdk.setting.utils.LinkOnClick;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class FlashbackLinkClick implements LinkOnClick {
    public static final String TAG = "FlashbackLinkClick";

    /**
     * Context of the tapped view; FlashbackUtil.getActivity resolves the hosting activity from it.
     */
    public final Context mContext;

    /**
     * Static so the count survives the new instance made per tap. It is reset to 0 through
     * setFailTimes whenever the main switch item is built.
     */
    public static int failTimes = 0;

    /**
     * Held weakly so the pending request does not keep the activity alive after it closes.
     */
    public WeakReference<Activity> mActivityWeakReference;
    public FlashBackGameDetailDialog flashBackGameDetailDialog;

    public FlashbackLinkClick(Context context) {
        mContext = context;
    }

    @Override
    public void click() {
        Activity activity = FlashbackUtil.getActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            LogUtil.warn(TAG, "#activity.isFinishing()");
            return;
        }
        mActivityWeakReference = new WeakReference<>(activity);

        LogUtil.info(TAG, "#click");
        String localGameDetail =
                FlashbackMmkvUtil.getInstance().getGameDetail(LanguageUtil.getLocalLanguage());
        String sourceText =
                FlashbackMmkvUtil.getInstance().getGameDescription(LanguageUtil.getLocalLanguage());
        // Cached text is shown at once; the network result may replace it below.
        if (!TextUtils.isEmpty(localGameDetail)) {
            showGameDetail(localGameDetail, sourceText);
        }

        // Without network, any cached dialog stays as it is and only a toast is shown.
        if (!NetworkUtil.isNetworkEnable()) {
            ToastUtils.show(
                    ContextUtils.getContext(), 2131822635);
            LogUtil.info(TAG, "NetworkDisable");
            return;
        }
        FlashbackHttpUtil.requestGameDetail(
                new FlashbackHttpUtil.OnRequestCallback() {
                    @Override
                    public void response(String data, String sourceText) {
                        if (!TextUtils.isEmpty(data)) {
                            LogUtil.info(TAG, "request game detail suc, refresh dialog");
                            if (initDialog()) {
                                return;
                            }
                            // Non-null here, because initDialog returns false only after the
                            // dialog exists.
                            if (flashBackGameDetailDialog.isShowing()) {
                                flashBackGameDetailDialog.refresh(data, sourceText);
                            } else {
                                showGameDetail(data, sourceText);
                            }
                        } else {
                            LogUtil.info(TAG, "request game detail suc, data is empty");
                            ToastUtils.show(
                                    ContextUtils.getContext(),
                                    2131821180);
                        }
                    }

                    @Override
                    public void fail() {
                        LogUtil.info(TAG, "request game detail fail");
                        // When a dialog is already showing, the failure is only logged: no toast
                        // and no count.
                        if (flashBackGameDetailDialog != null
                                && flashBackGameDetailDialog.isShowing()) {
                            LogUtil.info(TAG, "flashBackGameDetailDialog is showing");
                        } else {
                            // Example: starting from 0, the first and second failures show a toast
                            // (counts 1 and 2). The third and later failures stay silent until the
                            // counter is reset.
                            failTimes++;
                            if (failTimes <= 2) {
                                ToastUtils.show(
                                        ContextUtils.getContext(),
                                        2131822646);
                            }
                        }
                    }
                });
    }

    public final void showGameDetail(String data, String sourceText) {
        if (initDialog()) {
            return;
        }
        if (mActivityWeakReference.get().isFinishing()) {
            LogUtil.err(TAG, "activity not exist");
        } else {
            flashBackGameDetailDialog.showDialog(data, sourceText);
        }
    }

    /**
     * Returns true when there is no activity to attach to, so callers stop. Otherwise it creates
     * the dialog once per instance and returns false.
     */
    public final boolean initDialog() {
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
            LogUtil.err(TAG, "activity is empty");
            return true;
        }
        if (flashBackGameDetailDialog == null) {
            flashBackGameDetailDialog = new FlashBackGameDetailDialog(mActivityWeakReference.get());
        }
        return false;
    }

    public static void setFailTimes(int failTimes) {
        FlashbackLinkClick.failTimes = failTimes;
    }
}
