/*
 * Builds an alert dialog for picking one entry from a list of bank records. The constructor
 * inflates the layout and wires the positive and negative buttons. It fills up to four quick-pick
 * rows from the first four entries and shows a fifth row when there are more. It then splits the
 * whole list into pages of eight, one ChooseItemFragment per page, shown in a view pager with dot
 * indicators. Tapping a quick row highlights it and posts that entry on EventBus; tapping the
 * fifth row swaps the rows for the pager. create() stores the dialog so the buttons can close it.
 */
package com.hihonor.assistant.repayment.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.repayment.adapter.HwDotsPageIndicatorAdapter;
import com.hihonor.assistant.repayment.model.RepaymentBankInfoData;
import com.hihonor.assistant.repayment.model.RepaymentMessageEvent;
import com.hihonor.assistant.repayment.utils.RepaymentHelper;
import com.hihonor.assistant.repayment.view.ChooseItemFragment;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;

public class ChooseOpenWaysDialogBuilder extends AlertDialogBuilder implements View.OnClickListener {
    public static final String TAG = "ChooseDialogBuilder";

    /**
     * Source entries; the entry at position i fills quick row i for i from 0 to 3.
     */
    public final List<RepaymentBankInfoData> bankInfoDataList;

    /**
     * Called by the button handlers after the dialog dismisses itself, so they must be set through
     * the setters before a button is tapped.
     */
    public DialogInterface.OnClickListener mNegativeListener;
    public DialogInterface.OnClickListener mPositiveListener;
    public View.OnClickListener mOnClickListener;
    /**
     * Assigned in create(); until then dismissDialog does nothing.
     */
    public AlertDialog mDialog;
    public LinearLayout linearLayoutChoose;
    public LinearLayout linearVp;

    public LinearLayout linearLayoutRecTopIv;
    public LinearLayout linearLayoutRecTwoIv;
    public LinearLayout linearLayoutRecThreeIv;
    public LinearLayout linearLayoutRecFourIv;
    public ImageView ivRecTop;
    public ImageView ivRecTwo;
    public ImageView ivRecThree;
    public ImageView ivRecFour;
    public ImageView ivRecFive;
    public HwTextView tvRecTop;
    public HwTextView tvRecTwo;
    public HwTextView tvRecThree;
    public HwTextView tvRecFour;
    public HwTextView tvRecFive;
    /**
     * Set from the list size in initView and read later, so rows whose views were never looked up
     * are skipped.
     */
    public boolean isShowRecTwo;
    public boolean isShowRecThree;
    public boolean isShowRecFour;
    public boolean isShowRecFive;

    public HwViewPager hwViewPager;
    public HwDotsPageIndicator hwDotsPageIndicator;
    public FragmentManager fragmentManager;
    /**
     * One fragment per page, filled by initFragments before initViewpager hands this list to the
     * adapter.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Positions in bankInfoDataList that each quick row passes to sendChooseItemData.
     */
    public final int recTopIndex = 0;
    public final int recTwoIndex = 1;
    public final int recThreeIndex = 2;
    public final int recFourIndex = 3;
    public final int recFiveIndex = 4;
    /**
     * Page size: each ChooseItemFragment gets at most eight entries.
     */
    public final int fragmentPageDataCount = 8;

    public ChooseOpenWaysDialogBuilder(Context context, FragmentManager fragmentManager,
        List<RepaymentBankInfoData> bankInfoDataList) {
        // The parent builder gets a themed wrapper context, while initDialog inflates the layout
        // with the plain context.
        super(new ContextThemeWrapper(context, 33947691));
        // Both fields must be assigned before initDialog, which reads them.
        this.fragmentManager = fragmentManager;
        this.bankInfoDataList = bankInfoDataList;
        initDialog(context);
    }

    private void initDialog(Context context) {
        View linearLayout = LayoutInflater.from(context).inflate(2131493476, null);
        // Each button handler dismisses the dialog first, then forwards to the caller's listener.
        setPositiveButton(2131822089, (dialog, which) -> {
            dismissDialog();
            mPositiveListener.onClick(dialog, which);
        });
        setNegativeButton(2131822145, (dialog, which) -> {
            dismissDialog();
            mNegativeListener.onClick(dialog, which);
        });
        // Order matters here. initView sets the isShow flags that initBottomViewVisible reads, and
        // initFragments must fill fragments before initViewpager builds the adapter from them.
        initView(linearLayout);
        initFragments();
        initViewpager(linearLayout);
        setView(linearLayout);
    }

    public final void initView(View linearLayout) {
        // With a null list no rows are set up, and initFragments also returns, leaving the pager
        // with no pages.
        if (bankInfoDataList == null) {
            return;
        }

        linearLayoutChoose = (LinearLayout) linearLayout.findViewById(R.id.linear_choose);
        linearVp = (LinearLayout) linearLayout.findViewById(R.id.linear_vp);

        LinearLayout linearLayoutRecTop = (LinearLayout) linearLayout.findViewById(R.id.rl_rec_top);
        linearLayoutRecTopIv = (LinearLayout) linearLayout.findViewById(R.id.rl_rec_top_iv);
        linearLayoutRecTop.setOnClickListener(this);
        LinearLayout linearLayoutRecTwo = (LinearLayout) linearLayout.findViewById(R.id.rl_rec_two);
        linearLayoutRecTwo.setOnClickListener(this);
        linearLayoutRecTwoIv = (LinearLayout) linearLayout.findViewById(R.id.rl_rec_two_iv);
        // Example: with 3 entries, rows two and three are visible while rows four and five are
        // gone.
        isShowRecTwo = bankInfoDataList.size() > 1;
        linearLayoutRecTwo.setVisibility(isShowRecTwo ? View.VISIBLE : View.GONE);

        HwTextView tvTwo = (HwTextView) linearLayout.findViewById(R.id.tv_two);
        tvTwo.setVisibility(isShowRecTwo ? View.VISIBLE : View.GONE);

        LinearLayout linearLayoutRecThree = (LinearLayout) linearLayout.findViewById(R.id.rl_rec_three);
        linearLayoutRecThree.setOnClickListener(this);
        linearLayoutRecThreeIv = (LinearLayout) linearLayout.findViewById(R.id.rl_rec_three_iv);
        isShowRecThree = bankInfoDataList.size() > 2;
        linearLayoutRecThree.setVisibility(isShowRecThree ? View.VISIBLE : View.GONE);

        LinearLayout linearLayoutRecFour = (LinearLayout) linearLayout.findViewById(R.id.rl_rec_four);
        linearLayoutRecFour.setOnClickListener(this);
        linearLayoutRecFourIv = (LinearLayout) linearLayout.findViewById(R.id.rl_rec_four_iv);
        isShowRecFour = bankInfoDataList.size() > 3;
        linearLayoutRecFour.setVisibility(isShowRecFour ? View.VISIBLE : View.GONE);

        LinearLayout linearLayoutRecFive = (LinearLayout) linearLayout.findViewById(R.id.rl_rec_five);
        linearLayoutRecFive.setOnClickListener(this);
        // Row five appears only when there are at least five entries.
        isShowRecFive = bankInfoDataList.size() > 4;
        linearLayoutRecFive.setVisibility(isShowRecFive ? View.VISIBLE : View.GONE);
        initBottomViewVisible(linearLayout);
    }


    /**
     * Enabled state serves as the selected look. Row one starts enabled, every other shown row
     * starts disabled, and setImageViewBg toggles them later.
     */
    public final void initBottomViewVisible(View linearLayout) {
        ivRecTop = (ImageView) linearLayout.findViewById(R.id.iv_pic_one);
        tvRecTop = (HwTextView) linearLayout.findViewById(R.id.tv_price_one);
        ivRecTop.setImageDrawable(getBankDrawable(0));
        // Reads entry 0 unconditionally, so the list needs at least one entry here.
        tvRecTop.setText(bankInfoDataList.get(0).getBankName());
        ivRecTop.setEnabled(true);
        linearLayoutRecTopIv.setEnabled(true);

        if (isShowRecTwo) {
            ivRecTwo = (ImageView) linearLayout.findViewById(R.id.iv_pic_two);
            tvRecTwo = (HwTextView) linearLayout.findViewById(R.id.tv_price_two);
            ivRecTwo.setImageDrawable(getBankDrawable(1));
            tvRecTwo.setText(bankInfoDataList.get(1).getBankName());
            linearLayoutRecTwoIv.setEnabled(false);
            ivRecTwo.setEnabled(false);
        }

        // An extra label beside row one shows a fixed string wrapped in parentheses.
        HwTextView tvRecOneMore = (HwTextView) linearLayout.findViewById(R.id.tv_price_one_more);
        tvRecOneMore.setText(
            String.format(Locale.getDefault(), "(%s)",
                ContextUtils.getContext().getString(2131822144)));

        if (isShowRecThree) {
            ivRecThree = (ImageView) linearLayout.findViewById(R.id.iv_pic_three);
            tvRecThree = (HwTextView) linearLayout.findViewById(R.id.tv_price_three);
            ivRecThree.setImageDrawable(getBankDrawable(2));
            tvRecThree.setText(bankInfoDataList.get(2).getBankName());
            linearLayoutRecThreeIv.setEnabled(false);
            ivRecThree.setEnabled(false);
        }

        if (isShowRecFour) {
            ivRecFour = (ImageView) linearLayout.findViewById(R.id.iv_pic_four);
            tvRecFour = (HwTextView) linearLayout.findViewById(R.id.tv_price_four);
            ivRecFour.setImageDrawable(getBankDrawable(3));
            tvRecFour.setText(bankInfoDataList.get(3).getBankName());
            linearLayoutRecFourIv.setEnabled(false);
            ivRecFour.setEnabled(false);
        }

        // Row five uses a fixed icon and text rather than bank data, because it opens the full
        // paged list.
        if (isShowRecFive) {
            ivRecFive = (ImageView) linearLayout.findViewById(R.id.iv_pic_five);
            tvRecFive = (HwTextView) linearLayout.findViewById(R.id.tv_price_five);
            ivRecFive.setImageDrawable(getContext().getDrawable(2131234524));
            tvRecFive.setText(getContext().getText(2131822139));
            ivRecFive.setEnabled(false);
        }
    }
    public final void initFragments() {
        if (bankInfoDataList == null) {
            return;
        }
        // The page count comes from RepaymentHelper.divCeil applied to the list size and the page
        // size of eight.
        List<List<RepaymentBankInfoData>> fragmentBankInfoDataLists = getSubBankInfoDataList(
                RepaymentHelper.divCeil(bankInfoDataList.size(), fragmentPageDataCount));
        LogUtil.info(TAG, "initFragments: " + fragmentBankInfoDataLists.size());
        for (int index = 0; index < fragmentBankInfoDataLists.size(); index++) {
            ChooseItemFragment chooseItemFragment = ChooseItemFragment
                .newInstance(fragmentBankInfoDataLists.get(index));
            fragments.add(chooseItemFragment);
        }
    }

    public final void initViewpager(View linearLayout) {
        hwViewPager = linearLayout.findViewById(R.id.hw_view_pager);
        // The adapter pages through the fragments using the fragment manager passed to the
        // constructor.
        HwDotsPageIndicatorAdapter hwDotsPageIndicatorAdapter = new HwDotsPageIndicatorAdapter(fragmentManager,
            fragments);
        hwViewPager.setAdapter(hwDotsPageIndicatorAdapter);
        hwViewPager.setDynamicSpringAnimaitionEnabled(false);

        hwDotsPageIndicator = linearLayout.findViewById(R.id.hw_dots_page_indicator);
        // Binds the dots to the pager so they follow the current page.
        hwDotsPageIndicator.setViewPager(hwViewPager);
    }


    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    @Override
    public AlertDialog create() {
        // Kept in mDialog so the button handlers can dismiss it. A dialog without a window is
        // returned without the tweaks below.
        mDialog = super.create();
        if (mDialog.getWindow() == null) {
            return mDialog;
        }
        // Touches outside do not cancel the dialog, and the window may lay out into short-edge
        // display cutouts.
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        mDialog.getWindow().setAttributes(params);
        return mDialog;
    }

    @Nullable
    public final Drawable getBankDrawable(int index) {
        // Returns null for a null or empty list; otherwise returns the app icon for that entry's
        // package, and index must lie inside the list.
        if (bankInfoDataList == null || bankInfoDataList.isEmpty()) {
            return null;
        }
        return RepaymentHelper.getAppIcon(bankInfoDataList.get(index).getBankPackageName());
    }

    public void setDialogTitle(String title) {
        // A null or empty title keeps whatever title the builder already has.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    @Override
    public void onClick(View v) {
        // Rows one to four select their matching entry. Row five only hides the quick-pick rows
        // and shows the pager, posting no event.
        LogUtil.info(TAG, "onClick: id = " + v.getId());
        if (v.getId() == R.id.rl_rec_top) {
            setImageViewBg(R.id.iv_pic_one, recTopIndex);
        } else if (v.getId() == R.id.rl_rec_two) {
            setImageViewBg(R.id.iv_pic_two, recTwoIndex);
        } else if (v.getId() == R.id.rl_rec_three) {
            setImageViewBg(R.id.iv_pic_three, recThreeIndex);
        } else if (v.getId() == R.id.rl_rec_four) {
            setImageViewBg(R.id.iv_pic_four, recFourIndex);
        } else if (v.getId() == R.id.rl_rec_five) {
            linearLayoutChoose.setVisibility(View.GONE);
            linearVp.setVisibility(View.VISIBLE);
        }
    }

    public final void setImageViewBg(int resId, int index) {
        // Posts the pick, then enables only the image and container whose id matches resId. Rows
        // that are not shown are skipped because their views were never assigned.
        sendChooseItemData(index);
        ivRecTop.setEnabled(resId == R.id.iv_pic_one);
        linearLayoutRecTopIv.setEnabled(resId == R.id.iv_pic_one);
        if (isShowRecTwo) {
            ivRecTwo.setEnabled(resId == R.id.iv_pic_two);
            linearLayoutRecTwoIv.setEnabled(resId == R.id.iv_pic_two);
        }
        if (isShowRecThree) {
            ivRecThree.setEnabled(resId == R.id.iv_pic_three);
            linearLayoutRecThreeIv.setEnabled(resId == R.id.iv_pic_three);
        }
        if (isShowRecFour) {
            ivRecFour.setEnabled(resId == R.id.iv_pic_four);
            linearLayoutRecFourIv.setEnabled(resId == R.id.iv_pic_four);
        }
    }

    /**
     * Page i holds entries from i*8 up to eight more; for example, 19 entries over 3 pages give
     * pages of 8, 8 and 3. Both streams are ordered and collected with toList, so page order and
     * order within each page follow the list even though the streams run in parallel.
     */
    public final List<List<RepaymentBankInfoData>> getSubBankInfoDataList(int totalPage) {
        final int pageSize = fragmentPageDataCount;
        return Stream.iterate(0, i -> i + 1).limit(totalPage).parallel()
            .map(i -> bankInfoDataList.stream().skip(i * pageSize).limit(pageSize).parallel()
                .collect(Collectors.toList())).collect(Collectors.toList());
    }

    public final void sendChooseItemData(int index) {
        // Wraps the chosen entry in a RepaymentMessageEvent and posts it on the default EventBus
        // for subscribers elsewhere; index must be valid for the list.
        RepaymentBankInfoData repaymentBankInfoData = bankInfoDataList.get(index);
        RepaymentMessageEvent repaymentMessageEvent = new RepaymentMessageEvent();
        repaymentMessageEvent.setObj(repaymentBankInfoData);
        EventBus.getDefault().post(repaymentMessageEvent);
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        mNegativeListener = negativeListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        mPositiveListener = positiveListener;
    }
}
