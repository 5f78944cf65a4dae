/*
 * Shows a card-removal feedback panel as a full-screen application overlay and reports what the
 * user picked. `createdDialog` must run before `showDialog`. It builds the view (a plugin-supplied
 * one or the default), themes it, and wires the reason grid, checkboxes and buttons. `showDialog`
 * adds the window, slides the content in and registers the back, broadcast, activity and
 * configuration listeners. User choices collect in the reason fields and checkboxes, then
 * `dismissDialog` slides the panel out, calls `notify` and undoes the registrations. The card info
 * map is static, so the latest instance's map is the one every method reads, and MMKV keeps
 * slide-remove and go-setting state across dialogs.
 */
package com.hihonor.assistant.feedback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.ActivityNotifierFilter;
import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.assistant.feedback.report.Reporter;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.manager.ConfigurationChangedInterface;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.views.view.CheckRecyclerView;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NotifyDisplayManager;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.assistant.view.feedback.FeedbackCreatorInterface;
import com.hihonor.assistant.view.feedback.FeedbackDialogView;
import com.hihonor.assistant.view.feedback.FeedbackInterface;
import com.hihonor.assistant.view.feedback.FeedbackLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

/**
 * Acts as its own callback for the dialog view (`ondDismiss`), for feedback changes (`changed`)
 * and for configuration changes (`onConfigurationChanged`); each of them ends in `dismissDialog`.
 */
public class FeedbackDialog implements FeedbackChangeInterface, ConfigurationChangedInterface, FeedbackInterface {
    public static final String TAG = "FeedbackDialogProviderImpl";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. It is the window in which earlier
     * slide-remove shows are counted.
     */
    public static final long MIN_INTERVAL = 24 * 60 * 60 * 1000L;
    /**
     * Number of slide-remove shows within `MIN_INTERVAL` needed before the "no more slide tips"
     * checkbox is offered.
     */
    public static final int MAX_TIMES = 1;
    /**
     * Reason code that marks the reduce-frequency option inside the comma-separated removeReason
     * list. `getUserChoseReason` puts it in front of the reported reason.
     */
    public static final String FEEDBACK_NOT_SHOW_TYPE = "34";
    /**
     * Static and replaced by every constructor call, so the static title and tips getters read the
     * most recently built dialog's card. `notify` also writes its result keys into this same map.
     */
    public static LinkedHashMap<String, Object> mInfo;
    public Context context;
    public FeedbackDialogView dialogView;
    public HwCheckBox oneCb;
    public HwCheckBox closeCb;
    public WindowManager windowManager;
    /**
     * Null until `showDialog` registers it. `dismissDialog` uses it as the sign that there are
     * receivers, notifiers and listeners to release.
     */
    public BroadcastReceiver feedbackReceiver;
    public ActivityLifeNotifierForRecentView mActivityLifeNotifier;
    /**
     * Mirrors `closeCb`. On confirm, a true value routes to the second warning step instead of
     * closing at once.
     */
    public boolean isCheckClose;
    /**
     * Reason type derived from the tapped grid item. It stays null until the user taps one, and
     * the reports then send null.
     */
    public String removeReasonType;
    /**
     * Set by `handleShowReduceFrequency` inside `initRecyclerView`. `initCheckBox` reads it for
     * its label, which is why `initView` calls the two in that order.
     */
    public boolean isShowReduceFrequency;
    /**
     * Set by `checkShowSlideRemove` from `initSlidInView`. That runs before the first report in
     * `initView`, which reads this flag.
     */
    public boolean isShowSlideRemove;
    public String mReasonFrequency;
    public boolean isCloseSlidIn;
    /**
     * Raw value of the tapped reason item. The item click parses it as a number, and
     * `saveFeedbackReason` compares it with a resource id rendered as text.
     */
    public String checkReason;
    /**
     * The inner content that the in and out animations move. The root view stays in place.
     */
    public LinearLayout dialogViewContent;

    /**
     * Needs a context that supports `WINDOW_SERVICE`. Replacing the static map here changes what
     * every other instance reads.
     */
    public FeedbackDialog(LinkedHashMap<String, Object> info) {
        context = ContextUtils.getContext();
        mInfo = info;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The plugin name comes from the "business" entry. Its creator is asked for a view keyed by
     * business and businessId. If the plugin, its creator or the view is absent, a default
     * `FeedbackDialogView` is built instead. A missing entry turns into the text "null" through
     * `String.valueOf`.
     */
    public final FeedbackDialogView getFeedbackDialogView() {
        String businessId = String.valueOf(mInfo.get("business"));
        String pluginName = parsePluginName(businessId);
        String id = String.valueOf(mInfo.get("businessId"));
        Optional<FeedbackCreatorInterface> creator =
                PluginRequestProcessor.getInstance().getYoYoPlugin(context, pluginName)
                        .flatMap(YoYoPlugin::safeGetFeedbackCreator);
        return creator.flatMap(feedbackCreator -> feedbackCreator.getView(context, businessId, id))
                .orElseGet(() -> new FeedbackDialogView(context));
    }

    /**
     * Maps "yoyoAssist" to "cardbaseservice". Any other id is lower-cased with the default locale,
     * so "Metro" becomes "metro".
     */
    public final String parsePluginName(String bussinessId) {
        if (TextUtils.equals("yoyoAssist", bussinessId)) {
            return "cardbaseservice";
        } else {
            return bussinessId.toLowerCase();
        }
    }

    /**
     * createdDialog
     *
     * @param context context
     */
    public void createdDialog(Context context) {
        // Each of the five colours comes from the launcher theme when one is active, otherwise
        // from this app's resources. They are picked before the view exists because `initView`
        // needs them.
        boolean isUnderTheme = ThemeUtils.isUnderTheme(context);
        int bgTheme = isUnderTheme
                ? ThemeUtils
                        .getLauncherThemeColor(context, "magic_dialog_bg")
                : context.getResources().getColor(R.color.magicdark_white_cl_translucent);
        int textPrimaryColor = isUnderTheme
                ? ThemeUtils
                        .getLauncherThemeColor(context, "magic_text_primary")
                : context.getResources().getColor(R.color.magicdark_white_text_primary);
        int fgPrimaryColor = isUnderTheme
                ? ThemeUtils
                        .getLauncherThemeColor(context, "magic_primary_inverse")
                : context.getResources().getColor(R.color.magicdark_white_emui_text_primary_inverse);
        int fgAccentColor = isUnderTheme
                ? ThemeUtils.getLauncherThemeColor(context, "magic_accent")
                : context.getResources().getColor(R.color.magicdark_white_emui_functional_blue);
        int cbTipColor = isUnderTheme
                ? ThemeUtils.getLauncherThemeColor(context, "magic_color_fg")
                : context.getResources().getColor(R.color.magigbright_black_cl_translucent);
        // The field must be set before `initView`, which calls `setTips`, `setMessage` and other
        // setters on `dialogView` rather than on its parameter.
        dialogView = getFeedbackDialogView();
        dialogViewContent = dialogView.findViewById(R.id.dialog_remove);
        initView(dialogView, isUnderTheme, cbTipColor, textPrimaryColor, fgPrimaryColor,
                fgAccentColor);
        LinearLayout dialogRoot = dialogView.findViewById(R.id.dialog_parent);
        dialogRoot.setBackground(createRectangleDrawable(bgTheme));
        FeedbackLayout feedbackLayout = dialogView.findViewById(R.id.dialog_content);
        dialogView.setFeedbackInFace(this);
        // Any key event dispatched through the content layout cancels the feedback and consumes
        // the event.
        feedbackLayout.setDispatchKeyEventListener(event -> {
            dismissDialog(false);
            return true;
        });
    }

    /**
     * Fills and strokes (1 px) in the same colour with 60 px corners, so the border blends into
     * the fill. If building it throws, a plain unconfigured drawable is returned.
     */
    public static GradientDrawable createRectangleDrawable(@ColorInt int cbTip) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(cbTip);
            gradientDrawable.setStroke(1, cbTip);
            gradientDrawable.setCornerRadius(60F);
            return gradientDrawable;
        } catch (Exception exception) {
            return new GradientDrawable();
        }
    }

    /**
     * Wires the first panel: title, message, slide-remove option, reason grid, the two checkboxes
     * and the cancel and confirm buttons. The confirm button then leads to a warning step, a
     * switch-off and go-setting step, or a direct dismiss.
     */
    public final void initView(View rootView, boolean isUnderTheme, int cbTipColor, int textPrimaryColor,
            int fgPrimaryColor, int fgAccentColor) {
        dialogView.setTips(getCardTitleByInfo());
        // The default message is remove_above followed by remove_below. Card tips, when present,
        // replace the second part.
        String orDefault = context.getResources().getString(R.string.remove_above)
                + context.getResources().getString(R.string.remove_below);
        if (!TextUtils.isEmpty(getCardTipsByInfo())) {
            orDefault =
                    context.getResources().getString(R.string.remove_above) + getCardTipsByInfo();
        }
        dialogView.setMessage(orDefault);
        initSlidInView(rootView, textPrimaryColor);
        CheckRecyclerView singleChoiceView = rootView.findViewById(R.id.single_choice_view);
        View slidRemoveView = rootView.findViewById(R.id.slid_remove_view);
        // A card of type "1" removed by sliding hides the slide-remove area entirely.
        if (TextUtils.equals(String.valueOf(mInfo.get("cardType")), "1")
                && TextUtils.equals(String.valueOf(mInfo.get("removeType")),
                        "slideRemove")) {
            slidRemoveView.setVisibility(View.GONE);
        }
        // The exposure report sends "slideRemove" only if `initSlidInView`, called just above,
        // decided to offer the slide option.
        Reporter.report("881600010051", mInfo,
                ResUtils.getAllRemoveType(String.valueOf(mInfo.get("removeReason"))), null,
                !isShowSlideRemove ? null : "slideRemove", null);
        HwButton buttonCancel = rootView.findViewById(R.id.remove);
        // Cancel closes as not confirmed before reporting. At report time no reason may have been
        // picked yet.
        buttonCancel.setOnClickListener(v -> {
            dismissDialog(false);
            Reporter.report("881600010053", mInfo,
                    removeReasonType, getCloseType());
        });
        HwButton buttonCommit = rootView.findViewById(R.id.remove_confirm);
        buttonCommit.setText(context.getResources().getString(R.string.remove_confirm));
        // The confirm report runs first. One of three paths follows, and they are checked in this
        // order.
        buttonCommit.setOnClickListener(v -> {
            Reporter.report("881600010052", mInfo,
                    getUserChoseReason(), getCloseType(),
                    isCloseSlidIn ? "slideRemove" : null, null);
            // With close checked, the reason panel is swapped for a warning panel that asks the
            // user to confirm switching the card off.
            if (isCheckClose) {
                hideRemoveDialog(rootView);
                showWarringDialog(textPrimaryColor, rootView);
            } else if (isDefaultCloseWhenUserRemove()) {
                hideRemoveDialog(rootView);
                changeSwitchByBusiness();
                showGoSettingViewIfNeed(textPrimaryColor, rootView);
            } else {
                // Plain confirmation. For slide removal, the slide checkbox state is stored, and a
                // stored true makes later `showDialog` calls skip the window.
                dismissDialog(true);
                if (TextUtils.equals(String.valueOf(mInfo.get("removeType")),
                        "slideRemove")) {
                    CommMmKvManager.getInstance().encode("slide_remove_confim", isCloseSlidIn);
                }
            }
        });
        // Must come before `initCheckBox`: it fills `isShowReduceFrequency`, which picks the
        // checkbox label.
        ReasonAdapter reasonAdapter = initRecyclerView(singleChoiceView, isUnderTheme);
        initCheckBox(rootView, textPrimaryColor);
        if (isUnderTheme) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(cbTipColor);
            gradientDrawable.setAlpha(38); // 15% opacity (15% * 255 = 38)
            gradientDrawable.setCornerRadius(
                    rootView.getContext().getResources().getDimension(R.dimen.cl_radius_6));
            slidRemoveView.setBackground(gradientDrawable);
            HwTextView slidInText = rootView.findViewById(R.id.slid_in_text);
            slidInText.setTextColor(textPrimaryColor);
        }
        reasonAdapter.setTextColor(textPrimaryColor, fgPrimaryColor, fgAccentColor);
        // Tapping a reason stores it, derives its type and preselects a checkbox. Ids listed in
        // `FeedbackConfig.FEEDBACK_STRATEGY` select close. Other ids and non-numeric values select
        // the other box, and the checkbox listeners clear its partner.
        reasonAdapter.setOnItemClickListener((view, data) -> {
            this.checkReason = data;
            removeReasonType = ResUtils.getRemoveReasonType(
                    String.valueOf(mInfo.get("removeReason")), data);
            try {
                int reasonId = Integer.parseInt(data);
                if (FeedbackConfig.FEEDBACK_STRATEGY.contains(reasonId)) {
                    closeCb.setChecked(true);
                } else {
                    oneCb.setChecked(true);
                }
            } catch (NumberFormatException exception) {
                oneCb.setChecked(true);
            }
        });
        setTextViewColor(textPrimaryColor, rootView);
    }

    /**
     * Prefixes the reduce-frequency code only when that option is offered and its box is checked.
     * With type "5" the result is "34,5"; with no type it is "34" alone.
     */
    public final String getUserChoseReason() {
        if (isShowReduceFrequency && oneCb.isChecked()) {
            if (TextUtils.isEmpty(removeReasonType)) {
                return FEEDBACK_NOT_SHOW_TYPE;
            }
            return FEEDBACK_NOT_SHOW_TYPE + "," + removeReasonType;
        }
        return removeReasonType;
    }

    /**
     * The slide-remove checkbox row is visible only when `checkShowSlideRemove` allows it.
     * Toggling the box keeps `isCloseSlidIn` in step for the confirm report and the stored flag.
     */
    public final void initSlidInView(View rootView, int textPrimaryColor) {
        View cbSlidLayout = rootView.findViewById(R.id.slid_cb_view);
        cbSlidLayout.setVisibility(checkShowSlideRemove() ? View.VISIBLE : View.GONE);
        HwCheckBox slidRemoveCb = rootView.findViewById(R.id.slid_cb);
        slidRemoveCb.setTextColor(textPrimaryColor);
        dialogView.setSlidInViewCbText(context.getResources().getString(R.string.no_tips_slid));
        slidRemoveCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCloseSlidIn = isChecked;
        });
    }

    /**
     * "1" when close is checked, "2" otherwise. It stays null until `initCheckBox` has bound both
     * boxes.
     */
    public final @Nullable String getCloseType() {
        if (closeCb == null || oneCb == null) {
            return null;
        }
        return closeCb.isChecked() ? "1" : "2";
    }

    /**
     * A colour of 0 counts as "none given" and falls back to the theme's textColorPrimary.
     */
    public final void setTextViewColor(int cbTipColor, View rootView) {
        int defaultColor = ResUtils.getThemeColorAttr(context,
                new int[] {android.R.attr.textColorPrimary});
        cbTipColor = cbTipColor == 0 ? defaultColor : cbTipColor;
        HwTextView slidInText = rootView.findViewById(R.id.slid_in_text);
        slidInText.setTextColor(cbTipColor);
        HwTextView slidInHint = rootView.findViewById(2131296830);
        slidInHint.setTextColor(cbTipColor);
    }

    /**
     * Binds the two checkboxes as a pair in which checking one unchecks the other. `oneCb` starts
     * checked.
     */
    public final void initCheckBox(View rootView, int cbTipColor) {
        int defaultColor = ResUtils.getThemeColorAttr(context,
                new int[] {android.R.attr.textColorPrimary});
        cbTipColor = cbTipColor == 0 ? defaultColor : cbTipColor;
        closeCb = rootView.findViewById(R.id.to_close_cb);
        closeCb.setTextColor(cbTipColor);
        oneCb = rootView.findViewById(R.id.tips_cb);
        // The boxes show only for card type "0" and only when extras carry no feedbackCheckBox
        // value.
        if (!TextUtils.equals(String.valueOf(mInfo.get("cardType")),
                "0") || isHideFeedbackCheckbox()) {
            closeCb.setVisibility(View.GONE);
            oneCb.setVisibility(View.GONE);
        }
        // The first box label depends on `isShowReduceFrequency`, which `initRecyclerView` has
        // already set.
        dialogView.setCbText(
                isShowReduceFrequency ? context.getResources().getString(R.string.tip_half_month)
                        : context.getResources().getString(R.string.tip_never_show),
                context.getResources().getString(R.string.tip_no_close));
        oneCb.setTextColor(cbTipColor);
        // Checked before the listeners exist, so this initial state does not touch `closeCb` or
        // `isCheckClose`.
        oneCb.setChecked(true);
        // Each listener sets the partner to the opposite state, and this one also records the
        // close choice in `isCheckClose`.
        closeCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            oneCb.setChecked(!isChecked);
            isCheckClose = isChecked;
        });
        oneCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            closeCb.setChecked(!isChecked);
        });
    }

    /**
     * Any non-empty feedbackCheckBox value in extras hides the checkboxes.
     * `isDefaultCloseWhenUserRemove` decides separately whether that value means close.
     */
    public final boolean isHideFeedbackCheckbox() {
        return !TextUtils.isEmpty(getExtrasValue("feedbackCheckBox"));
    }

    /**
     * Only the exact text "1" counts. An absent key becomes "null" through `String.valueOf` and
     * gives false.
     */
    public final boolean isDefaultCloseWhenUserRemove() {
        String feedbackCb = String.valueOf(getExtrasValue("feedbackCheckBox"));
        return TextUtils.equals(feedbackCb, "1") ? true : false;
    }

    /**
     * Second step after confirming with close checked. Its cancel dismisses unconfirmed. Its
     * confirm shows a toast, switches the business off and moves on to the go-setting step.
     */
    public final void showWarringDialog(int cbTipColor, View rootView) {
        Reporter.report("881600010054", mInfo,
                removeReasonType, getCloseType());
        LinearLayout layoutRemove = rootView.findViewById(R.id.remove_layout);
        layoutRemove.setVisibility(View.VISIBLE);
        HwButton buttonCancelRemove = rootView.findViewById(R.id.remove_cancel);
        HwButton buttonConfirmRemove = rootView.findViewById(R.id.remove_to_confirm);
        HwTextView tvContent = rootView.findViewById(R.id.confirm_tv_message);
        tvContent.setTextColor(cbTipColor);
        // Uses the resource named in extras when it resolves, otherwise the default remove tips.
        String confirmTips = getRemoveConfirmTips();
        dialogView.setConfirmRemoveMessage(TextUtils.isEmpty(confirmTips)
                ? ContextUtils.getContext().getResources().getString(R.string.the_remove_tips)
                : confirmTips);
        buttonCancelRemove.setOnClickListener(view -> {
            Reporter.report("881600010055", mInfo,
                    removeReasonType, getCloseType());
            dismissDialog(false);
        });
        buttonConfirmRemove.setOnClickListener(view -> {
            Reporter.report("881600010056", mInfo,
                    removeReasonType, getCloseType());
            ToastUtils.show(ContextUtils.getContext(), ContextUtils.getContext().getResources()
                    .getString(R.string.dialog_set_tip));
            changeSwitchByBusiness();
            showGoSettingViewIfNeed(cbTipColor, rootView);
        });
    }

    public final void hideRemoveDialog(View rootView) {
        View layoutSingle = rootView.findViewById(R.id.remove_single_layout);
        layoutSingle.setVisibility(View.GONE);
    }

    /**
     * Offers the go-setting panel at most once per business, tracked under the key business +
     * "card_feedback". The first time, `notify(true)` runs here and the flag is stored before the
     * panel shows. Later times, or a business without a setting profile, close as confirmed.
     */
    public final void showGoSettingViewIfNeed(int cbTipColor, View rootView) {
        String business = getBusiness();
        boolean goSetting =
                CommMmKvManager.getInstance().decodeBoolean(business + "card_feedback");
        LogUtil.info(TAG, "show goSetting " + goSetting);
        if (!goSetting) {
            LogUtil.info(TAG, "show goSetting");
            notify(true);
            CommMmKvManager.getInstance().encode(business + "card_feedback", true);
            SettingProfileInterface settingProfileInterface = getYOYOBusinessInfo(getBusiness());
            if (settingProfileInterface == null) {
                LogUtil.info(TAG, "showGoSettingView  settingProfileInterface is null");
                dismissDialog(true);
                return;
            }
            showGoSettingView(rootView, cbTipColor);
        } else {
            dismissDialog(true);
        }
    }

    /**
     * Reads removeConfirmTips from the extras JSON and treats it as a numeric string resource id.
     * An absent key becomes "null", fails to parse and yields null, as does an id with no string
     * resource.
     */
    public final @Nullable String getRemoveConfirmTips() {
        Object extras = mInfo.get("extras");
        if (extras == null) {
            LogUtil.info(TAG, "getRemoveConfirmTips null ");
            return null;
        }
        LinkedHashMap<String, Object> info = JsonUtil.jsonToMap(extras.toString());
        if (info.isEmpty()) {
            LogUtil.info(TAG, "getRemoveConfirmTips data null ");
            return null;
        }
        String removeConfirmTipsId = String.valueOf(info.get("removeConfirmTips"));
        if (!TextUtils.isEmpty(removeConfirmTipsId)) {
            try {
                int removeConfirmTipsIdInt = Integer.parseInt(removeConfirmTipsId);
                return context.getResources().getString(removeConfirmTipsIdInt);
            } catch (NumberFormatException exception) {
                LogUtil.info(TAG, "getRemoveConfirmTips NumberFormatException ");
            } catch (Resources.NotFoundException exception) {
                LogUtil.info(TAG, "getRemoveConfirmTips NotFoundException ");
            }
        }
        LogUtil.info(TAG, "getRemoveConfirmTips tips null ");
        return null;
    }

    /**
     * Replaces the warning panel with the go-setting panel. Cancel closes unconfirmed. Confirm
     * closes confirmed and opens the business settings.
     */
    public final void showGoSettingView(View rootView, int cbTipColor) {
        SettingProfileInterface settingProfileInterface = getYOYOBusinessInfo(getBusiness());
        Reporter.report("881600010057", mInfo, removeReasonType,
                getCloseType());
        View layoutRemove = rootView.findViewById(R.id.remove_layout);
        layoutRemove.setVisibility(View.GONE);
        View goSettingviewPanel = rootView.findViewById(R.id.goSetting_panel);
        goSettingviewPanel.setVisibility(View.VISIBLE);
        HwButton buttonCancel = rootView.findViewById(R.id.goSetting_cancel);
        HwButton buttonConfirm = rootView.findViewById(R.id.goSetting_confirm);
        HwTextView tvMessage = rootView.findViewById(R.id.goSetting_message);
        buttonCancel.setTextColor(cbTipColor);
        buttonConfirm.setTextColor(cbTipColor);
        dialogView.setGoSettingViewRmButtonText(
                ContextUtils.getContext().getResources().getString(R.string.open_card_immediately));
        tvMessage.setTextColor(cbTipColor);
        dialogView.setGoSettingViewTitle(ContextUtils.getContext().getResources()
                .getString(R.string.assistant_setting_go_setting_hint));
        buttonCancel.setOnClickListener(view -> {
            dismissDialog(false);
            Reporter.report("881600010058", mInfo,
                    removeReasonType, getCloseType());
        });
        // Prefers the profile's ready-made intent. Otherwise it targets the jump page class inside
        // this package, and an empty page name launches nothing after the dialog is already
        // dismissed.
        buttonConfirm.setOnClickListener(view -> {
            Reporter.report("881600010059", mInfo,
                    removeReasonType, getCloseType());
            dismissDialog(true);
            Intent jumpTargetIntentJumpTargetIntent =
                    settingProfileInterface.getJumpTargetIntent();
            if (jumpTargetIntentJumpTargetIntent != null) {
                ActivityUtil.startActivityWithSystemAnimation(context,
                        jumpTargetIntentJumpTargetIntent);
            } else {
                Intent intent = new Intent();
                String jumpTargetPage = settingProfileInterface.getJumpTargetPage();
                if (TextUtils.isEmpty(jumpTargetPage)) {
                    return;
                }
                intent.setClassName(context, jumpTargetPage);
                intent.setFlags(268435456);
                ActivityUtil.startActivityWithSystemAnimation(context, intent);
            }
        });
    }

    /**
     * Switches the business off by asking the switch-state content provider to set state "0" for
     * the key at index 1 of the profile's settings values. It does nothing without a profile or
     * when `isAvSettingValue` is false.
     */
    public final void changeSwitchByBusiness() {
        SettingProfileInterface settingProfileInterface = getYOYOBusinessInfo(getBusiness());
        if (settingProfileInterface == null) {
            return;
        }
        if (!settingProfileInterface.isAvSettingValue()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key", settingProfileInterface.getSettingsValues().get(1));
        bundle.putString("state", "0");
        try {
            context.getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"), "changeSwitchStateEvent", "", bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "illegalArgumentException when query assistant");
        }
    }

    /**
     * Two-column grid with 12 dp gaps. Its items come from removeReason after
     * `handleShowReduceFrequency` has taken out the reduce-frequency entries.
     */
    public final ReasonAdapter initRecyclerView(CheckRecyclerView singleChoiceView,
            boolean isUnderTheme) {
        singleChoiceView.addItemDecoration(new SpacesItemDecoration(12, 12));
        singleChoiceView.setLayoutManager(new GridLayoutManager(context, 2));
        ReasonAdapter mAdapter = new ReasonAdapter();
        mAdapter.setIsTripartiteThemeResource(isUnderTheme);
        List<ReasonItemBean> removeReasonList =
                ResUtils.getRemoveReasonList(context, handleShowReduceFrequency());
        mAdapter.setData(removeReasonList);
        singleChoiceView.setAdapter(mAdapter);
        return mAdapter;
    }

    @Override
    public void ondDismiss(boolean isConfirm) {
        dismissDialog(isConfirm);
    }

    /**
     * Judged from the default locale, not from the view's own layout direction.
     */
    public final boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Spacing between the items of the two-column reason grid.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public static final String TAG = "SpacesItemDecoration";
        /**
         * Gap between rows, in dp like the horizontal one. The offsets convert it with dp2px and
         * halve it.
         */
        public int mVerticalSpacing;
        // dp
        public int mHorizontalSpacing;

        public SpacesItemDecoration(int verticalSpacing, int horizontalSpacing) {
            this.mHorizontalSpacing = horizontalSpacing;
            this.mVerticalSpacing = verticalSpacing;
        }

        /**
         * Splits each gap into two halves so neighbours add up to the full gap. At 12 dp on a 3x
         * screen that is 36 px, or 18 px per side. Outer edges get no offset, and RTL swaps the
         * column sides.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            int itemCount = state.getItemCount();
            if (!isRTL()) {
                // Position 0, 2, 4 is the first column. A position of -1 (not in the adapter)
                // gives -1 % 2 == -1 in Java and reaches the last branch.
                if (itemPosition % 2 == 0) { // left column
                    outRect.left = 0;
                    outRect.right = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                } else if (itemPosition % 2 == 1) {
                    outRect.left = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                    outRect.right = 0;
                } else {
                    outRect.left = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                    outRect.right = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                }
            } else {
                if (itemPosition % 2 == 0) {
                    outRect.left = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                    outRect.right = 0;
                } else if (itemPosition % 2 == 1) {
                    outRect.left = 0;
                    outRect.right = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                } else {
                    outRect.left = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                    outRect.right = CommonLibTools.dp2px(mHorizontalSpacing) / 2;
                }
            }
            // With six items, positions 0–1 get only a bottom half, 2–3 get both halves and 4–5
            // get only a top half. Two or fewer items fit one row and get no vertical offset.
            if (itemCount <= 2) {
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (itemPosition < 2) {
                outRect.top = 0;
                outRect.bottom = CommonLibTools.dp2px(mVerticalSpacing) / 2;
            } else if (itemPosition >= itemCount - 2) {
                outRect.top = CommonLibTools.dp2px(mVerticalSpacing) / 2;
                outRect.bottom = 0;
            } else {
                outRect.top = CommonLibTools.dp2px(mVerticalSpacing) / 2;
                outRect.bottom = CommonLibTools.dp2px(mVerticalSpacing) / 2;
            }
        }
    }

    /**
     * Empty only without a map. A map lacking "title" gives the text "null".
     */
    public static String getCardTitleByInfo() {
        if (mInfo == null) {
            return "";
        }
        return String.valueOf(mInfo.get("title"));
    }

    /**
     * Unlike the title, a missing "tips" gives an empty string, so `initView` keeps its default
     * message.
     */
    public static String getCardTipsByInfo() {
        if (mInfo == null) {
            return "";
        }
        Object tips = mInfo.get("tips");
        return tips == null ? "" : String.valueOf(tips);
    }

    /**
     * A non-empty String aliasBusiness wins. Otherwise "business" is used, which may be the text
     * "null".
     */
    public final String getBusiness() {
        Object object = mInfo.get("aliasBusiness");
        String business = object instanceof String ? (String) object : null;
        if (TextUtils.isEmpty(business)) {
            business = String.valueOf(mInfo.get("business"));
        }
        LogUtil.info(TAG, "getBusiness is " + business);
        return business;
    }

    /**
     * Sends the final result. feedbackReasons is null for a slide removal already confirmed in
     * storage. Otherwise it is mReasonFrequency + "," + checkReason when reduce-frequency is
     * offered and checked (for example "34,5"), else just checkReason. The result, reason and
     * close choice are written into the shared map, and the whole map is serialised as
     * operation_data.
     */
    public final void notify(boolean isConfirm) {
        saveFeedbackReason();
        Map<String, String> keyValues = new HashMap<>();

        Map<String, String> confirmTips = new HashMap<>();
        boolean tipsCheck =
                CommMmKvManager.getInstance().decodeBoolean("slide_remove_confim");
        confirmTips.put("feedbackReasons",
                TextUtils.equals(String.valueOf(mInfo.get("removeType")),
                        "slideRemove") && tipsCheck ? null
                                : oneCb.isChecked() && isShowReduceFrequency
                                        ? mReasonFrequency + "," + checkReason
                                        : checkReason);
        mInfo.put("feedbackResult", JsonUtil.beanToJson(confirmTips));
        mInfo.put("feedbackReason", checkReason);
        mInfo.put("neverShowAgain", closeCb == null ? false : closeCb.isChecked());
        keyValues.put("operation_data", JsonUtil.beanToJson(mInfo));
        keyValues.put("operation_type",
                isConfirm ? "result_dialog_confirm" : "result_dialog_cancel");
        // Runs on the "feedback" pool because the result goes out through `NotifyDisplayManager`,
        // keyed by the card's packageName.
        ThreadPoolUtils
                .execute(
                        () -> new NotifyDisplayManager()
                                .notifyResult(keyValues,
                                        String.valueOf(mInfo.get("packageName"))),
                        "feedback");
    }

    /**
     * Loads every `SettingProfileInterface` provider and returns one whose settings values contain
     * the business id. "QRCodeMetro", in any case, is looked up as "metro". Returns null when no
     * providers load or none match.
     */
    @Nullable
    public final SettingProfileInterface getYOYOBusinessInfo(String businessName) {
        List<SettingProfileInterface> settingProfileInterfaces = SpiServiceLoader
                .loadSpiServices(SettingProfileInterface.class).orElse(null);
        if (settingProfileInterfaces == null) {
            LogUtil.info(TAG, "getYOYOBusinessInfo " + businessName + " is null");
            return null;
        }
        String businessId = businessName;
        if (businessName.toLowerCase(Locale.ROOT)
                .equals("QRCodeMetro".toLowerCase(Locale.ROOT))) {
            businessId = "metro";
        }
        String finalBusinessId = businessId;
        return settingProfileInterfaces.stream()
                .filter(setSpi -> setSpi.getSettingsValues() != null
                        && setSpi.getSettingsValues().contains(finalBusinessId))
                .findAny().orElse(null);
    }

    /**
     * Stores the current time under business + "_feedback" only when the picked reason equals the
     * `feedback_strategy_cancel` resource id written as text. Any other reason leaves storage
     * untouched.
     */
    public final void saveFeedbackReason() {
        if (TextUtils.isEmpty(checkReason)) {
            return;
        }
        if (!TextUtils.equals(checkReason,
                String.valueOf(R.string.feedback_strategy_cancel))) {
            return;
        }
        CommMmKvManager.getInstance().encode(getBusiness() + "_feedback",
                System.currentTimeMillis());
    }

    /**
     * Opens the overlay for a dialog built by `createdDialog`. A slide removal whose "no more
     * tips" choice is already stored skips the window: it reports a confirm and notifies at once.
     * Otherwise the window is added, sized and animated in, and the listeners that end in
     * `dismissDialog` are registered.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void showDialog() {
        boolean tipsCheck =
                CommMmKvManager.getInstance().decodeBoolean("slide_remove_confim");
        if (TextUtils.equals(String.valueOf(mInfo.get("removeType")),
                "slideRemove") && tipsCheck) {
            Reporter.report("881600010052", mInfo,
                    removeReasonType, getCloseType(),
                    isCloseSlidIn ? "slideRemove" : null,
                    "slideRemove");
            notify(true);
            return;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                ScreenUtil.getScreenWidth(ContextUtils.getContext()),
                ScreenUtil.getScreenHeight(ContextUtils.getContext()),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Checked before anything is registered, so a repeated call neither adds the same view
        // twice nor registers receivers again.
        if (dialogView.isAttachedToWindow()) {
            LogUtil.info(TAG, "has AttachedToWindow!!");
            return;
        }
        // animation style from the system framework resources
        layoutParams.windowAnimations = 33947691;
        layoutParams.dimAmount = 0.2f;
        windowManager.addView(dialogView, layoutParams);
        YoYoConfigManager.getInstance().setConfigurationInterface(this);
        // Phones not in fold state 1 pad the bottom by the navigation bar height. Tablets and fold
        // state 1 pad the content by a quarter of the screen width on each side: at 1600 px, 400
        // px per side leaves 800 px.
        if (!IaUtils.isTablet() && CommonLibTools.getFold() != 1) {
            if (dialogView != null) {
                dialogView.setPadding(dialogView.getPaddingLeft(), dialogView.getPaddingTop(),
                        dialogView.getPaddingRight(), IaUtils.getNavigationBarHeight(context));
            }
        } else {
            int width = (ScreenUtil.getScreenWidth(ContextUtils.getContext()));
            if (dialogView != null) {
                LinearLayout linearLayout = dialogView.findViewById(R.id.dialog_remove);
                linearLayout.setPadding(width / 4, 0, width / 4, 0);
            }
        }
        // From Android 13 the back gesture goes through `OnBackInvokedDispatcher`, so a callback
        // is registered there as well as the key listener below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            OnBackInvokedDispatcher dispatcher = dialogView.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        new OnBackInvokedCallback() {
                            @Override
                            public void onBackInvoked() {
                                LogUtil.info(TAG, "onBackInvoked");
                                dismissDialog(false);
                            }
                        });
            }
        }
        startInAnima();
        // Closing system dialogs or a boot-completed broadcast closes the feedback as a cancel.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        feedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dismissDialog(false);
            }
        };
        context.registerReceiver(feedbackReceiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED);
        registerActivityNotifier();
        // The window view needs focus in order to receive the back key in its `OnKeyListener`.
        dialogView.setFocusable(true);
        dialogView.setFocusableInTouchMode(true);
        // Removes the window at once, without the slide-out animation, and closes the feedback as
        // a cancel.
        dialogView.setOnKeyListener((view, keycode, event) -> {
            if (keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (dialogView != null && dialogView.isAttachedToWindow()) {
                    windowManager.removeViewImmediate(dialogView);
                    // Clearing the field before `dismissDialog` makes it skip `startOutAnima`,
                    // which would otherwise try to remove the view a second time.
                    dialogView = null;
                    dismissDialog(false);
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Slides the content up from one display height below its place to its resting position over
     * 500 ms, for example from 2400 px to 0.
     */
    public final void startInAnima() {
        final ObjectAnimator outAnimator = ObjectAnimator.ofFloat(dialogViewContent,
                "translationY", windowManager.getDefaultDisplay().getHeight(), 0f);
        outAnimator.setDuration(500);
        outAnimator.start();
    }

    /**
     * Reverse slide. When it ends, the content is hidden, the window is removed and `dialogView`
     * is cleared, but only if the view is still attached. Missing display or content means no
     * animation and no removal here.
     */
    public final void startOutAnima() {
        if (this.windowManager == null || this.dialogViewContent == null
                || this.windowManager.getDefaultDisplay() == null) {
            return;
        }
        final ObjectAnimator outAnimator = ObjectAnimator.ofFloat(this.dialogViewContent,
                "translationY", 0f, this.windowManager.getDefaultDisplay().getHeight());
        outAnimator.setDuration(500);
        outAnimator.start();
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    if (dialogView != null && dialogView.isAttachedToWindow()
                            && dialogViewContent != null) {
                        dialogViewContent.setVisibility(View.GONE);
                        windowManager.removeViewImmediate(dialogView);
                        dialogView = null;
                    }
                } finally {
                    // Detached in finally so this animator does not keep a reference to the
                    // listener even if removal throws.
                    outAnimator.removeListener(this);
                }
            }
        });
    }

    /**
     * Always notifies, even with no window. Receiver, notifier and configuration cleanup happen
     * only once `showDialog` has registered a receiver. The field is not cleared, so a second call
     * tries to unregister again, and the `IllegalArgumentException` that throws is caught.
     */
    public final void dismissDialog(boolean isConfirm) {
        if (dialogView != null) {
            startOutAnima();
        }
        notify(isConfirm);
        if (feedbackReceiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(feedbackReceiver);
        } catch (IllegalArgumentException exception) {
            LogUtil.error(TAG, "dismissDialog error");
        }
        unregisterActivityNotifier();
        YoYoConfigManager.getInstance().removeConfigurationInterface(this);
    }

    /**
     * registerActivityNotifier.
     */
    public void registerActivityNotifier() {
        // The notifier object is created before the top-activity check, so
        // `unregisterActivityNotifier` still has one to release if that check fails. The
        // activity-switch registration found by reflection is tried first; a null result falls
        // back to the older activity notifier API.
        mActivityLifeNotifier = new ActivityLifeNotifierForRecentView(context, this);
        ArraySet<ComponentName> setNames = new ArraySet<>();
        Optional<ComponentName> optComponentName = AppUtil.getTopActivity();
        if (!optComponentName.isPresent()) {
            LogUtil.info(TAG, "registerActivityNotifier getTopActivity is null");
            return;
        }
        ActivityNotifierFilter mActivityNotifierFilter = new ActivityNotifierFilter();
        setNames.add(optComponentName.get());
        mActivityNotifierFilter.addActivities(setNames);
        Class<?>[] cls = {IHwActivityNotifierEx.class, ActivityNotifierFilter.class};
        Object[] args = {mActivityLifeNotifier, mActivityNotifierFilter};
        Object returnRlt = RomUtil.invoke("com.hihonor.android.app.ActivityManagerEx",
                "registerActivitySwitchNotifier", cls, args);
        if (returnRlt == null) {
            ActivityManagerEx.registerHwActivityNotifier(mActivityLifeNotifier,
                    "activityLifeState");
            LogUtil.info(TAG, "registerActivityNotifier with old method");
        }
    }

    /**
     * Mirrors the registration: reflective unregister first, the older API when that yields null,
     * then the field is cleared so later calls do nothing.
     */
    public final void unregisterActivityNotifier() {
        if (mActivityLifeNotifier != null) {
            Class<?>[] cls = {IHwActivityNotifierEx.class};
            Object[] args = {mActivityLifeNotifier};
            Object obj = RomUtil.invoke("com.hihonor.android.app.ActivityManagerEx",
                    "unregisterActivitySwitchNotifier", cls, args);
            if (obj == null) {
                ActivityManagerEx.unregisterHwActivityNotifier(mActivityLifeNotifier);
                LogUtil.info(TAG, "unregisterHwActivityNotifier with old method");
            }
            mActivityLifeNotifier = null;
        }
    }

    @Override
    public void changed(boolean isConfirm) {
        // May be called from another thread, so the dismissal, which touches views and the window,
        // is posted to the main thread.
        ThreadPoolUtils.runInMainThread(() -> dismissDialog(isConfirm));
    }

    @Override
    public void onConfigurationChanged() {
        // Any configuration change while shown closes the feedback as a cancel rather than
        // re-laying out the overlay.
        if (dialogView != null && dialogView.isAttachedToWindow()) {
            dismissDialog(false);
        }
    }

    /**
     * Parses the extras value as JSON on every call. Returns null when extras, the parsed map or
     * the key is missing; otherwise returns the value's `toString`.
     */
    public final String getExtrasValue(String key) {
        Object extras = mInfo.get("extras");
        if (extras == null) {
            LogUtil.info(TAG, "getExtrasValue null ");
            return null;
        }
        LinkedHashMap<String, Object> info = JsonUtil.jsonToMap(String.valueOf(extras));
        if (info.isEmpty()) {
            LogUtil.info(TAG, "getExtrasValue data null ");
            return null;
        }
        Object obj = info.get(key);
        if (obj == null) {
            return null;
        }
        return obj.toString();
    }

    // 处理“半个月不再显示”
    public final String handleShowReduceFrequency() {
        // Finds the first "34" and removes it together with the entry length / 2 places before it,
        // which becomes mReasonFrequency. For "5,6,7,34": the half length is 2, "6" is saved and
        // "5,7" is returned. With no "34", or with "34" first, the list comes back unchanged and
        // the option is off.
        String removeReason = String.valueOf(mInfo.get("removeReason"));
        String[] strArray = removeReason.split(",");
        List<String> list = new ArrayList<>(Arrays.asList(strArray));
        int index = 0;
        for (int i = 0; i < strArray.length; i++) {
            if (TextUtils.equals(strArray[i], FEEDBACK_NOT_SHOW_TYPE)) {
                index = i;
                break;
            }
        }
        if (index == 0) {
            isShowReduceFrequency = false;
            return removeReason;
        }
        // 将“半个月不再显示”从具体移除反馈(如广告推送、不值得提醒)中删除
        int totalReason = strArray.length / 2;
        mReasonFrequency = list.get(index - totalReason);
        // Taking out the earlier entry shifts "34" from index to index - 1, so the second removal
        // drops the code itself.
        list.remove(index - totalReason);
        list.remove(index - 1);
        // Even after the entries are taken out, the option is only offered when the client reports
        // feedback version 2 or higher.
        isShowReduceFrequency = isSupFeedbackResult();
        StringBuilder reason = new StringBuilder();
        for (String str : list) {
            reason.append(str);
            reason.append(",");
        }
        // Drops the trailing separator, so "5,7," becomes "5,7".
        reason.deleteCharAt(reason.length() - 1);
        return reason.toString();
    }

    /**
     * Off when the user already chose not to see slide tips, or when the card was not removed by
     * sliding. Otherwise the answer comes from the show-time history, and the call also records
     * this show.
     */
    public final boolean checkShowSlideRemove() {
        boolean tipsCheck =
                CommMmKvManager.getInstance().decodeBoolean("slide_remove_confim");
        if (tipsCheck) {
            return false;
        }
        if (!TextUtils.equals(String.valueOf(mInfo.get("removeType")),
                "slideRemove")) {
            return false;
        }
        isShowSlideRemove = checkShowSlideRemoveTimes();
        return isShowSlideRemove;
    }

    public final boolean isSupFeedbackResult() {
        // A missing key turns into "null" through `String.valueOf`, so that text is rejected the
        // same as empty.
        String feedbackClientVer = String.valueOf(mInfo.get("feedbackClientVer"));
        if (TextUtils.isEmpty(feedbackClientVer)
                || TextUtils.equals("null", feedbackClientVer)) {
            return false;
        }
        try {
            int version = Integer.parseInt(feedbackClientVer);
            return version >= 2;
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    /**
     * Counts stored show times within the last 24 hours, then appends the current time and saves
     * the list. At least `MAX_TIMES` recent shows, counted before this one is added, returns true.
     * The first show in a day gives false and a second gives true.
     */
    public static boolean checkShowSlideRemoveTimes() {
        List<Long> showTimeList = JsonUtil
                .fromJsonArray(
                        CommMmKvManager.getInstance()
                                .decodeString("slide_remove_show_time"),
                        Long.class);
        int times = (int) showTimeList.stream()
                .filter(showTime -> System.currentTimeMillis() - showTime < MIN_INTERVAL)
                .count();
        List<Long> resultList = new ArrayList<>();
        // At most three times are kept: [t1, t2, t3] becomes [t2, t3, now], while a list of two or
        // fewer just gains now.
        if (showTimeList.size() > 2) {
            for (int i = 1; i < showTimeList.size(); i++) {
                resultList.add(showTimeList.get(i));
            }
        } else {
            resultList.addAll(showTimeList);
        }
        resultList.add(System.currentTimeMillis());
        LogUtil.info(TAG, "times is " + times + " data is " + JsonUtil.beanToJson(resultList));
        CommMmKvManager.getInstance().encode("slide_remove_show_time",
                JsonUtil.beanToJson(resultList));
        return times >= MAX_TIMES;
    }
}
