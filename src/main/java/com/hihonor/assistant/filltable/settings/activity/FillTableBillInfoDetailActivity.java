/*
 * Shows one bill's company name and tax ID, looked up in the bill repository by the "id" intent
 * extra. initView fills the two fields and runs again whenever the data cache reports "query", so
 * edits made elsewhere appear when the user returns. The edit button opens the edit screen with
 * action 2 and this bill's id. The field text is saved into the instance state and put back into
 * the fields on restore.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.business.bean.BillInfo;
import com.hihonor.assistant.filltable.settings.model.BillRepository;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.filltable.widget.ClearEditText;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;

/**
 * billInfo detail.
 */
public class FillTableBillInfoDetailActivity extends FillTableBaseActivity {
    public static final String TAG = "FillTableBillInfoDetailActivity";
    public ClearEditText companyName; // Company name
    public ClearEditText taxId; // tax ID
    /**
     * Replaced on each initView and read by editBillInfo and onSaveInstanceState.
     */
    public BillInfo billInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_table_activity_bill_info_detail);
        HwToolbar mToolbar = findViewById(R.id.hwToolbar);
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setActionBar(mToolbar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        companyName = findViewById(R.id.tax_id_company_name_edit);
        taxId = findViewById(R.id.tax_id_edit);
        // Lets changes saved on the edit screen show up here once the cache has been re-queried.
        BrainDataCache.getDataChangedLiveData().observe(this, data -> {
            if (TextUtils.equals("query", data)) {
                initView();
            }
        });
        initView();
        HwImageButton editView = findViewById(R.id.action_bar_guide);
        // If the layout has no edit button, setup ends here and the screen offers no way to edit.
        if (editView == null) {
            return;
        }
        editView.setContentDescription(getString(R.string.fill_table_edit));
        editView.setVisibility(View.VISIBLE);
        editView.setImageResource(R.drawable.fill_table_edit_bill);
        editView.setOnClickListener(view -> editBillInfo());
    }

    /**
     * A missing or unknown id falls back to the empty bill, so callers always get an object.
     */
    public final BillInfo getBillInfo() {
        final String id = getIntent().getStringExtra("id");
        return BillRepository.getInstance().getBillInfoById(id)
                .orElse(BillInfo.createEmptyBillInfo());
    }

    private void initView() {
        billInfo = getBillInfo();
        // An empty company shows the placeholder text instead of a blank field.
        if (TextUtils.isEmpty(billInfo.getCompany())) {
            companyName.setText(getString(R.string.per_info_not_write));
        } else {
            companyName.setText(billInfo.getCompany());
        }
        taxId.setText(billInfo.getTaxId());
    }

    public final void editBillInfo() {
        Intent intent = new Intent(this, FillTableEditBillInfoActivity.class);
        intent.putExtra("action", 2);
        intent.putExtra("id", billInfo.getId());
        ActivityUtil.startActivityWithSystemAnimation(FillTableBillInfoDetailActivity.this, intent);
    }

    /**
     * Click to return to the previous page.
     *
     * @param item item
     * @return whether to continue with the parent logic
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves a clone of billInfo whose company and tax ID are replaced by the trimmed field text.
     * If the company was empty, the field holds the placeholder string, and that string is what
     * gets saved.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        BillInfo showData = billInfo.clone();
        showData.setCompany(companyName.getText() != null
                ? companyName.getText().toString().trim() : "");
        showData.setTaxId(taxId.getText() != null
                ? taxId.getText().toString().trim() : "");
        outState.putParcelable("save", showData);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Parcelable readParcelable = savedInstanceState.getParcelable("save");
        if (readParcelable == null) {
            return;
        }
        BillInfo showData = (BillInfo) readParcelable;
        companyName = findViewById(R.id.tax_id_company_name_edit);
        taxId = findViewById(R.id.tax_id_edit);
        if (TextUtils.isEmpty(showData.getCompany())) {
            companyName.setText(getString(R.string.per_info_not_write));
        } else {
            companyName.setText(showData.getCompany());
        }

        taxId.setText(showData.getTaxId());
    }
}
