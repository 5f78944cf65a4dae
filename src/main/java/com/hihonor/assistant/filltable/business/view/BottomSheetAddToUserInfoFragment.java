/*
 * Lists the saved users in a bottom sheet so that the UserInfo handed to the constructor can be
 * merged into one of them. onCreateView first builds the sheet and its adapter and then fills the
 * adapter's list from UserRepository, so initView must run before iniData. Tapping a row clones
 * the chosen user, merges the pending info into the clone through FillTableDataUtils, saves it,
 * deletes the pending info's temporary ids and closes the sheet. Reaching HIDDEN finishes the host
 * activity.
 */
package com.hihonor.assistant.filltable.business.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.business.util.FillTableDataUtils;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.model.UserRepository;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetAddToUserInfoFragment extends Fragment {

    public static final String TAG = "BottomSheetAddToUserInfoFragment";
    public UserInfo userInfo;
    public FillTableBottomAddtoUserInfoAdapter bottomAdapter;
    public List<UserInfo> userList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public BottomSheetAddToUserInfoFragment() {
    }

    /**
     * Only this constructor sets userInfo; the no-argument one leaves it null, and the click
     * handler reads it.
     */
    public BottomSheetAddToUserInfoFragment(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container);
        iniData();
        return view;
    }

    /**
     * Needs bottomAdapter from initView, because it writes straight into the adapter's backing
     * list.
     */
    public final void iniData() {
        this.userList = getUserInfos();
        if (userList == null) {
            LogUtil.info(TAG, "No user data.");
            return;
        }
        LogUtil.info(TAG, "userList size:%s", userList.size());

        ArrayList<FillTableListItem> data = bottomAdapter.getList();
        data.clear();
        userList.forEach(item -> {
            // Users without a name are left out of the list.
            if (TextUtils.isEmpty(item.getName())) {
                return;
            }
            boolean myself = item.isMyself();
            // The first argument is a fixed 2003, and the user id is carried in extra so a click
            // can find the user again.
            FillTableListItem fillTableListItem = new FillTableListItem(2003, item.getName(), "");
            fillTableListItem.setExtra(item.getId());
            if (myself) {
                fillTableListItem.setGroupId(0);
                fillTableListItem.setImg(R.drawable.xfilltable_avatar_img);
                fillTableListItem.setSummary(getString(R.string.xfilltable_table_body_type_myself));
                // The user's own entry goes to the top with an avatar image and a label, while the
                // others keep repository order below it; if there are two myself entries, the
                // later one ends up first.
                data.add(0, fillTableListItem);
            } else {
                fillTableListItem.setGroupId(1);
                fillTableListItem.setShowDivider(true);
                fillTableListItem.setIsSingleItem(true);
                data.add(fillTableListItem);
            }
        });
        // Removes the divider after the last row, whichever group that row is in.
        if (!data.isEmpty()) {
            data.get(data.size() - 1).setShowDivider(false);
        }
        bottomAdapter.notifyDataSetChanged();
    }

    public final List<UserInfo> getUserInfos() {
        return UserRepository.getInstance().getAllUserInfo();
    }

    @NonNull
    public final View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.xfilltable_fragment_bottom_add_to_user_info, container, false);
        HwBottomSheet sheet = view.findViewById(R.id.bottom_add_to_sheet);
        sheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetStateChanged(View sheetView, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
                // Reaching HIDDEN from any source ends the host activity.
                if (getActivity() != null && newState == HwBottomSheet.SheetState.HIDDEN) {
                    getActivity().finish();
                }
            }

            @Override
            public void onSheetSlide(View sheetView, float slideOffset) {

            }
        });
        HwRecyclerView recyclerView = view.findViewById(R.id.rv_bottom_add_info);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(llm);
        bottomAdapter = new FillTableBottomAddtoUserInfoAdapter();
        recyclerView.setAdapter(bottomAdapter);
        // A null merge result shows the "repeated" toast and keeps the sheet open.
        bottomAdapter.setOnItemClickListener((item, pos) -> {
            String extra = item.getExtra();
            UserInfo userInfo = buildMegerUserInfo(extra);
            if (userInfo == null) {
                ToastUtils.show(ContextUtils.getContext(), getString(R.string.xfilltable_add_to_user_repeated));
                return;
            }
            LogUtil.debug(TAG, "Save:" + userInfo);
            UserRepository.getInstance().addUserInfo(userInfo);
            // Reads the fragment's pending userInfo, not the merged local of the same name.
            List<String> tmpIds = this.userInfo.getTmpIds();
            if (tmpIds != null) {
                tmpIds.forEach(UserRepository.getInstance()::deleteUserInfo);
            }
            ToastUtils.show(ContextUtils.getContext(), getString(R.string.xfilltable_add_to_user_success));
            // The slide listener also finishes the activity when the sheet reaches HIDDEN.
            sheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        sheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
        ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
        // The sheet spans the full screen width and wraps its content height.
        layoutParams.width = ScreenUtil.getScreenWidth(getContext());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sheet.setLayoutParams(layoutParams);
        if (isFoldableOrPad()) {
            // On tablets the gap is one fifth of the screen width, for example 400 px on a screen
            // 2000 px wide.
            sheet.setHeightGap((int) (ScreenUtil.getScreenWidth(getContext()) * 0.2));
        }
        return view;
    }

    @Nullable
    public final UserInfo buildMegerUserInfo(String id) {
        // Returns null when no users were loaded, or when mergeUserInfo returns false.
        if (userList == null || userList.isEmpty()) {
            return null;
        }
        UserInfo megerUserInfo = null;
        for (UserInfo info : userList) {
            if (TextUtils.equals(info.getId(), id)) {
                // The matched user is cloned before merging; if no id matches, megerUserInfo is
                // still null when it is passed to mergeUserInfo.
                megerUserInfo = info.clone();
                break;
            }
        }
        if (FillTableDataUtils.mergeUserInfo(userInfo, megerUserInfo)) {
            return megerUserInfo;
        }
        return null;
    }

    public static boolean isFoldableOrPad() {
        return IaUtils.isTablet();
    }


}
