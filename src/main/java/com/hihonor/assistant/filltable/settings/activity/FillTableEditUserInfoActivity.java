/*
 * Lets the user enter or edit one person's form-fill profile, with a name, ID card and driving
 * licence, plus up to five phone numbers, e-mails and addresses. onCreate picks the starting
 * record from the launching intent and builds the form through initView, which fills each
 * container with one ClearEditText per stored value, each followed by a divider line. The save
 * button runs saveUserInfo on a pool thread, which validates the fields in order and stops at the
 * first failure with a throttled toast. If every check passes, it stores a copy of the record
 * through UserRepository, deletes the record's temporary ids and finishes. Unsaved edits survive
 * recreation as a Parcelable that onRestoreInstanceState feeds back into initView.
 */
package com.hihonor.assistant.filltable.settings.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.business.util.FillTableTextUtils;
import com.hihonor.assistant.filltable.business.util.ListUtils;
import com.hihonor.assistant.filltable.settings.model.UserRepository;
import com.hihonor.assistant.filltable.widget.ClearEditText;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FillTableEditUserInfoActivity extends FillTableBaseActivity {
    public static final String TAG = "FillTableEditUserInfoActivity";

    /**
     * Taken from the "action" extra with a default of 1; getUserInfo uses it to choose between the
     * passed-in record and a repository lookup by id.
     */
    public int actionMode;

    public ClearEditText name;

    public ClearEditText idCard;

    public ClearEditText divingLicense;

    public LinearLayout phoneContainer;

    public LinearLayout emailContainer;

    public LinearLayout addressContainer;

    /**
     * Record being edited; saveUserInfo and onSaveInstanceState work on clones of it, so it is
     * replaced only on restore.
     */
    public UserInfo userInfo;

    /**
     * Time of the last accepted save click, used by saveUserInfo to drop repeat clicks.
     */
    public long lastClickTime;

    /**
     * With showHintText, lets showText suppress a repeat of the same toast within three seconds.
     */
    public long showHintTime;

    public String showHintText = "";

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionMode = getIntent().getIntExtra("action", 1);
        setContentView(R.layout.activity_filltable_edit_info_item);
        HwToolbar toolbar = findViewById(R.id.hw_toobar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.add_user_info_title);
            setActionBar(toolbar);
        }
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        HwImageButton imageButton = findViewById(R.id.higiv_save);
        if (imageButton != null) {
            imageButton.setContentDescription(getString(R.string.save));
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setImageResource(R.drawable.ic_pcm_save_base);
            // The listener only starts the save; validation and storage happen off the main thread
            // inside saveUserInfo.
            imageButton.setOnClickListener(v -> {
                saveUserInfo();
            });
        }
        userInfo = getUserInfo(actionMode);
        initView(userInfo);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Works on a clone so the original record is left as loaded.
        UserInfo temp = userInfo.clone();
        temp.setName(name.getText().toString());
        temp.setIdCard(idCard.getText().toString());
        temp.setDrivingLicense(divingLicense.getText().toString());
        temp.setPhone(saveContainerData(phoneContainer, temp.getPhone()));
        temp.setEmail(saveContainerData(emailContainer, temp.getEmail()));
        temp.setHomeAddress(saveContainerData(addressContainer, temp.getHomeAddress()));
        // The address container already holds the company address, because mergeAddress put it
        // there, so it is saved inside the home list and the separate field is emptied.
        temp.setCompanyAddress("");
        outState.putParcelable("saveData", temp);
    }

    /**
     * Reuses the given list, clearing it first, or makes a new one if it is null. Only
     * ClearEditText children are read, so divider views are skipped. Empty entries are dropped but
     * text is not trimmed, unlike getContainerText.
     */
    public final List<String> saveContainerData(LinearLayout container, List<String> data) {
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }

        for (int index = 0; index < container.getChildCount(); index++) {
            View view = container.getChildAt(index);
            if (view instanceof ClearEditText) {
                ClearEditText editText = (ClearEditText) view;
                if (!TextUtils.isEmpty(editText.getText())) {
                    data.add(editText.getText().toString());
                }
            }
        }
        return data;
    }

    @Override
    public void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null result leaves the form as onCreate built it.
        UserInfo userInfo1 = (UserInfo) savedInstanceState.getParcelable("saveData");
        if (userInfo1 != null) {
            // initView runs before the field is replaced, so the views show the saved edits and
            // later saves start from that record.
            initView(userInfo1);
            userInfo = userInfo1;
            name.setSelectionEnd();
        }
    }

    /**
     * Can run twice, in onCreate and again on restore. Each container is emptied first so rows are
     * not duplicated. The add buttons are bound again on every call.
     */
    public final void initView(UserInfo userInfo) {
        name = findViewById(R.id.name_clear_edit_text);
        name.setText(userInfo.getName());
        name.setEnabled(true);
        name.requestFocus();

        idCard = findViewById(R.id.id_clear_edit_text);
        idCard.setText(userInfo.getIdCard());
        idCard.setEnabled(true);

        divingLicense = findViewById(R.id.driving_clear_edit_text);
        divingLicense.setText(userInfo.getDrivingLicense());
        divingLicense.setEnabled(true);

        phoneContainer = findViewById(R.id.phone_input_container);
        phoneContainer.removeAllViews();
        List<String> list = userInfo.getPhone();
        setContainer(phoneContainer, list, InputType.TYPE_CLASS_NUMBER, getString(R.string.user_info_add_phone));

        emailContainer = findViewById(R.id.mail_input_container);
        emailContainer.removeAllViews();
        List<String> emails = userInfo.getEmail();
        setContainer(emailContainer, emails, InputType.TYPE_CLASS_TEXT, getString(R.string.user_info_add_email));

        HwTextView baseMessage = findViewById(R.id.base_message_title);
        baseMessage.setText(getString(R.string.user_info_base_message));
        HwTextView addressTitle = findViewById(R.id.user_info_average_address_more);

        addressTitle.setText(R.string.user_info_add_home_address);
        addressContainer = findViewById(R.id.address_input_container);
        addressContainer.removeAllViews();
        List<String> listAddress = mergeAddress(userInfo);
        setContainer(addressContainer, listAddress, InputType.TYPE_CLASS_TEXT, getString(R.string.user_info_add_address));

        // Each add button appends one blank row of the right input type and focuses it, unless the
        // container already holds five entries, in which case addEmptyClearEdittext returns null.
        findViewById(R.id.phone_number_add).setOnClickListener(v -> {
            ClearEditText editText = addEmptyClearEdittext(phoneContainer);
            if (editText != null) {
                editText.setEditInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setHintText(getString(R.string.user_info_add_phone));
                editText.getFocus(this);
            }
        });
        findViewById(R.id.email_add).setOnClickListener(v -> {
            ClearEditText editText = addEmptyClearEdittext(emailContainer);
            if (editText != null) {
                editText.setEditInputType(InputType.TYPE_CLASS_TEXT);
                editText.setHintText(getString(R.string.user_info_add_email));
                editText.getFocus(this);
            }
        });
        findViewById(R.id.user_info_average_address_more).setOnClickListener(v -> {
            ClearEditText editText = addEmptyClearEdittext(addressContainer);
            if (editText != null) {
                editText.setEditInputType(InputType.TYPE_CLASS_TEXT);
                editText.setHintText(getString(R.string.user_info_add_address));
                editText.getFocus(this);
            }
        });
    }

    /**
     * Home addresses come first, then the company address if it is non-empty and not already
     * listed. For example, home ["A"] with company "B" gives ["A","B"], while company "A" gives
     * just ["A"].
     */
    public final List<String> mergeAddress(UserInfo userInfo) {
        List<String> totalAddress = new ArrayList<>();

        List<String> listAddress = userInfo.getHomeAddress();
        if (ListUtils.isNotNullOrEmpty(listAddress)) {
            totalAddress.addAll(listAddress);
        }

        String companyAddress = userInfo.getCompanyAddress();
        if (!TextUtils.isEmpty(companyAddress)) {
            if (!totalAddress.contains(companyAddress)) {
                totalAddress.add(companyAddress);
            }
        }
        return totalAddress;
    }

    /**
     * Stored values go through addOneClearEditText, which has no five-entry limit. An empty or
     * null list yields a single blank row so every section always shows an input.
     */
    public final void setContainer(LinearLayout containerEdit, List<String> data, int type, String hintText) {
        if (data != null && !data.isEmpty()) {
            data.forEach(content -> {
                ClearEditText editText = addOneClearEditText(containerEdit);
                editText.setText(content);
                editText.setHintText(hintText);
                editText.setEditInputType(type);
            });
        } else {
            ClearEditText editText = addEmptyClearEdittext(containerEdit);
            if (editText != null) {
                editText.setEditInputType(type);
                editText.setHintText(hintText);
            }
        }
    }

    @Nullable
    public final ClearEditText addEmptyClearEdittext(LinearLayout container) {
        int count = 0;
        // Counts only edit fields, not the divider views that follow each one.
        for (int index = 0; index < container.getChildCount(); index++) {
            if (container.getChildAt(index) instanceof ClearEditText) {
                count++;
            }
        }

        // At most five entries per container
        if (count >= 5) {
            showText(getString(R.string.user_info_add_more_tips, 5));
            return null;
        }

        return addOneClearEditText(container);
    }

    @NonNull
    public final ClearEditText addOneClearEditText(LinearLayout container) {
        // Each entry adds two children to the container, the field and a 1dp divider with a 12dp
        // top margin and a base_margin bottom margin.
        ClearEditText editText = new ClearEditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setEnabled(true);
        container.addView(editText, params);

        View line = new View(this);
        line.setBackgroundColor(getResources().getColor(R.color.hn_line, getTheme()));
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            DisplayUtil.dp2px(1));
        lineParam.setMargins(0, DisplayUtil.dp2px(12), 0,
            (int) getResources().getDimension(R.dimen.base_margin));
        container.addView(line, lineParam);

        return editText;
    }

    public final UserInfo getUserInfo(int actionMode) {
        // Mode 1 uses the "info" extra, or a new empty user if it is absent.
        if (actionMode == 1) {
            UserInfo userInfo = getIntent().getParcelableExtra("info");
            if (userInfo != null) {
                return userInfo;
            } else {
                return UserInfo.createEmptyUser();
            }
        } else {
            String id = getIntent().getStringExtra("id");
            // Any other mode looks the record up by the "id" extra; if nothing is found it starts
            // a new record with a random UUID and an empty second argument.
            return UserRepository.getInstance().getUserInfoById(id)
                .orElse(new UserInfo(UUID.randomUUID().toString(), ""));
        }
    }

    public final void saveUserInfo() {
        // Clicks that come within 200 ms of the last accepted one are ignored; for example, with
        // lastClickTime at 1000, a click at 1150 is dropped and one at 1201 is accepted.
        if (System.currentTimeMillis() - 200 > lastClickTime) {
            lastClickTime = System.currentTimeMillis();
            ThreadPoolUtils.execute(() -> {
                // The task may start after the screen has begun closing, so it gives up rather
                // than touch a finishing activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                UserInfo temp = userInfo.clone();
                // The checks run as name, phones, e-mails, addresses, then ID card. The first one
                // that fails shows its toast and returns, so nothing is stored.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    showText(getString(R.string.user_info_name_empty_tips));
                    return;
                } else {
                    temp.setName(name.getText().toString().trim());
                }

                // Fresh lists are needed because getContainerText appends to the list it is given.
                ArrayList<String> phones = new ArrayList<>();
                if (isFormatCheckFail(phones, phoneContainer, "filltable_phone_number",
                    getString(R.string.user_info_format_tips))) {
                    return;
                } else {
                    temp.setPhone(phones);
                }

                ArrayList<String> emails = new ArrayList<>();
                if (isFormatCheckFail(emails, emailContainer, "filltable_email",
                    getString(R.string.user_info_email_format_tips))) {
                    return;
                } else {
                    temp.setEmail(emails);
                }

                ArrayList<String> allAddress = new ArrayList<>();
                getContainerText(addressContainer, allAddress);
                temp.setHomeAddress(allAddress);
                // The company address is kept only if the user left it among the address entries;
                // otherwise it is blanked so it is not saved after being deleted.
                if (!TextUtils.isEmpty(temp.getCompanyAddress()) && !allAddress.contains(temp.getCompanyAddress())) {
                    temp.setCompanyAddress("");
                }
                String cardId = "";
                if (idCard.getText() != null) {
                    cardId = idCard.getText().toString().trim();
                }
                // An empty ID card is allowed; a non-empty one must match the "filltable_id"
                // pattern.
                if (!TextUtils.isEmpty(cardId)) {
                    String value = FillTableTextUtils.getRegexTagValue("filltable_id", cardId);
                    if (TextUtils.isEmpty(value)) {
                        showText(getString(R.string.user_info_id_card_format_tips));
                        return;
                    }
                }
                temp.setIdCard(cardId);

                // The driving licence is saved as typed, trimmed, with no format check.
                String diving = divingLicense.getText().toString().trim();

                temp.setDrivingLicense(diving);
                LogUtil.debug(TAG, "Save:" + temp);
                UserRepository.getInstance().addUserInfo(temp);
                // Only after the new record is added are the original record's temporary ids
                // removed from the repository.
                Iterable<String> tmpIds = userInfo.getTmpIds();
                if (tmpIds != null) {
                    tmpIds.forEach(UserRepository.getInstance()::deleteUserInfo);
                }
                finish();
            }, TAG);
        }
    }

    /**
     * Can be called from the pool thread, so the toast is posted to the UI thread. The same text
     * is repeated only after 3000 ms have passed; for example, one message at 0 ms and again at
     * 2000 ms shows once, while a different message at 2000 ms shows at once.
     */
    private void showText(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - 3000 > showHintTime || !TextUtils.equals(showHintText, text)) {
                    ToastUtils.show(getBaseContext(), text);
                    showHintTime = System.currentTimeMillis();
                    showHintText = text;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation closes the screen without saving, and the event is still handed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills allData with the container's trimmed non-empty entries, then returns true at the first
     * one that the tagName pattern rejects, after showing warningText. An empty container passes.
     */
    public final boolean isFormatCheckFail(ArrayList<String> allData, LinearLayout container, String tagName,
        String warningText) {
        getContainerText(container, allData);
        for (int index = 0; index < allData.size(); index++) {
            String value = FillTableTextUtils.getRegexTagValue(tagName, allData.get(index));
            if (TextUtils.isEmpty(value)) {
                showText(warningText);
                return true;
            }
        }
        return false;
    }

    /**
     * Appends to allData without clearing it. Divider views are skipped, and blank entries after
     * trimming are left out.
     */
    public final void getContainerText(LinearLayout container, ArrayList<String> allData) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            if (view instanceof ClearEditText) {
                ClearEditText phoneEditText = (ClearEditText) view;
                String number = phoneEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(number)) {
                    allData.add(number);
                }
            }
        }
    }
}
