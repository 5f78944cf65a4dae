/*
 * Pager adapter that builds one page per JSON entry, each page showing a Lottie animation loaded
 * asynchronously from app assets, with a title and subtitle. instantiateItem inflates the page,
 * sizes the animation for the screen orientation, loads images from the images/ asset folder,
 * starts loading, records the animation view by position and returns the page view itself as the
 * pager key. startAnimation later replays a recorded view in hardware render mode, so it only
 * affects positions that have already been instantiated.
 */
package com.hihonor.assistant.pdk.setting.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.RenderMode;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LottieBannerAdapter is the adapter of HwViewPager to show lottie animation files
 */
public class LottieBannerAdapter extends HwPagerAdapter {
    private static final String TAG = "LottieBannerAdapter";

    /**
     * Latest animation view for each page position. Each instantiateItem call writes it,
     * overwriting any earlier view for that position, and startAnimation reads it.
     */
    private final Map<Integer, LottieAnimationView> position2AnimationView = new HashMap<Integer, LottieAnimationView>();

    private Context mContext;

    /**
     * Held by reference and must be non-null, because getCount and instantiateItem read it
     * directly; each entry supplies the JSON asset name, title and subtitle for its page.
     */
    private List<ListTypeItem.JsonFile> jsonFiles;

    public LottieBannerAdapter(Context context, List<ListTypeItem.JsonFile> list) {
        this.mContext = context;
        this.jsonFiles = list;
    }

    @Override
    public int getCount() {
        return this.jsonFiles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(this.mContext, R.layout.item_lottie_viewpager, null);
        final LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.lottieView);
        // Portrait pages get a third of the screen height minus 200, e.g. 2400 → 800 − 200 = 600;
        // landscape pages get half, e.g. 1080 → 540. The result goes into LayoutParams.height,
        // which is in pixels.
        if (!IaUtils.isLandscape()) {
            ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
            layoutParams.height = ScreenUtil.getScreenHeight(mContext) / 3 - 200;
            animationView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
            layoutParams.height = ScreenUtil.getScreenHeight(mContext) / 2;
            animationView.setLayoutParams(layoutParams);
        }
        final TextView titleView = (HwTextView) view.findViewById(R.id.title);
        final TextView subTitleView = (HwTextView) view.findViewById(R.id.sub_title);
        // Lottie calls this delegate for each bitmap the composition references. It decodes the
        // file from assets under images/, returns null when opening fails, and closes the stream
        // whether or not decoding succeeded.
        animationView.setImageAssetDelegate(asset -> {
            InputStream inputStream = null;
            try {
                inputStream = this.mContext.getAssets().open("images/" + asset.getFileName());
                return BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                LogUtil.error(TAG, "open Assets failed!");
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LogUtil.error(TAG, "close Steam failed!");
                    }
                }
            }
        });
        // Loading is asynchronous, so the page is added and returned before any animation is set;
        // the composition is applied and played only when the listener fires. A failed load only
        // logs, and the view stays empty.
        LottieCompositionFactory.fromAsset(this.mContext, this.jsonFiles.get(position).getJsonFileName())
            .addListener(composition -> {
                animationView.setComposition(composition);
                animationView.playAnimation();
            })
            .addFailureListener(throwable -> LogUtil.error(TAG, "load animation file failed!"));
        titleView.setText(this.jsonFiles.get(position).getTitle());
        subTitleView.setText(this.jsonFiles.get(position).getSubTile());

        position2AnimationView.put(position, animationView);

        container.addView(view);
        // The returned view becomes the pager's key object: isViewFromObject compares it by
        // identity, and destroyItem removes it from the container.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * start animation
     *
     * @param position data position
     */
    public void startAnimation(int position) {
        LottieAnimationView animationView = position2AnimationView.get(position);
        if (animationView != null) {
            // Switches to hardware rendering before replaying; a position with no recorded view is
            // ignored.
            animationView.setRenderMode(RenderMode.HARDWARE);
            animationView.playAnimation();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
