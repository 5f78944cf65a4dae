/*
 * Shows a second agreement page with app list, app entry and user agreement texts. The landscape
 * layout is used only when the screen is landscape and not in split mode. Views are bound in
 * onCreate. Click listeners and formatted texts are applied in onStart, so they are set again each
 * time the activity becomes visible. Cancel just finishes, leaving the default cancelled result.
 * Agree runs AgreementChangeUtils.handleAgreement, dispatches a CoreRoute initBackgroundService
 * request, sets RESULT_OK and finishes.
 */
package com.hihonor.assistant.setting.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import com.hihonor.assistant.setting.manager.AgreementChangeUtils;
import com.hihonor.assistant.setting.utils.AgreementTxtHandler;
import com.hihonor.assistant.setting.views.spanablestring.YoYoUserAgreementClickableSpan;

import java.util.Arrays;

/**
 * 欧盟同意协议界面
 */
public class YoYoAssistantAgreementPage2Activity extends YoYoAssistantBaseActivity {
    public static final String TAG = "YoYoAssistantAgreementPage2Activity";
    public HwButton cancelButton;
    public HwButton agreeButton;
    public HwTextView appEntryView;
    public HwTextView userAgreementView;
    public HwTextView appListView;

    /**
     * Parses the HTML through AgreementTxtHandler with the bold content style and no clickable
     * spans. It then puts one bullet span, with a 10dp gap and 2dp radius in magic_black, over the
     * whole result.
     */
    private SpannableString formatBulletHtml(String htmlText) {
        Spanned spanned = Html.fromHtml(htmlText, 0, null, new AgreementTxtHandler(this,
                com.hihonor.assistant.core.R.style.style_agreement_content_bold, null));
        SpannableString spannableString = new SpannableString(spanned);
        spannableString.setSpan(
                new BulletSpan(DisplayUtil.dp2px(10), getColor(R.color.magic_black), DisplayUtil.dp2px(2)),
                0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Inserts the user agreement title into the Europe permission string. AgreementTxtHandler
     * receives a list holding one YoYoUserAgreementClickableSpan to attach while parsing.
     */
    private Spanned getAgreePermissionText() {
        LogUtil.info(TAG, "getSpannablePrivacyPermissionString in");
        return Html.fromHtml(getString(R.string.settings_agreement_describe_Europe_agreePermission,
                getString(R.string.hiassitant_about_user_agreement)),
                0, null,
                new AgreementTxtHandler(this,
                        com.hihonor.assistant.core.R.style.style_agreement_content_bold,
                        Arrays.asList(new ClickableSpan[]{new YoYoUserAgreementClickableSpan(this)})
                )
        );
    }

    /**
     * The bullet is transparent, so the text gets the same 10dp gap and 2dp radius indent as the
     * bulleted list but no visible dot. The whole string is also made bold.
     */
    private Spannable formatBoldBulletText(String text) {
        Spannable spannableString = new SpannableString(text);
        spannableString.setSpan(
                new BulletSpan(DisplayUtil.dp2px(10), ContextCompat.getColor(this, R.color.transparent), DisplayUtil.dp2px(2)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A landscape screen in split mode still uses the portrait layout.
        if (IaUtils.isLandscape() && !IaUtils.isSplitMode(this)) {
            setContentView(R.layout.setting_activity_assistant_agreement_oversea_pg2_land);
        } else {
            setContentView(R.layout.setting_activity_assistant_agreement_oversea_pg2);
        }
        cancelButton = findViewById(R.id.yoyo_agreement_cancel);
        agreeButton = findViewById(R.id.yoyo_agreement_agreed);
        appEntryView = findViewById(R.id.tv_app_entry);
        userAgreementView = findViewById(R.id.tv_user_agreement);
        appListView = findViewById(R.id.tv_app_list);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners set here replace those from an earlier onStart, so each button keeps a single
        // handler.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info(TAG, "onClick cancel btn");
                finish();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info(TAG, "onClick agree btn");
                // Agreement handling runs before the background service request is dispatched. The
                // result is set before finish so a caller started for result receives RESULT_OK.
                AgreementChangeUtils.handleAgreement(true, false);
                // The route is built from module CoreRoute and method initBackgroundService. It is
                // dispatched with this activity as context and null as its extra argument.
                String url = new Dispatcher.UrlBuilder()
                        .setModuleName("CoreRoute").setMethodName("initBackgroundService").build();
                Dispatcher.getInstance().dispatch(YoYoAssistantAgreementPage2Activity.this,
                        url, null);
                YoYoAssistantAgreementPage2Activity.this.setResult(Activity.RESULT_OK);
                finish();
            }
        });
        appListView.setText(formatBulletHtml(getString(R.string.settings_agreement_describe_Europe_AppList)));
        appEntryView.setText(formatBoldBulletText(getString(R.string.settings_agreement_describe_Europe_AppEntry)));
        userAgreementView.setText(getAgreePermissionText());
        // A white highlight replaces the default tint shown on the link text.
        userAgreementView.setHighlightColor(Color.WHITE);
        // LinkMovementMethod is required for the ClickableSpan in this text to receive taps.
        userAgreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
