/*
 * Edits a bill's company name and tax id. When the action extra is 1 (the default), the bill comes
 * from a Parcelable "info" extra; for any other action it is loaded from BillRepository by the
 * "id" extra. Both fall back to an empty bill. The done button saves on a pool thread: it
 * validates the company, stores a clone, deletes the bill's temporary ids, then finishes.
 * In-progress edits survive recreation through the "save" bundle entry, and repeated identical
 * error toasts are throttled.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.business.bean.BillInfo;
import com.hihonor.assistant.filltable.business.util.FillTableTextUtils;
import com.hihonor.assistant.filltable.settings.model.BillRepository;
import com.hihonor.assistant.filltable.widget.ClearEditText;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;

/**
 * edit bill activity
 *
 */
public class FillTableEditBillInfoActivity extends FillTableBaseActivity {

    public static final String TAG = "FillTableEditBillInfoActivity";

    public ClearEditText companyName;

    public ClearEditText taxId;

    public String showHintText = "";

    public long showHintTime;

    public BillInfo billInfo;

    public long lastClickTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_table_edit_bill_info);
        HwToolbar toolbar = findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setTitle(R.string.fill_table_edit_bill_title);
            setActionBar(toolbar);
        }
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // A missing action extra counts as 1, meaning the bill is read from the intent.
        int action = getIntent().getIntExtra("action", 1);
        billInfo = getBillInfo(action);
        companyName = findViewById(R.id.fill_table_company_name);
        taxId = findViewById(R.id.fill_table_company_tax_number);
        // The two fields must exist in this layout; they are used without a null check.
        companyName.setText(billInfo.getCompany());
        taxId.setText(billInfo.getTaxId());
        // enable edit
        companyName.setEnabled(true);
        taxId.setEnabled(true);
        companyName.requestFocus();
        // The done button is the only save path. Without it the fields stay editable, but nothing
        // can be saved.
        HwImageButton functionBtn = findViewById(R.id.view_top_right_btn);
        if (functionBtn == null) {
            return;
        }
        functionBtn.setContentDescription(getString(R.string.done));
        functionBtn.setVisibility(View.VISIBLE);
        functionBtn.setImageResource(R.drawable.ic_done);
        functionBtn.setOnClickListener(view -> saveBillInfo());
    }

    public final BillInfo getBillInfo(int action) {
        if (action == 1) {
            BillInfo tempBillInfo = getIntent().getParcelableExtra("info");
            return tempBillInfo != null ? tempBillInfo : BillInfo.createEmptyBillInfo();
        } else {
            String id = getIntent().getStringExtra("id");
            return BillRepository.getInstance().getBillInfoById(id)
                    .orElse(BillInfo.createEmptyBillInfo());
        }
    }

    public final void saveBillInfo() {
        // Taps within 200 ms of the last accepted tap are dropped. For example, last 1000 and now
        // 1150 is ignored; now 1201 proceeds.
        if (System.currentTimeMillis() - 200L <= lastClickTime) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Saving runs on a pool thread and skips if the activity is already finishing or
        // destroyed; user messages go through showText, which posts to the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Works on a clone, so billInfo and its tmpIds stay unchanged if validation fails.
                BillInfo tempBillInfo = billInfo.clone();

                String company = companyName.getText() != null
                        ? companyName.getText().toString().trim() : "";
                // Emptiness is judged on the regex-filtered value, but the stored company is the
                // plain trimmed text.
                String filterCompanyName = FillTableTextUtils
                        .getRegexTagValue("filltable_company_head", company);
                if (TextUtils.isEmpty(filterCompanyName)) {
                    showText(getString(R.string.fill_table_company_cannot_be_empty));
                } else {
                    tempBillInfo.setCompany(company);
                    tempBillInfo.setTaxId(taxId.getText() != null
                            ? taxId.getText().toString().trim() : "");
                    // save billinfo
                    LogUtil.debug(TAG, "Save billInfo");
                    BillRepository.getInstance().addBillInfo(tempBillInfo);
                    // After the new record is added, each temporary id carried by the original
                    // bill is deleted from the repository.
                    Iterable<String> tmpIds = billInfo.getTmpIds();
                    if (tmpIds != null) {
                        tmpIds.forEach(BillRepository.getInstance()::deleteBillInfo);
                    }
                    finish();
                }
            }
        }, TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.info(TAG, "onSaveInstanceState");
        // Snapshots the current trimmed field text into a clone, so the original bill is not
        // modified.
        BillInfo temp = billInfo.clone();
        temp.setCompany(companyName.getText() != null ? companyName.getText().toString().trim() : "");
        temp.setTaxId(taxId.getText() != null ? taxId.getText().toString().trim() : "");
        outState.putParcelable("save", temp);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has filled the fields from the intent, so saved edits take
        // precedence. A bundle without "save" leaves them unchanged.
        BillInfo temp = savedInstanceState.getParcelable("save");
        if (temp == null) {
            return;
        }
        companyName = findViewById(R.id.fill_table_company_name);
        taxId = findViewById(R.id.fill_table_company_tax_number);
        companyName.setText(temp.getCompany());
        taxId.setText(temp.getTaxId());
        // enable edit
        companyName.setEnabled(true);
        taxId.setEnabled(true);
        companyName.requestFocus();
        // Set cursor
        companyName.setSelectionEnd();
    }

    public final void showText(String msg) {
        // Bodies run on the UI thread, so showHintTime and showHintText are only touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 3s内，同一个提示不再弹窗提示
                if (System.currentTimeMillis() - 3000L > showHintTime
                        || !TextUtils.equals(showHintText, msg)) {
                    ToastUtils.show(getBaseContext(), msg);
                    showHintTime = System.currentTimeMillis();
                    showHintText = msg;
                }
            }
        });
    }
}
