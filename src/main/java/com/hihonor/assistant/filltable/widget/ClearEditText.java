/*
 * Wraps an inflated text-input row made of an edit field, a clear icon and a divider, and takes
 * its initial text, hint and divider visibility from XML attributes. The clear icon is shown only
 * while the widget is enabled and the field holds text: the text watcher keeps that rule on every
 * edit, and setEnabled applies it again when the enabled state changes. Construction always ends
 * with the widget disabled, so callers must call setEnabled(true) before the user can type.
 */
package com.hihonor.assistant.filltable.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.listener.SimpleTextWatcher;
import com.hihonor.assistant.filltable.settings.activity.FillTableEditUserInfoActivity;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

public class ClearEditText extends RelativeLayout {

    public HwEditText editText;

    public View clearView;

    public View dividerView;

    public ClearEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor shares this setup. The layout must be inflated into this view first,
     * because each findViewById below looks up a child of that layout.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.single_edit_text_item, this, true);

        TypedArray a = null;
        String text = "";
        String hint = "";
        boolean showDivider = false;
        // getString returns null when an attribute is absent, and setText and TextUtils.isEmpty
        // treat null as empty. If reading throws, the values read before the failure are kept, the
        // others keep their defaults, and the array is still recycled.
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
            text = a.getString(R.styleable.ClearEditText_text);
            hint = a.getString(R.styleable.ClearEditText_hint);
            showDivider = a.getBoolean(R.styleable.ClearEditText_backgrounDivider, false);
        } catch (Exception e) {
            LogUtil.error("FillTable", "ClearEditText styleable error");
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        editText = findViewById(R.id.edit_text);
        // The initial text is set before the watcher is attached, so it does not run the watcher,
        // whose body needs clearView, which is assigned only below.
        editText.setText(text);
        editText.setHint(hint);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher checks the container's enabled flag. For example, when enabled,
                // typing "a" shows the icon and deleting it hides the icon again.
                if (ClearEditText.this.isEnabled() && editable.length() > 0) {
                    clearView.setVisibility(VISIBLE);
                } else {
                    clearView.setVisibility(GONE);
                }
            }
        });
        clearView = findViewById(R.id.img_clear);
        if (TextUtils.isEmpty(text)) {
            clearView.setVisibility(GONE);
        } else {
            clearView.setVisibility(VISIBLE);
        }
        // Clearing the text runs the watcher, which sees length 0 and hides the icon.
        clearView.setOnClickListener(v -> editText.setText(""));

        dividerView = findViewById(R.id.item_divider);
        dividerView.setVisibility(showDivider ? VISIBLE : GONE);

        // This overrides the visibility chosen above: starting disabled hides the icon even when
        // initial text was given.
        setEnabled(false);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setText(@StringRes int resId) {
        editText.setText(resId);
    }

    public void setHintText(CharSequence text) {
        editText.setHint(text);
    }

    public void setHintText(@StringRes int resId) {
        editText.setHint(resId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling hides the icon whatever the text is and also clears focus from the field.
        // Enabling shows the icon only if text is already present.
        editText.setEnabled(enabled);
        if (enabled) {
            if (getText().length() > 0) {
                clearView.setVisibility(VISIBLE);
            } else {
                clearView.setVisibility(GONE);
            }
        } else {
            clearView.setVisibility(GONE);
            editText.clearFocus();
        }
        super.setEnabled(enabled);
    }

    public void setEditInputType(int inputType) {
        if (editText != null) {
            editText.setInputType(inputType);
        }
    }

    public void getFocus(final FillTableEditUserInfoActivity activity) {
        editText.requestFocus();
        // The keyboard is requested only after focus is taken. If the input service is
        // unavailable, focus still moves to the field.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setSelectionEnd() {
        // Places the caret after the last character, for example at position 3 for "abc".
        editText.setSelection(getText().length());
    }
}
