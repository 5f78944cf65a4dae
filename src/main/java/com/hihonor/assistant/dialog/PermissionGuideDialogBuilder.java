/*
 * Permission guide dialog that shows its title and message in its own inflated layout instead of
 * the standard AlertDialog title and message areas. The setters only store the text, and the
 * resource-id forms resolve the string first. create() puts the stored values into the layout's
 * text views, and then the parent adds any buttons and builds the dialog.
 */
package com.hihonor.assistant.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.hihonor.assistant.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Permission Guide Dialog Builder
 */
public class PermissionGuideDialogBuilder extends CommonDialogBuilder {
    private CharSequence mMessage;
    private CharSequence mTitle;

    public PermissionGuideDialogBuilder(Activity activity) {
        super(activity);
    }

    public PermissionGuideDialogBuilder(Context context) {
        super(new ContextThemeWrapper(context, 33947691));
    }

    public PermissionGuideDialogBuilder(Context context, @StyleRes int id) {
        super(new ContextThemeWrapper(context, id));
    }

    public PermissionGuideDialogBuilder(ContextThemeWrapper context) {
        super(context);
    }

    @Override
    public PermissionGuideDialogBuilder setTitle(int titleResId) {
        // Resolves the string with getContext() and routes it to the CharSequence overload, so the
        // text goes into mTitle rather than to the parent's title.
        this.setTitle(getContext().getString(titleResId));
        return this;
    }

    @Override
    public PermissionGuideDialogBuilder setMessage(@StringRes int messageId) {
        // Same routing as setTitle: the resolved string is stored in mMessage.
        this.setMessage(getContext().getString(messageId));
        return this;
    }

    @Override
    public AlertDialog create() {
        // A new view is inflated on each create() and shows the title and message stored at that
        // moment; null values leave the views empty.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_permission_guide, null);
        HwTextView tvTitle = customView.findViewById(R.id.permission_guide_dialog_tittle);
        HwTextView tvContent = customView.findViewById(R.id.permission_guide_dialog_content);
        tvTitle.setText(mTitle);
        tvContent.setText(mMessage);
        // super.setView ends up in AlertDialog.Builder, as this class and CommonDialogBuilder
        // leave setView unchanged.
        super.setView(customView);
        return super.create();
    }

    @Override
    public PermissionGuideDialogBuilder setMessage(CharSequence message) {
        this.mMessage = message;
        return this;
    }

    @Override
    public PermissionGuideDialogBuilder setTitle(CharSequence title) {
        this.mTitle = title;
        return this;
    }
}
