/*
 * Builds the settings adapter for the auto-fill home screen by registering a fixed set of item
 * delegates with the SettingAdapter base, then any extra delegates a subclass returns from
 * createDelegates. The showNext, showLoading and banner auto-play calls each run the base
 * behaviour first. They then forward to the delegate found under key 2005 or 2204, when one is
 * present. Rows of type 2005 also get their own divider start offset.
 */
package com.hihonor.assistant.filltable.settings.adapter;

import android.content.res.Resources;

import com.hihonor.assistant.filltable.settings.itemdelegate.FillTableHeaderDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.HeaderDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.LeftIconSwitchDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.LottieBannerDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.SingleLineLeftImgDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.SingleSwitchDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.SlideLeftDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.UserInfoCardDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.UserInfoDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.UserInfoHeaderDelegate;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;

/**
 * 设置首页自动填写设置adapter
 */
public class FillTableSettingsAdapter extends SettingAdapter {
    public FillTableSettingsAdapter() {
        super();

        // 基础类型
        addDelegate(new HeaderDelegate());
        addDelegate(new LeftIconSwitchDelegate());
        addDelegate(new SlideLeftDelegate());
        addDelegate(new FillTableHeaderDelegate());
        addDelegate(new SingleSwitchDelegate());
        addDelegate(new UserInfoHeaderDelegate());
        // UserInfoDelegate is registered twice, with the constructor arguments 2201 and 2202.
        addDelegate(new UserInfoDelegate(2201));
        addDelegate(new UserInfoDelegate(2202));
        addDelegate(new UserInfoCardDelegate());

        // createDelegates is called from inside this constructor, so an override runs before the
        // subclass's own field initializers and must not depend on them.
        List<AdapterDelegate<? extends ListTypeItem>> delegates = createDelegates();
        // A null result means there is nothing extra to add. That is the default here.
        if (delegates == null) {
            return;
        }
        delegates.forEach(this::addDelegate);
    }

    @Override
    public void showNext() {
        super.showNext();

        // The lookup can come back null when nothing was registered under 2005. In that case only
        // the base handling above takes effect.
        SingleLineLeftImgDelegate delegate = (SingleLineLeftImgDelegate) mDelegates.get(2005);

        if (delegate == null) {
            return;
        }

        delegate.showNext();
    }

    @Override
    public void showLoading(boolean visible) {
        super.showLoading(visible);

        // The loading flag reaches this delegate only after the base adapter has handled it.
        SingleLineLeftImgDelegate delegate = (SingleLineLeftImgDelegate) mDelegates.get(2005);
        if (delegate == null) {
            return;
        }

        delegate.showLoading(visible);
    }

    /**
     * item开始方向分割线距离，其他类型沿用原来的距离
     */
    @Override
    public int getDividerPaddingStart(int cardPosition) {
        // Each of the three dimension resources is truncated to an int before the sum. For
        // example, 10.6 + 20.6 + 30.6 gives 10 + 20 + 30 = 60, not 61.
        if (getItemViewType(cardPosition) == 2005) {
            Resources res = ContextUtils.getContext().getResources();
            return ((int) res.getDimension(2131166860))
                    + ((int) res.getDimension(2131165328))
                    + ((int) res.getDimension(2131166835));
        }
        return super.getDividerPaddingStart(cardPosition);
    }

    @Override
    public void startAutoPlayBanner() {
        super.startAutoPlayBanner();

        // The banner delegate is looked up under 2204 on each call. When it is absent, only the
        // base auto-play logic runs.
        LottieBannerDelegate delegate = (LottieBannerDelegate) mDelegates.get(2204);

        if (delegate == null) {
            return;
        }

        delegate.startAutoPlay();
    }

    @Override
    public void stopAutoPlayBanner() {
        super.stopAutoPlayBanner();

        // Stopping mirrors startAutoPlayBanner: the base stop runs first, then the delegate's, if
        // one exists.
        LottieBannerDelegate delegate = (LottieBannerDelegate) mDelegates.get(2204);

        if (delegate == null) {
            return;
        }

        delegate.stopAutoPlay();
    }

    /**
     * This is the hook for subclasses. Anything returned here is added after the built-in
     * delegates.
     */
    public List<AdapterDelegate<? extends ListTypeItem>> createDelegates() {
        return null;
    }
}
