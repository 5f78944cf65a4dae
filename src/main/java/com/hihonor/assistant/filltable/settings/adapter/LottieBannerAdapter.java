/*
 * Supplies the pages of a horizontal pager in which each page plays a Lottie animation loaded from
 * the app's assets, with a title and subtitle shown only in portrait. Pages are built as the pager
 * asks for them in instantiateItem, which records each page's animation view by position.
 * startAnimation later looks that view up, so the page listener in LottieBannerDelegate can start
 * playback when a page is selected. The inflated page view doubles as the pager's key object,
 * which is why isViewFromObject and destroyItem work on views directly.
 */
package com.hihonor.assistant.filltable.settings.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.RenderMode;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.R;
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
 * Lottie动画轮播图适配器
 */
public class LottieBannerAdapter extends HwPagerAdapter {
    public static final String TAG = "LottieBannerAdapter";

    /**
     * Filled by instantiateItem and read by startAnimation; a position that has not been
     * instantiated has no entry, so starting it does nothing.
     */
    public final Map<Integer, LottieAnimationView> position2AnimationView = new HashMap<>();

    public Context mContext;

    /**
     * One entry per page: getCount returns its size and positions index straight into it, so an
     * empty list gives a pager with no pages.
     */
    @NonNull
    public List<ListTypeItem.JsonFile> jsonFiles;

    /**
     * LottieBannerAdapter
     *
     * @param context         Context
     * @param jsonFilePathArr jsonFilePathArr
     */
    public LottieBannerAdapter(Context context, @NonNull List<ListTypeItem.JsonFile> jsonFilePathArr) {
        this.mContext = context;
        this.jsonFiles = jsonFilePathArr;
    }

    @Override
    public int getCount() {
        return jsonFiles.size();
    }

    /**
     * instantiateItem returns the page view itself as its key, so an identity comparison is enough
     * here.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is attached to the container explicitly at the end
        // of this method.
        View itemView = View.inflate(mContext, R.layout.item_page_banner, null);
        LottieAnimationView animationView = itemView.findViewById(R.id.lottie_animation_item);
        HwTextView titleTextView = itemView.findViewById(R.id.title_itemView);
        HwTextView subtitleTextView = itemView.findViewById(R.id.subtitle_ItemView);

        // In landscape both text views are hidden and their text is left unset.
        if (IaUtils.isLandscape()) {
            titleTextView.setVisibility(View.GONE);
            subtitleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(jsonFiles.get(position).getTitle());
            subtitleTextView.setText(jsonFiles.get(position).getSubTile());
        }

        // Images that the animation refers to are read from the assets folder under images/ plus
        // the asset's file name. If opening fails, the error is logged and null is returned for
        // that image, and the stream is closed whenever it was opened.
        animationView.setImageAssetDelegate(asset -> {
            InputStream steam = null;
            Bitmap bitmap = null;
            try {
                steam = mContext.getAssets().open("images/"+ asset.getFileName());
                bitmap = BitmapFactory.decodeStream(steam);
            } catch (IOException e) {
                LogUtil.error(TAG, "open Assets failed!");
            } finally {
                if (steam != null) {
                    try {
                        steam.close();
                    } catch (IOException e) {
                        LogUtil.error(TAG, "close Steam failed!");
                    }
                }
            }
            return bitmap;
        });
        try {
            // The animation JSON is read from the asset path given by the item; a failed open is
            // only logged, leaving the page without an animation.
            InputStream inputStream = mContext.getAssets().open(jsonFiles.get(position).getJsonFileName());
            animationView.setAnimation(inputStream, null);
        } catch (IOException e) {
            LogUtil.error(TAG, "load animation file failed!");
        }

        // The first page starts here because every other page is started by startAnimation from
        // the page-selected callback.
        if (position == 0) {
            animationView.playAnimation();
        }

        position2AnimationView.put(position, animationView);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * 启动指定位置的动效
     *
     * @param position position
     */
    public void startAnimation(int position) {
        LottieAnimationView animationView = position2AnimationView.get(position);
        if (animationView != null) {
            // Hardware rendering is set only on this path, so the page at position 0 plays with
            // whatever render mode its view already has.
            animationView.setRenderMode(RenderMode.HARDWARE);
            animationView.playAnimation();
        }
    }
}
