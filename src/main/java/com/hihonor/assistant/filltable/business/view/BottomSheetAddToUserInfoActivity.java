/*
 * Hosts a bottom sheet that offers to add the UserInfo passed in the "info" intent extra to a
 * saved user. onCreate draws edge to edge behind transparent system bars, turns off transition
 * animations and places a BottomSheetAddToUserInfoFragment built from that extra into the layout
 * container. Each of finish, onPause and onDestroy clears FillTableService.flag, and onDestroy
 * also empties the DialogActivityBuilder singleton. A static list of FillTableData can be replaced
 * through update.
 */
package com.hihonor.assistant.filltable.business.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.bean.FillTableData;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.business.service.FillTableService;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BottomSheetAddToUserInfoActivity extends BaseFragmentActivity {

    public static final String TAG = "DialogActivity";
    /**
     * Static, so it outlives any single activity instance, and update is the only writer of it
     * here.
     */
    public static List<FillTableData> data = new ArrayList<>();

    public BottomSheetAddToUserInfoFragment bottomSheetFragment;
    /**
     * Gates the finish in onStop, and it starts false.
     */
    public boolean isShowing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xfilltable_dialog);

        ActivityUtil.setStatusBarHideOrShow(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Lets the content lay out under the status and navigation bars, whose colours are made
        // transparent around it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getColor(R.color.fttranslate));


        // Zero resources suppress the opening animation, and finish does the same for closing.
        overridePendingTransition(0, 0);

        UserInfo info = getIntent().getParcelableExtra("info");
        bottomSheetFragment = new BottomSheetAddToUserInfoFragment(info);
        // replace discards any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_add_to_user_info, bottomSheetFragment).commit();


    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityUtil.setStatusBarHideOrShow(this);
    }

    @Override
    public void onStop() {
        LogUtil.info(TAG, "onStop");
        super.onStop();
        try {
            // The fragment is attached to this activity, so this finishes the sheet when the user
            // leaves, but only if isShowing is true.
            if (bottomSheetFragment != null && isShowing && bottomSheetFragment.getActivity() != null) {
                bottomSheetFragment.getActivity().finish();
            }
        } catch (IllegalStateException e) {
            LogUtil.info(TAG, "onStop is exception");
        }
    }

    public static void update(Collection<FillTableData> source) {
        // An empty source leaves the existing list untouched instead of clearing it.
        if (source.isEmpty()) {
            return;
        }
        data.clear();
        data.addAll(source);
    }

    @Override
    public void finish() {
        FillTableService.flag = false;
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        FillTableService.flag = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FillTableService.flag = false;
        super.onDestroy();
        DialogActivityBuilder.getSingle().removeAll();
        LogUtil.info(TAG, "onDestroy, clear");
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
