/*
 * Shows and edits the authorization of one input method, found by package name from a VIEW URI's
 * "id" query parameter or from the "id" extra. It finishes at once when association is not
 * supported. Face verification from FillTableBaseActivity gates the screen: the scroll view stays
 * disabled until onAccess runs after a successful verification. The screen observes the shared
 * model's statuses, fills in the header, the authorization time, a description with a clickable
 * privacy link and the preselected checkbox items. Confirm sends the selected items to the model's
 * authorize method and goes back.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.business.util.TimeUtil;
import com.hihonor.assistant.filltable.settings.viewmodel.InputMethodAuthorizedModel;
import com.hihonor.assistant.filltable.settings.viewmodel.InputMethodAuthorizedModel.AuthorizeStatus;
import com.hihonor.assistant.filltable.widget.MultiCheckBox;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class FillTableAuthorizedDetailActivity extends FillTableBaseActivity {

    public static final String TAG = "FillTableAuthorizedDetailActivity";

    public HwScrollView scrollView;
    public InputMethodAuthorizedModel authorizedModel;
    /**
     * Set to the list activity when that screen is alive, otherwise to this activity, so both
     * screens use the same model instance when possible.
     */
    public ViewModelStoreOwner owner;
    public HwButton btnConfirm;
    /**
     * Becomes true only when this instance completes verification through onAccess; onDestroy then
     * resets the shared static flag.
     */
    public boolean isCheckAuth = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return stops init, so no views or observers are set up on an activity that is
        // finishing.
        if (!FillTableUtils.isSupportAssociation()) {
            LogUtil.info(TAG, "not support association");
            finish();
            return;
        }
        init();
    }

    private void init() {
        setContentView(2131494100);
        HwToolbar toolbar = requireViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            toolbar.setTitle(2131821138);
            setActionBar(toolbar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        scrollView = requireViewById(R.id.scrollview);
        ActivityUtil.setBlurPattern(this, toolbar,
                requireViewById(R.id.hnblurview), scrollView);
        owner = FillTableAuthorizedActivity.owner;
        if (owner == null) {
            owner = this;
        }
        initView();
        // checkAuth returns true at once if verification already succeeded in this process.
        // Otherwise it starts verification asynchronously, and the scroll view stays disabled
        // until onAccess.
        if (!checkAuth()) {
            scrollView.setEnabled(false);
        }
    }

    @Override
    public void onAccess() {
        super.onAccess();
        isCheckAuth = true;
        scrollView.setEnabled(true);
        initView();
    }

    private void initView() {
        String source = getSource();
        HwImageView icon = requireViewById(R.id.iv_header);
        HwTextView title = requireViewById(R.id.tv_header_title);
        HwTextView method = requireViewById(R.id.tv_auth_method);
        HwTextView desc = requireViewById(R.id.tv_desc);
        MultiCheckBox checkBox = requireViewById(R.id.multi_checkbox);
        // Any change to the selection enables confirm. btnConfirm is assigned later in this
        // method, and the listener reads the field only when it fires.
        checkBox.setOnCheckChangeListener(items -> {
            LogUtil.info(TAG, "onCheckChanged " + items);
            btnConfirm.setEnabled(true);
        });
        // The owner decides which model instance is returned: the list screen's instance when it
        // is alive, otherwise this activity's own.
        authorizedModel = new ViewModelProvider(owner).get(InputMethodAuthorizedModel.class);
        // A source of null, or one absent from the list, matches no status, because
        // TextUtils.equals is false for null against a non-null name. The activity then finishes.
        authorizedModel.getAuthorizeStatusLiveData().observe(this, statusList -> {
            Optional<InputMethodAuthorizedModel.AuthorizeStatus> optional = statusList.stream()
                    .filter(status -> TextUtils.equals(status.packageName, source))
                    .findFirst();
            if (!optional.isPresent()) {
                finish();
                return;
            }
            AuthorizeStatus status = optional.get();
            String inputMethodName = status.inputMethodName;
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(inputMethodName);
            }
            Drawable drawable = status.icon;
            // Gives the header its own Drawable instance built from the shared constant state,
            // instead of the instance held by the status; without a constant state the original
            // drawable is used.
            Drawable.ConstantState constantState = drawable.getConstantState();
            icon.setImageDrawable((constantState != null ? constantState.newDrawable()
                    : drawable));
            title.setText(inputMethodName);
            if (status.isAuthorized) {
                // The authorization time is formatted with the YYYY_M_D_HH_MM pattern into a
                // string resource; the line is hidden when the app is not authorized.
                method.setText(getString(2131821161,
                        TimeUtil.format(status.authorizedTime,
                                TimeUtil.Format.YYYY_M_D_HH_MM)));
                method.setVisibility(View.VISIBLE);
            } else {
                method.setVisibility(View.GONE);
            }

            // The format arguments are, in order: name, company, name, privacy name, name.
            String descStr = getString(2131821160,
                    inputMethodName, status.thirdCompany, inputMethodName, status.thirdPrivacyName,
                    inputMethodName);
            SpannableString descSpannableString = new SpannableString(descStr);
            // The link span covers the first occurrence of the privacy name in the formatted text.
            // For example, "Privacy Policy" (14 characters) found at index 20 gives a span from 20
            // to 34.
            int start = descStr.indexOf(status.thirdPrivacyName);
            int end = start + status.thirdPrivacyName.length();
            descSpannableString.setSpan(new BaseLinkTextClickableSpan(this, (v) -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(status.thirdPrivacyUri));
                ActivityUtil.startActivityWithSystemAnimation(this, intent);
            }, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            desc.setText(descSpannableString);
            // LinkMovementMethod routes taps on the text to the clickable span; without it the
            // span would not respond.
            desc.setMovementMethod(LinkMovementMethod.getInstance());
            // When accessibility node info is built, the whole text view gets a click listener
            // that opens the same privacy URI as the span.
            desc.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(@NonNull View host,
                        @NonNull AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    host.setOnClickListener((v) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(status.thirdPrivacyUri));
                        ActivityUtil.startActivityWithSystemAnimation(
                                FillTableAuthorizedDetailActivity.this, intent);
                    });
                }
            });
            String items = status.items;
            // Items are stored comma-separated: "a,b" preselects ["a","b"], and a null or empty
            // string preselects nothing.
            checkBox.setSelect(TextUtils.isEmpty(items) ? Collections.emptyList() :
                    Arrays.asList(items.split(",")));

        });
        btnConfirm = requireViewById(R.id.btn_positive);
        btnConfirm.setOnClickListener(view -> {
            // Confirm does nothing until the shared verification flag is set.
            if (!isAuth) {
                return;
            }
            List<String> items = checkBox.getSelectedItems();
            authorizedModel.authorize(source, items);
            onBackPressed();
        });
    }

    /**
     * A URI id takes precedence over the "id" extra; the result is null when neither is present.
     */
    public final String getSource() {
        String id = getUriId();
        if (id != null) {
            return id;
        }
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            return null;
        }
        return arguments.getString("id", null);
    }

    /**
     * Only a VIEW intent with data is read. For example, a data URI with the query
     * id=com.example.ime returns "com.example.ime".
     */
    public final String getUriId() {
        if (!Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            return null;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return null;
        }
        return uri.getQueryParameter("id");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        init();
        if (authorizedModel != null) {
            authorizedModel.loadAuthorizeStatus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation behaves like Back here, whatever the fragment back stack holds.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance that completed verification clears the shared flag, so the next detail
        // screen asks for face verification again.
        if (isCheckAuth) {
            FillTableBaseActivity.isAuth = false;
        }
    }

}
