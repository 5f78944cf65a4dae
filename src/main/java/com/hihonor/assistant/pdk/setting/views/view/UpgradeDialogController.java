/*
 * Shows a dialog announcing that the user agreement, the privacy statement or both have changed.
 * When a declined agreement change needs a second confirmation, it also shows a follow-up dialog
 * whose cancel stops the service. The two-listener showUpdateDialog picks the variant, wraps the
 * caller's listeners with reporting and version recording, and calls the three-listener overload.
 * That overload builds the dialog on first use and caches it in mUpdateDialog. The dialog text
 * comes from UpgradeUtil state. The activity weak reference and both cached dialogs are shared
 * fields, and clear() releases them.
 */
package com.hihonor.assistant.pdk.setting.views.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.upgrade.UpgradePrompt;
import com.hihonor.assistant.pdk.setting.upgrade.UpgradeReportUtil;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UpgradeDialogController {
    private static final String TAG = "UpgradeDialogController";

    // 标题数量
    private static final int AGREEMENT_TITLE_SIZE_1 = 1;

    /**
     * The number of changed-document labels is compared with these sizes to choose the single or
     * double update sentence; any other count leaves the description hidden.
     */
    private static final int AGREEMENT_TITLE_SIZE_2 = 2;

    /**
     * Keys passed to UpgradeUtil.getUpdateTips to fetch the description text shown under each
     * changed document's title.
     */
    private final String UPDATE_AGREEMENT_TEXT = "hiassistant_agreement_update_txt";

    private final String UPDATE_STATEMENT_TEXT = "hiassistant_privacy_update_txt";

    /**
     * Application-level context from ContextUtils, used for string lookups and as a fallback when
     * the activity has been collected.
     */
    private Context mContext;

    /**
     * Held weakly so the controller does not keep the host activity alive; clear() empties it and
     * sets it to null.
     */
    private WeakReference<Activity> mActivityReference;

    /**
     * Built on the first show and reused afterwards; dropped by clear() or by
     * isSecDiaShowWhenConfigChanged.
     */
    private AlertDialog mUpdateDialog;

    private AlertDialog mConfirmDialog;
    //记录更新弹窗是否是按返回键取消的
    private boolean mUpdateDialogBack = false;

    public UpgradeDialogController(Activity activity) {
        mActivityReference = new WeakReference<>(activity);
        mContext = ContextUtils.getContext();
    }

    /**
     * Removing the dismiss listener before cancelling keeps the caller's dismiss callbacks from
     * running during teardown.
     */
    public void clear() {
        mActivityReference.clear();
        mActivityReference = null;

        if (mUpdateDialog != null) {
            if (mUpdateDialog.isShowing()) {
                mUpdateDialog.setOnDismissListener(null);
                mUpdateDialog.cancel();
            }
            mUpdateDialog = null;
        }

        if (mConfirmDialog != null) {
            if (mConfirmDialog.isShowing()) {
                mConfirmDialog.setOnDismissListener(null);
                mConfirmDialog.cancel();
            }
            mConfirmDialog = null;
        }
    }

    /**
     * Resolves the target class by name at runtime; an unknown name, or a controller already
     * cleared, logs and returns without launching.
     */
    private void startActivity(String clsName) {
        Class cls = null;
        try {
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            LogUtil.warn(TAG, "startAcivity: error class");
            return;
        }

        if (mActivityReference == null) {
            LogUtil.info(TAG, "startActivity mActivityReference is null");
            return;
        }

        // NEW_TASK is set and the launch is tagged with startFrom=dialog before handing it to
        // ActivityUtil.
        Intent intent = new Intent(mActivityReference.get(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("startFrom", "dialog");
        ActivityUtil.safeStartActivity(mActivityReference.get(), intent);
    }

    /**
     * Adds a title view followed by a description view, or nothing at all if either text is empty,
     * so a heading never appears without its body.
     */
    private void initPrivacyAndAgreementDescLayout(LinearLayout descLayout, String title,
            String desc) {
        if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(title)) {
            return;
        }

        descLayout.addView(
                getAlertItemView(R.layout.layout_update_dialog_title, R.id.privacy_desc_text,
                        title));
        descLayout.addView(
                getAlertItemView(R.layout.privacy_desc_text, R.id.privacy_desc_text, desc));
    }

    /**
     * Inflates the layout without a parent, then sets the text of the given text view; both
     * callers pass R.id.privacy_desc_text.
     */
    private View getAlertItemView(int layoutId, int idTextView, String content) {
        View itemView = LayoutInflater.from(mActivityReference.get()).inflate(layoutId, null);
        HwTextView item = itemView.findViewById(idTextView);
        item.setText(content);
        return itemView;
    }

    /**
     * 显示第二次确认的弹框
     */
    private void showSecondConfirmDialog(DialogInterface.OnClickListener positiveButtonListener,
            DialogInterface.OnDismissListener allDismissListener) {
        // Built only once; later calls skip straight to show() with the listeners captured at
        // first creation.
        if (mConfirmDialog == null) {
            View messageView = LayoutInflater.from(mActivityReference.get())
                    .inflate(R.layout.layout_second_confirm_dialog, null);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivityReference.get(),
                    33948078)
                    .setView(messageView);

            mBuilder.setPositiveButton(R.string.assistant_setting_dialog_button_accept,
                    (dialog, which) -> {
                        UpgradeReportUtil.reportDialog2OperResult("accept");
                        // Accepting here has the same effect as accepting in the first dialog:
                        // versions are recorded, then the caller's positive listener runs.
                        handleAgreeChange(positiveButtonListener, dialog, which);
                    });
            mBuilder.setNegativeButton(R.string.assistant_setting_dialog_button_cancel, (dialog, which) -> {
                LogUtil.info(TAG, "secondConfirmDialog, confirm cancel");
                UpgradeReportUtil.reportDialog2OperResult("cancel");
                // 第二次不同意，停止服务
                UpgradeUtil.clearSecondConfirmSymbol();
                String url = new Dispatcher.UrlBuilder().setModuleName("SettingRoute")
                        .setMethodName("stopService").build();
                Dispatcher.getInstance().dispatch(getContext(), url, result -> {
                    // The task is finished only when the host is the channel switch setting page;
                    // other hosts stay open.
                    if (mActivityReference.get() instanceof ChannelSwitchSettingActivity) {
                        // 渠道开关设置页面直接关闭Activity
                        mActivityReference.get().finishAndRemoveTask();
                    }
                });
            }).setOnDismissListener(dialog -> {
                // Whichever button closed this dialog, the caller's dismiss listener is forwarded
                // here.
                if (allDismissListener != null) {
                    allDismissListener.onDismiss(dialog);
                }
            });
            mConfirmDialog = mBuilder.create();

            Window window = mConfirmDialog.getWindow();
            if (window != null) {
                // Full-screen window flag; touches outside the dialog do not dismiss it.
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mConfirmDialog.setCanceledOnTouchOutside(false);
        }
        mConfirmDialog.show();
    }

    private Context getContext() {
        // Prefers the live activity and falls back to the application context once the activity is
        // gone.
        Context pageContext = mActivityReference.get();
        return pageContext == null ? mContext : pageContext;
    }

    /**
     * 显示用户协议或隐私声明更新弹框。
     */
    public void showUpdateDialog(DialogInterface.OnClickListener positiveButtonListener,
            DialogInterface.OnClickListener negativeButtonListener,
            DialogInterface.OnDismissListener allDismissListener) {
        // Nothing to announce when neither document has changed.
        if (!UpgradeUtil.isUserAgreementUpdate() && !UpgradeUtil.isPrivacyStatementUpdate()) {
            LogUtil.warn(TAG, "showUpdateDialog: no user agreement update or privacy update");
            return;
        }

        // Reset on every show so the flag describes only the current showing of the update dialog.
        mUpdateDialogBack = false;
        if (mActivityReference == null) {
            LogUtil.info(TAG, "showUpdateDialog mActivityReference is null");
            return;
        }

        // A cached dialog keeps the content and listeners from when it was first built.
        if (mUpdateDialog == null) {
            View messageView = LayoutInflater.from(mActivityReference.get())
                    .inflate(R.layout.layout_update_dialog, null);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivityReference.get(),
                    33947691)
                    .setView(messageView)
                    .setOnDismissListener(allDismissListener);
            // Fills the layout, the builder title and the linked description before the buttons
            // are added.
            initPrivacyAndAgreementLinkLayout(mBuilder, messageView.findViewById(R.id.button_layout));
            mBuilder.setPositiveButton(R.string.assistant_setting_txt_continue,
                    positiveButtonListener);
            mBuilder.setNegativeButton(R.string.cancel, negativeButtonListener);
            mUpdateDialog = mBuilder.create();
            // Records a back press on key-up and returns false, so the dialog's default back
            // handling still cancels it.
            mUpdateDialog.setOnKeyListener((dialog,keyCode,event)->{
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    mUpdateDialogBack = true;
                }
                return false;
            });
            Window window = mUpdateDialog.getWindow();

            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mUpdateDialog.setCanceledOnTouchOutside(false);
            }
        }
        mUpdateDialog.show();
    }

    /**
     * 显示用户协议或隐私声明更新弹框。
     */
    public void showUpdateDialog(DialogInterface.OnClickListener positiveButtonListener) {
        // Same flow with no dismiss callback.
        showUpdateDialog(positiveButtonListener, null);
    }

    public void showUpdateDialog(DialogInterface.OnClickListener positiveButtonListener, DialogInterface.OnDismissListener allDismissListener) {
        // If the confirm dialog was showing, it is rebuilt and shown instead, and the update
        // dialog is not shown.
        if (isSecDiaShowWhenConfigChanged(positiveButtonListener, allDismissListener)) {
            return;
        }
        // An agreement change takes the wrapped flow below; a privacy-only change takes the
        // simpler one in the else branch.
        if (UpgradeUtil.isUserAgreementUpdate()) {
            showUpdateDialog((dialog, which) -> {
                UpgradeReportUtil.reportDialog1OperResult("accept");
                handleAgreeChange(positiveButtonListener, dialog, which);
            }, (dialog, which) -> {
                // The first dialog is dismissed before the second confirm dialog is shown, so only
                // one is visible at a time.
                dialog.dismiss();
                UpgradeReportUtil.reportDialog1OperResult("cancel");
                // 对用户协议更新不同意
                if (UpgradeUtil.isNeedSecondConfirm()) {
                    showSecondConfirmDialog(positiveButtonListener, allDismissListener);
                } else {
                    // 无需二次确认时，安排用户协议更新通知
                    UpgradePrompt.getInstance().scheduleUserAgreementUpdateNotification();
                }
            }, dialog -> {
                // 按返回键关闭或无需二次确认时触发回调
                if (allDismissListener != null && (mUpdateDialogBack || !UpgradeUtil.isNeedSecondConfirm())) {
                    allDismissListener.onDismiss(dialog);
                }
            });
        } else {
            // Privacy-only change: Continue just records the current privacy version as prompted;
            // the caller's positive listener is not invoked on this path.
            showUpdateDialog((dialog, which) -> {
                dialog.dismiss();
                UpgradeUtil.setPromptedVersion(UpgradeUtil.getCurrentPrivacyStatementVersion());
            }, (dialog, which) -> dialog.dismiss(), allDismissListener);
        }
    }

    /**
     * 若二次确认弹框正在显示，则重新创建并显示它；否则关闭正在显示的更新弹框
     */
    private boolean isSecDiaShowWhenConfigChanged(final DialogInterface.OnClickListener positiveButtonListener, final DialogInterface.OnDismissListener allDismissListener) {
        // The showing confirm dialog is torn down without firing its dismiss listener and rebuilt
        // against the current activity; returning true stops the caller from showing the update
        // dialog.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.setOnDismissListener(null);
            mConfirmDialog.cancel();
            mConfirmDialog = null;
            showSecondConfirmDialog(positiveButtonListener, allDismissListener);
            return true;
        }
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            // A showing update dialog is discarded silently so the next show builds a fresh one;
            // returning false lets the caller continue.
            mUpdateDialog.setOnDismissListener(null);
            mUpdateDialog.cancel();
            mUpdateDialog = null;
        }
        return false;
    }

    /**
     * Marks the agreement change as handled and stores the current privacy version as prompted and
     * the current agreement version as agreed, all before the caller's listener runs.
     */
    private void handleAgreeChange(DialogInterface.OnClickListener positiveButtonListener, DialogInterface dialog, int which) {
        UpgradeUtil.handleUserAgreementChange(true);
        UpgradeUtil.setPromptedVersion(UpgradeUtil.getCurrentPrivacyStatementVersion());
        UpgradeUtil.setAgreedVersion(UpgradeUtil.getCurrentUserAgreementVersion());
        if (positiveButtonListener != null) {
            positiveButtonListener.onClick(dialog, which);
        }
    }

    /**
     * Agreement entries are added before privacy entries, so labels and link listeners are added
     * to their two lists in the same order. The results decide the dialog title and the linked
     * description.
     */
    private boolean initPrivacyAndAgreementLinkLayout(AlertDialog.Builder mBuilder, LinearLayout descLayout) {
        List<BaseLinkTextClickableSpan.ClickListener> listeners = new LinkedList<>();
        List<String> updateAgreePrivacyStrList = new ArrayList<>();
        boolean hasUserAgreement = initYoYoUserAgreeDetail(descLayout, updateAgreePrivacyStrList, listeners);
        boolean hasPrivacyStatement = initYoYoPrivacyDetail(descLayout, updateAgreePrivacyStrList, listeners);
        setAgreeAndPrivacyTitleAndDetail(mBuilder, descLayout.getParent(), hasUserAgreement, hasPrivacyStatement);
        setPrivacyAgreementDetail(updateAgreePrivacyStrList, hasUserAgreement, listeners, descLayout.getParent());
        return hasUserAgreement;
    }

    private void setAgreeAndPrivacyTitleAndDetail(AlertDialog.Builder mBuilder, final ViewParent parent, boolean hasUserAgreement, boolean hasPrivacyStatement) {
        // Looks up title_tips in the layout containing the button layout; if that parent is not a
        // LinearLayout, neither the builder title nor the tip is set.
        if (parent != null && parent instanceof LinearLayout) {
            final HwTextView title = ((LinearLayout) parent).findViewById(R.id.title_tips);
            title.setVisibility(View.VISIBLE);
            // Both changed uses the combined title; otherwise the title of the single changed
            // document is used, and with neither changed the tip is hidden.
            if (hasUserAgreement && hasPrivacyStatement) {
                mBuilder.setTitle(R.string.agreement_statement_title);
                String agreement_title = mContext.getString(R.string.agreement_and_statement_title);
                title.setText(mContext.getString(R.string.title_tips, agreement_title));
            } else if (hasPrivacyStatement) {
                mBuilder.setTitle(R.string.privacy_statement_title);
                String privacy_title = mContext.getString(R.string.private_statement);
                title.setText(mContext.getString(R.string.title_tips, privacy_title));
            } else if (hasUserAgreement) {
                mBuilder.setTitle(R.string.user_agreement_title);
                String agreement_title = mContext.getString(R.string.agreement_title_for_title);
                title.setText(mContext.getString(R.string.title_tips, agreement_title));
            } else {
                title.setVisibility(View.GONE);
            }
        }
    }

    private void setPrivacyAgreementDetail(final List<String> updateAgreePrivacyStrList, boolean hasUserAgreement, final List<BaseLinkTextClickableSpan.ClickListener> listeners, final ViewParent parent) {
        if (parent != null && parent instanceof LinearLayout) {
            StringBuilder badgeText = new StringBuilder();
            // One label fills update_desc_content_1, for example only the privacy statement
            // changed; two labels fill update_desc_content_2 in agreement-then-privacy order.
            if (updateAgreePrivacyStrList.size() == AGREEMENT_TITLE_SIZE_1) {
                badgeText.append(mContext.getString(R.string.update_desc_content_1, updateAgreePrivacyStrList.get(0)));
            } else if (updateAgreePrivacyStrList.size() == AGREEMENT_TITLE_SIZE_2) {
                badgeText.append(mContext.getString(R.string.update_desc_content_2, updateAgreePrivacyStrList.get(0), updateAgreePrivacyStrList.get(1)));
            } else {
                return;
            }
            // The extra update_statement sentence is appended only when the user agreement
            // changed.
            if (hasUserAgreement) {
                badgeText.append(mContext.getString(R.string.update_statement));
            }
            final HwTextView desc = ((LinearLayout) parent).findViewById(R.id.title_desc);
            desc.setVisibility(View.VISIBLE);
            // Parsed as legacy HTML with LocalTagHandler, which receives the click listeners;
            // LinkMovementMethod makes the resulting spans respond to taps.
            desc.setText(Html.fromHtml(new String(badgeText),
                    Html.FROM_HTML_MODE_LEGACY, null,
                    new LocalTagHandler(mActivityReference.get(), R.style.hyperlink,
                            listeners)));
            desc.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * agree change has yoyo user agreement and change to show
     */
    private boolean initYoYoUserAgreeDetail(LinearLayout descLayout, final List<String> updateAgreePrivacyStrList, final List<BaseLinkTextClickableSpan.ClickListener> listeners) {
        // When the agreement changed, adds its label, a listener opening UserAgreementActivity,
        // and its title/description pair; returns whether it did.
        if (UpgradeUtil.isUserAgreementUpdate()) {
            updateAgreePrivacyStrList.add(mContext.getString(R.string.yoyo_user_agreement_dialog_title));
            listeners.add(view -> startActivity("com.hihonor.assistant.setting.activities.UserAgreementActivity"));
            initPrivacyAndAgreementDescLayout(descLayout,
                mContext.getString(R.string.version_update_dialog_title,
                            mContext.getString(R.string.yoyo_user_agreement_dialog_title)),
                    UpgradeUtil.getUpdateTips(UPDATE_AGREEMENT_TEXT));
            LogUtil.info(TAG, "initYoYoUserAgreeDetail, has yoyo agree..");
            return true;
        } else {
            LogUtil.info(TAG, "initYoYoUserAgreeDetail, no yoyo agree..");
        }
        return false;
    }

    /**
     * yoyo privacy change and show
     */
    private boolean initYoYoPrivacyDetail(LinearLayout descLayout, final List<String> updateAgreePrivacyStrList, final List<BaseLinkTextClickableSpan.ClickListener> listeners) {
        // When the privacy statement changed, adds its label, a listener opening
        // PrivacyStatementActivity, and its title/description pair; returns whether it did.
        if (UpgradeUtil.isPrivacyStatementUpdate()) {
            updateAgreePrivacyStrList.add(mContext.getString(R.string.yoyo_privacy_statement_dialog_title));
            listeners.add(view -> startActivity("com.hihonor.assistant.setting.activities.PrivacyStatementActivity"));
            initPrivacyAndAgreementDescLayout(descLayout,
                mContext.getString(R.string.version_update_dialog_title,
                    mContext.getString(R.string.yoyo_privacy_statement_dialog_title)),
                    UpgradeUtil.getUpdateTips(UPDATE_STATEMENT_TEXT));
            LogUtil.info(TAG, "initYoYoPrivacyDetail, has yoyo privacy..");
            return true;
        } else {
            LogUtil.info(TAG, "initYoYoPrivacyDetail, no yoyo privacy..");
        }
        return false;
    }
}
