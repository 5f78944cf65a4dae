/*
 * Builds and shows a notification alert dialog that lives inside a separate dialog activity.
 * Callers fill an instance through the chained setters and then call show. show registers a
 * provider with the DialogActivityBuilder singleton and starts the authorize activity or the plain
 * dialog activity; that provider's callback then runs createNotifyDialog with the activity as
 * context. The built dialog is kept in alertDialog, which the button handlers, the show listener
 * and dismiss all act on. The bean decides the title, the content, an optional guide link, an
 * example image (from a URL or a decoded file) and the button texts.
 */
package com.hihonor.assistant.scene.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hihonor.assistant.R;
import com.hihonor.assistant.activity.DialogActivity;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.scene.activity.AuthorizeDialogActivity;
import com.hihonor.assistant.scene.bean.DialogNotifyBean;
import com.hihonor.assistant.scene.manager.DialogManager;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.SceneBitmapUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PickUpAutoRecognizeUtil;

import java.util.Objects;

/**
 * notify提示框 AlertDialog
 */
public class NotifyDialog {
    public static final String TAG = "NotifyDialog";
    /**
     * Source of all dialog text and images; show returns at once while it is null, and
     * createNotifyDialog reads it without a null check, so it must be set first.
     */
    public DialogNotifyBean mDialogNotifyBean;
    public OnConfirmListener onConfirmListener;
    public OnCancelListener onCancelListener;
    public OtherClickListener otherClickListener;
    public OnShowListener onShowListener;
    /**
     * Passed to the failure reports when an example image cannot load, and to the foreground
     * checks that can hide the background or close the dialog.
     */
    public BrainDataEntity mBrainDataEntity;
    /**
     * Assigned by createNotifyDialog and cleared by dismiss; the button clicks and the show
     * listener close the dialog through this field.
     */
    public AlertDialog alertDialog;

    /**
     * Returns a blank instance that is then filled in through the chained setters.
     */
    public static NotifyDialog create() {
        return new NotifyDialog();
    }

    /**
     * Acts only when a dialog was built and is showing, so a second call does nothing.
     */
    public void dismiss() {
        if (Objects.nonNull(alertDialog) && alertDialog.isShowing()) {
            LogUtil.info("DialogManager", "alertDialog dismiss()!");
            alertDialog.dismiss();
            // 将所有的对话框对象移除
            DialogActivityBuilder.getSingle().removeAll();
            // Cleared so that later calls to dismiss do nothing until createNotifyDialog builds a
            // new dialog.
            alertDialog = null;
        }
    }

    /**
     * 显示DialogActivity
     */
    public void show() {
        // With no bean there is nothing to render, so the provider is not registered and the
        // activity is not started.
        if (mDialogNotifyBean == null) {
            return;
        }
        //1.弹窗提示监听
        DialogActivityBuilder.getSingle()
                .setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Dialog createdDialog(FragmentActivity activity) {
                        // The AlertDialog is built with the hosting activity as its context.
                        return createNotifyDialog(activity);
                    }

                    @Override
                    public Bundle requestConfig() {
                        // The boolean under this key is handed to the hosting activity as its
                        // request configuration.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(
                                "REQUEST_DISMISS_KEYGUARD", true);
                        return bundle;
                    }
                });

        //2.启动弹窗Activity
        showDialogActivity();
    }

    /**
     * 构建通知栏对话弹框alertDialog
     *
     * @param context 上下文对象
     * @return AlertDialog
     */
    public final AlertDialog createNotifyDialog(Context context) {
        LogUtil.info("DialogManager", "alertDialog create__");
        // The second argument is a theme resource id given as a literal; SupportAppDialog uses the
        // same value.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 33947691);
        //动态加载View
        View dialogView = initDialogView(context);
        // dialog背景区域，用户点击消失
        LinearLayout otherClickLayout = dialogView.getRootView()
                .findViewById(R.id.other_click_layout);

        // dialogView is inflated without a parent, so getRootView returns the view itself and each
        // lookup searches the inflated layout.
        TextView titleView = dialogView.getRootView().findViewById(R.id.title_layout);
        TextView contentView = dialogView.getRootView().findViewById(R.id.content_layout);
        Button mOptionBn1 = dialogView.getRootView().findViewById(R.id.option_bn_1);
        Button mOptionBn2 = dialogView.getRootView().findViewById(R.id.option_bn_2);
        ImageView imageView1 = dialogView.getRootView().findViewById(R.id.image_layout_1);
        ImageView imageView2 = dialogView.getRootView().findViewById(R.id.image_layout_2);
        CardView cardView1 = dialogView.getRootView().findViewById(R.id.card_view_bg_1);
        CardView cardView2 = dialogView.getRootView().findViewById(R.id.card_view_bg_2);
        // Both image cards get the same elevation, converted from dp to pixels; which card is
        // shown is decided further down.
        cardView2.setElevation(DisplayUtil.dp2px(5));
        cardView1.setElevation(DisplayUtil.dp2px(5));
        //设置标题和内容
        titleView.setText(mDialogNotifyBean.getTitle());
        contentView.setText(mDialogNotifyBean.getContent());

        ImageView collectCenterImageView = dialogView.getRootView()
                .findViewById(R.id.collect_center_image_layout);
        TextView guideTextView = dialogView.getRootView()
                .findViewById(R.id.collect_center_guide_layout);
        // For an authorize bean this action must be non-null, because the condition below calls
        // getAuthorizeInfo on it.
        DialogNotifyBean.ConfirmButtonAction buttonAction =
                mDialogNotifyBean.getConfirmButtonAction();
        // 授权面板，展示拾光提示,拾光是否有开关未打开
        if (DialogManager.isAuthorizeDialog(mDialogNotifyBean)
                && buttonAction.getAuthorizeInfo() != null
                && TextUtils.equals("PICK_UP",
                buttonAction.getAuthorizeInfo().getBizCode())) {
            // The guide line is made visible for any PICK_UP authorize dialog, even when neither
            // branch below matches and both statements stay empty.
            guideTextView.setVisibility(View.VISIBLE);
            LogUtil.info(TAG, "collectCenterNotAuthorize = "
                    + PickUpAutoRecognizeUtil.collectCenterNotAuthorize());
            // 提示语中可点击的文字
            String wholeStatement = "";
            String subStatement = "";
            // The not-authorized case wins: the bean content stays and the link leads to the
            // assistant's own privacy statement.
            if (PickUpAutoRecognizeUtil.collectCenterNotAuthorize()) {
                contentView.setText(mDialogNotifyBean.getContent());
                // pickUpPrivacyStatement(collectCenterNotAuthorize)
                wholeStatement = context.getString(R.string.special_app_dialog_tip_statement);
                subStatement = context.getString(R.string.special_app_dialog_statement);
            } else if (PickUpAutoRecognizeUtil.allowOpenAutoRecognizeSwitch()
                    && PickUpAutoRecognizeUtil.isAutoRecognizeSwitchOff()) {

                // collectcenter guide pickUpPrivacyStatement
                wholeStatement = context
                        .getString(R.string.auto_recognize_dialog_guide_tip_statement);
                // Reached only when the switch may be opened and is currently off; here the
                // content text is replaced by the bean's pickup guide content.
                subStatement = context
                        .getString(R.string.auto_recognize_dialog_guide_statement);
                // collectcenter guide title
                contentView.setText(mDialogNotifyBean.getCollectCenterPickupGuide().getContent());
            }
            // When neither case matched, both strings are empty; indexOf of an empty string
            // returns 0, so a zero-length span from 0 to 0 is set and the guide shows empty text.
            SpannableString wholeSpanString = new SpannableString(wholeStatement);
            // If the full sentence does not contain the clickable phrase, no span is set and the
            // guide view keeps its layout text.
            int subIndex = wholeStatement.indexOf(subStatement);
            if (subIndex != -1) {
                // The end is exclusive: a phrase found at 10 with length 4 covers characters 10 to
                // 13.
                int subEndIndex = subIndex + subStatement.length();
                wholeSpanString.setSpan(new BaseLinkTextClickableSpan(context,
                        v -> {
                            Intent intent = new Intent();
                            String packageName;
                            String className;
                            // The authorization state is checked again on click, so the target
                            // follows the state at tap time, not at build time.
                            if (PickUpAutoRecognizeUtil.collectCenterNotAuthorize()) {
                                // 拾光未授权（包括未同意隐私声明和未开权限），跳转到隐私声明
                                packageName = "com.hihonor.assistant";
                                className = "com.hihonor.assistant.setting.activities.PrivacyStatementActivity";
                            } else {
                                // 否则打开拾光的隐私声明界面
                                packageName = "com.hihonor.collectcenter";
                                className = "com.hihonor.collectcenter.view.common.PrivacyStatementActivity";
                            }
                            intent.setComponent(new ComponentName(packageName, className));
                            // Uses an explicit component; in the else branch the target activity
                            // is in a different package.
                            ActivityUtil.safeStartActivity(context, intent);
                        }, true),
                        subIndex, subEndIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                guideTextView.setText(wholeSpanString);
                // The clickable span receives taps only with LinkMovementMethod set on the view.
                guideTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            guideTextView.setVisibility(View.GONE);
        }
        /*图片url不为空，为授权面板 使用图片资源*/
        if (DialogManager.isAuthorizeDialog(mDialogNotifyBean)
                && !TextUtils.isEmpty(mDialogNotifyBean.getExamplePicUrl())) {
            //转圆角bitmap
            cardView1.setVisibility(View.GONE);
            // For an authorize dialog with a URL, both file-image cards are hidden and the picture
            // goes into collectCenterImageView, rounded to 28 dp.
            cardView2.setVisibility(View.GONE);
            RequestOptions requestBitmap = new RequestOptions()
                    .transform(new RoundedCorners(DisplayUtil.dp2px(28)));
            collectCenterImageView.setVisibility(View.VISIBLE);
            //判断是否为gif
            if (mDialogNotifyBean.getExamplePicUrl().toLowerCase().endsWith(".gif")) {
                // GIF detection looks only at the URL suffix, ignoring case: "A.GIF" loads as a
                // GIF, but a URL ending in query text takes the static path.
                Glide.with(context)
                        .asGif()
                        .load(mDialogNotifyBean.getExamplePicUrl())
                        .apply(requestBitmap)
                        .error(R.drawable.ic_cross_desktop_resource_downloaded)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e,
                                                        @Nullable Object model,
                                                        @NonNull Target<GifDrawable> target,
                                                        boolean isFirstResource) {
                                //上报失败 原因：pushImageDownloadFailed
                                SceneReportUtil.reportFilterNotification(mBrainDataEntity,
                                        "883401010010",
                                        "pushImageDownloadFailed");
                                //回调上报
                                SceneUtil.sendFilterReasonToScene(mBrainDataEntity,
                                        "MESSAGE_NOTIFY",
                                        "pushImageDownloadFailed");
                                // After the failure is reported both ways, returning false lets
                                // Glide go on and show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(@NonNull GifDrawable resource,
                                                           @NonNull Object model,
                                                           Target<GifDrawable> target,
                                                           @NonNull DataSource
                                                                        dataSource,
                                                           boolean isFirstResource) {
                                // Holds the animation still, then after one second restarts it
                                // with a loop count of 1 so it plays once instead of looping.
                                resource.stop();
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    resource.setLoopCount(1);
                                    resource.start();
                                }, 1000L);
                                // false lets Glide put the drawable into the view as usual.
                                return false;
                            }
                        })
                        .into(collectCenterImageView);
            } else {
                //静态图
                Glide.with(context)
                        .load(mDialogNotifyBean.getExamplePicUrl())
                        .error(R.drawable.ic_cross_desktop_resource_downloaded)
                        .apply(requestBitmap)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e,
                                                        @Nullable Object model,
                                                        @NonNull Target<Drawable> target,
                                                        boolean isFirstResource) {
                                //上报失败 原因：pushImageDownloadFailed
                                SceneReportUtil.reportFilterNotification(mBrainDataEntity,
                                        "883401010010",
                                        "pushImageDownloadFailed");
                                //回调上报
                                SceneUtil.sendFilterReasonToScene(mBrainDataEntity,
                                        "MESSAGE_NOTIFY",
                                        "pushImageDownloadFailed");
                                // Same reporting as the GIF path; false keeps Glide's error
                                // drawable handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(@NonNull Drawable resource,
                                                           @NonNull Object model,
                                                           Target<Drawable> target,
                                                           @NonNull DataSource
                                                                        dataSource,
                                                           boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(collectCenterImageView);
            }
        } else if (!TextUtils.isEmpty(mDialogNotifyBean.getExamplePicUrl())
                && mDialogNotifyBean.getFile() != null) {   /*点击通知栏通知时，使用文件资源*/
            // Reached only for non-authorize dialogs that have a URL and a file; this path decodes
            // the file from disk instead of loading the URL.
            try {
                Bitmap bitmapRaw = BitmapFactory.decodeFile(mDialogNotifyBean.getFile()
                        .getAbsolutePath());
                // A rate of 1 picks the large card and any other rate the small card; the chosen
                // card gets a 16 dp radius and the other card is hidden.
                if (SceneBitmapUtil.getBitmapRate(bitmapRaw)
                        == 1) { // 比例为1时，大图
                    cardView1.setVisibility(View.VISIBLE);
                    cardView2.setVisibility(View.GONE);
                    imageView1.setImageBitmap(bitmapRaw);
                    cardView1.setRadius(DisplayUtil.dp2px(16));
                } else { // 否则，小图
                    cardView2.setVisibility(View.VISIBLE);
                    cardView1.setVisibility(View.GONE);
                    imageView2.setImageBitmap(bitmapRaw);
                    cardView2.setRadius(DisplayUtil.dp2px(16));
                }
            } catch (OutOfMemoryError e) {
                LogUtil.error(TAG, "OutOfMemoryError in buildRemoveViews: " + e.getMessage());
                // On out-of-memory no image is set and a garbage collection is requested; the
                // dialog is still built.
                System.gc();
            } catch (Exception e) {
                // Any other failure is only logged at debug level, and the dialog is built without
                // an image.
                LogUtil.debug(TAG, "deal file fail");
            }
        }
        // The confirm text is always set, but the cancel text below is set only for authorize
        // dialogs; otherwise option 1 keeps its layout text.
        mOptionBn2.setText(mDialogNotifyBean.getConfirmButtonText());
        //弹窗背景区域点击回调
        otherClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A background tap does not close the dialog by itself; closing is left to the
                // listener.
                if (otherClickListener != null) {
                    otherClickListener.otherListener();
                }
            }
        });

        if (DialogManager.isAuthorizeDialog(mDialogNotifyBean)) {
            mOptionBn1.setText(mDialogNotifyBean.getCancelButtonText());
        }
        mOptionBn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when a cancel listener is set; with none, tapping does
                // nothing.
                if (null != onCancelListener) {
                    onCancelListener.onCancel();
                    alertDialog.dismiss();
                }
            }

        });
        mOptionBn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when a confirm listener is set; with none, tapping does
                // nothing.
                if (null != onConfirmListener) {
                    onConfirmListener.onConfirm();
                    alertDialog.dismiss();
                }
            }
        });

        // 设置自定义的 View
        builder.setView(dialogView);
        alertDialog = builder.create();
        // Outside touches do not close the dialog; taps on the custom background layout go to
        // otherClickListener instead.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (null != onShowListener) {
                    // This check runs only when a show listener is set. If the app has left the
                    // foreground or DialogManager's isDisappear flag is set, a showing dialog is
                    // closed at once and onShow is not reported.
                    if (!DialogManager.isAppInForeground(mBrainDataEntity) || DialogManager.isDisappear) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                            LogUtil.info("DialogManager", " alertDialog.setOnShowListener"
                                    + " ____ alertDialog.dismiss();");
                            return;
                        }
                    }
                    LogUtil.info("DialogManager", "alertDialog onShow__");
                    onShowListener.onShow();
                }
            }
        });

        // The same condition at build time hides the tappable background, so it cannot trigger
        // otherClickListener.
        if (!DialogManager.isAppInForeground(mBrainDataEntity) || DialogManager.isDisappear) {
            LogUtil.info("DialogManager", "isAppInForeground()||isDisappear");
            otherClickLayout.setVisibility(View.GONE);
        }
        return alertDialog;
    }

    /**
     * 初始化dialog的view
     *
     * @param context 上下文对象
     * @return view
     */
    public final View initDialogView(Context context) {
        LogUtil.info("DialogManager", "alertDialog initDialogView__");
        // Inflated without a parent; the builder attaches it later through setView.
        return LayoutInflater.from(context).inflate(R.layout.layout_dialog_notify, null);
    }

    // 启动一个Activity
    public final void showDialogActivity() {
        Intent intent;
        // Authorize beans use AuthorizeDialogActivity and all others use DialogActivity.
        if (DialogManager.isAuthorizeDialog(mDialogNotifyBean)) {
            intent = new Intent(ContextUtils.getContext(), AuthorizeDialogActivity.class);
        } else {
            intent = new Intent(ContextUtils.getContext(), DialogActivity.class);
        }
        // NEW_TASK allows starting from a context that is not an activity; EXCLUDE_FROM_RECENTS
        // keeps the host out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ContextUtils.getContext().startActivity(intent);
    }

    public NotifyDialog setBrainEntity(BrainDataEntity brainEntity) {
        this.mBrainDataEntity = brainEntity;
        return this;
    }

    public NotifyDialog setDialogNotifyBean(DialogNotifyBean dialogNotifyBean) {
        this.mDialogNotifyBean = dialogNotifyBean;
        return this;
    }

    /**
     * Replaces all four listeners at once. Any of them may be null: its callback is then skipped,
     * and the matching button no longer closes the dialog.
     */
    public NotifyDialog setOnClickListener(OnConfirmListener confirmListener,
                                           OnCancelListener cancelListener,
                                           OtherClickListener otherClickListener,
                                           OnShowListener onShowListener) {
        this.onConfirmListener = confirmListener;
        this.onCancelListener = cancelListener;
        this.otherClickListener = otherClickListener;
        this.onShowListener = onShowListener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OtherClickListener {
        void otherListener();
    }

    public interface OnShowListener {
        void onShow();
    }
}
