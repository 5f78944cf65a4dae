/*
 * Binds a settings row whose summary text comes from a stored switch, the profile's business app
 * status, the item's restore type and which packages are preinstalled. For view type 6, when the
 * profile supports async state and the ability switch is open, bind shows a loading state and
 * getBindState waits on the profile's future on a pool thread, bounded by getMaxTime. setState
 * then picks the text on that thread and posts the view change to the main thread.
 * getStateBusinessMap holds one in-flight flag per business key so only one fetch runs per
 * business. The item key stored as the view tag lets the callback detect a holder that was rebound
 * meanwhile.
 */
package com.hihonor.assistant.pdk.setting.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LocationDelegate implements AdapterDelegate<ListTypeItem> {
    /**
     * Minimum time in milliseconds the loading indicator stays up; a result that arrives sooner is
     * shown after the remainder.
     */
    private static final long MINIMAL_TIME_CHANGE_VIEW = 200;

    /**
     * Upper bound in milliseconds on waiting for the async state, also used when the profile gives
     * no positive time.
     */
    private static final long MAX_TIME = 10_000L;

    /**
     * getResIdByStatus checks settings values from index 2 onward, so it needs at least three
     * entries to check anything.
     */
    private static final int MIN_SIZE = 3;

    private static final String TAG = "LocationDelegate";

    private final SettingAdapter mSettingAdapter;

    private static final String IS_GETTING_STATE = "is_getting_state";

    /**
     * In-flight flags keyed by business key plus "_is_getting_state"; concurrent because bind sets
     * them on the main thread and setState clears them on a pool thread.
     */
    private final Map<String, Boolean> getStateBusinessMap = new ConcurrentHashMap<>();

    /**
     * Picks the branch in bind: 6 fills the summary, loading and jump views; any other value only
     * sets the title colour and enabled state.
     */
    private int mViewType;

    public LocationDelegate(int viewType, SettingAdapter settingAdapter) {
        this.mViewType = viewType;
        this.mSettingAdapter = settingAdapter;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return 2131493797;
    }

    @Override
    public void bind(final SettingViewHolder holder, ListTypeItem item, final int position) {
        HwTextView titleView = holder.itemView.findViewById(android.R.id.title);
        titleView.setText(SettingViewHolder.getString(holder, item.getTitle()));
        boolean overseaAccount = AccountHelper.isLoginOverseaAccount();
        boolean isOverseaUnSupport = overseaAccount && AccountHelper.isOverseaAccountUnSupportBiz(holder.getBusiness());
        // Holders are reused, so enabled is reset here; otherwise a row bound earlier as disabled
        // would stay disabled.
        holder.itemView.setEnabled(true);
        // setState compares this tag with the item key to drop results meant for a holder that now
        // shows another item.
        holder.itemView.setTag(item.getKey());
        if (this.mViewType == 6) {
            HwTextView hwTextView = holder.itemView.findViewById(R.id.summary);
            SettingProfileInterface settingProfileInterface = item.getSettingProfileInterface();
            // A disabled item is only greyed; it still falls through so its status text is filled
            // in.
            if (!item.isEnabled()) {
                titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
                hwTextView.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
                holder.itemView.setEnabled(false);
            }
            // Returns early because getBindState sets the visibility itself and clears the click
            // listener; setState adds the listener once the state arrives.
            if (settingProfileInterface != null && settingProfileInterface.isAsyncGetState() && AbilitySwitchUtil.isAbilitySwitchOpen()) {
                getBindState(settingProfileInterface, holder, item, position);
                return;
            }
            holder.itemView.findViewById(R.id.loading).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.jump).setVisibility(View.VISIBLE);
            setBusinessStatus(holder, settingProfileInterface, item, hwTextView);
            // The red dot needs both the profile's request and a nonzero business app status.
            if (settingProfileInterface != null && settingProfileInterface.showRedDot()
                    && !(settingProfileInterface.getBusinessAppStatus() == 0)) {
                holder.itemView.findViewById(R.id.redspothwrb).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.redspothwrb).setVisibility(View.GONE);
            }
            // For this key the summary is forced visible when the given package is preinstalled,
            // ignoring isShowStatus; INVISIBLE keeps the row's space, unlike GONE.
            if (TextUtils.equals("yoyo_application_recommend", item.getKey())
                    && !TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyoappsug"))) {
                hwTextView.setVisibility(View.VISIBLE);
            } else {
                hwTextView.setVisibility(item.isShowStatus() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            // Only the main user whose account is not a blocked oversea account gets the enabled
            // colour; anyone else gets a greyed, disabled row.
            if (IaUtils.isMainUser() && !isOverseaUnSupport) {
                titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
            } else {
                titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
                holder.itemView.setEnabled(false);
            }
        }
        setOnclick(holder, item);
    }

    /**
     * A stored switch that is off gives a fixed id; otherwise a nonzero business status goes
     * through getShowResIdByBusinessAppStatus, and zero goes through getResIdByType. A nonzero
     * sub-message id from the profile overrides all three. Example: switch on, status 2 and
     * sub-message 0 gives 2131820766.
     */
    private void setBusinessStatus(SettingViewHolder holder, SettingProfileInterface settingProfileInterface, ListTypeItem item, HwTextView hwTextView) {
        boolean switchOnOff = SharePreferenceUtil.getBoolean(holder.itemView.getContext(), "com.hihonor.assistant_preferences", item.getKey(), "main_process");
        LogUtil.info(TAG, "Switch Location key: " + item.getKey() + ", status: " + switchOnOff);

        int showResIdByStatus = !switchOnOff ? 2131821355 :
            (settingProfileInterface != null && settingProfileInterface.getBusinessAppStatus() != 0 ?
                getShowResIdByBusinessAppStatus(item.getSettingProfileInterface().getBusinessAppStatus()) :
                getResIdByType(item.getRestoreType(), holder.itemView.getContext(), settingProfileInterface));
        hwTextView.setText(SettingViewHolder.getString(holder, settingProfileInterface != null && settingProfileInterface.getSubMessageResId() != 0 ?
                settingProfileInterface.getSubMessageResId() : showResIdByStatus));

    }

    /**
     * Statuses 1 to 3 have their own ids; any other value falls to the default id, which
     * setRedDotStatus treats as needing no red dot.
     */
    private int getShowResIdByBusinessAppStatus(int businessAppStatus) {
        switch (businessAppStatus) {
            case 1:
                return 2131820768;
            case 2:
                return 2131820766;
            case 3:
                return 2131820767;
            default:
                return 2131821741;
        }
    }

    /**
     * A nonzero tip type from getRestoreType shows the restore tip in place of the holder's normal
     * click handling.
     */
    private void setOnclick(SettingViewHolder holder, ListTypeItem item){
        holder.itemView.setOnClickListener(v -> {
            int restoreTips = getRestoreType(item.getRestoreType());
            if (restoreTips != 0) {
                holder.showRestoreAppTip(null, true, restoreTips);
            } else {
                holder.onClick(v);
            }
        });
    }

    /**
     * Returns 0 for no tip. Type 1 gives 0 when the first package is absent, and otherwise 1 or 4
     * depending on whether the third package path is empty. Type 2 needs the second package and
     * type 3 needs both. Any other type gives 0. Example: type 1 with only the first package
     * present gives 1.
     */
    private int getRestoreType(int restoreType) {
        int restoreTips = 0;
        if (restoreType == 1) {
            if (TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards"))) {
                return 0;
            }
            if (TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.hihonor.android.totemweather"))) {
                restoreTips = 1;
            } else {
                restoreTips = 4;
            }
        } else if (restoreType == 2 &&
            !TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyoappsug"))) {
            restoreTips = 2;
        } else if (restoreType == 3 && !TextUtils.isEmpty(
            RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyoappsug"))
            && !TextUtils.isEmpty(RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards"))) {
            restoreTips = restoreType;
        }
        return restoreTips;
    }

    /**
     * Index 0 of the result is the first package and index 1 the second, matching the order of the
     * request. The both-present block runs first, so type 3 with both present gives 2131821355.
     * With only the second present it skips to the next block and gives 2131821356. Unmatched
     * cases fall to getResIdByStatus.
     */
    private int getResIdByType(int restoreType, Context context, SettingProfileInterface settingProfileInterface) {
        List<String> allInstalledPath = RestoreAppUtil.getPreInstalledPath(Arrays.asList("com.dorbebex.yoyocards", "com.dorbebex.yoyoappsug"));
        boolean isComponentPreInstall = !TextUtils.isEmpty(allInstalledPath.get(0));
        boolean isAppPreInstall = !TextUtils.isEmpty(allInstalledPath.get(1));
        if (isAppPreInstall && isComponentPreInstall) {
            if (restoreType == 3) {
                return 2131821355;
            }
            if (restoreType == 9 || restoreType == 10 ||
                restoreType == 11) {
                return 2131821356;
            }
        }
        if (isAppPreInstall) {
            if (restoreType == 2) {
                return 2131821355;
            }
            if (restoreType == 9 || restoreType == 10 ||
                restoreType == 3) {
                return 2131821356;
            }
        }
        if (isComponentPreInstall) {
            if (restoreType == 1) {
                return 2131821355;
            }
            if (restoreType == 9 || restoreType == 11 ||
                restoreType == 3) {
                return 2131821356;
            }
        }
        return getResIdByStatus(settingProfileInterface, context);
    }

    /**
     * A null profile, a null list or fewer than three values give the default id. Otherwise any
     * stored switch at index 2 or later that is false gives 2131821356. Example: values [a, b, c,
     * d] with c true and d false give 2131821356. Entries 0 and 1 are never checked.
     */
    private int getResIdByStatus(SettingProfileInterface settingProfileInterface, Context context) {
        if (settingProfileInterface == null) {
            return 2131821741;
        }
        List<String> settingsValues = settingProfileInterface.getSettingsValues();
        if (settingsValues == null) {
            return 2131821741;
        }
        int size = settingsValues.size();
        if (size < MIN_SIZE) {
            return 2131821741;
        }
        for (int i = 2; i < size; i++) {
            if (!SharePreferenceUtil.getBoolean(context, "com.hihonor.assistant_preferences", settingsValues.get(i), "main_process")) {
                return 2131821356;
            }
        }
        return 2131821741;
    }

    private void getBindState(SettingProfileInterface settingProfileInterface, final  SettingViewHolder holder, final ListTypeItem item, final int position) {

        String isGettingStateKey = settingProfileInterface.getBusinessKey() + "_" + IS_GETTING_STATE;

        // getOrDefault with false means a business never fetched counts as idle.
        boolean isGettingState  = Boolean.TRUE.equals(getStateBusinessMap.getOrDefault(isGettingStateKey, false));
        LogUtil.info(TAG, "isGettingState: " + isGettingState + ", " + isGettingStateKey);

        HwTextView changeableTextView = holder.itemView.findViewById(R.id.summary);
        View viewLoading = holder.itemView.findViewById(R.id.loading);
        View viewJump = holder.itemView.findViewById(R.id.jump);

        // The loading state is shown even when a fetch is already running, so a rebind during a
        // fetch still shows loading, and the row cannot be clicked until setState adds the
        // listener.
        changeableTextView.setVisibility(View.INVISIBLE);
        viewLoading.setVisibility(View.VISIBLE);
        viewJump.setVisibility(View.INVISIBLE);
        holder.itemView.findViewById(R.id.redspothwrb).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);

        // A fetch for this business is already running; its setState updates the row or asks the
        // adapter to rebind it.
        if (isGettingState) {
            return;
        }
        // The flag is set before the task is submitted so a bind arriving meanwhile takes the
        // early return.
        getStateBusinessMap.put(isGettingStateKey, Boolean.TRUE);

        final long startTime = System.currentTimeMillis();
        long maxTime = getMaxTime(settingProfileInterface.getStateTime());
        //start task
        Future<?> future = settingProfileInterface.asyncGetBindState();
        ThreadPoolUtils.execute(() -> {
            // -1 stands for no result; setState then falls back to getBusinessAppStatus. Even a
            // null future reaches the finally block, so the flag is always cleared.
            int result = -1;
            try {
                if (future == null) {
                    return;
                }
                // A timeout, a non-Integer or null result, or an interrupt all end here with the
                // result left at -1.
                result = (Integer) future.get(maxTime, TimeUnit.MILLISECONDS);
                LogUtil.info(TAG, "getBindState success");
            } catch (TimeoutException e) {
                LogUtil.warn(TAG, "getBindState failed, time out");
                // Cancelling with interrupt stops a task that outran maxTime instead of leaving it
                // to finish unobserved.
                future.cancel(true);
            } catch (Exception e) {
                LogUtil.info(TAG, "getBindState failed");
                future.cancel(true);
            } finally {
                //complete query state
                setState(settingProfileInterface, holder, item, startTime, isGettingStateKey, result, position);
            }
        },TAG);

    }

    /**
     * Runs on the pool thread. Negative states use the business status; 0 then goes through
     * getResIdByType, and anything else through getShowResIdByBusinessAppStatus. A nonzero
     * sub-message id overrides the result.
     */
    private void setState(SettingProfileInterface settingProfileInterface, SettingViewHolder holder, ListTypeItem item, long startTime, String isGettingStateKey, int state, final int position) {
        if (state < 0) {
            state = settingProfileInterface.getBusinessAppStatus();
        }
        int showResIdByStatus =  state == 0 ? getResIdByType(item.getRestoreType(), holder.itemView.getContext(), settingProfileInterface) : getShowResIdByBusinessAppStatus(state);

        int textResId = settingProfileInterface.getSubMessageResId() != 0 ? settingProfileInterface.getSubMessageResId() : showResIdByStatus;

        HwTextView changeableTextView = holder.itemView.findViewById(R.id.summary);
        View viewLoading = holder.itemView.findViewById(R.id.loading);
        View viewJump = holder.itemView.findViewById(R.id.jump);

        // The flag is cleared before the UI post, so the rebind requested below can start a new
        // fetch.
        getStateBusinessMap.put(isGettingStateKey, Boolean.FALSE);
        ThreadPoolUtils.runInMainThread(() -> {
            // The tag no longer matches, so the holder was rebound. The original position is
            // re-notified with a payload, which makes the adapter rebind it and fetch again.
            if (!item.getKey().equals(holder.itemView.getTag())) {

                mSettingAdapter.notifyItemChanged(position, "changed");
                LogUtil.info(TAG, "ViewHolder reinstated, abandon callback");
                return;
            }
            changeableTextView.setText(SettingViewHolder.getString(holder, textResId));
            LogUtil.info(TAG, "getBindState: " + changeableTextView.getText());

            // Example: a result after 50 ms switches the views after another 150 ms; a result
            // after 300 ms switches them at once.
            long deltaTime = System.currentTimeMillis() - startTime;
            if (deltaTime < MINIMAL_TIME_CHANGE_VIEW) {
                viewLoading.postDelayed(() -> {
                    changeableTextView.setVisibility(View.VISIBLE);
                    viewLoading.setVisibility(View.GONE);
                    viewJump.setVisibility(View.VISIBLE);
                    setRedDotStatus(settingProfileInterface, holder, textResId);
                }, MINIMAL_TIME_CHANGE_VIEW - deltaTime);
            } else {
                changeableTextView.setVisibility(View.VISIBLE);
                viewLoading.setVisibility(View.GONE);
                viewJump.setVisibility(View.VISIBLE);
                setRedDotStatus(settingProfileInterface, holder, textResId);
            }
            // Clicks come back only after the state is shown, matching the listener cleared in
            // getBindState.
            setOnclick(holder, item);
        });
    }

    /**
     * Non-positive profile times use the 10 s bound; others are capped by it. Example: 3000 gives
     * 3000, and 20000 gives 10000.
     */
    private long getMaxTime(long maxTimeByBusiness) {
        if (maxTimeByBusiness <= 0) {
            return MAX_TIME;
        }
        return Math.min(maxTimeByBusiness, MAX_TIME);
    }

    private void setRedDotStatus(SettingProfileInterface settingProfileInterface, SettingViewHolder holder, int resId) {
        // No red dot when the text is the default id, even if the profile asks for one.
        if (settingProfileInterface.showRedDot() && resId != 2131821741) {
            holder.itemView.findViewById(R.id.redspothwrb).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.redspothwrb).setVisibility(View.GONE);
        }
    }

}
