/*
 * Shows a floating bottom sheet listing FillTableData values, built once and refilled on each show
 * call. A tapped item closes the sheet, then sends its type and value to the brain as an "input"
 * message. Closing, and showing an empty list, both reset FillTableService.flag.
 */
package com.hihonor.assistant.filltable.business.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.hihonor.assistant.filltable.business.bean.FillTableData;
import com.hihonor.assistant.filltable.business.service.FillTableService;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.business.util.ListUtils;
import com.hihonor.assistant.filltable.databinding.XfilltableSheetWindowBinding;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;

/**
 * The floating sheet with the other people's values, opened from the chip row's "other" entry.
 * Tapping a value fills it into the form; dismissAndSend closes the sheet and lets the chips show
 * again.
 */
public class FillTableFloatBottomSheet {
    /**
     * volatile together with the double-checked lock in getInstance means threads that race on the
     * first call still share a single sheet.
     */
    private static volatile FillTableFloatBottomSheet instance;

    public XfilltableSheetWindowBinding binding;

    public FillTableFloatView floatView;

    public FillTableBottomInfoAdapter adapter;

    public static FillTableFloatBottomSheet getInstance() {
        if (instance == null) {
            synchronized (FillTableFloatBottomSheet.class) {
                if (instance == null) {
                    instance = new FillTableFloatBottomSheet();
                }
            }
        }
        return instance;
    }

    public void show(List<FillTableData> dataList) {
        // A null or empty list shows nothing, but still clears the flag, just as closing the sheet
        // would.
        if (!ListUtils.isNotNullOrEmpty(dataList)) {
            FillTableService.flag = false;
            return;
        }
        // The binding, adapter and window are built on the first call only. Later calls reuse them
        // and only swap the data.
        if (floatView == null) {
            binding = XfilltableSheetWindowBinding.inflate(LayoutInflater.from(ContextUtils.getContext()));
            binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter = new FillTableBottomInfoAdapter();
            // A tapped value becomes {"key": type, "content": value}, for example key "PhoneNo"
            // with the phone number as content. The sheet closes before the message is sent.
            adapter.setOnItemClickListener((data, position) -> {
                JsonObject content = new JsonObject();
                content.addProperty("key", data.type);
                content.addProperty("content", data.value);
                dismissAndSend();
                FillTableUtils.sendDataToBrain("input", content);
            });
            binding.recycler.setLayoutManager(new LinearLayoutManager(ContextUtils.getContext()));
            binding.recycler.setAdapter(adapter);
            binding.arrowHandle.setOnClickListener(v -> dismissAndSend());
            floatView = new FillTableFloatView(ContextUtils.getContext(), binding.getRoot());
        }
        // Refreshes the list on every call, so a second show with new data replaces the old rows
        // in the same window.
        adapter.update(dataList);
        // (0, 0) places the sheet flush with the bottom-left corner, as set by the window's
        // BOTTOM|START gravity. If the sheet is already shown, its layout is updated instead.
        floatView.show(0, 0);
    }

    /**
     * Closes the sheet and clears the service's sheet flag, so that the chips show again.
     */
    public void dismissAndSend() {
        if (floatView != null) {
            floatView.dismiss();
        }
        FillTableService.flag = false;
    }
}
