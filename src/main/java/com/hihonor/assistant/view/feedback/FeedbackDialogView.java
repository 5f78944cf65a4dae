package com.hihonor.assistant.view.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import io.reactivex.rxjava3.annotations.NonNull;

/**
 * Feedback dialog base view class.
 */
public class FeedbackDialogView extends LinearLayout {
    /**
     * Null until setFeedbackInFace is called. This class never invokes it itself.
     */
    public FeedbackInterface mFeedbackInterface;

    /**
     * @param context Context
     */
    public FeedbackDialogView(Context context) {
        // Only this constructor inflates a layout. Views built through the XML constructors have
        // no children, so every setter below finds nothing and returns silently.
        super(context);
        // tablets and foldables use the horizontal layout
        boolean orientation = IaUtils.isTablet() || CommonLibTools.getFold() == 1;
        int layoutId = orientation ? R.layout.custom_feedback_dialog_layout_horizontal
                : R.layout.custom_feedback_dialog_layout;
        // attachToRoot is true, so the inflated root becomes a child of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /**
     * @param context Context
     * @param attrs   attrs
     */
    public FeedbackDialogView(Context context, @Nullable AttributeSet attrs) {
        // No layout is inflated here.
        super(context, attrs);
    }

    /**
     * @param context      Context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public FeedbackDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * add message
     *
     * @param msg string
     */
    public void setMessage(String msg) {
        HwTextView txtTitle = findViewById(R.id.feedback_dialog_message);
        // The setters do nothing when their view is absent from the inflated layout, so a missing
        // id fails silently rather than throwing.
        if (null == txtTitle) {
            return;
        }
        String feedMessage = msg;
        txtTitle.setText(feedMessage);
    }

    /**
     * add feedback Texts
     *
     * @param text tips text
     */
    public void setTips(String text) {
        HwTextView txtTitle = findViewById(R.id.feedback_dialog_tips);
        if (null == txtTitle) {
            return;
        }
        String feedMessage = text;
        txtTitle.setText(feedMessage);
    }

    /**
     * set the check box texts
     *
     * @param moreCards String
     * @param noMore    String
     */
    public void setCbText(@NonNull String moreCards, @NonNull String noMore) {
        // The arguments are applied in the reverse of their order: noMore goes to the never-remove
        // box and moreCards to the more-scene box. Each box is set independently, so a missing one
        // does not skip the other.
        HwCheckBox cbSettingRemove = findViewById(R.id.cb_feedback_never_remove);
        if (null != cbSettingRemove) {
            String feedMessage = noMore;
            cbSettingRemove.setText(feedMessage);
        }
        HwCheckBox cbMoreScene = findViewById(R.id.cb_feedback_more_scene);
        if (null != cbMoreScene) {
            String feedMessage = moreCards;
            cbMoreScene.setText(feedMessage);
        }
    }

    /**
     * remove dialog text：confirm texts
     *
     * @param confirmTexts texts
     */
    public void setConfirmRemoveMessage(@NonNull String confirmTexts) {
        HwTextView txtConfirmMsg = findViewById(R.id.confirm_remove_message);
        if (null == txtConfirmMsg) {
            return;
        }
        String feedMessage = confirmTexts;
        txtConfirmMsg.setText(feedMessage);
    }

    /**
     * Settings View remove button texts
     *
     * @param buttonTexts texts
     */
    public void setGoSettingViewRmButtonText(@NonNull String buttonTexts) {
        HwButton txtSettingMsg = findViewById(R.id.feedback_remove_setting);
        if (null == txtSettingMsg) {
            return;
        }
        String feedMessage = buttonTexts;
        txtSettingMsg.setText(feedMessage);
    }
    /**
     * Settings View：dialog title
     *
     * @param texts dialog title texts
     */
    public void setGoSettingViewTitle(String texts) {
        HwTextView txtSettingMsg = findViewById(R.id.feedback_dialog_goSetting_title);
        if (null == txtSettingMsg) {
            return;
        }
        String feedMessage = texts;
        txtSettingMsg.setText(feedMessage);
    }

    /**
     * slide-in view check box text
     *
     * @param displayMessage String
     */
    public void setSlidInViewCbText(String displayMessage) {
        HwCheckBox cbFeedbackNeverInFace = findViewById(R.id.cb_feedback_never_in_face);
        if (null == cbFeedbackNeverInFace) {
            return;
        }
        String feedMessage = displayMessage;
        cbFeedbackNeverInFace.setText(feedMessage);
    }

    /**
     * set FeedbackInterface
     *
     * @param feedbackInterface FeedbackInterface
     */
    public void setFeedbackInFace(FeedbackInterface feedbackInterface) {
        // Replaces any previously set listener. Passing null clears it.
        this.mFeedbackInterface = feedbackInterface;
    }
}
