/*
 * Renders a settings row for one of the two movie view types. bind sets the title and its color,
 * fills the status text and red dot through initViewByType, and makes the row clickable with the
 * item key as its tag. initViewByType picks the status text by mViewType, reading switch states,
 * account login and a stored bind status. For the performance row it also records in
 * MovieMmkvManager that the red dot has been handled. setupTextWidth caps the status text width
 * relative to the screen.
 */
package com.hihonor.assistant.movie.adapter.delegate;

import android.view.View;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.movie.adapter.MovieSettingAdapter;
import com.hihonor.assistant.movie.business.account.base.AccountHelper;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * MoviePreferenceDelegate
 */
public class MoviePreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    /**
     * log tag
     */
    public static final String TAG = "MoviePreferenceDelegate";

    /**
     * Fixed per instance: getViewType returns it and initViewByType switches on it, so one class
     * serves both row types.
     */
    public int mViewType;

    public MoviePreferenceDelegate(int viewType) {
        mViewType = viewType;
    }

    /**
     * bindViewHolder
     *
     * @param holder   SettingViewHolder
     * @param item     ListTypeItem
     * @param position int
     */
    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView tvTitle = holder.itemView.findViewById(android.R.id.title);
        tvTitle.setText(SettingViewHolder.getString(holder, item.getTitle()));
        initViewByType(holder, item);
        // The title color depends on IaUtils.isMainUser(): the main user gets one color resource
        // and everyone else another.
        if (!IaUtils.isMainUser()) {
            tvTitle.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            tvTitle.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
        // The tag and the listener are set again on every bind, because a recycled row may have
        // held another item.
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    public final void initViewByType(SettingViewHolder holder, ListTypeItem item) {
        if (holder == null || item == null) {
            return;
        }
        HwTextView tvStatus = holder.itemView.findViewById(2131299211);
        View redDotView = holder.itemView.findViewById(2131298357);
        setupTextWidth(tvStatus);
        // Visibility comes from the item, but the text below is still filled in even when the view
        // is hidden.
        tvStatus.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
        switch (mViewType) {
            case MovieSettingAdapter.TYPE_TICKET_GRABBING_REMINDER:
                boolean isGrabOpen = SwitchAbilityUtils.getSwitchStates("yoyo_movieTicketRush");
                tvStatus.setText(isGrabOpen
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;
            case MovieSettingAdapter.TYPE_PERFORMANCE_REMINDER:
                // The flag is read before saveShowedRedDot(true) runs, and it is saved whatever
                // the status. The dot can therefore show only on the first bind. Example: with the
                // flag false and status 1, the dot shows; every later bind reads true and hides
                // it. If status is not 1 on the first bind, the dot never shows.
                boolean showedRedDot = MovieMmkvManager.getInstance().showedMoviePerformanceRedDot();
                int status = MovieMmkvManager.getInstance().getBindStatus("bindStatus");
                LogUtil.info(TAG, "showedMoviePerformanceRedDot：%s", showedRedDot);
                MovieMmkvManager.getInstance().saveShowedRedDot(true);
                // 没有显示过红点且绑定状态为1时显示红点
                if (!showedRedDot && status == 1) {
                    redDotView.setVisibility(View.VISIBLE);
                } else {
                    redDotView.setVisibility(View.GONE);
                }
                // Status precedence: with the switch off, one string is shown. Otherwise, no login
                // or status 1 shows a second string. Only switch on, logged in and status not 1
                // shows the string the grab row uses when its switch is on.
                boolean isOpen = SwitchAbilityUtils.getSwitchStates("yoyo_movie");
                if (!isOpen) {
                    tvStatus.setText(ContextUtils.getContext().getString(2131820851));
                    return;
                }
                if (!AccountHelper.isHonorAccountLogin()) {
                    tvStatus.setText(ContextUtils.getContext().getString(2131820768));
                    return;
                }
                if (status == 1) {
                    tvStatus.setText(ContextUtils.getContext().getString(2131820768));
                    return;
                }
                tvStatus.setText(ContextUtils.getContext().getString(2131821741));
                break;
            default:
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "mViewType not match");
                }
                break;
        }
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return 2131493797;
    }

    public static void setupTextWidth(HwTextView permissionStatus) {
        // The maximum is two thirds of the screen width minus both dimensions, and integer
        // division truncates first. Example: on a 1080 px screen with the dimensions at 12 and 48
        // px, the result is 720 - 12 - 48 = 660 px.
        int dp4 = permissionStatus.getContext().getResources().getDimensionPixelSize(2131166860);
        int dp16 = permissionStatus.getContext().getResources().getDimensionPixelSize(2131166868);
        permissionStatus.setMaxWidth(
                ScreenUtil.getScreenWidth(permissionStatus.getContext()) * 2 / 3 - dp4 - dp16);
    }
}
