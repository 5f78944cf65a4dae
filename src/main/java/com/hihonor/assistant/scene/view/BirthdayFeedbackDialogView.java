/*
 * Feedback dialog view for birthday scenes that appends a tappable, highlighted link after its
 * message. The beans given through setUserList are read only when the link is tapped. One bean
 * opens either the birthday list or the single-add screen; several beans open the multi-add
 * screen. Each tap then reports every bean as a link click. setUserList must be called before the
 * user can tap, and setMessage does nothing unless the layout holding feedback_dialog_message is
 * already present.
 */
package com.hihonor.assistant.scene.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.scene.activity.BirthdayListActivity;
import com.hihonor.assistant.scene.activity.MultiAddBirthdayActivity;
import com.hihonor.assistant.scene.activity.SingleAddBirthdayActivity;
import com.hihonor.assistant.scene.bean.BirthdayJumpParams;
import com.hihonor.assistant.scene.bean.UserBirthdayBean;
import com.hihonor.assistant.scene.model.ReportBirthdayInfo;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.view.feedback.FeedbackDialogView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class BirthdayFeedbackDialogView extends FeedbackDialogView {
    /**
     * Filled only by setUserList; the list object itself is never replaced.
     */
    public final List<UserBirthdayBean> userList = new ArrayList<>();

    public BirthdayFeedbackDialogView(Context context) {
        super(context);
    }

    public BirthdayFeedbackDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BirthdayFeedbackDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends rather than replaces, so repeated calls pile up beans, duplicates included.
     */
    public void setUserList(List<UserBirthdayBean> userBirthdayBeans) {
        userList.addAll(userBirthdayBeans);
    }

    @Override
    public void setMessage(String message) {
        HwTextView textView = findViewById(R.id.feedback_dialog_message);
        // Without the message view the call does nothing, not even showing the plain message.
        if (textView == null) {
            return;
        }
        textView.setText(message);
        String highlightText = getContext().getString(R.string.birthday_card_fetal_rhesus_link_highlight_text);
        SpannableString spannableString = new SpannableString(highlightText);
        // Span indices are relative to the highlight string alone, so they stay correct after it
        // is appended behind the message.
        spannableString.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.birthday_card_btn_color)),
                0, highlightText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // An empty list opens nothing, and reportBirthday below then returns
                        // without reporting.
                        if (userList.size() == 1) {
                            UserBirthdayBean userBirthdayBean = userList.get(0);
                            // Only an isOwner value of 1 goes to the list screen; any other value
                            // opens the single-add screen with the bean's rawId.
                            if (userBirthdayBean.isOwner == 1) {
                                BirthdayListActivity.startResultActivity(getContext(), true);
                            } else {
                                // isLunarCal is an int flag; only the value 1 becomes true.
                                BirthdayJumpParams params = new BirthdayJumpParams(userBirthdayBean.rawId,
                                        userBirthdayBean.isLunarCal == 1);
                                SingleAddBirthdayActivity.startResultActivity(getContext(), params);
                            }
                        } else if (userList.size() > 1) {
                            List<String> rawIdList = new ArrayList<>();
                            for (UserBirthdayBean userBirthdayBean : userList) {
                                rawIdList.add(userBirthdayBean.rawId);
                            }
                            BirthdayJumpParams params = new BirthdayJumpParams(rawIdList);
                            MultiAddBirthdayActivity.startResultActivity(getContext(), params);
                        }
                        // Reporting runs after navigation for both list sizes.
                        reportBirthday();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The parent sets link colour and underline first; both are then
                        // overridden, so the link matches the colour span and has no underline.
                        super.updateDrawState(ds);
                        ds.setColor(getContext().getResources().getColor(R.color.birthday_card_btn_color));
                        ds.setUnderlineText(false);
                    }
                }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(message);
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(spannableString);

        textView.setText(spannableStringBuilder);
        // A ClickableSpan only receives taps when the TextView uses a link movement method.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Keeps the pressed link from drawing a coloured background.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Builds one report per bean with operation type FEEDBACK_LINK_CLICK and sends each through
     * SceneReportUtil in list order.
     */
    public void reportBirthday() {
        if (userList == null || userList.isEmpty()) {
            return;
        }
        userList.forEach(new Consumer<UserBirthdayBean>() {
            @Override
            public void accept(UserBirthdayBean userBirthdayBean) {
                ReportBirthdayInfo reportBirthdayInfo = new ReportBirthdayInfo.Builder()
                        .setBusinessId(userBirthdayBean.businessId)
                        .setSceneName(userBirthdayBean.sceneName)
                        .setIsLunarCal(userBirthdayBean.isLunarCal)
                        .setRawId(userBirthdayBean.rawId)
                        .setName(userBirthdayBean.name)
                        .setAppellation(userBirthdayBean.appellation)
                        .setIsOwner(userBirthdayBean.isOwner)
                        .setOperationType("FEEDBACK_LINK_CLICK")
                        .build();
                SceneReportUtil.reportBirthday(reportBirthdayInfo);
            }
        });
    }
}
