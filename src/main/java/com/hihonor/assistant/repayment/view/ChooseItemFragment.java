/*
 * Shows one page of bank entries as a fixed 4-column grid and keeps the highlight on the page the
 * user is looking at. newInstance stores the list in the fragment arguments, and onViewCreated
 * reads it back to build the adapter. On an item click the adapter marks only that position
 * selected, and an event carrying the item is posted. messageEvent clears every selection when
 * this fragment is not user-visible. Subscription starts in onStart and ends in onDestroy.
 */
package com.hihonor.assistant.repayment.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.repayment.R;
import com.hihonor.assistant.repayment.adapter.ChooseItemAdapter;
import com.hihonor.assistant.repayment.model.RepaymentBankInfoData;
import com.hihonor.assistant.repayment.model.RepaymentMessageEvent;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 信用卡item页卡
 */
public class ChooseItemFragment extends Fragment {

    public static final String TAG = "ChooseItemFragment";

    /**
     * Number of grid columns, so entries fill rows of four.
     */
    public static final int SPAN_COUNT = 4;
    /**
     * repayment_bank_info_data
     */
    public static final String REPAYMENT_BANK_INFO_DATA = "REPAYMENT_BANK_INFO_DATA";

    public HwRecyclerView hwRecyclerView;
    public ChooseItemAdapter chooseItemAdapter;

    /**
     * newInstance
     *
     * @param bankInfoDataList bankInfoDataList
     * @return ChooseItemFragment
     */
    public static ChooseItemFragment newInstance(List<RepaymentBankInfoData> bankInfoDataList) {
        ChooseItemFragment chooseItemFragment = new ChooseItemFragment();
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so it must be a serializable implementation such as
        // ArrayList, or the cast throws.
        bundle.putSerializable(REPAYMENT_BANK_INFO_DATA, (Serializable) bankInfoDataList);
        chooseItemFragment.setArguments(bundle);
        return chooseItemFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every restart, and the check stops the fragment from registering again
        // each time.
        if (!EventBus.getDefault().isRegistered(this)) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "register EventBus");
            }
            EventBusInstance.getInstance().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_item_fragment, container, false);
        hwRecyclerView = view.findViewById(R.id.choose_recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no adapter is created, and later events then return early in
        // messageEvent.
        if (getArguments() == null) {
            return;
        }
        List<RepaymentBankInfoData> bankInfoDataList = (List<RepaymentBankInfoData>) getArguments().getSerializable(
                REPAYMENT_BANK_INFO_DATA);
        // Scrolling is turned off in both directions, so the grid shows all entries at their
        // laid-out size.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        hwRecyclerView.setLayoutManager(gridLayoutManager);
        chooseItemAdapter = new ChooseItemAdapter(bankInfoDataList);
        chooseItemAdapter.setOnItemClickListener((data, position) -> {
            // 数据处理
            List<RepaymentBankInfoData> dataList = chooseItemAdapter.getBankInfoData();
            // Clicking position 2 of 5 items leaves only index 2 selected. Any earlier selection
            // on this page is cleared.
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelected(i == position);
            }
            // A full refresh redraws both the item that lost the selection and the one that gained
            // it.
            chooseItemAdapter.notifyDataSetChanged();
            RepaymentMessageEvent repaymentMessageEvent = new RepaymentMessageEvent();
            repaymentMessageEvent.setObj(data);
            // The event carries the clicked item to subscribers, including other pages that need
            // to clear their own selections.
            EventBus.getDefault().post(repaymentMessageEvent);
        });
        hwRecyclerView.setAdapter(chooseItemAdapter);
    }

    /**
     * repaymentMessageEvent
     *
     * @param repaymentMessageEvent repaymentMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(RepaymentMessageEvent repaymentMessageEvent) {
        // 不可见时重置列表选中状态
        LogUtil.info(TAG, "handle repaymentMessageEvent" + getUserVisibleHint());
        // The event can arrive before onViewCreated has built the adapter.
        if (chooseItemAdapter == null) {
            return;
        }
        // Only a page not visible to the user resets. The visible page keeps the selection that
        // was just made.
        if (!getUserVisibleHint()) {
            List<RepaymentBankInfoData> dataList = chooseItemAdapter.getBankInfoData();
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelected(false);
            }
            chooseItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, not in onStop, keeps a stopped page subscribed so it can
        // still reset its selection.
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(TAG, "unregister EventBus");
            EventBusInstance.getInstance().unregister(this);
        }
    }
}
