/*
 * Builds an alert dialog that lists city services parsed from a JSON string. Only services with
 * more than five cities are kept, and duplicate city names are removed with the first occurrence
 * kept. The results are shown through CitiesServiceAdapter in a recycler with fling and overscroll
 * turned off. The builder is configured in the constructor, showDialog creates and shows the
 * dialog, and the positive button dismisses it.
 */
package com.hihonor.assistant.qrcode.views;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.qrcode.model.CityServiceInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class CityListDialog extends AlertDialogBuilder {
    public AlertDialog mDialog;

    public HwRecyclerView mRecycleView;

    public CityListDialog(Context context, String cityInfos) {
        // The themed wrapper is applied to the builder, while the content layout is inflated from
        // the plain context passed to initDialog.
        super(new ContextThemeWrapper(context, 33947691));
        initDialog(context, cityInfos);
    }

    public final void initDialog(Context context, String cityInfos) {
        View contentLayout = LayoutInflater.from(context)
            .inflate(2131493862, null);
        mRecycleView = (HwRecyclerView) contentLayout.findViewById(R.id.metro_cites_list);
        mRecycleView.enablePhysicalFling(false);
        mRecycleView.enableOverScroll(false);
        // Services with a null city list or five or fewer cities are dropped; for example, six
        // cities are kept and five are dropped.
        List<CityServiceInfo> cityServiceInfos =
            JsonUtil.fromJsonArray(cityInfos, CityServiceInfo.class).stream()
                .filter(info -> info != null && info.getCitys() != null
                    && info.getCitys().size() > 5)
                .collect(Collectors.toList());
        for (CityServiceInfo cityServiceInfo : cityServiceInfos) {
            List<CityServiceInfo.City> cites = cityServiceInfo.getCitys();
            // 去除重名
            List<CityServiceInfo.City> removeCites = new ArrayList();
            Set<String> cityNameSet = new HashSet();
            for (CityServiceInfo.City city : cites) {
                if (!cityNameSet.contains(city.getName())) {
                    cityNameSet.add(city.getName());
                    removeCites.add(city);
                }
            }
            cityServiceInfo.setCitys(removeCites);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycleView.setLayoutManager(layoutManager);
        CitiesServiceAdapter adapter = new CitiesServiceAdapter(context);
        // The list is set before setAdapter, so the first layout already sees it.
        adapter.setList(cityServiceInfos);
        // Set up the adapter
        mRecycleView.setAdapter(adapter);
        setPositiveButton(ContextUtils.getContext().getString(2131821295),
            (dialog, which) -> disLoading());
        setView(contentLayout);
    }

    /**
     * Each call creates a new dialog from the builder and replaces mDialog, so the button
     * dismisses only the latest one.
     */
    public AlertDialog showDialog() {
        mDialog = create();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        return mDialog;
    }

    /**
     * A null or empty title is ignored. The title reaches only dialogs created afterwards by
     * showDialog.
     */
    public void setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * Clearing mDialog makes a repeated call do nothing.
     */
    private void disLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
