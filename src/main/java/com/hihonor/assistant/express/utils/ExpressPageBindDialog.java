/*
 * Builds and shows a dialog that asks the user to bind a phone number for express tracking, in one
 * of two layouts: one shows the masked number with bind and bind-other buttons, the other has no
 * number and offers an account login button. Each constructor inflates its layout and wires every
 * button to a listener field. Callers set these fields later through the setters, and a click does
 * nothing while its listener is null. Clicking bind swaps the button for a success view and asks
 * the brain service in the background; a "true" reply runs the page-bind jump, and the main-thread
 * handler can later restore the button. showDialog builds the window, and every dismissal reports
 * the close time.
 */
package com.hihonor.assistant.express.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.express.report.ExpressHiViewReportUtil;
import com.hihonor.assistant.express.support.ExpressJumpUtils;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.Map;

/**
 * 快递服务页绑卡引导的弹框
 *
 */
public class ExpressPageBindDialog extends AlertDialogBuilder {
    public static final String TAG = "ExpressPageBindDialog";

    /**
     * Action string handed to ExpressJumpUtils.clickPageBindButton, and only after the brain
     * service confirms the bind with "true".
     */
    public static final String CLICK_SYNC_PAGE_BIND_EXPRESS_PHONE =
            "com.hihonor.assistant.CLICK_SYN_PAGE_BIND_EXPRESS_PHONE";

    /**
     * Only initDialog assigns this, so it stays null for dialogs built with the no-phone
     * constructor.
     */
    public Handler mHandler;

    /**
     * The click lambdas read these fields when a click happens, not when the button is wired, so a
     * listener set after construction still takes effect on the next click.
     */
    public View.OnClickListener mOnClickBindListener;
    public View.OnClickListener mOnClickBindOtherListener;
    public View.OnClickListener mOnClickNextReminderListener;
    public View.OnClickListener mOnClickNoMoreReminderListener;

    public View.OnClickListener mOnClickLoginAccountListener;

    public HwTextView mTvContentPhone;
    public HwTextView mTvDescribeTips;

    /**
     * Phone variant: the theme wrapper is applied to the builder, while initDialog inflates its
     * layout from the plain context.
     */
    public ExpressPageBindDialog(Context context, String phoneNo, BrainDataEntity brainDataEntity) {
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context, phoneNo, brainDataEntity);
    }

    /**
     * Variant for when no phone number is available: it uses a different theme and layout and
     * creates no handler.
     */
    public ExpressPageBindDialog(Context context, BrainDataEntity brainDataEntity) {
        super(new ContextThemeWrapper(context, 33948078));
        initNoPhoneDialog(context, brainDataEntity);
    }

    public final void initDialog(Context context, String phoneNo, BrainDataEntity brainDataEntity) {
        View layout = LayoutInflater.from(context).inflate(2131493060, null);
        mTvContentPhone = layout.findViewById(R.id.tv_content_phone);
        // Appends the masked number, after one space, to the label text already in the layout.
        String contentPhone = mTvContentPhone.getText() + " " + ExpressMaskUtil.maskHeard(phoneNo);
        mTvContentPhone.setText(contentPhone);

        mTvDescribeTips = layout.findViewById(R.id.tv_describe_tips);
        mTvDescribeTips.setText(ContextUtils.getContext()
                .getString(2131820968));

        // Bound to the main looper, so the view changes below run on the UI thread even when the
        // message is posted from a background thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Only what == 1 is handled; it undoes the click state by showing the bind button
                // again and hiding the success view.
                if (msg.what != 1) {
                    LogUtil.error(TAG, "msg is error");
                    return;
                }

                View bindBtnView = layout.findViewById(R.id.btn_bind);
                View bindSuccessView = layout.findViewById(R.id.bind_success);
                bindBtnView.setVisibility(View.VISIBLE);
                bindSuccessView.setVisibility(View.GONE);
            }
        };

        // Order on click: change the background, call the listener, swap to the success view,
        // queue the brain request, and report click code 1 without waiting for the reply.
        layout.findViewById(R.id.btn_bind).setOnClickListener(v -> {
            if (mOnClickBindListener != null) {
                layout.findViewById(R.id.btn_bind).setBackground(
                        context.getResources().getDrawable(2131231416));
                View bindBtnView = layout.findViewById(R.id.btn_bind);
                View bindSuccessView = layout.findViewById(R.id.bind_success);
                mOnClickBindListener.onClick(v);
                bindBtnView.setVisibility(View.GONE);
                bindSuccessView.setVisibility(View.VISIBLE);
                // The request runs on a pool thread, so onResult may arrive off the UI thread.
                ThreadPoolUtils.executeForce(() -> {
                    ExpressHelper.getInstance().sendExpressPageBindMsgToBrain(2, new BrainMessageSender.MsgCallback() {
                        @Override
                        public void onResult(Map<String, Object> value) {
                            // A null or empty reply, or one with no "value" entry, is ignored and
                            // the success view stays shown.
                            if (value == null || value.isEmpty() || value.get("value") == null) {
                                return;
                            }

                            LogUtil.info(TAG, "mOnClickBindListener onResult value :%s", value.get("value"));
                            // The comparison is on the string form and is case-sensitive:
                            // Boolean.TRUE and "true" both pass, but "TRUE" or "1" stop here.
                            if (!TextUtils.equals(String.valueOf(value.get("value")), "true")) {
                                return;
                            }
                            // Passes the raw, unmasked phone number, not the masked text shown in
                            // the dialog.
                            ExpressJumpUtils.clickPageBindButton(brainDataEntity, phoneNo, CLICK_SYNC_PAGE_BIND_EXPRESS_PHONE);
                        }
                    });
                }, TAG);

                ExpressHiViewReportUtil.reportDialogClick(brainDataEntity.getBusinessId(), 1);
            }
        });

        // Bind-other reports the same click code 1 as bind, but it has no success view and sends
        // no brain request.
        layout.findViewById(R.id.btn_bind_other).setOnClickListener(v -> {
            if (mOnClickBindOtherListener != null) {
                layout.findViewById(R.id.btn_bind_other).setBackground(
                        context.getResources().getDrawable(2131231379));
                LogUtil.info(TAG, "click bindOtherBtn");
                mOnClickBindOtherListener.onClick(v);
                ExpressHiViewReportUtil.reportDialogClick(brainDataEntity.getBusinessId(), 1);
            }
        });

        // The entity type decides which secondary button is wired. "guideBind" wires
        // next-reminder, "guideBindOther" hides it and wires no-more-reminder, and any other type
        // leaves both unwired. Both secondary buttons report click code 0.
        String type = brainDataEntity.getType();
        if (TextUtils.equals(type, "guideBind")) {
            layout.findViewById(R.id.btn_bind_next_reminder).setOnClickListener(v -> {
                if (mOnClickNextReminderListener != null) {
                    layout.findViewById(R.id.btn_bind_next_reminder).setBackground(
                            context.getResources().getDrawable(2131231379));
                    LogUtil.info(TAG, "click nextReminderBtn");
                    mOnClickNextReminderListener.onClick(v);
                    ExpressHiViewReportUtil.reportDialogClick(brainDataEntity.getBusinessId(), 0);
                }
            });
        }

        if (TextUtils.equals(type, "guideBindOther")) {
            layout.findViewById(R.id.btn_bind_next_reminder).setVisibility(View.GONE);
            layout.findViewById(R.id.btn_bind_no_more_reminder).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.btn_bind_no_more_reminder).setOnClickListener(v -> {
                if (mOnClickNoMoreReminderListener != null) {
                    layout.findViewById(R.id.btn_bind_no_more_reminder).setBackground(
                            context.getResources().getDrawable(2131231379));
                    LogUtil.info(TAG, "click noReminderBtn");
                    mOnClickNoMoreReminderListener.onClick(v);
                    ExpressHiViewReportUtil.reportDialogClick(brainDataEntity.getBusinessId(), 0);
                }
            });
        }

        // Hands the layout to the builder; this has to happen before showDialog calls create so
        // the dialog contains it.
        setView(layout);
    }

    public final void initNoPhoneDialog(Context context, BrainDataEntity brainDataEntity) {
        View layout = LayoutInflater.from(context).inflate(2131493059, null);

        mTvDescribeTips = layout.findViewById(2131297005);
        mTvDescribeTips.setText(ContextUtils.getContext()
                .getString(2131820965));

        // Login reports click code 1, like the bind buttons in the phone layout.
        layout.findViewById(R.id.btn_login_account).setOnClickListener(v -> {
            if (mOnClickLoginAccountListener != null) {
                layout.findViewById(R.id.btn_login_account).setBackground(
                        context.getResources().getDrawable(2131231416));
                LogUtil.info(TAG, "click LoginBtn");
                mOnClickLoginAccountListener.onClick(v);
                ExpressHiViewReportUtil.reportDialogClick(brainDataEntity.getBusinessId(), 1);
            }
        });

        String type = brainDataEntity.getType();
        if (TextUtils.equals(type, "guideBind")) {
            // Kept in a local variable so the lambda can change this button's background without
            // looking it up again.
            HwButton nextReminderView = layout.findViewById(R.id.btn_next_reminder);
            nextReminderView.setOnClickListener(v -> {
                if (mOnClickNextReminderListener != null) {
                    nextReminderView.setBackground(
                            context.getResources().getDrawable(2131231379));
                    LogUtil.info(TAG, "click nextReminderBtn");
                    mOnClickNextReminderListener.onClick(v);
                    ExpressHiViewReportUtil.reportDialogClick(brainDataEntity.getBusinessId(), 0);
                }
            });
        }

        // Same switch as in initDialog, but on this layout's own button ids.
        if (TextUtils.equals(type, "guideBindOther")) {
            layout.findViewById(R.id.btn_next_reminder).setVisibility(View.GONE);
            layout.findViewById(R.id.btn_no_more_reminder).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.btn_no_more_reminder).setOnClickListener(v -> {
                if (mOnClickNoMoreReminderListener != null) {
                    layout.findViewById(R.id.btn_no_more_reminder).setBackground(
                            context.getResources().getDrawable(2131231379));
                    LogUtil.info(TAG, "click noReminderBtn");
                    mOnClickNoMoreReminderListener.onClick(v);
                    ExpressHiViewReportUtil.reportDialogClick(brainDataEntity.getBusinessId(), 0);
                }
            });
        }

        setView(layout);
    }

    /**
     * Does nothing until showDialog has assigned a dialog.
     */
    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }


    /**
     * Each call creates a new dialog from the builder and replaces mDialog. The overlay window
     * type lets it appear outside an activity. If create or getWindow returns null, nothing is
     * shown or reported.
     */
    public void showDialog(String cardId) {
        mDialog = create();
        if (mDialog == null) {
            LogUtil.warn(TAG, "mDialog is null");
            return;
        }

        Window window = mDialog.getWindow();
        if (window == null) {
            LogUtil.warn(TAG, "showDialog window is null");
            return;
        }
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Runs on every dismissal: outside touch, back key, or dismissDialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sendDialogCloseTimeToBrain(System.currentTimeMillis());
            }
        });
        mDialog.show();
        // The show report is sent only after show has been called.
        ExpressHiViewReportUtil.reportDialogShow(cardId);
    }

    /**
     * A null or empty title leaves the builder's current title unchanged.
     */
    public void setDialogTitle(String stringTitle) {
        if (TextUtils.isEmpty(stringTitle)) {
            return;
        }
        setTitle(stringTitle);
    }

    /**
     * Fire-and-forget: the request runs on a pool thread with no callback, so its reply is
     * discarded.
     */
    public static void sendPageBindMsgToBrain(int bindType) {
        ThreadPoolUtils.executeForce(() -> ExpressHelper.getInstance().sendExpressPageBindMsgToBrain(bindType, null), TAG);
    }

    /**
     * Sends the close time with no callback, on a pool thread, so the dismiss listener never
     * blocks the UI thread.
     */
    public static void sendDialogCloseTimeToBrain(long closeTime) {
        ThreadPoolUtils.executeForce(() -> ExpressHelper.getInstance().sendExpressDialogCloseTimeToBrain(closeTime, null), TAG);
    }

    /**
     * Callers post a message with what 1 to switch the bind button back from the success view;
     * returns null for no-phone dialogs.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public void setClickBindListener(View.OnClickListener onClickBindListener) {
        mOnClickBindListener = onClickBindListener;
    }

    public void setClickBindOtherListener(View.OnClickListener onClickBindOtherListener) {
        mOnClickBindOtherListener = onClickBindOtherListener;
    }

    public void setClickLoginAccountListener(View.OnClickListener onClickLoginAccountListener) {
        mOnClickLoginAccountListener = onClickLoginAccountListener;
    }

    public void setClickNextReminderListener(View.OnClickListener onClickNextReminderListener) {
        mOnClickNextReminderListener = onClickNextReminderListener;
    }

    public void setClickNoMoreReminderListener(View.OnClickListener onClickNoMoreReminderListener) {
        mOnClickNoMoreReminderListener = onClickNoMoreReminderListener;
    }
}
