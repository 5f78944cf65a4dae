/*
 * Card-style RecyclerView adapter for a settings list, in which each item's type picks a delegate
 * that supplies the layout and does the binding. The constructor registers one delegate per view
 * type in a SparseArray. onCreateViewHolder inflates the chosen delegate's layout into a
 * SettingViewHolder and copies in the click listener, wrapped checked-change listener, business
 * and restore listener. Binding sends the holder and item to delegate.bind before the card base
 * class applies its own styling. Because those values are copied only when a holder is created,
 * setters and associatedBusinessWithBusinessKey must be called before rows are created. The
 * adapter also forwards play and refresh calls to the banner, flipper and service-delivery
 * delegates it keeps.
 */
package com.hihonor.assistant.pdk.setting.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AuthorizationSwitchDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.BannerDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.DescribeDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.EmptyDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.HeaderDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.LocationDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.ServiceDeliveryMethodsDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.SwitchDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.TopImageDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.TutorialDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.TwoLineDelegate;
import com.hihonor.assistant.pdk.setting.adapter.delegate.TwoLineFlipperDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SettingAdapter
 */
public class SettingAdapter extends HnAbsCardAdapter {
    /**
     * View-type codes compared with ListTypeItem.getType(). A type with no registered delegate is
     * inflated with a fresh EmptyDelegate's layout and is never bound.
     */
    public static final int TOP_IMAGE = 0;
    public static final int TOP_TITLE = 1;
    public static final int TYPE_LOCATION = 2;
    public static final int TYPE_HEADER = 3;
    public static final int TYPE_SWITCH = 4;
    public static final int TYPE_DIVIDER = 5;
    public static final int TYPE_ENTRANCE = 6;
    public static final int TYPE_DESCRIBE = 7;
    public static final int TYPE_TWO_LINE_LEFT_IMG = 8;
    public static final int TYPE_ENTRANCE_LIMIT = 9;
    public static final int TYPE_TWO_LINE_LEFT_IMG_FLIPPER = 10;
    public static final int TYPE_BANNER = 11;
    public static final int TYPE_CARD_SET = 12;
    public static final int TYPE_SERVICE_DELIVERY_METHODS = 13;
    public static final int TOP_FUNCTION_ENTRANCE = 14;
    public static final int TYPE_TUTORIAL = 15;
    public static final int TYPE_AUTHORIZATION_SWITCH = 16;
    /**
     * Spacer rows of this type get -1 from getGroupId rather than their item's group id.
     */
    public static final int TYPE_EMPTY_LINE = 100;

    private static final String TAG = "SettingAdapter";
    /**
     * Holds one delegate per view type; registering a second delegate for a type replaces the
     * first, because SparseArray.put overwrites.
     */
    protected SparseArray<AdapterDelegate<? extends ListTypeItem>> mDelegates = new SparseArray<>();

    /**
     * Only setList adds to it, and getList returns this same instance, so a caller's changes to
     * the returned list change the adapter's contents.
     */
    private ArrayList<ListTypeItem> mList = new ArrayList<>();

    /**
     * Exposed only through its getter and setter; view holders receive
     * mWrapperOnCheckedChangeListener instead.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    private WrapperOnCheckedChangeListener mWrapperOnCheckedChangeListener;

    private View.OnClickListener mOnItemClickListener;

    /**
     * Set by associatedBusinessWithBusinessKey and copied into each holder when it is created.
     */
    private String mBusiness;

    private RestoreAppListener mRestoreAppListener;

    /**
     * Kept as a field so that startAutoPlayBanner and stopAutoPlayBanner reach the same instance
     * that is registered below.
     */
    private final BannerDelegate bannerDelegate = new BannerDelegate();

    private final TwoLineFlipperDelegate twoLineFlipperDelegate;

    private final ServiceDeliveryMethodsDelegate mServiceDeliveryMethodsDelegate;

    /**
     * new a SettingAdapter
     */
    public SettingAdapter() {
        // TopImageDelegate serves four view types and LocationDelegate two, each instance keyed by
        // the type passed in; the LocationDelegate instances also get this adapter.
        addDelegate(bannerDelegate);
        addDelegate(new HeaderDelegate());
        addDelegate(new TopImageDelegate(TOP_IMAGE));
        addDelegate(new TopImageDelegate(TOP_TITLE));
        addDelegate(new TopImageDelegate(TOP_FUNCTION_ENTRANCE));
        addDelegate(new TopImageDelegate(TYPE_DIVIDER));
        addDelegate(new LocationDelegate(TYPE_ENTRANCE, this));
        addDelegate(new LocationDelegate(TYPE_ENTRANCE_LIMIT, this));
        addDelegate(new SwitchDelegate());
        addDelegate(new AuthorizationSwitchDelegate());
        mServiceDeliveryMethodsDelegate = new ServiceDeliveryMethodsDelegate();
        addDelegate(mServiceDeliveryMethodsDelegate);
        addDelegate(new DescribeDelegate());
        addDelegate(new TwoLineDelegate());
        addDelegate(new TutorialDelegate());
        twoLineFlipperDelegate = new TwoLineFlipperDelegate();
        addDelegate(twoLineFlipperDelegate);
        // Spacer rows are registered with a height of 24; the fallback EmptyDelegate created in
        // onCreateViewHolder does not get this setting.
        EmptyDelegate emptyDelegate = new EmptyDelegate();
        emptyDelegate.setEmptyHeight(24);
        addDelegate(emptyDelegate);
    }

    /**
     * Associated business with business key
     */
    public void associatedBusinessWithBusinessKey(String businessKey) {
        // A key missing from the map leaves mBusiness null. Holders created before this call keep
        // the business value they already received.
        mBusiness = SettingsProfileUtils.getBusiness2BusinessKeyMap().get(businessKey);
        LogUtil.info(TAG, "adapter associated business: " + mBusiness);
    }

    /**
     * addDelegate
     * addDelegate
     *
     * @param delegateList list of AdapterDelegate
     * @param isClearOldDelegate isClearOldDelegate
     */
    public void addDelegate(List<AdapterDelegate<? extends ListTypeItem>> delegateList, boolean isClearOldDelegate) {
        // Clearing also drops the constructor's delegates, so any type not in the new list falls
        // back to EmptyDelegate. The banner, flipper and service-delivery fields still point to
        // the old instances.
        if (isClearOldDelegate) {
            mDelegates.clear();
        }
        delegateList.forEach(delegate -> {
            this.mDelegates.put(delegate.getViewType(), delegate);
            LogUtil.error(TAG, "add delegate, viewType : " + delegate.getViewType());
        });
    }

    /**
     * addDelegate
     *
     * @param delegate delegate
     */
    public void addDelegate(AdapterDelegate<? extends ListTypeItem> delegate) {
        this.mDelegates.put(delegate.getViewType(), delegate);
        LogUtil.error(TAG, "add delegate, viewType : " + delegate.getViewType());
    }

    /**
     * Add data list
     *
     * @param list data list
     */
    public void setList(ArrayList<? extends ListTypeItem> list) {
        // Appends to the existing items instead of replacing them, so calling it twice with the
        // same list shows every item twice. It sends no change notification.
        mList.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        // Position must lie within mList; ArrayList.get throws otherwise.
        return mList.get(position).getType();
    }

    /**
     * onCreateViewHolder
     *
     * @param parent   parent
     * @param viewType viewType
     * @return ViewHolder ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取布局
        AdapterDelegate delegate = mDelegates.get(viewType);
        // An unknown view type still gets a holder, built from an empty layout, so creation does
        // not fail.
        if (delegate == null) {
            LogUtil.info(TAG, "load layout failed, viewType: " + viewType);
            delegate = new EmptyDelegate();
        }
        // The listeners are captured now; replacing them later affects only holders created
        // afterwards.
        SettingViewHolder holder = new SettingViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutId(), parent, false),
            mOnItemClickListener, mWrapperOnCheckedChangeListener);
        holder.setBusiness(mBusiness);
        holder.setRestoreAppListener(mRestoreAppListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Delegate binding runs before the base card adapter binds, so the base class sees the row
        // content already filled in.
        bindData(holder, position);
        super.onBindViewHolder(holder, position);
    }

    /**
     * bindData according position
     *
     * @param holder   SettingViewHolder
     * @param position position
     */
    private void bindData(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // With no delegate for the type, the holder is left as it was inflated or last bound.
        AdapterDelegate delegate = mDelegates.get(viewType);
        if (delegate == null) {
            LogUtil.info(TAG, "get delegate failed, viewType ： " + viewType + ", mDelegates list is empty ");
            return;
        }
        if (mList.size() <= position) {
            LogUtil.info(TAG, "position: " + position + ", data list size :" + mList.size());
            return;
        }
        // Uses a raw delegate type, so any ListTypeItem is passed without a type check; the holder
        // is cast to SettingViewHolder, which onCreateViewHolder always creates.
        delegate.bind((SettingViewHolder) holder, mList.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position, @NonNull List payloads) {
        // An empty payload takes the full path, which also calls the two-argument super. A partial
        // update rebinds through the delegate only. Both cases then call the three-argument super.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindData(holder, position);
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * show next View in two view flipper.
     */
    public void showNext() {
        if (twoLineFlipperDelegate == null) {
            return;
        }
        twoLineFlipperDelegate.showNext();
    }

    /**
     * showLoading
     *
     * @param isShow isShow
     */
    public void showLoading(boolean isShow) {
        if (twoLineFlipperDelegate == null) {
            return;
        }
        twoLineFlipperDelegate.showLoading(isShow);
    }

    /**
     * getGroupId by position
     *
     * @param position index
     * @return Group Id
     */
    @Override
    public int getGroupId(int position) {
        // Returns -1 for out-of-range positions and spacer rows, e.g. position 5 in a 5-item list;
        // every other row returns its item's group id.
        if (position < 0 || position >= mList.size()) {
            return -1;
        }
        ListTypeItem listTypeItem = mList.get(position);
        if (listTypeItem.getType() == TYPE_EMPTY_LINE) {
            return -1;
        }
        LogUtil.info(TAG, "position  " + position + " getGroupId " + listTypeItem.getGroupId());
        return listTypeItem.getGroupId();
    }

    @Override
    public int getDividerPaddingStart(int position) {
        // Returns -1 for every row, just as getDividerPaddingEnd does; logging the view type makes
        // an out-of-range position throw.
        LogUtil.info(TAG, "viewType:" + getItemViewType(position));
        return -1;
    }

    /**
     * 启动banner滚播
     */
    public void startAutoPlayBanner() {
        if (bannerDelegate == null) {
            LogUtil.info(TAG, "bannerDelegate is null");
            return;
        }
        // Acts on the banner delegate registered in the constructor, whichever rows are currently
        // bound.
        bannerDelegate.startAutoPlay();
    }

    /**
     * 停止banner滚播
     */
    public void stopAutoPlayBanner() {
        if (bannerDelegate == null) {
            LogUtil.info(TAG, "bannerDelegate is null");
            return;
        }
        bannerDelegate.stopAutoPlay();
    }

    /**
     * notify data switch changed
     */
    public void notifyCheckListChanged() {
        if (mServiceDeliveryMethodsDelegate == null) {
            LogUtil.info(TAG, "mServiceDeliveryMethodsDelegate is null");
            return;
        }
        // Forwards to the service-delivery delegate created in the constructor.
        mServiceDeliveryMethodsDelegate.notifyCheckListChanged();
    }

    @Override
    public int getDividerPaddingEnd(int i) {
        return -1;
    }

    @Nullable
    public View getHeaderViewAsPos(int pos, Context context) {
        // Returns null for every position.
        return null;
    }

    public ArrayList<ListTypeItem> getList() {
        return mList;
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return mOnCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Set RestoreAppListener
     *
     * @param restoreAppListener listener
     */
    public void setOnRestoreAppListener(RestoreAppListener restoreAppListener) {
        this.mRestoreAppListener = restoreAppListener;
    }

    public void setWrapperOnCheckedChangeListener(WrapperOnCheckedChangeListener wrapperOnCheckedChangeListener) {
        this.mWrapperOnCheckedChangeListener = wrapperOnCheckedChangeListener;
    }
}
