/*
 * Builds the settings entries for the tap switch and the dialog that its summary link opens.
 * getBusinessSwitch assembles a list item of type 4 carrying a SwitchInfo that asks for reporting
 * and a brain call, plus a summary link whose click calls showServiceDetailList.
 * createBusinessSwitch appends that item to the shared static BUSINESS_LIST, and getAllSwitch
 * hands that list out as is. showServiceDetailList fills a recycler view with
 * QuickCodeDialogAdapter inside an alert dialog and keeps the dialog in a static field so its
 * button can close it.
 */
package com.hihonor.assistant.taptap.utils;

import com.hihonor.assistant.taptap.R;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.taptap.settings.QuickCodeDialogAdapter;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaptapSwitchHelper {

    /**
     * Shared mutable list that getAllSwitch returns directly. Each createBusinessSwitch call
     * appends a fresh item, so calling it twice leaves two entries.
     */
    public static final List<ListTypeItem> BUSINESS_LIST = new ArrayList<>();

    public static final String TAG = "TaptapSwitchHelper";
    /**
     * Holds the most recent dialog from showServiceDetailList. The positive button reads it at
     * click time to dismiss it.
     */
    public static AlertDialog serviceDetailDialog;

    public static void createBusinessSwitch() {
        BUSINESS_LIST.add(getBusinessSwitch());
    }

    public static ListTypeItem createCustomView() {
        ListTypeItem delegateView = new ListTypeItem(Constants.DELEGATE_VIEW_TYPE, "yoyo_taptap",
                R.string.yoyo_taptap_switch_title, R.string.yoyo_taptap_switch_summary,
                false);
        // This item gets group id -1, while the business switch item is given SWITCH_CLOSE (0).
        delegateView.setGroupId(-1);
        return delegateView;
    }

    public static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_taptap");
        switchInfo.setAttentionAbilityLevel(0);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(Constants.TAP_TAP_SERVICE_BUSINESS);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.brain.taptap.TAPTAP_SERVICE_TRIGGER");
        switchInfo.setCallBrainBusiness("TaptapAsm");
        ListTypeItem data = new ListTypeItem(4, "yoyo_taptap",
                R.string.yoyo_taptap_switch_title, R.string.yoyo_taptap_switch_summary,
                false);
        // The link text list and the click listener list hold one entry each. That single listener
        // opens the detail dialog using the context of the clicked view.
        data.setSummaryLinkTxtList(Collections
                .singletonList(R.string.taptap_bottom_advanced_settings));
        data.setSummaryLinkClickList(Collections.singletonList((BaseLinkTextClickableSpan.ClickListener) view ->
                showServiceDetailList(view.getContext())));
        data.setSwitchInfo(switchInfo);
        data.setGroupId(Constants.SWITCH_CLOSE);
        return data;
    }

    public static void showServiceDetailList(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.taptap_bottom_advanced_settings));
        // Inflating against a throwaway LinearLayout parent with attachToRoot false gives the root
        // view layout params without adding it anywhere, so the dialog can take the view.
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview,
                new LinearLayout(context), false);
        HwRecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new QuickCodeDialogAdapter(context));


        builder.setView(view);
        builder.setPositiveButton(context.getString(R.string.quick_code_edit_dialog_key),
                (subDialog, which) -> {
                    // The static field is assigned before show, so when the button is pressed it
                    // refers to this dialog, unless a later call has replaced it.
                    serviceDetailDialog.dismiss();
                });
        serviceDetailDialog = builder.create();
        serviceDetailDialog.show();
    }

    public static List<ListTypeItem> getAllSwitch() {
        return BUSINESS_LIST;
    }

}
