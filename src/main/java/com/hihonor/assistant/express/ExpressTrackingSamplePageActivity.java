/*
 * Guide page, opened from the trace settings legend, that lists four steps as custom rows with no
 * switches. initView creates the adapter, then initData clears its list and appends the step rows
 * in order, so the list is complete before it is attached to the recycler. The only interactive
 * element is a link inside the third step, which opens the card list through ExpressJumpUtils. The
 * click and switch callbacks required by the base class have no body here.
 */
package com.hihonor.assistant.express;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.express.setting.ExpressSettingsAdapter;
import com.hihonor.assistant.express.support.ExpressJumpUtils;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressTrackingSamplePageActivity extends ChannelSwitchSettingActivity implements
        View.OnClickListener {
    /**
     * Null until initView creates it; initData and the addStep methods rely on it existing.
     */
    public SettingAdapter mSettingAdapter;
    public static final String TAG = "ExpressTrackingSamplePageActivity";

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        finishAndRemoveTask();
        return true;
    }

    @Override
    public void addBannerItem() {
    }

    @Override
    public void initSwitchData() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean codeSuccess) {
    }

    /**
     * Rows end up as view types 2009, 2010, 2008 and 7, in that order, with group ids 1, -1, 0 and
     * -1. Clearing first keeps repeated calls from duplicating them.
     */
    public void initData() {
        ArrayList<ListTypeItem> listTypeItems = mSettingAdapter.getList();
        listTypeItems.clear();

        addStepOneLegendItem(listTypeItems);
        addStepTwoLegendItem(listTypeItems);
        addStepThreeLegendItem(listTypeItems);

        // The closing row carries only plain step-four text with no span, so nothing in it is
        // tappable.
        ListTypeItem endTraceItem = new ListTypeItem(
            7,null, 0,
                0, false);
        String endTrace = getString(R.string.step_four_title);
        SpannableString endTraceSpan = new SpannableString(endTrace);
        endTraceItem.setSpannableStrSummary(endTraceSpan);
        endTraceItem.setGroupId(-1);
        listTypeItems.add(endTraceItem);
    }

    public final void addStepOneLegendItem(ArrayList<ListTypeItem> settingItems) {
        // Only the view type and group id are set; no key, title or text is supplied for this row.
        ListTypeItem textItem = new ListTypeItem(
            2009,null, 0,
                0, false);
        textItem.setGroupId(1);
        settingItems.add(textItem);

    }

    public final void addStepTwoLegendItem(ArrayList<ListTypeItem> settingItems) {
        ListTypeItem mediaItem = new ListTypeItem(2010,null,
        0, 0,
                false);
        mediaItem.setGroupId(-1);
        settingItems.add(mediaItem);
    }

    public final void addStepThreeLegendItem(List<ListTypeItem> settingItems) {
        ListTypeItem statementLegendItem = new ListTypeItem(
            2008, null,
                0,
                0, false);
        String aiPlugin = getString(R.string.yoyo_trace_handyhand_card_setting);
        // The linked label is substituted into the guide text and then searched for. The format
        // must contain the placeholder, or indexOf returns -1 and setSpan throws.
        String textFullStatement = getString(R.string.cmcc_trace_guide_text, getString(
            R.string.yoyo_trace_handyhand_card_setting));
        int aiPluginIndex = textFullStatement.indexOf(aiPlugin);
        SpannableString textFullStatementSpan = new SpannableString(textFullStatement);
        textFullStatementSpan.setSpan(getSpan(), aiPluginIndex,
            aiPluginIndex + aiPlugin.length(),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        statementLegendItem.setSpannableStrSummary(textFullStatementSpan);
        statementLegendItem.setGroupId(0);
        settingItems.add(statementLegendItem);
    }

    /**
     * Uses the clicked widget's context for the jump. The styling matches the settings page link:
     * no underline, link color and the medium font family.
     */
    private ClickableSpan getSpan() {
        return new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                ExpressJumpUtils.jumpCenterToList(widget.getContext());
            }

            @SuppressLint("WrongConstant")
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getColor(R.color.color_link_text));
                ds.setTypeface(Typeface.create(
                    ContextUtils.getContext().getString(R.string.magic_text_font_family_medium),
                    Typeface.NORMAL));
            }
        };
    }

    @Override
    public void initView() {
        // The layout comes first so findViewById below can find the toolbar and list. The list is
        // used without a null check, so the layout must contain it.
        setContentView(R.layout.activity_setting_main);
        super.initView();
        /*-------------------------标题栏-------------*/
        HwToolbar hwToolbar = findViewById(R.id.hw_toolbar_setting);
        if (hwToolbar != null) {
            hwToolbar.setTitle(getString(R.string.cmcc_trace_guide_title));
        }

        /*-------------------------RecyclerView组件-------------*/
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        HwRecyclerView hwRecyclerView = findViewById(R.id.hw_recycler_view_setting);
        ViewGroup.LayoutParams layoutParams = hwRecyclerView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams
                    = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(0, CommonLibTools.dp2px(12), 0, 0);
            hwRecyclerView.setLayoutParams(marginLayoutParams);
        }
        hwRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created before initData, and initData runs before setAdapter, because the
        // rows are written into the adapter's own list.
        mSettingAdapter = new ExpressSettingsAdapter();
        initData();
        hwRecyclerView.setAdapter(mSettingAdapter);
        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this);
        mSettingAdapter.setWrapperOnCheckedChangeListener(this::onCheckedChanged);
        hwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setActionBar(hwToolbar);
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            mActionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
    }

    @Override
    public List<ListTypeItem> getAdapterData() {
        return Collections.emptyList();
    }
}
